package cn.calronia.testad.util;

import android.content.Context;

/**
 * Looks up resources by name at runtime, always in the calling context's own package, so it works
 * where generated R constants are not available at compile time.
 */
public class TestUtil {

    public static int getLayoutId(Context context, String layoutName) {
        // getIdentifier returns 0 when no resource of that name and type exists; callers must
        // check for 0 before inflating.
        int layoutId =context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        return layoutId;
    }

    public static int getStringId(Context context, String stringName) {
        int stringId = context.getResources().getIdentifier(stringName, "string", context.getPackageName());
        return stringId;
    }

    public static int getDrawableId(Context context, String drawableName) {
        int drawableId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        return drawableId;
    }

    public static int getStyleId(Context context, String styleName) {
        int styleId = context.getResources().getIdentifier(styleName, "style", context.getPackageName());
        return styleId;
    }

    /**
     * Looks up a view id, not a style, despite the local variable name.
     */
    public static int getId(Context context, String idName) {
        int styleId = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        return styleId;
    }

    public static int getColorId(Context context, String colorName) {
        int colorId = context.getResources().getIdentifier(colorName, "color", context.getPackageName());
        return colorId;
    }

    public static int getArrayId(Context context, String arrayName) {
        int arrayId = context.getResources().getIdentifier(arrayName, "array", context.getPackageName());
        return arrayId;
    }
}
