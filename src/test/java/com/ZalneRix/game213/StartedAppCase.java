package com.ZalneRix.game213;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Tests on the started app, once every preload at start has answered, with no results kept; the
 * app's destroy ends each.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedAppCase {
    protected AppLauncher app;

    @Before
    public void startApp() throws Exception {
        app = new AppLauncher();
        // Each test's timings count from this point.
        app.idle(2500);
        app.results.clear();
    }

    @After
    public void stopApp() {
        // Tests that already called app.stop() are not destroyed a second time.
        if (!app.game.get().isDestroyed()) {
            app.stop();
        }
    }
}
