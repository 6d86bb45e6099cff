package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * An ad object whose ad the game draws from its data; the game clicks and closes it through
 * ULAdvManager.clickNativeAdv and closeNativeAdv.
 */
public abstract class ULAdvNativeObjectBase extends ULAdvObjectBase {
    /**
     * The module sets this through setNativeShowState.
     */
    protected boolean nativeShowState = false;
    protected JsonObject nativeData;

    public ULAdvNativeObjectBase(String arg, String advType, String advKey) {
        super(arg, advType, advKey);
    }

    public void setNativeShowState(boolean nativeShowState) {
        this.nativeShowState = nativeShowState;
    }

    public void setNativeData(JsonObject nativeData) {
        this.nativeData = nativeData;
    }

    /**
     * ULAdvManager.closeNativeAdv calls this with the game's request, after finding this object by
     * its advKey.
     */
    protected abstract void closeNativeAdv(JsonValue gameJsonValue);

    /**
     * ULAdvManager.clickNativeAdv calls this with the game's request, after finding this object by
     * its advKey.
     */
    protected abstract void clickNativeAdv(JsonValue gameJsonValue);
}
