/*
 * Holds the registered ad objects by advKey and grouped by main class name, plus a per-key count
 * of failed loads; all of it is static until disposeAdvObjects clears it. Each lifecycle method
 * maps its arguments onto the private callback, which builds one JSON message and dispatches it to
 * the eventAdvCallback listeners. Native click and close go the other way, finding the ad object
 * by the advKey in the game's data.
 */
package cn.norrovia.base.adv;

import cn.norrovia.base.ULLog;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The registry of the ad objects, and the results that go to the game: each is one
 * "eventAdvCallback" event whose data names the call in "cmd".
 */
public class ULAdvManager {
    private static final String TAG = "ULAdvManager";
    public static final String EVENT_ADV_CALLBACK = "eventAdvCallback";

    public enum typeExp {
        banner, inter, interVideo, video, url, embed
    }

    private static final HashMap<String, ULAdvObjectBase> advKey_2_advObject = new HashMap<>();
    /**
     * Failed loads per advKey; a key with no entry counts as zero, and a successful request
     * removes the entry, so reload delays grow only across failures since the last success.
     */
    private static final HashMap<String, Integer> advKey_2_failCount = new HashMap<>();
    /**
     * The ad objects under the name of their module's main class.
     */
    public static final LinkedHashMap<String, ArrayList<ULAdvObjectBase>> mainName_2_advObjectList = new LinkedHashMap<>();

    /**
     * Registers an ad object and tells it that the game activity is created and the version set.
     */
    public static void addAdvObject(ULAdvObjectBase advObject) {
        // A later object with the same advKey replaces the earlier one in this map, while the list
        // below keeps both.
        advKey_2_advObject.put(advObject.getAdvKey(), advObject);
        // The group is created for the first object of a main class; the LinkedHashMap keeps main
        // classes in that first-seen order, which is the order NorroViaManager.init creates the
        // modules in.
        ArrayList<ULAdvObjectBase> list = mainName_2_advObjectList.get(advObject.getMainClassName());
        if (list == null) {
            list = new ArrayList<>();
            mainName_2_advObjectList.put(advObject.getMainClassName(), list);
        }
        list.add(advObject);
        advObject.receiveMainActivityCreate();
        advObject.receiveSetVersion();
    }

    /**
     * Disposes every ad object and empties the registry.
     */
    public static void disposeAdvObjects() {
        // Disposes what the advKey map holds, then empties all three maps so a later init starts
        // with zero fail counts.
        for (ULAdvObjectBase advObject : advKey_2_advObject.values()) {
            advObject.onDisposeModule();
        }
        advKey_2_advObject.clear();
        mainName_2_advObjectList.clear();
        advKey_2_failCount.clear();
    }

    public static ULAdvObjectBase getAdvObjectByAdvKey(String advKey) {
        return advKey_2_advObject.get(advKey);
    }

    public static void addAdvFailCount(String advKey) {
        advKey_2_failCount.put(advKey, getAdvFailCount(advKey) + 1);
    }

    static int getAdvFailCount(String advKey) {
        Integer count = advKey_2_failCount.get(advKey);
        return count == null ? 0 : count;
    }

    public static void onAdvObjectLifeCycleRequest(String advKey) {
        callback("request", "advKey", advKey, "请求广告", null, null, null);
    }

    public static void onAdvObjectLifeCycleRequestSuccess(String advKey) {
        // Clearing the count here makes the next failure count as 1 again, which means a 1000 ms
        // reload wait.
        advKey_2_failCount.remove(advKey);
        callback("requestSuccess", "advKey", advKey, "请求广告成功", null, null, null);
    }

    public static void onAdvObjectLifeCycleRequestFailed(String advKey, String msg) {
        callback("requestFailed", "advKey", advKey, msg, null, null, null);
    }

    public static void onAdvObjectLifeCycleShow(String advKey, String msg, JsonObject gameData) {
        callback("show", "advKey", advKey, msg, null, null, gameData);
    }

    public static void onAdvObjectLifeCycleSuccess(String advKey, String msg, JsonObject data, JsonObject gameData) {
        callback("success", "advKey", advKey, msg, null, data, gameData);
    }

    public static void onAdvObjectLifeCycleClick(String advKey, String msg, JsonObject data, JsonObject gameData) {
        callback("click", "advKey", advKey, msg, null, data, gameData);
    }

    public static void onAdvObjectLifeCycleClose(String advKey, JsonObject gameData) {
        onAdvObjectLifeCycleClose(advKey, null, gameData);
    }

    public static void onAdvObjectLifeCycleClose(String advKey, JsonObject data, JsonObject gameData) {
        callback("close", "advKey", advKey, "关闭广告", null, data, gameData);
    }

    public static void onAdvObjectLifeCycleSkip(String advKey, String msg, JsonObject gameData) {
        callback("skip", "advKey", advKey, msg, null, null, gameData);
    }

    /**
     * Passes no key, so the message has no advKey field, only cmd, msg, code and gameData when
     * given.
     */
    public static void responseCloseAdvResult(JsonValue gameData, int code, String msg) {
        callback("closeAdvResult", "advKey", null, msg, code, null, gameData);
    }

    /**
     * Uses advType as the key name, e.g. advType "banner" yields "advType":"banner" in the message
     * instead of an advKey field.
     */
    public static void responseOpenNativeAdvResult(JsonObject gameData, String advType, int code, String msg, JsonObject data) {
        callback("openNativeAdvResult", "advType", advType, msg, code, data, gameData);
    }

    public static void pauseSound() {
        callback("pauseSound", "advKey", null, "暂停声音", null, null, null);
    }

    public static void resumeSound() {
        callback("resumeSound", "advKey", null, "恢复声音", null, null, null);
    }

    /**
     * The game's click on a native ad, found by the request's advKey.
     */
    public static void clickNativeAdv(JsonObject gameData) {
        ULAdvNativeObjectBase advObject = getNativeAdvObject(gameData);
        if (advObject != null) {
            advObject.clickNativeAdv(gameData);
        }
    }

    /**
     * The game's close of a native ad, found by the request's advKey.
     */
    public static void closeNativeAdv(JsonObject gameData) {
        ULAdvNativeObjectBase advObject = getNativeAdvObject(gameData);
        if (advObject != null) {
            advObject.closeNativeAdv(gameData);
        }
    }

    private static ULAdvNativeObjectBase getNativeAdvObject(JsonObject gameData) {
        // Looks the object up by the game data's advKey, falling back to an empty key when that
        // field is absent.
        ULAdvObjectBase advObject = getAdvObjectByAdvKey(ULTool.GetJsonVal(gameData, "advKey", ""));
        // An object of any other kind, or none at all, is logged and yields null, so the callers
        // do nothing.
        if (advObject instanceof ULAdvNativeObjectBase) {
            return (ULAdvNativeObjectBase) advObject;
        }
        ULLog.e(TAG, "no native ad object for " + gameData);
        return null;
    }

    private static void callback(String cmd, String keyName, String key, String msg, Integer code, JsonObject data, JsonValue gameData) {
        // Fields go in a fixed order: cmd, the key under keyName, msg, code, data, gameData; every
        // field except cmd and msg is left out when null, and a null msg becomes an empty string.
        JsonObject json = new JsonObject().add("cmd", cmd);
        if (key != null) {
            json.add(keyName, key);
        }
        json.add("msg", msg == null ? "" : msg);
        if (code != null) {
            json.add("code", code);
        }
        if (data != null) {
            json.add("data", data);
        }
        if (gameData != null) {
            json.add("gameData", gameData);
        }
        ULLog.i(TAG, json.toString());
        // Logged first, then dispatched synchronously, so the listeners run before the lifecycle
        // method returns.
        ULEventDispatcher.getInstance().dispatchEvent(EVENT_ADV_CALLBACK, json);
    }
}
