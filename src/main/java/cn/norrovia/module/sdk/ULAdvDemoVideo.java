/*
 * Drives a video ad in one of two modes chosen by ULAdvDemo.getDemoAdvMode(). In mode 1 no SDK
 * object is used: showAdv reports show, success and close in one synchronous pass. In any other
 * mode initAdv builds a single TestVideo once a game activity exists and the init state is true,
 * then preloads it. The listener's callbacks move preLoadState (1 loaded, 3 failed), pause and
 * resume sound, and send the lifecycle reports. showAdv reads preLoadState to decide whether to
 * play the video or skip with a failure message, and a close or a show failure starts the next
 * preload.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.calronia.testad.test.TestVideo;
import cn.calronia.testad.test.VideoAdListener;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * 视频广告
 */
public class ULAdvDemoVideo extends ULAdvObjectBase {
    private static final String TAG = "ULAdvDemoVideo";
    private TestVideo video;
    private boolean isAdvClicked = false; //广告是否被点击

    public ULAdvDemoVideo(String arg) {
        // The key is the simple class name, "_" and arg; for example, arg "3" gives
        // "ULAdvDemoVideo_3".
        super(arg, ULAdvManager.typeExp.video.name(), String.format("%s%s%s", ULAdvDemoVideo.class.getSimpleName(), "_", arg));

    }

    @Override
    protected void initAdv() {
        // In demo mode 1 the ad is simply marked loaded, so showAdv can simulate a show.
        if (ULAdvDemo.getDemoAdvMode() == 1) {
            setPreLoadState(1);
        } else {
            Activity activity = NorroViaManager.getGameActivity();
            // initAdv is called from receiveInitState and receiveSetVersion, so these early
            // returns let a later call finish the setup once both the activity and the init state
            // are available.
            if (activity == null) {
                return;
            }
            if (!initState) {
                return;
            }
            if (isInit) { //已经初始化过了
                return;
            }
            // The flag is set before construction so repeated initAdv calls never create a second
            // TestVideo.
            isInit = true;
            video = new TestVideo(activity, arg, new VideoAdListener() {
                @Override
                public void onCompleted() {
                    ULLog.i(TAG, "onCompleted:" + arg);
                }

                @Override
                public void onLoadFailed(String msg) {
                    ULLog.i(TAG, "onLoadFailed:" + arg);
                    // The message is kept so that a later showAdv in state 3 can pass the same
                    // reason to its failure callback and skip.
                    onLoadFailMsg = msg;
                    setPreLoadState(3);
                    ULAdvManager.addAdvFailCount(getAdvKey());
                    ULAdvManager.onAdvObjectLifeCycleRequestFailed(getAdvKey(), onLoadFailMsg);
                    reLoadAdv();
                }

                @Override
                public void onLoadSuccess() {
                    ULLog.i(TAG, "onLoadSuccess:" + arg);
                    setPreLoadState(1);
                    ULAdvManager.onAdvObjectLifeCycleRequestSuccess(getAdvKey());
                }

                @Override
                public void onShowFailed(String msg) {
                    ULLog.i(TAG, "onShowFailed:" + arg);
                    // Sound is resumed because it may have been paused, and a preload starts so
                    // the next show has an ad ready.
                    ULAdvManager.resumeSound();
                    setOpened(false);
                    dispatchFailMsgToMc("eventShowDemoAdvCallback", msg);
                    advSkip(getShowData(), msg);
                    preLoadAdv();
                }

                @Override
                public void onShowSuccess() {
                    ULLog.i(TAG, "onShowSuccess:" + arg);
                    ULAdvManager.pauseSound();
                    statisticVideoPlayStart();
                    ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
                }

                @Override
                public void onClickAd() {
                    ULLog.i(TAG, "onClickAd:" + arg);
                    // isAdvClicked is reset in showAdv, so at most one click is reported per show
                    // even if the SDK reports several.
                    if (!isAdvClicked) {
                        isAdvClicked = true;
                        ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "点击广告", null, getShowData());
                    }
                }

                @Override
                public void onCloseAd() {
                    ULLog.i(TAG, "onCloseAd:" + arg);
                    // The success report is sent only here, on close, and not on onShowSuccess.
                    // Sound paused at show start is resumed, and a preload is started for the next
                    // show.
                    ULAdvManager.resumeSound();
                    setOpened(false);
                    preLoadAdv();
                    statisticVideoPlayComplete();
                    ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
                    ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
                }
            });
            // The first load starts right after the TestVideo is created.
            preLoadAdv();
        }
    }

    @Override
    public String getMainClassName() {
        return ULAdvDemo.class.getSimpleName();
    }

    @Override
    public void showAdv(JsonObject data) {
        if (ULAdvDemo.getDemoAdvMode() == 1) {
            setShowData(data);
            // Opened is set and then cleared around the three reports, so the whole simulated show
            // begins and ends within this call.
            setOpened(true);
            ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
            ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
            ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
            setOpened(false);
        } else {
            // isInit is false while no TestVideo exists, so calling video.showAd here would have
            // no object to use.
            if (!isInit) {
                ULLog.e(TAG, "广告对象还未创建，初始化还未完成,无法展示广告");
                dispatchFailMsgToMc("eventShowDemoAdvCallback", "广告对象还未创建，初始化还未完成,无法展示广告");
                advSkip(data, "adv not init");
                return;
            }

            // State 2 is treated as still loading and state 3 as failed, which uses the saved load
            // error. State 1 and any other value fall through to playing the video.
            if (preLoadState == 2) {
                ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
                dispatchFailMsgToMc("eventShowDemoAdvCallback", "adv is loading");
                advSkip(data, "adv is loading");
            } else if (preLoadState == 3) {
                ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
                dispatchFailMsgToMc("eventShowDemoAdvCallback", onLoadFailMsg);
                advSkip(data, onLoadFailMsg);
            } else {
                setShowData(data);
                // The click flag is cleared for each new show so the next click is reported.
                isAdvClicked = false;
                setOpened(true);
                video.showAd();
            }
        }
    }

    @Override
    public void receiveInitState(boolean initState) {
        this.initState = initState;
        if (initState) {
            initAdv();
        }
    }

    @Override
    protected void receiveMainActivityCreate() {

    }

    @Override
    protected void receiveSetVersion() {
        // When the version is set, initAdv is run again; its guards return early if the TestVideo
        // already exists.
        initAdv();
    }

    @Override
    protected void loadAdv() {
        ULLog.i(TAG, "loadAdv:" + arg);
        // This loads into the TestVideo created in initAdv.
        video.loadAd();
    }

    @Override
    public void closeAdv(JsonValue data) {

    }

    @Override
    public void onDisposeModule() {

    }

    @Override
    public void onInitModule() {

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
