package com.ZalneRix.game213;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, under Robolectric: the manifest's launcher activity, then the
 * activity it starts. main() prints the visible texts and the eventAdvCallback results; the tests
 * start the app through it too.
 */
public class AppLauncher {
    /** What arrived on eventAdvCallback since the start. */
    public final List<JsonObject> results = new ArrayList<>();
    /** What arrived on the module check panel's event. */
    public final List<String> mcMessages = new ArrayList<>();
    public final ActivityController<? extends Activity> splash;
    public final ActivityController<? extends Activity> game;

    @SuppressWarnings("unchecked")
    public AppLauncher() throws ClassNotFoundException {
        // Listeners are added before launch so the preload results during start are caught. Both
        // events feed results: JsonObject data goes there, and any other data goes to mcMessages
        // as text.
        listen("eventAdvCallback");
        listen("eventShowDemoAdvCallback");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class comes from the manifest's launch intent. setup() runs create, start
        // and resume.
        splash = Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // The game activity is whichever activity the splash started; if the splash started none,
        // next is null and this throws.
        game = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
        // A finished splash is taken through destroy, as Android would do.
        if (splash.get().isFinishing()) {
            splash.pause().stop().destroy();
        }
    }

    private void listen(final String eventName) {
        // Nothing here removes these listeners from the dispatcher singleton.
        ULEventDispatcher.getInstance().addEventListener(eventName, 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                if (event.data instanceof JsonObject) {
                    results.add((JsonObject) event.data);
                } else {
                    mcMessages.add(String.valueOf(event.data));
                }
            }
        });
    }

    public void idle(long millis) {
        // This advances the paused main looper's clock and runs every task due by then; idle(0)
        // runs only the tasks already due.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The game's show request: the event ULAdvDemo listens for, with {"param": param}. */
    public void show(String type, String param) {
        ULEventDispatcher.getInstance().dispatchEvent("eventShowDemo" + type + "Adv", new JsonObject().add("param", param));
    }

    /** The cmds of the results for advKey and of those that name no ad object, in order. */
    public List<String> cmds(String advKey) {
        List<String> cmds = new ArrayList<>();
        for (JsonObject result : results) {
            // A result without advKey defaults to matching, so it appears in every key's list.
            if (result.getString("advKey", advKey).equals(advKey)) {
                cmds.add(result.getString("cmd", ""));
            }
        }
        return cmds;
    }

    /** The first shown view under the game's window whose text is text. */
    public TextView findByText(String text) {
        return findByText(game.get().getWindow().getDecorView(), text);
    }

    private static TextView findByText(View root, String text) {
        // Hidden views never match, and the first match in depth-first order wins.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findByText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The game activity's destroy, which disposes the SDK. */
    public void stop() {
        // Only the game activity is stopped here; the splash was handled in the constructor.
        game.pause().stop().destroy();
    }

    /** The texts of the shown views under root, in tree order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        // A hidden view hides its whole subtree, so its children are skipped.
        if (!root.isShown()) {
            return texts;
        }
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void main(String[] args) {
        // The exit code is 1 on any failure, so a calling script can see it.
        int failures = JUnitCore.runClasses(Start.class).getFailureCount();
        System.exit(failures == 0 ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            AppLauncher app = new AppLauncher();
            // 3000 ms lets the preloads at start answer before the results are printed.
            app.idle(3000);
            System.out.println("== visible texts of " + app.game.get().getClass().getName());
            for (String text : visibleTexts(app.game.get().getWindow().getDecorView())) {
                System.out.println(text);
            }
            System.out.println("== eventAdvCallback results");
            for (JsonObject result : app.results) {
                System.out.println(result);
            }
            app.stop();
        }
    }
}
