package cn.norrovia.base.adv;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * One loaded native ad: the network's response and the views it is shown in.
 */
public class ULAdvNativeResponseDataItem {
    private final Object response;
    private final RelativeLayout innerLayout;

    public ULAdvNativeResponseDataItem(Activity activity, Object response, RelativeLayout outerLayout, RelativeLayout innerLayout, ULAdvINativeItemCallBack callBack) {
        this.response = response;
        this.innerLayout = innerLayout;
    }

    public Object getResponse() {
        return response;
    }

    /**
     * Clicks the view the ad is rendered in, as the player would.
     */
    public void onClick() {
        // performClick runs innerLayout's OnClickListener, if one is set.
        innerLayout.performClick();
    }
}
