/*
 * A launcher activity that reads the game activity's class name from its own manifest meta-data,
 * starts that activity in this package and finishes.
 */
package cn.norrovia.launch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.norrovia.base.ULLog;

/**
 * The launcher: starts the game's activity, which the manifest names in this activity's
 * "ul_game_activity" meta-data, and finishes.
 */
public class ULSplashActivity extends Activity {
    private static final String TAG = "ULSplashActivity";
    private static final String GAME_ACTIVITY_KEY = "ul_game_activity";
    /**
     * Set on create and cleared on destroy, so it is non-null only while this activity is alive.
     */
    public static Activity splashActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity = this;
        try {
            String gameActivity = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
                    .metaData.getString(GAME_ACTIVITY_KEY);
            startActivity(new Intent().setClassName(this, gameActivity));
        } catch (PackageManager.NameNotFoundException e) {
            ULLog.e(TAG, "no game activity: " + e);
        }
        // Also reached after a NameNotFoundException is logged, so the launcher does not stay on
        // screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashActivity = null;
    }
}
