/*
 * Tests the demo native banner. Shows are dispatched with a param, an advId and a tag. Each load
 * goes through the native manager's bound item, and shows are served in request order. Clicks and
 * closes are routed by ULAdvManager using advKey and advId. Every test runs on the started app
 * from StartedAppCase. The last test binds its own item provider and checks that the game
 * activity's destroy disposes it.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import cn.norrovia.base.adv.ULAdvINativeItemCallBack;
import cn.norrovia.base.adv.ULAdvINativeItemProvider;
import cn.norrovia.base.adv.ULAdvINativeObjectItem;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.events.ULEventDispatcher;

import com.ZalneRix.game213.StartedAppCase;
import com.eclipsesource.json.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class NativeAdvTest extends StartedAppCase {
    private static final String KEY = "ULAdvDemoNativeBanner_1";

    /**
     * The tag is "t" plus the advId, so a later click can be checked for the tag of its own show.
     */
    private void show(String advId) {
        ULEventDispatcher.getInstance().dispatchEvent("eventShowDemoNativeBannerAdv",
                new JsonObject().add("param", "1").add("advId", advId).add("tag", "t" + advId));
    }

    private JsonObject last() {
        return app.results.get(app.results.size() - 1);
    }

    @Test
    public void showLoadsThroughTheItemAddsItsLayoutAndAnswersTheGame() {
        ViewGroup content = app.game.get().findViewById(android.R.id.content);
        int views = content.getChildCount();
        show("1");
        app.idle(300);
        // The show adds exactly one layout to the activity's content view.
        assertEquals(views + 1, content.getChildCount());
        // The request comes before the show, because a native show loads first.
        assertEquals(Arrays.asList("request", "show", "success", "close", "openNativeAdvResult"), app.cmds(KEY));
        // Result 2 is the success, and its data is the loaded item's fields. The final
        // openNativeAdvResult carries the same data, tagged with the banner ad type.
        JsonObject data = app.results.get(2).get("data").asObject();
        assertEquals("{\"title\":\"原生广告标题1\",\"desc\":\"原生广告描述\",\"url\":\"http://a3.att.hudong.com/14/75/01300000164186121366756803686.jpg\","
                + "\"targetTitle\":\"查看详情\",\"adSource\":\"demo\"}", data.toString());
        assertEquals(data, last().get("data"));
        assertEquals("banner", last().getString("advType", ""));
    }

    @Test
    public void requestsAtOnceAreServedInOrderAndTheFourthLoadIsSkipped() {
        for (int advId = 1; advId <= 4; advId++) {
            show(String.valueOf(advId));
        }
        // Four shows at once: after 1300 ms the first three are served in order, with titles 1 to
        // 3, and the fourth load is skipped with "no ad".
        app.idle(1300);
        List<String> served = new ArrayList<>();
        for (JsonObject result : app.results) {
            String cmd = result.getString("cmd", "");
            if (cmd.equals("success")) {
                // gameData echoes the show request's fields, so each answer is matched by its
                // advId.
                served.add(result.get("gameData").asObject().getString("advId", "") + ":" + result.get("data").asObject().getString("title", ""));
            } else if (cmd.equals("skip")) {
                served.add(result.get("gameData").asObject().getString("advId", "") + ":" + result.getString("msg", ""));
            }
        }
        assertEquals(Arrays.asList("1:原生广告标题1", "2:原生广告标题2", "3:原生广告标题3", "4:no ad"), served);
    }

    @Test
    public void clickRestoresTheShowsTagAndCountsOnce() {
        show("5");
        app.idle(300);
        // Clearing the results keeps only what the clicks report.
        app.results.clear();
        ULAdvManager.clickNativeAdv(new JsonObject().add("advKey", KEY).add("advId", "5"));
        // A second click on the same advId reports nothing more.
        ULAdvManager.clickNativeAdv(new JsonObject().add("advKey", KEY).add("advId", "5"));
        assertEquals(Arrays.asList("click"), app.cmds(KEY));
        assertEquals("原生广告标题1", last().get("data").asObject().getString("title", null));
        assertEquals("t5", last().get("gameData").asObject().getString("tag", null));
    }

    @Test
    public void closeWithNothingBoundReportsAnEmptyTitle() {
        // advId 7 was never shown, yet the close is still reported, with an empty title.
        ULAdvManager.closeNativeAdv(new JsonObject().add("advKey", KEY).add("advId", "7"));
        assertEquals(Arrays.asList("close"), app.cmds(KEY));
        assertEquals("", last().get("data").asObject().getString("title", null));
    }

    @Test
    public void closeAndClickBeforeTheObjectIsInitialisedReportOnlyTheClose() {
        // The object is added but never told its init state, so the click reports nothing while
        // the close is still reported.
        ULAdvManager.addAdvObject(new ULAdvDemoNativeBanner("8"));
        JsonObject request = new JsonObject().add("advKey", "ULAdvDemoNativeBanner_8").add("advId", "8");
        ULAdvManager.clickNativeAdv(request);
        ULAdvManager.closeNativeAdv(request);
        assertEquals(Arrays.asList("close"), app.cmds("ULAdvDemoNativeBanner_8"));
    }

    @Test
    public void theGameActivitysDestroyDisposesTheItem() {
        final List<String> calls = new ArrayList<>();
        // Binds a provider whose item records load and dispose, for the object whose param is "9".
        ULAdvDemo.getNativeManager().bindNativeObjectItem("9", new ULAdvINativeItemProvider() {
            @Override
            public ULAdvINativeObjectItem getItem(Activity activity, String arg, ULAdvINativeItemCallBack callBack) {
                return new ULAdvINativeObjectItem() {
                    @Override
                    public void load(JsonObject gameJsonObject) {
                        calls.add("load");
                    }

                    @Override
                    public void onDispose() {
                        calls.add("dispose");
                    }
                };
            }
        });
        ULAdvManager.addAdvObject(new ULAdvDemoNativeBanner("9"));
        // Marks the object's init as done so that the show proceeds to load.
        ULAdvManager.getAdvObjectByAdvKey("ULAdvDemoNativeBanner_9").receiveMainClassInitState(true);
        ULEventDispatcher.getInstance().dispatchEvent("eventShowDemoNativeBannerAdv", new JsonObject().add("param", "9"));
        // The game activity's destroy disposes the bound item after its load.
        app.stop();
        assertEquals(Arrays.asList("load", "dispose"), calls);
    }
}
