/*
 * Drives the module check panel's buttons on the started app and reads the panel's log view, the
 * last child of the show button's parent. The log is cleared before each test.
 */
package cn.norrovia.module.modulecheck;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ZalneRix.game213.StartedAppCase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ModuleCheckTest extends StartedAppCase {
    private TextView showButton;
    private TextView log;

    @Before
    public void findPanel() {
        showButton = app.findByText("展示广告");
        ViewGroup panel = (ViewGroup) showButton.getParent();
        log = (TextView) panel.getChildAt(panel.getChildCount() - 1);
        log.setText("");
    }

    @Test
    public void aChosenTypeIsShownAndItsResultsAreLogged() {
        app.findByText("横幅").performClick();
        showButton.performClick();
        // A banner show answers at once, and the result is written to the log.
        assertTrue(log.getText().toString().contains("eventAdvCallback: {\"cmd\":\"success\",\"advKey\":\"ULAdvDemoBanner_1\""));
        app.findByText("原生横幅").performClick();
        showButton.performClick();
        // The native banner's result comes only after its load, so the looper must run first.
        app.idle(300);
        assertTrue(log.getText().toString().contains("eventShowDemoAdvCallback: {\"title\":\"原生广告标题1\""));
    }

    @Test
    public void theDefaultTypeAsksForATypeAndAnEmptyParamGetsTheToast() {
        // With the default type chosen, the panel only asks for a type and sends no ad event.
        showButton.performClick();
        assertEquals("请选择广告类型\n", log.getText().toString());
        assertEquals(0, app.results.size());
        app.findByText("插屏").performClick();
        // An empty param matches no ad object, so the panel shows a toast instead of showing an
        // ad.
        app.findByText("1").setText("");
        showButton.performClick();
        assertEquals("该参数无对应的广告对象，请检查是否与cop配置的参数一致或相应模板是否有正常使用", ShadowToast.getTextOfLatestToast());
    }
}
