/*
 * Banner ad object for the demo source, keyed as ULAdvDemoBanner_ plus its arg. Once the main
 * class reports init, initAdv builds a TestBanner, puts its view in a bottom-aligned container
 * added to the game activity and starts a preload; listener callbacks keep preLoadState, the
 * opened flag and the manager's lifecycle reports in step, reloading after failures. showAdv
 * either simulates a full show cycle in mode 1 or, by preLoadState, makes the loaded container
 * visible or reports a skip. closeAdv hides the container and reports the close.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.utils.ULTool;
import cn.calronia.testad.test.AdListener;
import cn.calronia.testad.test.TestBanner;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class ULAdvDemoBanner extends ULAdvObjectBase {

    private TestBanner mBannerAd;
    /**
     * Lets only the first click of a show be reported; showAdv clears it before each real show.
     */
    private boolean isAdvClicked = false;
    private static final String TAG = "ULAdvDemoBanner";
    /**
     * Stays attached to the activity once added; showing and hiding the banner only toggles its
     * visibility.
     */
    private RelativeLayout mBannerContainer;


    public ULAdvDemoBanner(String arg) {
        super(arg, ULAdvManager.typeExp.banner.name(), String.format("%s%s%s", ULAdvDemoBanner.class.getSimpleName(), "_", arg));
    }

    @Override
    public String getMainClassName() {
        return ULAdvDemo.class.getSimpleName();
    }

    @Override
    protected void initAdv() {

        // Mode 1 builds no SDK objects and just marks the load as done; showAdv handles this mode
        // before it checks isInit.
        if (ULAdvDemo.getDemoAdvMode() == 1) {
            setPreLoadState(1);
            return;
        }

        final Activity activity = NorroViaManager.getGameActivity();
        if (activity == null) {
            return;
        }
        // initState comes from receiveInitState, so nothing is built until the main class reports
        // true.
        if (this.initState == false) {
            return;
        }
        //已经初始化
        if (isInit) {
            return;
        }
        // Set before building so later calls from receiveInitState or receiveSetVersion return
        // early instead of creating a second banner.
        isInit = true;

        mBannerAd = new TestBanner(activity, getArg(), new AdListener() {
            @Override
            public void onLoadFailed(String msg) {
                ULLog.e(TAG, "onLoadFailed:" + msg);
                onLoadFailMsg = msg;
                // State 3 makes showAdv report a skip with this stored message; the fail count and
                // failure are reported before reLoadAdv retries.
                setPreLoadState(3);
                hideBanner();
                ULAdvManager.addAdvFailCount(getAdvKey());
                ULAdvManager.onAdvObjectLifeCycleRequestFailed(getAdvKey(), onLoadFailMsg);
                reLoadAdv();
            }

            @Override
            public void onLoadSuccess() {
                ULLog.i(TAG, "onLoadSuccess");
                // State 1 lets the next showAdv reach showBanner.
                setPreLoadState(1);
                ULAdvManager.onAdvObjectLifeCycleRequestSuccess(getAdvKey());
            }

            @Override
            public void onShowFailed(String msg) {
                ULLog.e(TAG, "onAdFailed(int,String):" + msg);
                setPreLoadState(3);
                setOpened(false);
                dispatchFailMsgToMc("eventShowDemoAdvCallback", msg);
                advSkip(getShowData(), msg);
                reLoadAdv();
                hideBanner();
            }

            @Override
            public void onShowSuccess() {
                ULLog.i(TAG, "onShowSuccess");
            }

            @Override
            public void onClickAd() {
                ULLog.i(TAG, "onClickAd");
                if (!isAdvClicked) {
                    isAdvClicked = true;
                    ULAdvManager.onAdvObjectLifeCycleClick(getAdvKey(), "点击广告", null, getShowData());
                }
            }

            @Override
            public void onCloseAd() {
                ULLog.i(TAG, "onCloseAd");
                setOpened(false);
                // A close starts a new preload for the next show before the close is reported.
                preLoadAdv();

                ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
            }
        });

        // When the SDK gives no view no container is made, but a preload is still started below.
        View bannerView = mBannerAd.getView();

        if (bannerView != null) {
            // 布局参数(可使用 RelativeLayout, FrameLayout 作为容器的布局参数)
            RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置将横幅广告器显示在依托 Activity 的底部
            bannerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            mBannerContainer = new RelativeLayout(NorroViaManager.getGameActivity());

            RelativeLayout.LayoutParams containerLayoutParams;

            // In landscape the width is the screen height in dp, turned back into pixels for the
            // layout; for example a 1080 px height at density 3 gives 360 dp, 1080 px.
            if (ULTool.isLandscape(NorroViaManager.getGameActivity())) {
                //横屏时按屏幕高度换算的dp值设置横幅宽度
                int screenHeightDp = (int) (ULTool.getScreenHeight(NorroViaManager.getGameActivity()) / NorroViaManager.getGameActivity().getResources().getDisplayMetrics().density);
                containerLayoutParams = new RelativeLayout.LayoutParams((int) (screenHeightDp * NorroViaManager.getGameActivity().getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);

            } else {
                containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The banner fills its container's width at the bottom, while the container's own
            // width comes from the orientation branch above.
            mBannerContainer.addView(bannerView, bannerLayoutParams);
            NorroViaManager.getGameActivity().addContentView(mBannerContainer, containerLayoutParams);
        }

        preLoadAdv();
    }

    @Override
    protected void loadAdv() {
        // The container stays hidden while a new ad loads; only showBanner makes it visible again.
        mBannerContainer.setVisibility(View.GONE);
        mBannerAd.loadAd();
    }

    private void hideBanner() {
        // Hides only while marked opened, so callers must clear the opened flag after calling
        // this.
        if (mBannerContainer != null && this.isOpened()) {
            mBannerContainer.setVisibility(View.GONE);
        }
    }

    private void showBanner() {
        mBannerContainer.setVisibility(View.VISIBLE);
        setOpened(true);
        // A real show reports both show and success here; the close is reported later by onCloseAd
        // or closeAdv.
        ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
        ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
    }

    @Override
    public void onDisposeModule() {
    }

    @Override
    public void onInitModule() {
    }

    @Override
    public String onJsonAPI(String jsonData) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String jsonStr) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject resultInfo) {
        return null;
    }

    @Override
    protected void receiveMainActivityCreate() {

    }

    @Override
    public void showAdv(JsonObject jsonData) {
        // Mode 1 sends show, success and close reports back to back with no SDK, leaving the
        // object closed again.
        if (ULAdvDemo.getDemoAdvMode() == 1) {
            setShowData(jsonData);
            setOpened(true);
            ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
            ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
            ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
            setOpened(false);
            return;
        }

        // Reached when init was never reported true or the activity was missing when initAdv ran.
        if (!isInit) {
            ULLog.e(TAG, "sdk初始化失败或未初始化");
            dispatchFailMsgToMc("eventShowDemoAdvCallback", "sdk初始化失败或未初始化");
            advSkip(jsonData, "adv not init");
            return;
        }

        // Each branch ends the call: states 2 and 3 report a skip with fail message, and any other
        // state, such as 1 after a successful load, shows the banner.
        if (preLoadState == 2) {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
            dispatchFailMsgToMc("eventShowDemoAdvCallback", "adv is loading");
            advSkip(jsonData, "adv is loading");
            //默认跳过本次广告展示接口调用
        } else if (preLoadState == 3) {
            ULLog.e(TAG, "广告未加载就绪,直接跳过当前广告展示");
            dispatchFailMsgToMc("eventShowDemoAdvCallback", onLoadFailMsg);
            advSkip(jsonData, onLoadFailMsg);
            //默认跳过本次广告展示接口调用
            if (mBannerAd == null || mBannerContainer == null) {
                initAdv();
            }
        } else {
            setShowData(jsonData);
            // Cleared so the first click of this show gets reported.
            isAdvClicked = false;
            showBanner();
        }
    }

    @Override
    public void receiveInitState(boolean initState) {
        // A false state is stored but builds nothing; true goes straight into initAdv.
        this.initState = initState;
        if (this.initState) {
            initAdv();
        }
    }

    @Override
    protected void receiveSetVersion() {
        initAdv();
    }

    @Override
    public void closeAdv(JsonValue jsonData) {
        // Hides before clearing the flag because hideBanner acts only while opened, then reports
        // the close and answers the request with result 1.
        hideBanner();
        setOpened(false);
        ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), this.getShowData());
        ULAdvManager.responseCloseAdvResult(jsonData, 1, "关闭广告");
    }

}
