/*
 * Process-wide entry point that logs SDK initialisation and switches the shared debug-log flag
 * that TestLog reads.
 */
package cn.calronia.testad.test;

import android.util.Log;

public class TestApi {
    private static final String TAG = "TestApi";
    private static TestApi shareInstance;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static TestApi getInstance() {
        if (shareInstance == null) {
            shareInstance = new TestApi();
        }
        return shareInstance;
    }

    public void initSdk() {
        Log.i(TAG, "initSdk: ");
    }

    /**
     * 调试模式开关
     */
    public void setDebug(boolean open) {
        TestLog.setOpenLog(open);
    }
}
