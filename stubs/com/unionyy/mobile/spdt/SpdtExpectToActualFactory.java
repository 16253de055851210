// Stand-in for the maker's flavor library: the factory generated for an expected type.
package com.unionyy.mobile.spdt;

public interface SpdtExpectToActualFactory<T> {
    T create();
}
