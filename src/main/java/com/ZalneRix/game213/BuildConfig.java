package com.ZalneRix.game213;

/** Automatically generated class. Do not modify. */
public final class BuildConfig {
    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.calronia.gameapp.game213.nearme.gamecenter";
    public final static String BUILD_TYPE = "release";
    public final static String VERSION_NAME = "1.0.0";
    public final static int VERSION_CODE = 100;
}
