/*
 * Shows native ads in two modes picked by ULAdvDemo.getDemoAdvMode(). In mode 1 a show fires show,
 * success and close lifecycle events at once with fixed data. Otherwise initAdv binds a provider
 * that builds a ULAdvDemoNativeItem per arg into the shared native manager, and showAdv asks that
 * manager for an item asynchronously. A loaded item's NativeData becomes a title, desc, url and
 * targetTitle JSON, which goes out through show, success and close events and then back to the
 * game. Clicks and closes poll the response bound to the request's advId, and tagMap restores
 * show-time tags to clicks that lack one.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvINativeItemCallBack;
import cn.norrovia.base.adv.ULAdvINativeItemProvider;
import cn.norrovia.base.adv.ULAdvINativeObjectItem;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvNativeManager;
import cn.norrovia.base.adv.ULAdvNativeObjectBase;
import cn.norrovia.base.adv.ULAdvNativeResponseDataItem;
import cn.norrovia.base.adv.ULAdvRecord;
import cn.norrovia.utils.ULTool;
import cn.calronia.testad.test.TestNative;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.HashMap;

/**
 * ULAdvDemoNativeBase是原生广告基类
 *
 *
 */
public class ULAdvDemoNativeBase extends ULAdvNativeObjectBase {
    /**
     * Assigned only in initAdv outside mode 1, so it stays null in mode 1 and before init;
     * dispose, close and click all check for that.
     */
    private ULAdvNativeManager nativeManager;
    /**
     * Maps each advId to the tag sent with showAdv; a repeated advId overwrites its tag, and
     * nothing here removes entries.
     */
    private HashMap<String, String> tagMap = new HashMap<>();

    public ULAdvDemoNativeBase(String param, String advType, String advKey) {
        super(param, advType, advKey);
    }

    @Override
    public String onJsonAPI(String param) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String param) {
        return null;
    }

    @Override
    protected void receiveMainActivityCreate() {
    }

    @Override
    public void onInitModule() {
    }

    @Override
    public void onDisposeModule() {
        // Disposes only the item bound for this object's arg, and only once initAdv has set the
        // manager.
        if (nativeManager != null) {
            ULAdvINativeObjectItem item = nativeManager.getObjectItemByParam(getArg());
            if (item != null) {
                item.onDispose();
            }
        }
    }

    @Override
    public String getMainClassName() {
        return ULAdvDemo.class.getSimpleName();
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject info) {
        return null;
    }

    @Override
    protected void receiveSetVersion() {
        // After the first full run, the isInit guard in initAdv turns later calls into no-ops,
        // except in mode 1, where each call just sets the preload state.
        initAdv();
    }

    @Override
    public void receiveInitState(boolean state) {
        // Stored before calling initAdv, which returns early while initState is false.
        this.initState = state;
        if (this.initState) {
            initAdv();
        }
    }

    @Override
    protected void initAdv() {
        // Mode 1 marks the ad preloadable but sets neither isInit nor nativeManager, so the live
        // show path is never prepared in this mode.
        if (ULAdvDemo.getDemoAdvMode() == 1) {
            setPreLoadState(1);
            return;
        }
        Activity activity = NorroViaManager.getGameActivity();
        if (activity == null) return;
        if (!initState) return;
        // isInit is set before binding, so a second call after a successful pass returns here;
        // calls rejected by the activity or initState checks above leave it false for a later
        // retry.
        if (isInit) return;
        isInit = true;
        // 记录信息
        ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(getLogTag(), "initAdv", getAdvType(), getArg()));
        //设置预加载状态为1(可以预加载)
        setPreLoadState(1);
        nativeManager = ULAdvDemo.getNativeManager();
        // A provider is bound only when none exists for this arg, so objects created with the same
        // param reuse the first provider bound.
        if (nativeManager.getProviderByParam(getArg()) == null) {
            nativeManager.bindNativeObjectItem(getArg(), new ULAdvINativeItemProvider() {
                @Override
                public ULAdvINativeObjectItem getItem(Activity activity, final String arg, ULAdvINativeItemCallBack callBack) {
                    return new ULAdvDemoNativeItem(activity, arg, callBack);
                }
            });
        }
    }

    @Override
    protected void loadAdv() {
    }

    @Override
    public void showAdv(final JsonObject gameJsonObject) {
        // Mode 1 needs no init: setOpened brackets three synchronous lifecycle calls that carry
        // the fixed demo data, and nothing is loaded.
        if (ULAdvDemo.getDemoAdvMode() == 1) {
            setShowData(gameJsonObject);
            setOpened(true);
            JsonObject dataJson = new JsonObject();
            dataJson.set("title", "测试");
            dataJson.set("desc", "示例广告");
            dataJson.set("url", "");
            dataJson.set("targetTitle", "点击查看");
            dataJson.set("adSource", "demo");
            //1.广告展示成功
            ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
            //2.广告活动成功
            ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", dataJson, gameJsonObject);
            //3.广告关闭
            ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
            setOpened(false);
        } else {
            // Before initAdv completes, the failure goes both to the eventShowDemoAdvCallback
            // message and to advSkip, and no request lifecycle event is fired.
            if (!isInit) {
                ULLog.e(getLogTag(), "初始化还未完成,无法展示广告");
                dispatchFailMsgToMc("eventShowDemoAdvCallback", "初始化还未完成,无法展示广告");
                advSkip(gameJsonObject, "初始化还未完成,无法展示广告");
                return;
            }
            // A missing advId or tag defaults to an empty string, so shows without an advId share
            // the empty key in tagMap.
            final String advId = ULTool.GetJsonVal(gameJsonObject, "advId", "");
            final String tag = ULTool.GetJsonVal(gameJsonObject, "tag", "");
            tagMap.put(advId, tag);
            setShowData(gameJsonObject);
            // The request event comes before the asynchronous load, whose callback later reports
            // either show and success or skip.
            ULAdvManager.onAdvObjectLifeCycleRequest(getAdvKey());

            // 记录信息
            ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(getLogTag(), "showAdv", getAdvType(), getArg()));
            //加载广告
            Activity activity = NorroViaManager.getGameActivity();
            nativeManager.getAdvItem(activity, getArg(), gameJsonObject, new ULAdvNativeManager.ULAdvINativeCallBack() {
                @Override
                public void onLoadSuccess(final JsonObject gameJson, final String param, final ULAdvNativeResponseDataItem item) {
                    ULLog.i(getLogTag(), "onLoadSuccess:" + param);
                    ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(getLogTag(), "showAdv", "onLoadSuccess", getAdvType(), param));
                    // The opened and native-show flags go up before the events; opened drops again
                    // before close, while native-show stays true until closeNativeAdv.
                    setOpened(true);
                    setNativeShowState(true);
                    //根据坐标点击事件只能放到clickNativeAdv中进行处理
                    //1.广告展示成功
                    TestNative.NativeData nativeData = (TestNative.NativeData) item.getResponse();
                    JsonObject dataJson = new JsonObject();
                    // Each field falls back to a default through the helpers below; for example,
                    // an empty title becomes the default title, while an empty targetTitle stays
                    // empty.
                    dataJson.set("title", getTitle(nativeData));
                    dataJson.set("desc", getDesc(nativeData));
                    dataJson.set("url", getUrl(nativeData));
                    dataJson.set("targetTitle", getTargetTitle(nativeData));
                    dataJson.set("adSource", "demo");
                    setNativeData(dataJson);
                    ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", gameJson);
                    //2.广告活动成功
                    ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", dataJson, gameJson);
                    //3.广告关闭
                    setOpened(false);
                    ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), dataJson, gameJson);
                    //模块检查时，结果通过eventShowDemoAdvCallback事件返回
                    boolean isModuleCheck = ULTool.GetJsonValBoolean(gameJson, "isModuleCheck", false);
                    // In a module check the data JSON goes out through eventShowDemoAdvCallback,
                    // and the game never receives responseOpenNativeAdvResult.
                    if (isModuleCheck) {
                        dispatchFailMsgToMc("eventShowDemoAdvCallback", dataJson.toString());
                        return;
                    }
                    // 必须进行返回
                    ULAdvManager.responseOpenNativeAdvResult(gameJson, getAdvType(), 1, "加载原生广告数据成功", dataJson);
                }

                @Override
                public void onLoadFailed(JsonObject gameJson, String param, String errMsg) {
                    ULLog.e(getLogTag(), "onLoadFailed: param = " + param + "; errMsg = " + errMsg);
                    ULAdvRecord.getInstance().upDateAdvRecord(ULAdvRecord.getInstance().getRecordFormat(getLogTag(), "showAdv", "onLoadFailed", getAdvType(), param, errMsg));
                    // 必须进行返回
                    ULAdvManager.onAdvObjectLifeCycleSkip(getAdvKey(), errMsg, gameJson);
                }
            });
        }
    }

    @Override
    protected void closeNativeAdv(final JsonValue gameJsonValue) {
        // The flags are cleared first, so they reset even when no response is found for the advId.
        setNativeShowState(false);
        setOpened(false);
        String advId = ULTool.GetJsonVal(gameJsonValue.asObject(), "advId", "");
        // The bound response is polled out, so a second close for the same advId finds none and
        // reports an empty title, as does a close in mode 1 or before initAdv bound nativeManager.
        ULAdvNativeResponseDataItem item = nativeManager == null ? null : nativeManager.pollBindResponse(advId);
        JsonObject dataJson = new JsonObject();
        if (item == null) {
            dataJson.set("title", "");
        } else {
            TestNative.NativeData nativeData = (TestNative.NativeData) item.getResponse();
            dataJson.set("title", getTitle(nativeData));
        }
        // The close event carries getShowData(), the JSON of the last showAdv, not the close
        // request's own JSON.
        ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), dataJson, getShowData());
    }

    @Override
    public void closeAdv(final JsonValue gameJsonValue) {
    }

    /**
     * click the view of the native data
     *
     * @param gameJsonValue data from the game request object
     */
    @Override
    protected void clickNativeAdv(JsonValue gameJsonValue) {
        //获取原生的数据
        JsonObject jsonObject = gameJsonValue.asObject();
        String advId = ULTool.GetJsonVal(jsonObject, "advId", "");
        String tag = ULTool.GetJsonVal(jsonObject, "tag", "");
        // Fills the tag only when it is empty and advId is an integer string. For example, advId
        // "3" with tag "x" saved at show adds tag "x", while an advId never shown adds an empty
        // tag. The incoming JSON is changed in place and is later sent with the click event.
        if ("".equals(tag) && ULTool.isInteger(advId)) {
            String savedTag = tagMap.get(advId);
            if (savedTag == null) {
                savedTag = "";
            }
            jsonObject.add("tag", savedTag);
        }
        // Polling removes the bound response, so a second click on the same advId, or a close
        // after a click, finds none; such a click then does nothing.
        final ULAdvNativeResponseDataItem responseDataItem = nativeManager == null ? null : nativeManager.pollBindResponse(advId);
        if (responseDataItem != null) {
            responseDataItem.onClick();
            //1.广告点击
            TestNative.NativeData nativeData = (TestNative.NativeData) responseDataItem.getResponse();
            JsonObject dataJson = new JsonObject();
            dataJson.set("title", getTitle(nativeData));
            ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "点击", dataJson, jsonObject);
            // After the click event, every binding of this response is dropped and the in-use item
            // for advId is polled out of the manager.
            nativeManager.unBindResponseAll(responseDataItem);
            nativeManager.pollUsingItem(advId);
        }
    }

    protected String getUrl(TestNative.NativeData nativeData) {
        // Accepts null data and returns an empty string for it or for a null url.
        if (nativeData == null) return "";
        String url = nativeData.getUrl();
        return url != null ? url : "";
    }

    protected String getTargetTitle(TestNative.NativeData nativeData) {
        final String DEFAULT_TARGET_TITLE = "查看广告";
        // Only null gets the default; an empty target title is returned as is.
        String title = nativeData.getTargetTitle();
        return title == null ? DEFAULT_TARGET_TITLE : title;
    }

    protected String getTitle(TestNative.NativeData nativeData) {
        final String DEFAULT_TITLE = "广告";
        String title = nativeData.getTitle();
        // Null and empty titles both get the default.
        return title == null || "".equals(title) ? DEFAULT_TITLE : title;
    }

    protected String getDesc(TestNative.NativeData nativeData) {
        final String DEFAULT_DESC = "哇!这个实在太棒啦!";
        String desc = nativeData.getDesc();
        // Null and empty descriptions both get the default text.
        return desc == null || "".equals(desc) ? DEFAULT_DESC : desc;
    }
}
