/*
 * Robolectric tests of the SDK core: start through the launcher activity, the event dispatcher's
 * order, config lookup, and the reload delay after failures. The tests that start the app build
 * their own AppLauncher and stop it at the end, so the game activity's destroy disposes the SDK.
 * The dispatcher test instead removes all of its listeners afterwards, because the dispatcher is a
 * shared singleton.
 */
package cn.norrovia.base.adv;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.launch.ULSplashActivity;
import cn.norrovia.utils.ULTool;

import com.ZalneRix.game213.AppLauncher;
import com.ZalneRix.game213.MainActivity;
import com.eclipsesource.json.JsonValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {

    @Test
    public void theLauncherStartsTheGameWhichRegistersAndInitsEveryConfiguredObject() throws Exception {
        AppLauncher app = new AppLauncher();
        // The splash finishes once it has started the game, and its static reference is cleared.
        assertTrue(app.splash.get().isFinishing());
        assertNull(ULSplashActivity.splashActivity);
        assertSame(MainActivity.class, app.game.get().getClass());
        assertSame(app.game.get(), NorroViaManager.getGameActivity());
        // The first twelve shown texts are the check panel's title, its ad type buttons, the param
        // field's "1" and the show button.
        assertEquals(Arrays.asList("demo广告 (ULAdvDemo)", "默认", "插屏", "插屏视频", "视频", "横幅", "互动", "原生插屏", "原生横幅", "原生嵌入", "1", "展示广告"),
                AppLauncher.visibleTexts(app.game.get().findViewById(android.R.id.content)).subList(0, 12));
        List<ULAdvObjectBase> configured = new ArrayList<>();
        // Each key listed under a_sdk_adv_object_list must resolve to an object whose init has
        // completed.
        for (JsonValue advKey : ULTool.getMergeJsonObjectByCopAndConfig().get("a_sdk_adv_object_list").asArray()) {
            ULAdvObjectBase advObject = ULAdvManager.getAdvObjectByAdvKey(advKey.asString());
            assertTrue(advKey.asString(), advObject.initState);
            configured.add(advObject);
        }
        assertEquals(10, configured.size());
        // The ten configured objects equal, in order, the list grouped under the ULAdvDemo main
        // name.
        assertEquals(configured, ULAdvManager.mainName_2_advObjectList.get("ULAdvDemo"));
        app.stop();
        // After the destroy, the key no longer resolves, so dispose unregisters the ad objects.
        assertNull(ULAdvManager.getAdvObjectByAdvKey("ULAdvDemoBanner_1"));
    }

    @Test
    public void listenersRunByPriorityThenInOrderAddedUntilOneStops() {
        final List<String> calls = new ArrayList<>();
        // The expected order is: b5 first for its higher priority, then a0 before c0 in the order
        // they were added. d-1stops runs next and stops propagation, so e-1 never runs.
        String[] names = {"a0", "b5", "c0", "d-1stops", "e-1"};
        int[] priorities = {0, 5, 0, -1, -1};
        for (int i = 0; i < names.length; i++) {
            final String name = names[i];
            ULEventDispatcher.getInstance().addEventListener("eventOrder", priorities[i], new ULEvent.EventCallBack() {
                @Override
                public void callEvent(ULEvent event) {
                    calls.add(name + event.data);
                    if (name.contains("stops")) {
                        event.stopImmediatePropagation();
                    }
                }
            });
        }
        ULEventDispatcher.getInstance().dispatchEvent("eventOrder", "!");
        assertEquals(Arrays.asList("b5!", "a0!", "c0!", "d-1stops!"), calls);
        ULEventDispatcher.getInstance().removeAllEventListeners();
    }

    @Test
    public void configGivesAPresentKeyAndTheDefaultForAnAbsentOne() throws Exception {
        AppLauncher app = new AppLauncher();
        assertEquals(0, ULTool.getMergeJsonConfigInt("i_sdk_adv_demo_adv_mode", 1));
        assertEquals(7, ULTool.getMergeJsonConfigInt("i_sdk_absent", 7));
        app.stop();
    }

    @Test
    public void reloadWaitsLongerForEachCountedFailureUntilALoadSucceeds() throws Exception {
        AppLauncher app = new AppLauncher();
        ULAdvObjectBase reward = ULAdvManager.getAdvObjectByAdvKey("ULAdvDemoReward_1");
        // After two counted failures, the reload's request arrives after 1900 ms but by 2000 ms.
        ULAdvManager.addAdvFailCount(reward.getAdvKey());
        ULAdvManager.addAdvFailCount(reward.getAdvKey());
        reward.reLoadAdv();
        app.idle(1900);
        assertEquals(Arrays.asList(), app.cmds(reward.getAdvKey()));
        app.idle(100);
        assertEquals(Arrays.asList("request"), app.cmds(reward.getAdvKey()));
        // Once the success is reported and the preload state is set to 3, the next reload requests
        // at once, with no delay.
        ULAdvManager.onAdvObjectLifeCycleRequestSuccess(reward.getAdvKey());
        reward.setPreLoadState(3);
        reward.reLoadAdv();
        app.idle(0);
        assertEquals(Arrays.asList("request", "requestSuccess", "request"), app.cmds(reward.getAdvKey()));
        app.stop();
    }
}
