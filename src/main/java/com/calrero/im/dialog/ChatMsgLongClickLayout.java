/*
 * Shows a floating action menu of message items next to a target view inside a parent ViewGroup,
 * with a small arrow pointing at the target. Callers fill the menu with addChildItem, set a
 * listener with setItemClickListener, then call renderUI. renderUI waits for a pre-draw pass where
 * this layout has a real size, and onSizeReady then picks a placement: above the target, below it,
 * or centred in the parent. onSizeReady writes the margins of the item container and of the chosen
 * arrow, and sets needVisible. The next onLayout reads needVisible and makes the layout and that
 * arrow visible, so the menu first appears already positioned.
 */
package com.calrero.im.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;
import com.calrero.im.utils.IMLog;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class ChatMsgLongClickLayout extends BaseLinearLayout {

    /**
     * Arrow views found in initView; onSizeReady uses the top arrow's size for both arrows and
     * positions only one of them per render.
     */
    private ImageView                ivTopArrow;
    private ImageView                ivBottomArrow;
    private LinearLayout             llItemContainer;
    private OnItemLongClickListener  layoutClickListener;

    /**
     * The arrow chosen by the latest onSizeReady; onLayout makes it visible, so it must be set
     * before needVisible turns true.
     */
    private ImageView                arrowTempView;

    /**
     * Set true only at the end of a successful onSizeReady and cleared by onLayout after the
     * reveal, so each render shows the menu at most once.
     */
    private boolean                  needVisible;

    public ChatMsgLongClickLayout(Context context) {
        this(context, null);
    }

    public ChatMsgLongClickLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatMsgLongClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_chat_msg_long_click;
    }

    @Override
    protected void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Starts hidden so the menu is not drawn before its margins are computed.
        setVisibility(INVISIBLE);
        ivTopArrow = findViewById(R.id.ivTopArrow);
        llItemContainer = findViewById(R.id.llItemContainer);
        ivBottomArrow = findViewById(R.id.ivBottomArrow);

        // Taps on the layout outside any item land here and report onClickEmptyArea; the listener
        // may still be null, hence the check.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    // Exceptions from the analytics hook are swallowed so the click still reaches
                    // the listener.
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                if (layoutClickListener != null) {
                    layoutClickListener.onClickEmptyArea();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public ChatMsgLongClickLayout addChildItem(List<MsgLongClickItemView> items) {
        // For an empty item list the whole menu is hidden and the container is left as it was.
        if (ListUtils.isEmpty(items)) {
            setVisibility(GONE);
            return this;
        }
        // Clears earlier items so repeated calls replace the menu rather than append to it.
        llItemContainer.removeAllViews();
        for (final MsgLongClickItemView item : items) {
            llItemContainer.addView(item);
            // Each item forwards its own getContent() text to the listener; the listener is looked
            // up at click time, so setting it after addChildItem still works.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {}
                    if (layoutClickListener != null) {
                        layoutClickListener.onItemClick(item.getContent());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        return this;
    }

    public void renderUI(final ViewGroup aimViewGroup, final View aimView, final boolean isSend) {
        needVisible = false;
        // Hides the menu and clears any pending reveal before measuring again.
        setVisibility(INVISIBLE);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Pre-draw passes before this layout has a non-zero size are ignored; the listener
                // removes itself only once the size is known, so onSizeReady runs once per
                // renderUI call.
                if (getWidth() > 0 && getHeight() > 0) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    onSizeReady(aimViewGroup, aimView, isSend);
                }
                // Returning true lets the current frame draw; the menu is still invisible then.
                return true;
            }
        });
    }

    /**
     * Computes margins from screen positions and sizes. The popup height includes one arrow
     * height. If the target or the parent has no size, the menu is hidden and needVisible stays
     * false.
     */
    private void onSizeReady(ViewGroup aimViewGroup, View aimView, boolean isSend) {
        int[] aimViewLocation = new int[2];
        aimView.getLocationOnScreen(aimViewLocation);

        int[] aimViewGroupLocation = new int[2];
        aimViewGroup.getLocationOnScreen(aimViewGroupLocation);

        int arrowWidth = ivTopArrow.getWidth();
        int arrowHeight = ivTopArrow.getHeight();

        int popupWidth = llItemContainer.getWidth();
        int popupHeight = llItemContainer.getHeight() + arrowHeight;

        int aimViewWidth = aimView.getWidth();
        int aimViewHeight = aimView.getHeight();
        int parentHeight = aimViewGroup.getHeight();
        IMLog.i("ChatMsgLongClickLayout：onSizeReady：" + "，  aimViewLocation[0]："
                + aimViewLocation[0] + "，  aimViewLocation[1]：" + aimViewLocation[1]
                + "，  aimViewGroupLocation[0]：" + aimViewGroupLocation[0]
                + "，  aimViewGroupLocation[1]：" + aimViewGroupLocation[1] + "，  arrowWidth："
                + arrowWidth + "，  arrowHeight：" + arrowHeight + "，  popupWidth：" + popupWidth
                + "，  popupHeight：" + popupHeight +
                "，  aimViewWidth：" + aimViewWidth +
                "，  aimViewHeight：" + aimViewHeight +
                "，  parentHeight：" + parentHeight);

        if (aimViewWidth <= 0 || aimViewHeight <= 0 || parentHeight <= 0) {
            setVisibility(GONE);
            IMLog.i("ChatMsgLongClickLayout：onSizeReady：error:gone");
            return;
        }
        // 浮层层离目标view之间的间隙
        int llItemContainerMarginTop = 0;
        // The top margin goes either on the container or on the arrow, depending on the branch.
        // The unused one stays 0. The gap stays 0, so the menu touches the target.
        int ivArrowTopMargin = 0;
        int gap = 0;
        int ivArrowLeftMargin;

        // Target top relative to the parent. For example, a target at screen y 500 in a parent at
        // screen y 100 gives 400.
        int aimViewRelativelyViewGroupTop = aimViewLocation[1] - aimViewGroupLocation[1];
        // Example above: relative top 400 and popupHeight 140 (120 container + 20 arrow) gives 400
        // > 140, so the container top margin becomes 400 - 140 = 260 and the bottom arrow is used.
        if (isUp(popupHeight, aimViewRelativelyViewGroupTop)) {
                /*
                 * aimViewTopRelativelyViewGroupTop > popupHeight，浮层弹在 view 上面
                 */
            arrowTempView = ivBottomArrow;
            //小三角相对于框顶部的高度，在该种情况下为 0
            ivArrowTopMargin = 0;
            //计算浮层距顶部的距离，在该种情况下，通过计算view顶部距 ViewGroup 顶部的距离 减去（浮层的高度+层离目标view之间的间隙）来确定
            llItemContainerMarginTop = aimViewRelativelyViewGroupTop - popupHeight - gap;
        } else if (isBottom(parentHeight, popupHeight, aimViewRelativelyViewGroupTop,
                aimViewHeight)) {
            /*
             * aimView 下方空间足够，浮层置于 view 下面
             */
            arrowTempView = ivTopArrow;
            // Here the offset goes on the top arrow's margin and the container's margin is 0.
            // Example: relative top 50 and target height 100 give an arrow top margin of 150.
            ivArrowTopMargin = aimViewRelativelyViewGroupTop + aimViewHeight + gap;
            llItemContainerMarginTop = 0;
        } else {
            /*
             * 上下空间都不够，浮层置于父布局中间
             */
            arrowTempView = ivBottomArrow;
            // Centred vertically with integer division. Example: parent 800 and popup 140 give 400
            // - 70 = 330.
            llItemContainerMarginTop = parentHeight / 2 - popupHeight / 2;
            ivArrowTopMargin = 0;
        }
        //小三角距离最左侧距离
        ivArrowLeftMargin = aimViewLocation[0] + aimViewWidth / 2 - arrowWidth / 2;
        //浮层距离最左侧距离
        int llItemContainerMarginLeft;
        // Horizontal offsets use the target's screen x directly. Example: x 200 and width 300 put
        // the arrow at 200 + 150 - 12 = 338 for a 24-px arrow. A 200-wide popup is then centred at
        // 200 + 150 - 100 = 250.
        if (aimViewWidth >= popupWidth) {
            llItemContainerMarginLeft = aimViewLocation[0] + aimViewWidth / 2 - popupWidth / 2;
        } else {
            //浮层相对目标 view 边缘的偏移
            int gap2 = (int) (dp2px(11));
            // A narrower target aligns the popup to one of its edges. With isSend the right edges
            // line up, pushed out by gap2: x 500, width 100 and popup 200 give 400 + gap2.
            // Otherwise the popup starts gap2 left of the target's left edge.
            if (isSend) {
                llItemContainerMarginLeft = aimViewLocation[0] - popupWidth + aimViewWidth + gap2;
            }else {
                llItemContainerMarginLeft = aimViewLocation[0] - gap2;
            }
        }

        // Margins only take effect through setLayoutParams; a null params object leaves the
        // container where it is.
        ViewGroup.MarginLayoutParams lp =
                (ViewGroup.MarginLayoutParams) llItemContainer.getLayoutParams();
        if (lp != null) {
            lp.topMargin = llItemContainerMarginTop;
            lp.leftMargin = llItemContainerMarginLeft;
            llItemContainer.setLayoutParams(lp);
        }

        // The cast to LinearLayout.LayoutParams assumes the arrow is a direct child of this
        // LinearLayout.
        LinearLayout.LayoutParams lpTempView = (LayoutParams) arrowTempView.getLayoutParams();
        if (lpTempView != null) {
            lpTempView.topMargin = ivArrowTopMargin;
            lpTempView.leftMargin = ivArrowLeftMargin;
            arrowTempView.setLayoutParams(lpTempView);
        }
        needVisible = true;
    }

    public ChatMsgLongClickLayout setItemClickListener(OnItemLongClickListener listener) {
        this.layoutClickListener = listener;
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Reveals the menu after the layout pass that applied the new margins, so it never shows
        // at the old position.
        super.onLayout(changed, left, top, right, bottom);
        IMLog.i("ChatMsgLongClickLayout：onLayout：changed：" + changed);
        if (needVisible) {
            setVisibility(VISIBLE);
            arrowTempView.setVisibility(VISIBLE);
            needVisible = false;
        }
    }

    /**
     * 浮层弹在 view 下面
     */
    private boolean isBottom(int parentHeight, int popupHeight,
            int aimViewRelativelyViewGroupLocation, int aimViewHeight) {
        // Below is chosen when the parent's height exceeds the target's relative top plus its
        // height plus the popup height. Example: 800 > 50 + 100 + 140 = 290.
        return parentHeight > aimViewRelativelyViewGroupLocation + popupHeight + aimViewHeight;
    }

    /**
     * 浮层弹在 aimView 上面
     */
    private boolean isUp(int popupHeight, int aimViewLocation) {
        // Above is chosen only when strictly more space than popupHeight lies above the target;
        // equality falls through to the below or centred cases.
        return aimViewLocation > popupHeight;
    }

    /**
     * Reports a tapped item's content, or a tap on the menu's empty area.
     */
    public interface OnItemLongClickListener {
        void onItemClick(String content);

        void onClickEmptyArea();
    }

    /**
     * No custom attributes are read.
     */
    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }
}
