/*
 * Native embed ad object: passes the embed type name and a key such as ULAdvDemoNativeEmbed_p1 for
 * param p1 to the native base.
 */
package cn.norrovia.module.sdk;

import cn.norrovia.base.adv.ULAdvManager;

/**
 * ULAdvDemoNativeEmbed是原生嵌入广告
 *
 *
 */
public class ULAdvDemoNativeEmbed extends ULAdvDemoNativeBase {
    public ULAdvDemoNativeEmbed(String param) {
        super(param, ULAdvManager.typeExp.embed.name(), String.format("%s%s%s", ULAdvDemoNativeEmbed.class.getSimpleName(), "_", param));
    }
}
