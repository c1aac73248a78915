/*
 * Shows a short, centered toast built from a custom layout, keeping one toast in a static field so
 * each new message replaces the one on screen.
 */
package com.ellaria.area.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrero.commtool.ImageUtils;
import com.ellaria.area.R;

public class CustomToast {
    /**
     * Last toast shown, shared by every caller.
     */
    private static Toast sToast;

    public static void showToast(Context context,String msg){
        // With nothing held, the call shows msg. With a toast held, the call first
        // cancels it and clears the field, and then shows msg.
        if(null==sToast) {
            // The empty text is never shown because the custom view set below replaces the default
            // toast view.
            sToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            sToast.setGravity(Gravity.CENTER, 0, 0);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.view_area_toast, null);
            TextView title = (TextView) v.findViewById(R.id.tv_toast);
            ImageUtils.setBackground(v, ImageUtils.getDrawable(context, R.drawable.toast_frame));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title.getLayoutParams();
            title.setLayoutParams(params);
            title.setText(msg);
            sToast.setView(v);

            sToast.show();
        }else{
            sToast.cancel();
            sToast = null;
            // The recursion runs once: the field is now null, so the call takes the first branch.
            showToast(context, msg);
        }
    }
}
