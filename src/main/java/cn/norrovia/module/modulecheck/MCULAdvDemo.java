/*
 * Describes the demo ad source to the checking layer: it ties itself to the ULAdvDemo main class,
 * names the callback event and show event key, and supplies ad type labels with the type keys they
 * stand for.
 */
package cn.norrovia.module.modulecheck;

import cn.norrovia.module.sdk.ULAdvDemo;

import java.util.HashMap;

public class MCULAdvDemo extends MCULAdvBase {

    @Override
    public String getTAG() {
        return this.getClass().getSimpleName();
    }
    @Override
    public String getMainClassName() {
        return ULAdvDemo.class.getSimpleName();
    }

    @Override
    public void initData() {
        // The array fixes the order of the labels and the map gives the key for each label, e.g.
        // the banner label maps to Banner.
        String []types = {"默认","插屏","插屏视频","视频","横幅","互动","原生插屏","原生横幅","原生嵌入"};
        HashMap<String, String> map = new HashMap<>();
        map.put("默认","default");
        map.put("插屏","Inter");
        map.put("插屏视频","InterVideo");
        map.put("视频","Video");
        map.put("横幅","Banner");
        map.put("互动","Url");

        map.put("原生插屏","NativeInter");
        map.put("原生横幅","NativeBanner");
        map.put("原生嵌入","NativeEmbed");

        initAdvTypeArray(types);
        initAdvTypeMap(map);
    }

    @Override
    public String getCallBackEventName() {
        // ULAdvDemoBanner dispatches its fail messages under this same event name.
        return "eventShowDemoAdvCallback";
    }

    @Override
    public String getModuleNameDesc() {
        return "demo广告";
    }

    @Override
    public String getShowAdvEventKey() {
        return "Demo";
    }

    @Override
    public void updateUi() {

    }
}
