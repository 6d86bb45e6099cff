/*
 * Main class of the demo ad source. onInitModule reads the mode from merged config, starts the
 * test SDK, registers one show-event listener per ad type, creates a shared native manager, then
 * marks itself initialised and pushes that state to every ad object registered under this class
 * name. Each listener routes a show event to the ad object whose key combines this class name, the
 * ad type and the event's param. Mode and native manager are static, so ad objects read them
 * without holding this instance.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvBase;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvNativeManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;
import cn.calronia.testad.test.TestApi;

import com.eclipsesource.json.JsonObject;

import java.util.ArrayList;

public class ULAdvDemo extends ULAdvBase {
    private static final String TAG = "ULAdvDemo";
    /**
     * Stays 1 until onInitModule reads config; ad objects treat mode 1 as simulated shows that
     * never touch the SDK.
     */
    private static int demoMode = 1;
    private static ULAdvNativeManager nativeManager;

    public ULAdvDemo() {

    }

    public boolean getInitState() {
        return initState;
    }

    private boolean initState = false;

    @Override
    public void onInitModule() {
        setDemoAdvMode();
        TestApi.getInstance().initSdk();
        addListener();
        bindNativeManager();
        initState = true;
        notifyInitState(true);
    }

    @Override
    public void onDisposeModule() {
    }

    @Override
    public String onJsonAPI(String jsonData) {
        return null;
    }


    @Override
    public JsonObject onResultChannelInfo(JsonObject resultInfo) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String jsonStr) {
        return null;
    }

    private void setDemoAdvMode() {
        int mode = ULTool.getMergeJsonConfigInt("i_sdk_adv_demo_adv_mode", 1);
        demoMode = mode;
    }

    public static int getDemoAdvMode() {
        return demoMode;
    }

    private void bindNativeManager() {
        nativeManager = new ULAdvNativeManager();
    }

    public static ULAdvNativeManager getNativeManager(){
        return nativeManager;
    }

    //事件监听方法
    @Override
    public void addListener() {
        // Each type yields an event such as eventShowDemoBannerAdv; param a then looks up
        // ULAdvDemoBanner_a, the same key ULAdvDemoBanner builds from its arg.
        String[] advTypes = {"Inter", "Video", "Banner", "Url", "InterVideo","NativeInter","NativeBanner","NativeEmbed"};
        for (int j = 0; j < advTypes.length; j++) {
            String advType = advTypes[j];
            ULEventDispatcher.getInstance().addEventListener("eventShowDemo" + advType + "Adv", -1, new ULEvent.EventCallBack() {
                @Override
                public void callEvent(ULEvent event) {
                    // Keeps other listeners from handling a show event this listener has taken.
                    event.stopImmediatePropagation();
                    JsonObject jsonObject = (JsonObject) event.data;
                    String param = ULTool.GetJsonVal(jsonObject, "param", "");
                    ULAdvObjectBase advObject = ULAdvManager.getAdvObjectByAdvKey(ULAdvDemo.class.getSimpleName() + advType + "_" + param);
                    // An unknown key only shows a toast; no ad object is called and the request is
                    // dropped.
                    if (advObject == null) {
                        ULTool.showToast(NorroViaManager.getGameActivity(), "该参数无对应的广告对象，请检查是否与cop配置的参数一致或相应模板是否有正常使用");
                        return;
                    }
                    advObject.showAdv(jsonObject);
                }
            });
        }
    }

    @Override
    public void notifyInitState(boolean initState) {
        ArrayList<ULAdvObjectBase> advList = ULAdvManager.mainName_2_advObjectList.get(ULAdvDemo.class.getSimpleName());
        if (advList == null) {
            //没有启用当前广告源
            return;
        }
        for (ULAdvObjectBase advBaseInterface : advList) {
            advBaseInterface.receiveMainClassInitState(initState);
        }
    }


}
