/*
 * Simulates a banner ad. getView inflates a hidden strip whose close and body taps hide it and
 * report to the listener. loadAd answers after 800 ms with a scripted success or failure, and
 * showAd reveals the strip only if the latest load succeeded. getView must run before a load's
 * callback fires, because that callback makes the strip visible on success.
 */
package cn.calronia.testad.test;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.calronia.testad.util.TestUtil;

public class TestBanner {
   private View bannerLayout;
   private String mParam;
   private AdListener mListener;
   private Activity mActivity;
   private Handler mHandler;
   /**
    * Counts loadAd calls on this object and decides which loads fail; it is never reset.
    */
   private int loadCount=0;
   /**
    * Set false by each loadAd and by a failed callback, and true by a successful one; showAd
    * checks it.
    */
   private boolean loadResult;
   public TestBanner(Activity mActivity, String mParam, AdListener listener) {
       this.mParam = mParam;
       this.mListener = listener;
       this.mActivity = mActivity;
       // Binds to the constructing thread's Looper, so load callbacks run on that thread.
       mHandler = new Handler();
   }


    /**横幅广告作为view，返回自己
     */
    public View getView(){
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Full width and 100 pixels high.
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 100);
        bannerLayout = inflater.inflate(TestUtil.getLayoutId(mActivity,"ul_test_banner_layout"), null);
        bannerLayout.setVisibility(View.INVISIBLE);
        bannerLayout.setLayoutParams(relLayoutParams);
        //初始化控件，事件
        TextView closeView = bannerLayout.findViewById(TestUtil.getId(mActivity,"ul_test_banner_close"));

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerLayout.setVisibility(View.INVISIBLE);
                mListener.onCloseAd();
            }
        });
        //点击广告
        RelativeLayout parentLayout = bannerLayout.findViewById(TestUtil.getId(mActivity,"ul_test_banner_parent"));
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerLayout.setVisibility(View.INVISIBLE);
                mListener.onClickAd();
            }
        });
        return bannerLayout;
    }

    /**模拟调用sdk加载广告
     *
     */
    public void loadAd(){
        loadCount++;
        // Each call keeps its own count, so a later call made during the wait can't change its result.
        final int call=loadCount;
        loadResult=false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls 1 to 3 always succeed; after that even calls fail and odd ones succeed, so
                // call 4 fails and call 5 succeeds.
                if (call>3){
                    if (call%2==0){
                        mListener.onLoadFailed("no ad");
                        loadResult=false;
                    }else {
                        loadResult=true;
                        // A successful load shows the banner at once, before showAd is called.
                        bannerLayout.setVisibility(View.VISIBLE);
                        mListener.onLoadSuccess();
                    }
                }else {
                    loadResult=true;
                    bannerLayout.setVisibility(View.VISIBLE);
                    mListener.onLoadSuccess();
                }
            }
        },800);
    }
    public void showAd(){
        if (!loadResult){
            mListener.onShowFailed("not ready");
            return;
        }
        mListener.onShowSuccess();
        bannerLayout.setVisibility(View.VISIBLE);

    }


}
