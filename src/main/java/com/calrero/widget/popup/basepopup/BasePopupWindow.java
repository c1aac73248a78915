package com.calrero.widget.popup.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup whose content a subclass builds in onCreateContentView. It is shown in the middle of the
 * window, or beside an anchor view as set by setPopupGravity (TOP above it, BOTTOM below it,
 * otherwise over its middle). A subclass whose content reads its own fields passes delayInit =
 * true and calls delayInit() once they are set.
 */
public abstract class BasePopupWindow {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private int mPopupGravity = Gravity.CENTER;

    public BasePopupWindow(Context context) {
        this(context, false);
    }

    public BasePopupWindow(Context context, boolean delayInit) {
        mContext = context;
        if (!delayInit) {
            delayInit();
        }
    }

    public abstract View onCreateContentView();

    /** Builds the content view and the window around it. */
    public void delayInit() {
        View contentView = onCreateContentView();
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    public Context getContext() {
        return mContext;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        mPopupGravity = gravity;
        return this;
    }

    /** Shows the popup in the window of the context's activity. */
    public void showPopupWindow() {
        if (mPopupWindow == null || !(mContext instanceof Activity)) {
            return;
        }
        View decor = ((Activity) mContext).getWindow().getDecorView();
        mPopupWindow.showAtLocation(decor, mPopupGravity, 0, 0);
    }

    /** Shows the popup beside anchor, centred across it. */
    public void showPopupWindow(View anchor) {
        if (mPopupWindow == null || anchor == null) {
            return;
        }
        View content = mPopupWindow.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] + (anchor.getWidth() - width) / 2;
        int y;
        int vertical = mPopupGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            y = location[1] - height;
        } else if (vertical == Gravity.BOTTOM) {
            y = location[1] + anchor.getHeight();
        } else {
            y = location[1] + (anchor.getHeight() - height) / 2;
        }
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
