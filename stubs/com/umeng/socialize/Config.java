package com.umeng.socialize;

/** Stand-in for the Umeng share SDK (com.umeng.socialize): global share settings. */
public final class Config {

    /** Mini-program cards open the program's test version once this is set. */
    private static boolean sMiniTest;

    private Config() {}

    public static void setMiniTest() {
        sMiniTest = true;
    }
}
