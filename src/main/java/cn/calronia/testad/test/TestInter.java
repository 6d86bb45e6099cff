/*
 * Simulates a full-screen interstitial ad. The constructor inflates its view and adds it, hidden,
 * over the activity's content. loadAd answers after 1000 ms, and showAd reveals the view if the
 * latest load succeeded. Unlike the banner, a successful load does not show anything by itself.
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

public class TestInter {
   private View interLayout;
   private String mParam;
   private AdListener mListener;
   private Activity mActivity;
   private Handler mHandler;
   private int loadCount = 0;
   private boolean loadResult;

   public TestInter(Activity mActivity, String mParam, AdListener listener) {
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
        interLayout = inflater.inflate(TestUtil.getLayoutId(mActivity,"ul_test_inter_layout"), null);
        interLayout.setVisibility(View.INVISIBLE);
        TextView closeView = interLayout.findViewById(TestUtil.getId(mActivity,"ul_test_inter_close"));

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interLayout.setVisibility(View.INVISIBLE);
                mListener.onCloseAd();
            }
        });
        RelativeLayout parentView = interLayout.findViewById(TestUtil.getId(mActivity,"ul_test_inter_parent"));
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               interLayout.setVisibility(View.INVISIBLE);
               // A body tap reports both a click and a close, in that order.
               mListener.onClickAd();
               mListener.onCloseAd();
            }
        });
        // The view is attached hidden at construction, so each TestInter object adds its own layer
        // over the activity's content, and that layer appears only once showAd makes it visible.
        mActivity.addContentView(interLayout, relLayoutParams);
    }
    public void loadAd(){
        loadCount++;
        final int call=loadCount;
        // Cleared first, so a showAd call made during the 1000 ms wait reports not ready.
        loadResult=false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Same script as the other ad types: calls 1 to 3 succeed, then even calls fail;
                // for example, call 6 fails and call 7 succeeds.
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
        },1000);
    }
    public void showAd(){
        if (!loadResult){
            mListener.onShowFailed("not ready");
            return;
        }
        mListener.onShowSuccess();
        // loadResult stays true after showing or closing, so showAd can reveal the view again
        // without a new load.
        interLayout.setVisibility(View.VISIBLE);

    }

}
