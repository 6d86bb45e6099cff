/*
 * Simulated rewarded video ad: showAdv fires show, success with null data, and close lifecycle
 * events at once for the given JSON, with no load. Init only marks the ad preloadable.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * ULAdvDemoReward是视频广告（激励广告）
 *
 *
 */
public class ULAdvDemoReward extends ULAdvObjectBase {
    public ULAdvDemoReward(String param) {
        // The key joins the class name and param, for example ULAdvDemoReward_p1 for param p1.
        super(param, ULAdvManager.typeExp.video.name(), String.format("%s%s%s", ULAdvDemoReward.class.getSimpleName(), "_", param));
    }

    @Override
    protected void initAdv() {
        //设置预加载状态为1(可以预加载)
        setPreLoadState(1);

    }

    @Override
    protected void receiveSetVersion() {
        initAdv();
    }

    @Override
    public String getMainClassName() {
        return ULAdvDemo.class.getSimpleName();
    }

    @Override
    public void showAdv(JsonObject gameJsonObject) {
        // setOpened is true only while the three lifecycle calls run.
        setShowData(gameJsonObject);
        setOpened(true);
        //1.广告展示成功
        ULAdvManager.onAdvObjectLifeCycleShow(getAdvKey(), "展示广告成功", getShowData());
        //2.广告活动成功
        ULAdvManager.onAdvObjectLifeCycleSuccess(getAdvKey(), "展示广告成功", null, getShowData());
        //3.广告关闭
        ULAdvManager.onAdvObjectLifeCycleClose(getAdvKey(), getShowData());
        setOpened(false);
    }

    /**
     * Empty: showAdv already fires the close event itself.
     */
    @Override
    public void closeAdv(JsonValue params) {

    }

    @Override
    protected void loadAdv() {

    }

    @Override
    public void onInitModule() {
    }

    @Override
    public void onDisposeModule() {
    }

    @Override
    protected void receiveMainActivityCreate() {
    }

    @Override
    public void receiveInitState(boolean state) {
        // Stores the state; only a true state calls initAdv, which just sets preload state 1.
        this.initState = state;
        if (this.initState) {
            initAdv();
        }
    }

    @Override
    public String onJsonAPI(String param) {
        return null;
    }

    @Override
    public String onJsonRpcCall(String param) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject info) {
        return null;
    }
}
