// Stand-in for the maker's flavor library: picks the actual of an expected type for the flavor.
package com.unionyy.mobile.spdt;

import com.unionyy.mobile.spdt.annotation.SpdtFlavor;

public class Spdt {
    @SuppressWarnings("unchecked")
    public static <T> T of(Class<T> type) {
        return ((SpdtExpectToActualFactory<T>) create(type.getName() + "$$SpdtFactory")).create();
    }

    /** The flavor that the system property spdt.flavor names; unset, a flavor of no name. */
    public static SpdtFlavor currentFlavor() {
        String name = System.getProperty("spdt.flavor");
        return name == null ? new SpdtFlavor() { }
                : (SpdtFlavor) create(SpdtFlavor.class.getPackage().getName() + '.' + name);
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
