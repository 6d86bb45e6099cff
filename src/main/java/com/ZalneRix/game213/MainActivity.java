package com.ZalneRix.game213;

import android.app.Activity;
import android.os.Bundle;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.module.modulecheck.MCULAdvDemo;

/**
 * The game's activity: shows the demo ad module's check panel and runs the SDK.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tests find the panel's controls by their text under android.R.id.content.
        setContentView(new MCULAdvDemo().createView(this));
        NorroViaManager.init(this);
    }

    @Override
    protected void onDestroy() {
        // The SDK is disposed before the activity's own destroy; after this the ad objects can no
        // longer be looked up by key.
        NorroViaManager.dispose();
        super.onDestroy();
    }
}
