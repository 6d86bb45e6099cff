package cn.norrovia.base;

import android.app.Activity;

import cn.norrovia.base.adv.ULAdvBase;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.base.adv.ULAdvObjectBase;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;

/**
 * The SDK's entry: the game activity calls init when it is created and dispose when it is
 * destroyed.
 */
public class NorroViaManager {
    private static final String TAG = "NorroViaManager";
    /**
     * The config key that lists the ad objects by advKey: class simple name, "_", argument.
     */
    private static final String ADV_OBJECT_LIST_KEY = "a_sdk_adv_object_list";
    private static final String MODULE_PACKAGE = "cn.norrovia.module.sdk.";

    /**
     * Set by init and null after dispose, so getGameActivity returns null outside that span.
     */
    private static Activity gameActivity;
    private static final ArrayList<ULAdvBase> modules = new ArrayList<>();

    public static Activity getGameActivity() {
        return gameActivity;
    }

    /**
     * Creates the configured ad objects, then the main class of each of their modules.
     */
    public static void init(Activity activity) {
        gameActivity = activity;
        // A config without the list key gives no ad objects, and so no modules.
        JsonValue advList = ULTool.getMergeJsonObjectByCopAndConfig().get(ADV_OBJECT_LIST_KEY);
        JsonArray advKeys = advList == null ? new JsonArray() : advList.asArray();
        for (JsonValue advKey : advKeys) {
            String key = advKey.asString();
            // The last "_" splits the key, so the class name may itself contain underscores.
            int split = key.lastIndexOf('_');
            try {
                // Key "Foo_1" loads cn.norrovia.module.sdk.Foo and passes "1" to its public
                // (String) constructor.
                ULAdvObjectBase advObject = (ULAdvObjectBase) Class.forName(MODULE_PACKAGE + key.substring(0, split))
                        .getConstructor(String.class).newInstance(key.substring(split + 1));
                ULAdvManager.addAdvObject(advObject);
            } catch (ReflectiveOperationException e) {
                // A key whose class or constructor is missing is logged and skipped; the other
                // keys still load.
                ULLog.e(TAG, "no ad object for " + key + ": " + e);
            }
        }
        // The keys come in the order the ad objects first named them, and each main class is made
        // once however many objects name it. The copy keeps changes to the map during onInitModule
        // from breaking this loop.
        for (String mainClassName : new ArrayList<>(ULAdvManager.mainName_2_advObjectList.keySet())) {
            try {
                // The main class needs a public no-argument constructor.
                ULAdvBase module = (ULAdvBase) Class.forName(MODULE_PACKAGE + mainClassName).getConstructor().newInstance();
                modules.add(module);
                module.onInitModule();
            } catch (ReflectiveOperationException e) {
                ULLog.e(TAG, "no main class " + mainClassName + ": " + e);
            }
        }
    }

    /**
     * Disposes every module and ad object, and drops what init set up.
     */
    public static void dispose() {
        // Modules are disposed before the ad objects.
        for (ULAdvBase module : modules) {
            module.onDisposeModule();
        }
        modules.clear();
        ULAdvManager.disposeAdvObjects();
        // Listeners go last, so events dispatched while modules and ad objects dispose still reach
        // them.
        ULEventDispatcher.getInstance().removeAllEventListeners();
        gameActivity = null;
    }
}
