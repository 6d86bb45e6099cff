/*
 * Simulates an interstitial video ad. A full-screen view is added hidden in the constructor, and
 * loadAd answers after 2000 ms with the shared success or failure script. showAd reveals the view,
 * shows the close button after 5 s and, through this object's own run, marks playback finished
 * after 15 s. Closing hides the view, restores the playing text and hides the close button, so the
 * next show starts from the same state.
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

public class TestInterVideo implements Runnable {
   private View interVideoLayout;
   /**
    * Message text and close button, both inside the inflated view and reused on every show.
    */
   private TextView desc,closePage;
   private String mParam;
   private AdListener mListener;
   private Activity mActivity;
   private Handler mHandler;
   private int loadCount = 0;
   private boolean loadResult;

   public TestInterVideo(Activity mActivity, String mParam, AdListener listener) {
       this.mParam = mParam;
       this.mListener = listener;
       this.mActivity = mActivity;
       mHandler = new Handler();
       initView();
   }


    private void initView() {
        //初始化控件，事件
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        RelativeLayout.LayoutParams relLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        interVideoLayout = inflater.inflate(TestUtil.getLayoutId(mActivity,"ul_test_intervideo_layout"), null);
        interVideoLayout.setVisibility(View.INVISIBLE);
        desc = interVideoLayout.findViewById(TestUtil.getId(mActivity,"ul_test_intervideo_desc"));
        closePage = interVideoLayout.findViewById(TestUtil.getId(mActivity,"ul_test_intervideo_close"));
        // The close button stays hidden until 5 s into a show.
        closePage.setVisibility(View.INVISIBLE);
        //关闭按钮，只有倒计时完才会显示
        closePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interVideoLayout.setVisibility(View.INVISIBLE);
                mListener.onCloseAd();
                desc.setText("我是一个插屏视频,展示中...");
                closePage.setVisibility(View.INVISIBLE);
                // Cancels the pending 15 s finish text posted as this Runnable, so a closed ad is
                // not marked finished later.
                mHandler.removeCallbacks(TestInterVideo.this);
            }
        });
        //点击版块
        interVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the view reports a click without hiding it.
                mListener.onClickAd();
            }
        });
        mActivity.addContentView(interVideoLayout, relLayoutParams);
    }
    public void loadAd(){
        loadCount++;
        final int call=loadCount;
        // Cleared, so a showAd call during the 2000 ms wait reports not ready.
        loadResult=false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls 1 to 3 succeed; from call 4 on, even counts fail and odd ones succeed.
                if (call>3){
                    if (call%2==0){
                        mListener.onLoadFailed("no ad");
                        loadResult=false;
                    }else {
                        loadResult=true;
                        mListener.onLoadSuccess();
                    }
                }else {
                    loadResult=true;
                    mListener.onLoadSuccess();
                }
            }
        },2000);
    }
    public void showAd(){
        if (!loadResult){
            mListener.onShowFailed("not ready");
            return;
        }
        mListener.onShowSuccess();
        interVideoLayout.setVisibility(View.VISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closePage.setVisibility(View.VISIBLE);
            }
        },5000);
        // Posts this object, so run swaps in the finished text 15 s after the show unless the ad
        // is closed first.
        mHandler.postDelayed(this,15000);
    }

    @Override
    public void run() {
        // Only updates the text; no listener callback marks the end of an interstitial video.
        desc.setText("我是一个插屏视频,播放完毕");
    }
}
