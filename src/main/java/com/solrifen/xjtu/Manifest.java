package com.solrifen.xjtu;

/**
 * Class containing all of the declarations for things provided
 * in the manifest.  This is the class you should be using to refer to
 * manifest-defined resources, like <pre>Manifest.permission.MY_PERMISSION</pre>.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Only JPUSH_MESSAGE is scoped to this app's package. The other permission uses the
         * android.permission prefix.
         */
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String JPUSH_MESSAGE="com.solrifen.xjtu.permission.JPUSH_MESSAGE";
    }
}
