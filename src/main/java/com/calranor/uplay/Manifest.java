/*
 * Holds the app's C2D_MESSAGE permission name as a compile-time constant.
 */
package com.calranor.uplay;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "com.calranor.uplay.permission.C2D_MESSAGE";
    }
}
