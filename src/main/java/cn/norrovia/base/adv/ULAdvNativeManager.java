/*
 * Turns native ad requests into loads and keeps what those loads produced, per manager instance. A
 * provider is bound to each param; the first request for a param asks that provider for an item,
 * which is cached and reused, and each item is handed the one shared itemCallBack to report
 * through. A success binds both the response and its item to the request's advId, and the poll
 * methods take each of them out once.
 */
package cn.norrovia.base.adv;

import android.app.Activity;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;

/**
 * Serves the native ad requests: one item per param, made by the provider bound to that param,
 * and the loaded responses bound to the advId of the request they answered.
 */
public class ULAdvNativeManager {
    private final HashMap<String, ULAdvINativeItemProvider> providers = new HashMap<>();
    private final HashMap<String, ULAdvINativeObjectItem> items = new HashMap<>();
    private final HashMap<String, ULAdvNativeResponseDataItem> boundResponses = new HashMap<>();
    private final HashMap<String, ULAdvINativeObjectItem> usingItems = new HashMap<>();
    /**
     * The callback of each pending request, by the request itself.
     */
    private final IdentityHashMap<JsonObject, ULAdvINativeCallBack> requests = new IdentityHashMap<>();

    /**
     * The pending request is removed before its callback runs, so a second report for the same
     * request reaches no callback.
     */
    private final ULAdvINativeItemCallBack itemCallBack = new ULAdvINativeItemCallBack() {
        @Override
        public void onGetItemSuccessed(JsonObject gameJson, ULAdvNativeResponseDataItem response, String param) {
            // A later success for the same advId overwrites the earlier response and item.
            String advId = ULTool.GetJsonVal(gameJson, "advId", "");
            boundResponses.put(advId, response);
            usingItems.put(advId, items.get(param));
            // The IdentityHashMap finds the callback only when the item passes back the very
            // JsonObject given to load, not an equal copy.
            ULAdvINativeCallBack callBack = requests.remove(gameJson);
            if (callBack != null) {
                callBack.onLoadSuccess(gameJson, param, response);
            }
        }

        @Override
        public void onGetItemFailed(JsonObject gameJson, String param, String errMsg) {
            ULAdvINativeCallBack callBack = requests.remove(gameJson);
            if (callBack != null) {
                callBack.onLoadFailed(gameJson, param, errMsg);
            }
        }
    };

    public void bindNativeObjectItem(String param, ULAdvINativeItemProvider provider) {
        providers.put(param, provider);
    }

    public ULAdvINativeItemProvider getProviderByParam(String param) {
        return providers.get(param);
    }

    public ULAdvINativeObjectItem getObjectItemByParam(String param) {
        return items.get(param);
    }

    /**
     * Loads a native ad for the game's request through the param's item, made on first use.
     */
    public void getAdvItem(Activity activity, String param, JsonObject gameJson, ULAdvINativeCallBack callBack) {
        ULAdvINativeObjectItem item = items.get(param);
        if (item == null) {
            // The param must already have a provider bound by bindNativeObjectItem before its
            // first request.
            item = providers.get(param).getItem(activity, param, itemCallBack);
            items.put(param, item);
        }
        // Registered before load, so an item that reports synchronously still finds the callback.
        requests.put(gameJson, callBack);
        item.load(gameJson);
    }

    public ULAdvNativeResponseDataItem pollBindResponse(String advId) {
        return boundResponses.remove(advId);
    }

    public void unBindResponseAll(ULAdvNativeResponseDataItem response) {
        // Compares by identity and removes every advId bound to that response, not just the first
        // one.
        Iterator<ULAdvNativeResponseDataItem> iterator = boundResponses.values().iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == response) {
                iterator.remove();
            }
        }
    }

    public ULAdvINativeObjectItem pollUsingItem(String advId) {
        return usingItems.remove(advId);
    }

    public interface ULAdvINativeCallBack {
        void onLoadSuccess(JsonObject gameJson, String param, ULAdvNativeResponseDataItem item);

        void onLoadFailed(JsonObject gameJson, String param, String errMsg);
    }
}
