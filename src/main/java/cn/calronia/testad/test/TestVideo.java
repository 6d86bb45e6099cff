/*
 * Simulates a full-screen video ad. The constructor adds a hidden view over the activity, and
 * loadAd answers after 2000 ms with the shared call-count script. showAd reveals the view and
 * posts this object, so that 20 s later run shows the close button, sets the finished text and
 * calls onCompleted. Closing restores the playing text and hides the button for the next show.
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

public class TestVideo implements Runnable {
    private View videoLayout;
    /**
     * Kept as fields because run and the close listener both change them after initView.
     */
    private TextView desc, closePage;
    private String mParam;
    private VideoAdListener mListener;
    private Activity mActivity;
    private Handler mHandler;
    private int loadCount = 0;
    private boolean loadResult;

    public TestVideo(Activity mActivity, String mParam, VideoAdListener listener) {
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
        videoLayout = inflater.inflate(TestUtil.getLayoutId(mActivity,"ul_test_video_layout"), null);
        videoLayout.setVisibility(View.INVISIBLE);
        desc = videoLayout.findViewById(TestUtil.getId(mActivity,"ul_test_video_desc"));
        closePage = videoLayout.findViewById(TestUtil.getId(mActivity,"ul_test_video_close"));
        // The close button appears only when run fires at the end of playback.
        closePage.setVisibility(View.INVISIBLE);
        //关闭按钮，只有倒计时完才会显示
        closePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoLayout.setVisibility(View.INVISIBLE);
                mListener.onCloseAd();
                // Restores the playing text, so the next show does not start as finished.
                desc.setText("我是一个视频,展示中...");
                closePage.setVisibility(View.INVISIBLE);
            }
        });
        //点击版块
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickAd();
            }
        });
        mActivity.addContentView(videoLayout, relLayoutParams);
    }

    public void loadAd() {
        loadCount++;
        final int call = loadCount;
        // Cleared, so a showAd call during the 2000 ms wait reports not ready.
        loadResult = false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calls 1 to 3 succeed; afterwards even calls fail and odd ones succeed, so call 8
                // fails and call 9 succeeds.
                if (call > 3) {
                    if (call % 2 == 0) {
                        mListener.onLoadFailed("no ad");
                        loadResult = false;
                    } else {
                        loadResult = true;
                        mListener.onLoadSuccess();
                    }
                } else {
                    loadResult = true;
                    mListener.onLoadSuccess();
                }
            }
        }, 2000);
    }

    public void showAd() {
        if (!loadResult) {
            mListener.onShowFailed("not ready");
            return;
        }
        mListener.onShowSuccess();
        // loadResult is not cleared, so another showAd without a new load posts a second 20 s
        // completion.
        videoLayout.setVisibility(View.VISIBLE);
        // 完成
        mHandler.postDelayed(this, 20000);
    }

    @Override
    public void run() {
        closePage.setVisibility(View.VISIBLE);
        desc.setText("我是一个视频,播放完毕");
        // Runs last, after the view already shows its finished state.
        mListener.onCompleted();
    }
}
