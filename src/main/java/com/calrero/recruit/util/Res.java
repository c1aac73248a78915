/*
 * Shorthand lookups that call Activity.findViewById and cast the result to the named widget type,
 * plus a helper that reads an EditText as a String. An unknown id gives null, and an id bound to
 * another widget type throws ClassCastException at the cast.
 */
package com.calrero.recruit.util;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class Res {
    public static TextView t(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    public static Button b(Activity activity, int id) {
        return (Button) activity.findViewById(id);
    }

    public static ImageButton ib(Activity activity, int id) {
        return (ImageButton) activity.findViewById(id);
    }

    public static ImageView i(Activity activity, int id) {
        return (ImageView) activity.findViewById(id);
    }

    public static EditText e(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    public static LinearLayout l(Activity activity, int id) {
        return (LinearLayout) activity.findViewById(id);
    }


    public static RelativeLayout r(Activity activity, int id) {
        return (RelativeLayout) activity.findViewById(id);
    }

    public static ScrollView sv(Activity activity, int id) {
        return (ScrollView) activity.findViewById(id);
    }

    public static CheckBox cb(Activity activity, int id) {
        return (CheckBox) activity.findViewById(id);
    }

    public static RadioButton rb(Activity activity, int id) {
        return (RadioButton) activity.findViewById(id);
    }


    /**
     * Throws NullPointerException when editText is null; an empty field yields an empty string.
     */
    public static String editToString(EditText editText) {
        return editText.getText().toString();
    }
}
