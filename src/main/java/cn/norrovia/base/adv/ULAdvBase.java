package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;

/**
 * A module's main class: created once by the SDK for the ad objects that name it.
 */
public abstract class ULAdvBase {
    /**
     * NorroViaManager.init calls this right after construction, once per main class.
     */
    public abstract void onInitModule();

    /**
     * NorroViaManager.dispose calls this before the ad objects are disposed.
     */
    public abstract void onDisposeModule();

    public abstract String onJsonAPI(String jsonData);

    public abstract JsonObject onResultChannelInfo(JsonObject resultInfo);

    public abstract String onJsonRpcCall(String jsonStr);

    public abstract void addListener();

    /**
     * Tells the module's ad objects whether the module's init succeeded.
     */
    public abstract void notifyInitState(boolean initState);
}
