/*
 * Tests the URL ad. A show opens an asset page in a WebView over the game, with a close control,
 * and the close is reported once. A show on an object whose init has not completed is skipped with
 * a message.
 */
package cn.norrovia.module.sdk;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.norrovia.events.ULEventDispatcher;

import com.ZalneRix.game213.StartedAppCase;
import com.eclipsesource.json.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UrlAdvTest extends StartedAppCase {

    @Test
    public void showOpensThePageOverTheGameAndItsCloseReportsCloseOnce() {
        app.show("Url", "1");
        TextView close = app.findByText("关闭");
        // The WebView is the first child of the close control's parent.
        WebView page = (WebView) ((ViewGroup) close.getParent()).getChildAt(0);
        assertEquals("file:///android_asset/adv_demo.html", shadowOf(page).getLastLoadedUrl());
        close.performClick();
        assertNull(app.findByText("关闭"));
        // An eventWebviewClose after the page has closed adds no second close.
        ULEventDispatcher.getInstance().dispatchEvent("eventWebviewClose", new JsonObject());
        assertEquals(Arrays.asList("request", "show", "success", "close"), app.cmds("ULAdvDemoUrl_1"));
    }

    @Test
    public void showBeforeInitIsSkipped() {
        // The new object is neither registered nor initialised, so its show is skipped and the
        // panel gets the init-not-done message.
        new ULAdvDemoUrl("2").showAdv(new JsonObject());
        assertEquals(Arrays.asList("skip"), app.cmds("ULAdvDemoUrl_2"));
        assertEquals(Arrays.asList("初始化还未完成,无法展示广告"), app.mcMessages);
    }
}
