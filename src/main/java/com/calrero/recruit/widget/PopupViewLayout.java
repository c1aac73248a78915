/*
 * A FrameLayout overlay that shows a menu of chat-message actions next to an anchor view.
 * showPopupView inflates the popup, adds one row per item and measures it at natural size. It then
 * adds the popup and posts updatePopupLocation, so placement runs after layout, when the screen
 * positions of this layout and the anchor can be read. Placement picks horizontal gravity and
 * margins from the message direction and the relative widths. It places the popup above the anchor
 * if there is room, else below it, else centred, and shows the matching arrow. The popup lives in
 * mPopup until an item click removes it, or until a press outside it reaches checkTouch. Callers
 * must forward touches to checkTouch for outside presses to close it.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.ChatPopupItem;
import com.calrero.recruit.inter.IPopupItemClick;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.List;

public class PopupViewLayout extends FrameLayout {
    private View mPopup;
    private LayoutInflater mInflater;

    public PopupViewLayout(Context context) {
        super(context);
    }

    public PopupViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showPopupView(EMMessage message, final View view, List<ChatPopupItem> popupItemList, final IPopupItemClick itemClick) {
        // A null or empty list shows nothing and leaves any current popup as it was.
        if (popupItemList == null || popupItemList.size() == 0) {
            return;
        }
        mInflater = LayoutInflater.from(getContext());
        // Inflating with a null root ignores the XML root's layout params, so explicit params are
        // set below once the size is known.
        mPopup = mInflater.inflate(R.layout.recruit_view_chat_popup, null);
        final LinearLayout parent = mPopup.findViewById(R.id.parent);
        addViews(parent, popupItemList, itemClick);

        int popWidth, popHeight;
        // UNSPECIFIED specs let the popup take its natural content size, independent of this
        // layout's bounds.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mPopup.measure(w, h);
        popWidth = mPopup.getMeasuredWidth();
        popHeight = mPopup.getMeasuredHeight();
        // Only the size is fixed here; gravity and margins are filled in by updatePopupLocation
        // once positions are known.
        LayoutParams params = new LayoutParams(popWidth, popHeight);
        mPopup.setLayoutParams(params);
        addView(mPopup);
        final boolean isSend = message.getDirection() == EMMessage.Direct.SEND;
        // Runs after the pending layout pass, so getLocationOnScreen and getHeight return current
        // values; the popup is made fully opaque only after it has been placed.
        parent.post(new Runnable() {
            @Override
            public void run() {
                updatePopupLocation(isSend, view);
                if (mPopup != null) {
                    mPopup.setAlpha(1f);
                }
            }
        });

    }

    /**
     * Converts the anchor's screen position into margins inside this layout, using the anchor's
     * top minus this layout's screen top as its local y.
     */
    private void updatePopupLocation(boolean isSend, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        getLocationOnScreen(location);
        int parentTop = location[1];
        int viewWidth = view.getMeasuredWidth();
        int viewHeight = view.getMeasuredHeight();
        int popWidth = mPopup.getMeasuredWidth();
        int popHeight = mPopup.getMeasuredHeight();
        int parentHeight = getHeight();
        // Both margins start at dp2px(62); FrameLayout applies leftMargin under START gravity and
        // rightMargin under END.
        int leftMargin = SizeUtils.dp2px(62);
        int rightMargin = leftMargin;
        int topMargin;
        int gravity;
        // Worked cases: sent with a wider anchor gives START at anchor x minus 8dp. Received with
        // a wider anchor gives START with left = x + (viewWidth - popWidth) + 8dp; for x=200,
        // viewWidth=500, popWidth=300 and 8dp=24px, that is 424, so the right edge lands at 724.
        // Received with a narrower anchor stays START at 62dp. Sent with a narrower anchor goes
        // END.
        if (viewWidth > popWidth || !isSend) {
            gravity = Gravity.START;
            if (viewWidth > popWidth && isSend) {
                leftMargin = x - SizeUtils.dp2px(8);
            } else if (viewWidth > popWidth) {
                leftMargin = x + (viewWidth - popWidth) + SizeUtils.dp2px(8);
            }
        } else {
            gravity = Gravity.END;
        }
        int arrowHeight = SizeUtils.dp2px(6);
        // Above is chosen only if the gap between this layout's top and the anchor's top, less the
        // arrow, exceeds the popup height. For a gap of 500, arrow 18 and popup 300, topMargin =
        // 182, so the bottom sits 18 above the anchor.
        if (y - parentTop - arrowHeight > popHeight) {
            topMargin = y - parentTop - popHeight - arrowHeight;
            ImageView arrowIcon = mPopup.findViewById(R.id.arrow_bottom);
            arrowIcon.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrowIcon.getLayoutParams();
            arrowParams.gravity = gravity;
            // If the popup is wider, the arrow is inset half the anchor width from the aligned
            // edge; otherwise it is inset half the popup width, putting it at the popup's middle
            // (popWidth 300 gives 150).
            if (popWidth > viewWidth) {
                //向内偏移一半宽度
                if (gravity == Gravity.START) {
                    arrowParams.leftMargin = viewWidth / 2;
                } else {
                    arrowParams.rightMargin = viewWidth / 2;
                }
            } else {
                //向内偏移一半宽度
                if (gravity == Gravity.START) {
                    arrowParams.leftMargin = popWidth / 2;
                } else {
                    arrowParams.rightMargin = popWidth / 2;
                }
            }
            arrowIcon.setLayoutParams(arrowParams);
        } else {
            // The check against the space under the anchor's bottom leaves out the arrow height;
            // if even that space is too small, the popup is centred vertically in this layout.
            if (popHeight < (parentHeight - (y - parentTop + viewHeight))) {
                //向下展示
                topMargin = y - parentTop + viewHeight + arrowHeight;
            } else {
                topMargin = (parentHeight - popHeight) / 2; //居中展示
            }
            // The top arrow serves both the below and the centred cases.
            ImageView arrowIcon = mPopup.findViewById(R.id.arrow_top);
            arrowIcon.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams arrowParams = (LinearLayout.LayoutParams) arrowIcon.getLayoutParams();
            arrowParams.gravity = gravity;
            if (popWidth > viewWidth) {
                //向内偏移一半宽度
                if (gravity == Gravity.START) {
                    arrowParams.leftMargin = viewWidth / 2;
                } else {
                    arrowParams.rightMargin = viewWidth / 2;
                }
            } else {
                if (gravity == Gravity.START) {
                    arrowParams.leftMargin = popWidth / 2;
                } else {
                    arrowParams.rightMargin = popWidth / 2;
                }
            }
            arrowIcon.setLayoutParams(arrowParams);
        }
        // Measures again after the arrow visibility changes, so the final params carry the popup's
        // current size.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mPopup.measure(w, h);
        popWidth = mPopup.getMeasuredWidth();
        popHeight = mPopup.getMeasuredHeight();
        LayoutParams params = new LayoutParams(popWidth, popHeight);
        params.gravity = gravity;
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        params.topMargin = topMargin;
        mPopup.setLayoutParams(params);
    }

    /**
     * Rows are inflated against the container without attaching, so their XML layout params apply,
     * then added manually. A click passes the row's text to itemClick, which must be non-null, and
     * then removes the popup.
     */
    private void addViews(LinearLayout parent, List<ChatPopupItem> popupItemList, final IPopupItemClick itemClick) {
        for (int i = 0; i < popupItemList.size(); i++) {
            View view = mInflater.inflate(R.layout.recruit_chat_popup_item, parent, false);
            ImageView icon = view.findViewById(R.id.icon);
            TextView text = view.findViewById(R.id.text);
            icon.setImageResource(popupItemList.get(i).icon);
            // Copied into a final local so each listener keeps its own row's text.
            final String itemData = popupItemList.get(i).text;
            text.setText(itemData);
            view.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    itemClick.onClick(itemData);
                    removePopup();
                }
            });
            parent.addView(view);
        }
    }

    /**
     * Repeat calls do nothing; nulling mPopup makes checkTouch and the posted runnable skip the
     * popup.
     */
    private void removePopup() {
        if (mPopup != null) {
            removeView(mPopup);
            mPopup = null;
        }
    }

    /**
     * Only ACTION_DOWN is checked, using raw screen coordinates to match the popup's
     * getLocationOnScreen.
     */
    public void checkTouch(MotionEvent event) {
        if (mPopup != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isTouchPointInView(event.getRawX(), event.getRawY())) {
                removePopup();
            }
        }
    }

    private boolean isTouchPointInView(float x, float y) {
        int[] location = new int[2];
        mPopup.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + mPopup.getMeasuredWidth();
        int bottom = top + mPopup.getMeasuredHeight();
        // The comparisons are strict, so a press exactly on an edge counts as outside; with
        // left=100 and width 300, x must lie strictly between 100 and 400.
        return y > top && y < bottom && x > left && x < right;
    }
}
