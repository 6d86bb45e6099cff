/*
 * Serializes native ad loads for one arg on a single TestNative: load queues the game JSON, and
 * only one loadAd runs at a time, tracked by loadingAdItem and loadingAdDataItem. The listener
 * made in the constructor answers the current request. On data it adds nested RelativeLayouts to
 * the splash activity, or to the game activity when there is none, wraps them with the data and
 * reports success. On null data or on failure it reports failure. Either way it then clears the
 * loading flag and starts the next queued request.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;
import android.widget.RelativeLayout;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.adv.ULAdvINativeItemCallBack;
import cn.norrovia.base.adv.ULAdvINativeObjectItem;
import cn.norrovia.base.adv.ULAdvNativeResponseDataItem;
import cn.norrovia.base.adv.ULAdvNativeViewMaker;
import cn.norrovia.launch.ULSplashActivity;
import cn.calronia.testad.test.NativeAdListener;
import cn.calronia.testad.test.TestNative;

import com.eclipsesource.json.JsonObject;

import java.util.LinkedList;
import java.util.Queue;

public class ULAdvDemoNativeItem implements ULAdvINativeObjectItem {
    private static final String TAG = "ULAdvDemoNativeItem";
    private Queue<MyAdDataItem> loadAdRequestQueue = new LinkedList<>();//保存请求刷新广告的队列
    private boolean loadingAdItem = false;//当前的广告是处于刷新中的状态
    /**
     * Holds the request whose loadAd is in flight; the listener reads its game JSON when
     * answering.
     */
    private MyAdDataItem loadingAdDataItem = null;

    private String advParam;
    private TestNative.NativeData mNativeData;
    private ULAdvINativeItemCallBack mCallBack;

    private void handleAdItemQueue() {
        //如果当前正在刷新广告，则不能异步调用
        if (loadingAdItem) return;
        // An empty queue leaves loadingAdItem false, so the next load call starts its request at
        // once.
        MyAdDataItem item = loadAdRequestQueue.poll();
        if (item != null) {
            loadingAdItem = true;
            loadingAdDataItem = item;
            //load ad
            aNative.loadAd();
        }
    }

    private void rehandleAdItemQueue() {
        //重新调用
        loadingAdItem = false;
        // Runs after each answer: loading three times in a row starts loadAd for the first request
        // only, and each onLoad or onFail then starts the next one.
        handleAdItemQueue();
    }

    private TestNative aNative;

    @Override
    public void load(final JsonObject gameJsonObject) {
        MyAdDataItem item = new MyAdDataItem(gameJsonObject);
        loadAdRequestQueue.offer(item);
        handleAdItemQueue();
    }

    @Override
    public void onDispose() {
    }

    class MyAdDataItem {
        private JsonObject gameJson = null;

        public MyAdDataItem(JsonObject gameJson) {
            this.gameJson = gameJson;
        }

        public JsonObject getGameJson() {
            return gameJson;
        }

        public void setGameJson(JsonObject gameJson) {
            this.gameJson = gameJson;
        }
    }

    public ULAdvDemoNativeItem(Activity activity, final String arg, final ULAdvINativeItemCallBack callBack) {
        advParam = arg;
        mCallBack = callBack;

        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onLoad(TestNative.NativeData data) {
                if (data != null) {
                    // The views go on the splash activity while its static field is set, and
                    // otherwise on the game activity.
                    Activity showActivity = ULSplashActivity.splashActivity== null?NorroViaManager.getGameActivity():ULSplashActivity.splashActivity ;
                    //创建外层的RelativeLayout供更改使用
                    RelativeLayout outerLayout = (RelativeLayout) ULAdvNativeViewMaker.getViewGroup(showActivity, RelativeLayout.class);
                    RelativeLayout.LayoutParams outerLayoutParams = ULAdvNativeViewMaker.getRelativeLayoutLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    //创建内层的RelativeLayout供渲染使用
                    RelativeLayout innerLayout = (RelativeLayout) ULAdvNativeViewMaker.getViewGroup(showActivity, RelativeLayout.class);
                    outerLayout.addView(innerLayout, ULAdvNativeViewMaker.getRelativeLayoutLayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    // The outer layout is added to the activity content at wrap-content size; the
                    // inner one is the layer passed on for rendering.
                    showActivity.addContentView(outerLayout, outerLayoutParams);
                    //生成Response
                    ULAdvNativeResponseDataItem responseItem = new ULAdvNativeResponseDataItem(showActivity, data, outerLayout, innerLayout, callBack);

                    // Success reports advParam and failure reports arg; both hold the
                    // constructor's arg.
                    callBack.onGetItemSuccessed(loadingAdDataItem.getGameJson(), responseItem, advParam);
                } else {
                    callBack.onGetItemFailed(loadingAdDataItem.getGameJson(), arg, "no ad");
                }
                rehandleAdItemQueue();
            }

            @Override
            public void onFail(String errMsg) {
                callBack.onGetItemFailed(loadingAdDataItem.getGameJson(), arg, errMsg);
                rehandleAdItemQueue();
            }
        };

        aNative = new TestNative(activity, arg, listener);
    }
}
