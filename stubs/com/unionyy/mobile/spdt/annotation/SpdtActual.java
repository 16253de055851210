// Stand-in: the maker's flavor library.
package com.unionyy.mobile.spdt.annotation;

public @interface SpdtActual {
    Class<? extends SpdtFlavor> value() default SpdtFlavor.class;
}
