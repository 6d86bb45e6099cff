/*
 * Gives a native item's load result back to its owner, together with the request and the param.
 */
package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;

public interface ULAdvINativeItemCallBack {
    void onGetItemSuccessed(JsonObject gameJson, ULAdvNativeResponseDataItem response, String param);

    void onGetItemFailed(JsonObject gameJson, String param, String errMsg);
}
