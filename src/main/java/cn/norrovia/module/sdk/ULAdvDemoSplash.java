/*
 * Splash ad object that receives the ULISplashLifeCycle hooks of the splash screen. Every hook, ad
 * method and module callback here has an empty body or returns null, so it shows, loads and
 * reports nothing.
 */
package cn.norrovia.module.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.base.myinterface.ULISplashLifeCycle;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * 此类为开屏广告
 * 需要监听开屏广告的生命周期的，则继承接口ULISplashLifeCycle
 *
 */
public class ULAdvDemoSplash extends ULAdvObjectBase implements ULISplashLifeCycle {

    /**
     * Without an explicit constructor, the default one calls ULAdvObjectBase's no-argument
     * constructor, so no param, type or key is passed the way the other ad objects pass them.
     */
    @Override
    protected void initAdv() {
    }

    @Override
    protected void loadAdv() {

    }

    @Override
    public String getMainClassName() {
        // Returns null where the other ad objects return ULAdvDemo's simple name.
        return null;
    }

    @Override
    public void showAdv(JsonObject jsObject) {
    }

    @Override
    public void closeAdv(JsonValue jsValue) {
    }

    ///////////////////////////////////////////////
    ///////////////////////////////////////////////
    /////////////开屏广告/////////////////////////////
    ///////////////////////////////////////////////
    ///////////////////////////////////////////////
    ///////////////////////////////////////////////
    @Override
    public void onSplashCreate(Bundle savedInstanceState) {
    }

    /**
     * The splash lifecycle hooks from restart through activity result are all empty.
     */
    @Override
    public void onSplashRestart() {

    }

    @Override
    public void onSplashStart() {

    }

    @Override
    public void onSplashResume() {

    }

    @Override
    public void onSplashPause() {

    }

    @Override
    public void onSplashStop() {

    }

    @Override
    public void onSplashDestroy() {

    }

    @Override
    public void onSplashActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Receives each splash touch event, and nothing is done with it.
     */
    @Override
    public void onSplashDispatchTouchEvent(MotionEvent event) {

    }

    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////
    /////////////////////////开屏广告end///////////////////////
    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////


    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////
    /////////////////////////对外函数/////////////////////////
    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////

    @Override
    public void onInitModule() {
    }

    /**
     * Nothing is released on dispose.
     */
    @Override
    public void onDisposeModule() {
    }

    /**
     * Returns null for every function name.
     */
    @Override
    public String onJsonAPI(String funcName) {
        // 如果模块同步接口
        return null;
    }

    /**
     * Returns null for every parameter.
     */
    @Override
    public String onJsonRpcCall(String jsonParam) {
        // 普通异步接口
        return null;
    }

    /**
     * Returns null instead of a channel info object.
     */
    @Override
    public JsonObject onResultChannelInfo(JsonObject jsonParam) {
        // 获取渠道信息
        return null;
    }

    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////
    /////////////////////////主Activity回调/////////////////////
    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////
    //////////////////////////////////////////////////////

    @Override
    protected void receiveMainActivityCreate() {

    }

    /**
     * Does not call initAdv, which is empty here anyway.
     */
    @Override
    protected void receiveSetVersion() {
    }

    /**
     * Unlike the reward and native objects, ignores the state and never stores initState.
     */
    @Override
    public void receiveInitState(boolean state) {
    }
}
