/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.example.darkmode;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "darkmode.nightmode.daymode.automode.permission.C2D_MESSAGE";
    }
}
