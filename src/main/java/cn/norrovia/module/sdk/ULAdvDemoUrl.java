/*
 * Opens a URL-type ad as an H5 page in a web view and reports its lifecycle to ULAdvManager. A
 * true value passed to receiveInitState runs initAdv, which marks the preload state as 1 and
 * registers a webview-close listener. showAdv then reports request, show and success at once and
 * opens the address read from the merged config key "s_sdk_adv_h5_url". The close report is
 * deferred until the web view closes, and only while the opened flag is set.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULWebView;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * 链接广告
 */
public class ULAdvDemoUrl extends ULAdvObjectBase {
    private static final String TAG = "ULAdvDemoUrl";

    public ULAdvDemoUrl(String arg) {
        // The key is the simple class name, "_" and arg; for example, arg "3" gives
        // "ULAdvDemoUrl_3".
        super(arg, ULAdvManager.typeExp.url.name(), String.format("%s%s%s", ULAdvDemoUrl.class.getSimpleName(), "_", arg));
    }

    @Override
    protected void initAdv() {
        setPreLoadState(1);
        addListener();
    }

    private void addListener() {
        // Every webview close event reaches this listener, so the isOpened check keeps closes of
        // pages this ad did not open from being reported.
        ULEventDispatcher.getInstance().addEventListener("eventWebviewClose", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                if (isOpened()) {
                    setOpened(false);
                    ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
                }
            }
        });
    }

    @Override
    public String getMainClassName() {
        return ULAdvDemo.class.getSimpleName();
    }

    @Override
    public void showAdv(JsonObject data) {
        // initState only becomes true through receiveInitState; until then the show request is
        // failed and skipped instead of opening a page.
        if (!initState) {
            ULLog.e(TAG, "初始化还未完成,无法展示广告");
            dispatchFailMsgToMc("eventShowDemoAdvCallback", "初始化还未完成,无法展示广告");
            advSkip(data, "初始化还未完成,无法展示广告");
            return;
        }

        // The show data is stored first because the lifecycle reports and the later close listener
        // read it back through getShowData.
        setShowData(data);
        ULAdvManager.onAdvObjectLifeCycleRequest(getAdvKey());
        setOpened(true);
        ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
        ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
        String url = ULTool.GetJsonVal(ULTool.getMergeJsonObjectByCopAndConfig(), "s_sdk_adv_h5_url", "");
        ULWebView.ulWebView(new JsonObject().set("url", url), null);
    }

    @Override
    public void receiveInitState(boolean initState) {
        this.initState = initState;
        if (initState) {
            initAdv();
        }
    }

    @Override
    public void closeAdv(JsonValue data) {

    }

    @Override
    protected void loadAdv() {

    }

    @Override
    public void onDisposeModule() {

    }

    @Override
    public void onInitModule() {

    }

    @Override
    protected void receiveMainActivityCreate() {

    }

    @Override
    protected void receiveSetVersion() {

    }

    @Override
    public String onJsonAPI(String apiJsonStr) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject channelInfo) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String json) {
        return null;
    }
}
