/*
 * Native banner ad object: passes the banner type name and a key such as ULAdvDemoNativeBanner_p1
 * for param p1 to the native base.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.adv.ULAdvManager;

/**
 * ULAdvDemoNativeBanner是原生Banner广告
 *
 *
 */
public class ULAdvDemoNativeBanner extends ULAdvDemoNativeBase {
    public ULAdvDemoNativeBanner(String param) {
        super(param, ULAdvManager.typeExp.banner.name(), String.format("%s%s%s", ULAdvDemoNativeBanner.class.getSimpleName(), "_", param));
    }
}
