/*
 * Shorthand lookups that return activity.findViewById(id) typed as the declared view class; the
 * result is null when no view has that id, and a view of another class throws ClassCastException.
 */
package com.calrero.apply.util;

import android.app.Activity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Res {

    public static RelativeLayout r(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static LinearLayout l(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static ImageView i(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static ImageButton ib(Activity activity, int id) {
        return activity.findViewById(id);
    }

    public static Button b(Activity activity, int id) {
        return activity.findViewById(id);
    }

}
