/*
 * Tests each demo ad type's on-screen behaviour and the sequence of cmds it reports for its
 * advKey. Each show goes through app.show or a direct showAdv, and every timing comes from idling
 * the main looper. Each test starts from StartedAppCase, after the startup preloads have answered.
 */
package cn.norrovia.module.sdk;

import android.view.View;
import android.widget.TextView;

import cn.calronia.testad.R;
import cn.norrovia.base.adv.ULAdvManager;

import com.ZalneRix.game213.StartedAppCase;
import com.eclipsesource.json.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AdvObjectsTest extends StartedAppCase {

    /**
     * Looks a view up by id in the game activity.
     */
    private View view(int id) {
        return app.game.get().findViewById(id);
    }

    @Test
    public void bannerShowsAtTheBottomCountsOneClickPerShowAndClosesForTheGame() {
        app.show("Banner", "1");
        View banner = view(R.id.ul_test_banner_layout);
        app.idle(10);
        assertTrue(banner.isShown());
        // The banner's bottom equals its grandparent's height, so it sits at the bottom.
        assertEquals(((View) banner.getParent().getParent()).getHeight(), banner.getBottom());
        view(R.id.ul_test_banner_parent).performClick();
        // Two clicks on one show report only one click.
        view(R.id.ul_test_banner_parent).performClick();
        ULAdvManager.getAdvObjectByAdvKey("ULAdvDemoBanner_1").closeAdv(new JsonObject());
        assertFalse(banner.isShown());
        app.show("Banner", "1");
        view(R.id.ul_test_banner_parent).performClick();
        // A close from the game reports close and then closeAdvResult. A new show can count a
        // click again.
        assertEquals(Arrays.asList("show", "success", "click", "close", "closeAdvResult", "show", "success", "click"),
                app.cmds("ULAdvDemoBanner_1"));
    }

    @Test
    public void bannerFourthLoadFailsShowsAreSkippedAndItReloadsAfterItsDelay() {
        View close = view(R.id.ul_test_banner_close);
        // The startup preload is load 1, and loads 2 and 3 each follow a show and close. Idling
        // 900 ms lets each of those reloads finish.
        for (int load = 2; load <= 3; load++) {
            app.show("Banner", "1");
            close.performClick();
            app.idle(900);
        }
        app.results.clear();
        app.show("Banner", "1");
        // The close starts load 4, so the next show is skipped with "adv is loading". After 900 ms
        // that load fails, and the next show is skipped with "no ad".
        close.performClick();
        app.show("Banner", "1");
        app.idle(900);
        app.show("Banner", "1");
        app.idle(850);
        assertEquals(Arrays.asList("show", "success", "request", "close", "skip", "requestFailed", "skip"), app.cmds("ULAdvDemoBanner_1"));
        assertEquals(Arrays.asList("adv is loading", "no ad"), app.mcMessages);
        app.idle(900);
        // After the failure, the reload's request and success arrive only once the further 900 ms
        // have run, as entries 7 and 8.
        assertEquals(Arrays.asList("request", "requestSuccess"), app.cmds("ULAdvDemoBanner_1").subList(7, 9));
    }

    @Test
    public void interOverlayShowsAndAClickReportsClickThenClose() {
        app.show("Inter", "1");
        View overlay = view(R.id.ul_test_inter_layout);
        assertTrue(overlay.isShown());
        overlay.findViewById(R.id.ul_test_inter_parent).performClick();
        assertFalse(overlay.isShown());
        // The click reports click, starts a reload request, and only then reports close.
        assertEquals(Arrays.asList("show", "success", "click", "request", "close"), app.cmds("ULAdvDemoInter_1"));
    }

    @Test
    public void feedShownByTheGameClosesByItsControl() {
        // Shown directly through the object rather than the event; the feed has a close control
        // with that text.
        ULAdvManager.getAdvObjectByAdvKey("ULAdvDemoFeed_1").showAdv(new JsonObject().add("param", "1"));
        TextView close = app.findByText("关闭");
        close.performClick();
        assertFalse(close.isShown());
        assertEquals(Arrays.asList("show", "success", "request", "close"), app.cmds("ULAdvDemoFeed_1"));
    }

    @Test
    public void interVideoPausesSoundOffersCloseAfterFiveSecondsAndCloseCancelsTheFinish() {
        app.show("InterVideo", "1");
        View close = view(R.id.ul_test_intervideo_close);
        assertFalse(close.isShown());
        // The close control stays hidden until 5000 ms have run.
        app.idle(5000);
        assertTrue(close.isShown());
        close.performClick();
        // Closing early cancels the finish: even 15000 ms later, the text is still the in-progress
        // one.
        app.idle(15000);
        assertEquals("我是一个插屏视频,展示中...", ((TextView) view(R.id.ul_test_intervideo_desc)).getText().toString());
        // Sound is paused before the show and resumed on close. The reload's success follows the
        // close.
        assertEquals(Arrays.asList("pauseSound", "show", "success", "resumeSound", "request", "close", "requestSuccess"),
                app.cmds("ULAdvDemoInterVideo_1"));
    }

    @Test
    public void videoFinishesAfterTwentySecondsAndReportsSuccessOnClose() {
        app.show("Video", "1");
        View close = view(R.id.ul_test_video_close);
        // At 19900 ms the video has not finished, and at 20000 ms its text shows it has.
        app.idle(19900);
        assertFalse(close.isShown());
        app.idle(100);
        assertEquals("我是一个视频,播放完毕", ((TextView) view(R.id.ul_test_video_desc)).getText().toString());
        close.performClick();
        // For the video, success is reported only on close, after the reload's request.
        assertEquals(Arrays.asList("pauseSound", "show", "resumeSound", "request", "success", "close"), app.cmds("ULAdvDemoVideo_1"));
    }

    @Test
    public void rewardAlwaysReportsShowSuccessClose() {
        // A reward needs no param and reports its three cmds at once.
        ULAdvManager.getAdvObjectByAdvKey("ULAdvDemoReward_1").showAdv(new JsonObject());
        assertEquals(Arrays.asList("show", "success", "close"), app.cmds("ULAdvDemoReward_1"));
    }

    @Test
    public void modeOneAnswersEveryShowWithNothingOnScreen() throws Exception {
        Field mode = ULAdvDemo.class.getDeclaredField("demoMode");
        mode.setAccessible(true);
        // demoMode is static, so null is passed as the target.
        mode.setInt(null, 1);
        for (String type : new String[]{"Inter", "Video", "Banner", "InterVideo", "NativeInter", "NativeBanner", "NativeEmbed"}) {
            app.show(type, "1");
            assertEquals(type, Arrays.asList("show", "success", "close"), app.cmds("ULAdvDemo" + type + "_1"));
        }
        ULAdvManager.getAdvObjectByAdvKey("ULAdvDemoFeed_1").showAdv(new JsonObject());
        assertEquals(Arrays.asList("show", "success", "close"), app.cmds("ULAdvDemoFeed_1"));
        // In mode 1 the feed puts no close control on screen.
        assertNull(app.findByText("关闭"));
    }
}
