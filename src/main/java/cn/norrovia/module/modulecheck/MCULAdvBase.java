/*
 * Builds a test panel for one module: a radio button per ad type label, a param field, a show
 * button and a log. Subclasses supply the labels and the label-to-type map in initData, plus the
 * names that form the show event. Pressing show dispatches an event asking for that type of ad
 * with the param and a fresh advId, and the messages reaching its listeners on the module's
 * callback event and on eventAdvCallback are appended to the log.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.adv.ULAdvManager;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonObject;

import java.util.HashMap;

/**
 * The module check panel: pick an ad type, give a param, show it, and read what comes back.
 */
public abstract class MCULAdvBase {
    /**
     * The type value that names no show event.
     */
    private static final String DEFAULT_TYPE = "default";

    private String[] advTypeArray = new String[0];
    private HashMap<String, String> advTypeMap = new HashMap<>();
    private int advId = 0;
    private TextView logView;

    public abstract String getTAG();

    public abstract String getMainClassName();

    public abstract void initData();

    public abstract String getCallBackEventName();

    public abstract String getModuleNameDesc();

    public abstract String getShowAdvEventKey();

    public abstract void updateUi();

    protected void initAdvTypeArray(String[] types) {
        advTypeArray = types;
    }

    protected void initAdvTypeMap(HashMap<String, String> map) {
        advTypeMap = map;
    }

    public View createView(Activity activity) {
        // Must run first: it is where subclasses call initAdvTypeArray and initAdvTypeMap, which
        // the buttons below read.
        initData();
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(getModuleNameDesc() + " (" + getMainClassName() + ")");
        title.setTextSize(18);
        panel.addView(title);

        final RadioGroup typeGroup = new RadioGroup(activity);
        for (String type : advTypeArray) {
            RadioButton typeButton = new RadioButton(activity);
            typeButton.setId(View.generateViewId());
            typeButton.setText(type);
            typeGroup.addView(typeButton);
        }
        // Checks the first type, so a selection exists whenever any type is listed.
        if (typeGroup.getChildCount() > 0) {
            typeGroup.check(typeGroup.getChildAt(0).getId());
        }
        panel.addView(typeGroup);

        final EditText paramText = new EditText(activity);
        paramText.setHint("param");
        paramText.setText("1");
        panel.addView(paramText);

        Button showButton = new Button(activity);
        showButton.setText("展示广告");
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton checked = typeGroup.findViewById(typeGroup.getCheckedRadioButtonId());
                showAdv(checked.getText().toString(), paramText.getText().toString());
            }
        });
        panel.addView(showButton);

        logView = new TextView(activity);
        panel.addView(logView);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(panel);

        // Each createView call adds two more listeners at priority 0; they run after earlier
        // listeners of equal or higher priority and never stop propagation.
        listen(getCallBackEventName());
        listen(ULAdvManager.EVENT_ADV_CALLBACK);
        updateUi();
        return scrollView;
    }

    private void showAdv(String label, String param) {
        String type = advTypeMap.get(label);
        // A label mapped to "default" only logs a prompt and sends nothing.
        if (DEFAULT_TYPE.equals(type)) {
            log("请选择广告类型");
            return;
        }
        // advId is pre-incremented, so requests from this panel are numbered 1, 2, 3 and on for
        // its lifetime.
        JsonObject data = new JsonObject().add("param", param).add("advId", ++advId).add("isModuleCheck", true);
        // E.g. show key "Sdk" and type "Video" give "eventShowSdkVideoAdv".
        String eventName = "eventShow" + getShowAdvEventKey() + type + "Adv";
        log(eventName + " " + data);
        ULEventDispatcher.getInstance().dispatchEvent(eventName, data);
    }

    private void listen(final String eventName) {
        ULEventDispatcher.getInstance().addEventListener(eventName, 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                log(eventName + ": " + event.data);
            }
        });
    }

    private void log(String line) {
        ULLog.i(getTAG(), line);
        // logView is set in createView, so nothing may log before the panel is built.
        logView.append(line + "\n");
    }
}
