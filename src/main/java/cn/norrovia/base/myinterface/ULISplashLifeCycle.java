package cn.norrovia.base.myinterface;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * The splash activity's lifecycle, for splash ad objects that follow it.
 */
public interface ULISplashLifeCycle {
    /**
     * Each method mirrors the Activity callback of the same name.
     */
    void onSplashCreate(Bundle savedInstanceState);

    void onSplashRestart();

    void onSplashStart();

    void onSplashResume();

    void onSplashPause();

    void onSplashStop();

    void onSplashDestroy();

    void onSplashActivityResult(int requestCode, int resultCode, Intent data);

    void onSplashDispatchTouchEvent(MotionEvent event);
}
