/*
 * Resolves resource names to integer ids at run time, looking each name up under one resource type
 * within the context's own package.
 */
package cn.calronia.testad.util;

import android.content.Context;

public class TestUtil {

    /**
     * Returns 0 when no layout of that name exists, so callers should check before inflating.
     */
    public static int getLayoutId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    public static int getStringId(Context context, String stringName) {
        return context.getResources().getIdentifier(stringName, "string", context.getPackageName());
    }

    public static int getDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static int getStyleId(Context context, String styleName) {
        return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
    }

    /**
     * Looks up a view id.
     */
    public static int getId(Context context, String idName) {
        // The type here is "id", which covers ids declared in layouts with @+id.
        return context.getResources().getIdentifier(idName, "id", context.getPackageName());
    }

    public static int getColorId(Context context, String colorName) {
        return context.getResources().getIdentifier(colorName, "color", context.getPackageName());
    }

    public static int getArrayId(Context context, String arrayName) {
        // Like every lookup here, a miss yields 0, which is never a valid resource id.
        return context.getResources().getIdentifier(arrayName, "array", context.getPackageName());
    }
}
