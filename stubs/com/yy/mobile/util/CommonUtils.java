// Stand-in for the maker's utility library.
package com.yy.mobile.util;

import java.text.SimpleDateFormat;

public class CommonUtils {
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return new SimpleDateFormat(pattern);
    }
}
