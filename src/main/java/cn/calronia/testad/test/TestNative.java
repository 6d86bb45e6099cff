/*
 * Simulates a native ad. loadAd waits 300 ms and then follows the same call-count script as the
 * other ad types. It either reports "no ad" or hands the listener a fresh NativeData with fixed
 * sample text and an image address. Nothing is drawn; the caller builds its own view from the
 * data.
 */
package cn.calronia.testad.test;

import android.app.Activity;
import android.os.Handler;

public class TestNative {
    private String mParam;
    private NativeAdListener mListener;
    private Activity mActivity;
    private Handler mHandler;
    private int loadCount = 0;
    private boolean loadResult;

    public TestNative(Activity mActivity, String mParam, NativeAdListener listener) {
        this.mParam = mParam;
        this.mListener = listener;
        this.mActivity = mActivity;
        mHandler = new Handler();
    }

    /**
     * Each call schedules its own callback; any earlier pending callbacks still fire.
     */
    public void loadAd() {
        loadResult = false;
        loadCount++;
        final int call = loadCount;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls 1 to 3 succeed; from call 4 on, even counts fail, so call 4 fails and call
                // 5 succeeds.
                if (call>3){
                    if (call%2==0){
                        mListener.onFail("no ad");
                        loadResult=false;
                    }else {
                        loadResult=true;
                        // Built when the callback runs, so if loadAd was called again during the
                        // wait, the title carries the newer count, not call.
                        mListener.onLoad(new NativeData());
                    }
                }else {
                    loadResult=true;
                    mListener.onLoad(new NativeData());
                }
            }
        }, 300);
    }

    /**
     * 模拟数据
     */
    public class NativeData {

        /**
         * An inner class, so loadCount is read when the data is created; the first load titles end
         * with 1.
         */
        String title = "原生广告标题" + loadCount;
        String desc = "原生广告描述";
        String url = "http://a3.att.hudong.com/14/75/01300000164186121366756803686.jpg";
        String targetTitle = "查看详情";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTargetTitle() {
            return targetTitle;
        }

        public void setTargetTitle(String targetTitle) {
            this.targetTitle = targetTitle;
        }
    }
}
