/*
 * Native interstitial ad object: passes the inter type name and a key such as
 * ULAdvDemoNativeInter_p1 for param p1 to the native base.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.adv.ULAdvManager;

/**
 * ULAdvDemoNativeInter是原生插屏广告
 *
 *
 */
public class ULAdvDemoNativeInter extends ULAdvDemoNativeBase {
    public ULAdvDemoNativeInter(String param) {
        super(param, ULAdvManager.typeExp.inter.name(), String.format("%s%s%s", ULAdvDemoNativeInter.class.getSimpleName(), "_", param));
    }
}
