package cn.norrovia.base.adv;

import com.eclipsesource.json.JsonObject;

/**
 * One item serves every later request for its param, so it must handle repeated load calls.
 */
public interface ULAdvINativeObjectItem {
    /**
     * Loads one ad for the game's request; the result goes to the item's callback.
     */
    void load(JsonObject gameJsonObject);

    void onDispose();
}
