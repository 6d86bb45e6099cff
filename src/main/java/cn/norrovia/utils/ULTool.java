/*
 * Reads the JSON config shipped in the app's assets and offers typed lookups that fall back to a
 * default. It also holds small helpers for activities (a toast, the orientation, the screen
 * height) and an integer-text check. Each config lookup opens and parses the asset again, through
 * the activity that NorroViaManager.getGameActivity() returns, so that activity must exist before
 * any config call. A failed read is logged and gives an empty object, so every lookup then returns
 * its default.
 */
package cn.norrovia.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.Toast;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULLog;

import com.eclipsesource.json.Json;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class ULTool {
    private static final String TAG = "ULTool";
    /**
     * The app's config, shipped in assets.
     */
    private static final String CONFIG_FILE = "norrovia_config.json";

    /**
     * The config: the remote cop config is not merged in, as no cop server is reached here.
     */
    public static JsonObject getMergeJsonObjectByCopAndConfig() {
        // Try-with-resources closes the reader even when parsing throws. Only IOException is
        // caught: malformed JSON, or a top level that is not an object, leaves as a runtime
        // exception from the JSON library.
        try (Reader reader = new InputStreamReader(NorroViaManager.getGameActivity().getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            return Json.parse(reader).asObject();
        } catch (IOException e) {
            ULLog.e(TAG, "config not read: " + e);
            // An empty object makes every get return null, so getMergeJsonConfigInt and similar
            // callers return their defaults.
            return new JsonObject();
        }
    }

    public static int getMergeJsonConfigInt(String key, int defaultValue) {
        JsonValue value = getMergeJsonObjectByCopAndConfig().get(key);
        // Only a JSON number counts, so a string such as "3" gives the default. For example, a
        // config holding 0 with default 1 returns 0.
        return value != null && value.isNumber() ? value.asInt() : defaultValue;
    }

    /**
     * A string value, or a number's text; anything else gives the default.
     */
    public static String GetJsonVal(JsonObject json, String key, String defaultValue) {
        // A null json is treated like an absent key.
        JsonValue value = json == null ? null : json.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (value.isString()) {
            return value.asString();
        }
        // A number gives its JSON text, so 5 becomes "5". Booleans, arrays, objects and JSON null
        // give the default.
        return value.isNumber() ? value.toString() : defaultValue;
    }

    public static boolean GetJsonValBoolean(JsonObject json, String key, boolean defaultValue) {
        JsonValue value = json == null ? null : json.get(key);
        // Only a JSON boolean counts, so the string "true" gives the default.
        return value != null && value.isBoolean() ? value.asBoolean() : defaultValue;
    }

    public static void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isLandscape(Activity activity) {
        // Portrait and undefined orientations both give false.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The screen height in pixels.
     */
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isInteger(String str) {
        // Allows one optional leading minus followed by digits, so "", "+1" and " 1" are false.
        // There is no range check, so text too long for an int still passes.
        return str != null && str.matches("-?\\d+");
    }
}
