package cn.norrovia.base.adv;

import android.app.Activity;

/**
 * Makes the item that loads the native ads of one param.
 */
public interface ULAdvINativeItemProvider {
    /**
     * ULAdvNativeManager calls this once per param, on the first request, and keeps the item.
     */
    ULAdvINativeObjectItem getItem(Activity activity, String arg, ULAdvINativeItemCallBack callBack);
}
