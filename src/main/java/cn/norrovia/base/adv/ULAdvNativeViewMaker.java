/*
 * Small factories for native ad views: a view group of any class that has a public constructor
 * taking a Context, and plain RelativeLayout params.
 */
package cn.norrovia.base.adv;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ULAdvNativeViewMaker {
    /**
     * A new view group of that class, made for the activity.
     */
    public static ViewGroup getViewGroup(Activity activity, Class<? extends ViewGroup> viewGroupClass) {
        try {
            // Any reflection failure, such as a missing constructor, becomes an
            // IllegalArgumentException that keeps the cause.
            return viewGroupClass.getConstructor(Context.class).newInstance(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no view group of " + viewGroupClass, e);
        }
    }

    public static RelativeLayout.LayoutParams getRelativeLayoutLayoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }
}
