/*
 * Holds a static flag that MainActivity's theme buttons set to true.
 */
package com.example.darkmode;

public class Constants {

    public static boolean isLoaded=false;
}
