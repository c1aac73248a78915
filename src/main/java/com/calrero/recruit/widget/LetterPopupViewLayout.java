/*
 * Overlay container that shows a vertical list of text buttons next to an anchor view and reports
 * which text was tapped. showPopupView inflates the popup, adds one button per string, sizes it
 * unconstrained and adds it. It then posts updatePopupLocation so positions are read after layout.
 * A button tap calls the callback and removes the popup. checkTouch lets the host dismiss the
 * popup on a down touch outside it. Only the latest popup is held in mPopup.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.inter.IPopupItemClick;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.widget.button.CustomButton;

import java.util.List;

public class LetterPopupViewLayout extends FrameLayout {

    /**
     * The popup on screen, or null. removePopup and checkTouch act on it, and a button tap removes
     * it.
     */
    private View mPopup;

    public LetterPopupViewLayout(Context context) {
        super(context);
    }

    public LetterPopupViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterPopupViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void showPopupView(final View view, final List<String> textList, final IPopupItemClick iPopupItemClick) {
        // A null or empty list shows nothing and leaves any current popup as it is.
        if (textList == null || textList.size() == 0)
            return;
        mPopup = inflate(getContext(), R.layout.recruit_view_letter_popup, null);
        final LinearLayout layout = mPopup.findViewById(R.id.parent);
        addViews(layout, textList, iPopupItemClick);
        // UNSPECIFIED in both directions gives the natural size: the widest button's width and the
        // sum of the button heights.
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = layout.getMeasuredWidth();
        int height = layout.getMeasuredHeight();
        layout.setLayoutParams(new LayoutParams(width, height));
        addView(mPopup);
        // Screen locations of the anchor and of this view, and getHeight, are only meaningful
        // after layout, so positioning runs in a posted task.
        layout.post(new Runnable() {
            @Override
            public void run() {
                updatePopupLocation(view, layout);
                // The popup may have been removed, e.g. by checkTouch, before the posted task
                // runs.
                if (mPopup != null) {
                    mPopup.setAlpha(1);
                }
            }
        });
    }

    /**
     * Positions are taken relative to this view's top by subtracting its screen y from the
     * anchor's. With gravity END and a 62dp margin on each side, the popup sits 62dp in from the
     * right edge.
     */
    private void updatePopupLocation(View view, LinearLayout layout) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int anchorY = loc[1];
        getLocationOnScreen(loc);
        int rootY = loc[1];
        int anchorH = view.getMeasuredHeight();
        int w = layout.getMeasuredWidth();
        int h = layout.getMeasuredHeight();
        int height = getHeight();
        int xOff = 62;
        int margTop;
        int margRight = SizeUtils.dp2px(xOff);
        int margLeft = SizeUtils.dp2px(xOff);
        // If there is room above the anchor, the popup ends 4dp above it. With an anchor 500px
        // down and h 300, margTop is 200 minus 4dp. Otherwise it goes below the anchor, and if it
        // does not fit there it is centred vertically.
        if (anchorY - rootY > h) {
            margTop = anchorY - rootY - h - SizeUtils.dp2px(4);
        } else {
            margTop = anchorY - rootY + anchorH;
            // Centring case: height 1000, h 400 and margTop 700 leave only 300 below, so margTop
            // becomes (1000-400)/2 = 300.
            if (h >= height - margTop) {
                margTop = (height - h) / 2;
            }
        }
        layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w1 = layout.getMeasuredWidth();
        int h1 = layout.getMeasuredHeight();
        LayoutParams layoutParams = new LayoutParams(w1, h1);
        layoutParams.gravity = Gravity.END;
        layoutParams.leftMargin = margLeft;
        layoutParams.rightMargin = margRight;
        layoutParams.topMargin = margTop;
        layout.setLayoutParams(layoutParams);
        // Each button is widened to w, the list's natural width, so all backgrounds line up
        // instead of each wrapping its own text.
        for (int k = 0; k < layout.getChildCount(); k++) {
            View childAt = layout.getChildAt(k);
            LinearLayout.LayoutParams outParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            outParams.width = w;
            childAt.setLayoutParams(outParams);
        }
    }

    /**
     * One CustomButton per string, in list order, each wrap_content (-2), with 13dp side and 10dp
     * vertical padding and 14sp text.
     */
    private void addViews(LinearLayout layout, List<String> textList, IPopupItemClick iPopupItemClick) {
        int dp13 = SizeUtils.dp2px(13);
        int dp10 = SizeUtils.dp2px(10);
        int bgColor = Color.parseColor("#F6F8FA");
        int normalTxtColor = Color.parseColor("#333333");
        int shadowTxtColor = Color.parseColor("#333333");
        for (int i = 0; i < textList.size(); i++) {
            CustomButton btn0 = new CustomButton(getContext());
            btn0.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            btn0.setPadding(dp13, dp10, dp13, dp10);
            btn0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            btn0.setStateBackgroundColor(0, bgColor, bgColor);
            btn0.setStateStrokeColor(0, 0, 0);
            btn0.setStateTextColor(shadowTxtColor, normalTxtColor, shadowTxtColor);
            btn0.setGravity(Gravity.START);
            String letter = textList.get(i);
            btn0.setText(letter);
            // A tap reports this button's text and then removes the whole popup.
            btn0.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    iPopupItemClick.onClick(letter);
                    removePopup();
                }
            });
            layout.addView(btn0);
        }
    }

    private void removePopup() {
        if (mPopup != null) {
            removeView(mPopup);
            mPopup = null;
        }
    }

    /**
     * For the host to call from its own touch handling. It returns true only when a popup is
     * shown, the action is ACTION_DOWN, and the point is outside it. In that case the popup is
     * removed, and the host can treat true as consumed.
     */
    public boolean checkTouch(MotionEvent event) {
        if (mPopup != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isTouchPointInView(event.getRawX(), event.getRawY())) {
                removePopup();
                return true;
            }
        }
        return false;
    }

    /**
     * Compares raw screen coordinates with mPopup's screen rectangle. The inequalities are strict,
     * so a point exactly on an edge counts as outside. mPopup must be non-null, which checkTouch
     * ensures.
     */
    private boolean isTouchPointInView(float x, float y) {
        int[] locations = new int[2];
        mPopup.getLocationOnScreen(locations);
        int left = locations[0];
        int top = locations[1];
        int right = left + mPopup.getMeasuredWidth();
        int bottom = top + mPopup.getMeasuredHeight();
        if (y > top && y < bottom && x > left && x < right) {
            return true;
        }
        return false;
    }

}
