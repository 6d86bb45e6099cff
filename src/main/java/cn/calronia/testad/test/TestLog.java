/*
 * Static on/off switch for info logging under one fixed tag; showLog prints only while the switch
 * is on.
 */
package cn.calronia.testad.test;

import android.util.Log;

public class TestLog {
    private static final String TAG = "ultest";
    /**
     * False until setOpenLog(true) is called.
     */
    private static boolean openLog;

    public TestLog() {
    }

    public static boolean isOpenLog() {
        return openLog;
    }

    public static void setOpenLog(boolean open) {
        openLog = open;
    }

    /*打印日志*/
    public static void showLog(String str) {
        if (!isOpenLog()) {
            return;
        }
        Log.i(TAG, str);
    }
}
