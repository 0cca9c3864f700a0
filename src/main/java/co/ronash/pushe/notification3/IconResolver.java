package co.ronash.pushe.notification3;

import android.content.Context;

public class IconResolver {

    // Maps an icon name to a drawable named "ic_<name>"; returns 0 when none is found
    public static int getIconResId(Context context, String iconName) {
        int iconResId = 0;
        if (iconName != null) {
            // Hyphens and spaces become underscores, so "arrow-left up" looks up ic_arrow_left_up.
            String iconResourceName = "ic_" + iconName.replaceAll("[- ]", "_");
            iconResId = context.getResources().getIdentifier(iconResourceName, "drawable",
                    context.getPackageName());
        }
        return iconResId;
    }
}
