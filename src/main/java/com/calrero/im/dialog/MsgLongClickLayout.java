/*
 * Shows a floating list of text actions next to a long-pressed chat bubble and reports taps
 * through a listener. renderUI fills llContainer with one inflated row per string and keeps it
 * invisible. It then posts a positioning pass that reads the measured sizes and screen positions
 * of the bubble and its parent, sets the container's left and top margins, and only then shows it.
 * A tap on a row reports that row's string through onItemClick, and a tap anywhere else on the
 * layout reports onClickEmptyArea. The optional builder chooses between two placement modes, and
 * without a builder the bubble-anchored mode 3 is used.
 */
package com.calrero.im.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.im.R;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * <pre>
 *     desc   : 聊天气泡长按弹框
 * </pre>
 */
public class MsgLongClickLayout extends BaseFrameLayout {

    private LinearLayout llContainer;
    /**
     * Optional. When null, resetLocation behaves as location mode 3, and a mode other than 2 or 3
     * leaves both margins at 0.
     */
    private LayoutBuilder builder;
    /**
     * Kept so getChildView can tell which row is last. It is replaced on every renderUI call.
     */
    private List<String> dataList;
    /**
     * May be null, in which case taps are consumed but not reported.
     */
    private OnMsgLongClickLayoutClickListener layoutClickListener;

    public MsgLongClickLayout(Context context) {
        this(context, null);
    }

    public MsgLongClickLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setBuilder(LayoutBuilder builder) {
        this.builder = builder;
    }

    public MsgLongClickLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MsgLongClickLayout setItemClickListener(OnMsgLongClickLayoutClickListener  layoutClickListener) {
        this.layoutClickListener = layoutClickListener;
        return this;
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_dialog_msg_long_click;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAtr) {
    }

    @Override
    protected void initView() {
        llContainer = findViewById(R.id.llContainer);

        // Rows are clickable and consume their own taps, so this root handler fires only for
        // touches outside them.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    // Any exception from the tracking hook is ignored so the tap still reaches the
                    // listener.
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                if (layoutClickListener != null) {
                    layoutClickListener.onClickEmptyArea();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * aimView is the long-pressed bubble, and aimViewGroup is the view whose top edge the vertical
     * offsets are measured from. isSend picks which side of the bubble the list lines up with.
     */
    public void renderUI(ViewGroup aimViewGroup, View aimView, List<String> dataList, boolean isSend) {
        this.dataList = dataList;

        //消除闪现
        llContainer.setVisibility(INVISIBLE);
        // Rows are rebuilt before positioning because the posted pass needs the container's
        // measured size with these rows in it.
        addChildView();
        resetLocation(aimViewGroup, aimView, isSend);

    }

    private void addChildView() {
        // Clears rows from an earlier render so that reusing the layout never stacks old actions.
        // A null or empty list leaves the container empty.
        llContainer.removeAllViews();

        if (ListUtils.isEmpty(dataList)) {
            return;
        }

        for (String s : dataList) {
            View child = getChildView(s);
            // Makes the row consume its own tap so the tap doesn't fall through to the root's
            // empty-area handler.
            child.setClickable(true);

            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                    }
                    if (layoutClickListener != null) {
                        // s is captured per row, so each row reports its own text.
                        layoutClickListener.onItemClick(s);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            llContainer.addView(child);
        }

    }

    private View getChildView(String content) {
        // Inflating against llContainer without attaching gives the row the container's layout
        // params. addChildView attaches it afterwards.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.im_item_dialog_msg_long_click, llContainer, false);

        final TextView tvContent = view.findViewById(R.id.tvContent);
        final View viewDivider = view.findViewById(R.id.viewDivider);

        // The divider is hidden on the row whose string sits at the last index. For [Copy,
        // Delete], only Copy shows a divider.
        final boolean isLastChild = ListUtils.isEmpty(dataList) || dataList.indexOf(content) == dataList.size() - 1;
        viewDivider.setVisibility(isLastChild ? View.GONE : View.VISIBLE);

        tvContent.setText(content);

        return view;
    }

    private void resetLocation(ViewGroup aimViewGroup,
                               View aimView,
                               boolean isSend) {
        // Posting defers the calculation until after the next layout pass, when llContainer's
        // width and height include the rows just added.
        llContainer.post(new Runnable() {
            @Override
            public void run() {

                // The cast requires llContainer's parent to give it FrameLayout params.
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llContainer.getLayoutParams();

                final int centerBoxHeight = dp2px(5);
                final int arrowHeight = dp2px(3);

                int[] intsAim = new int[2];
                int[] intsGroup = new int[2];

                int topMargin = 0;
                int leftMargin = 0;

                aimView.getLocationOnScreen(intsAim);
                aimViewGroup.getLocationOnScreen(intsGroup);

                final int target_width = llContainer.getWidth();
                final int target_height = llContainer.getHeight();
                final int aim_width = aimView.getWidth();
                final int aim_height = aimView.getHeight();
                final int parent_height = aimViewGroup.getHeight();
                // Holds half the group's width and is used only to centre the list in mode 2.
                final int parent_width = aimViewGroup.getWidth() / 2;
                Log.d("ws", "parentWidth/2:" + parent_width);

                if (builder == null || builder.getLocationMode() == 3) {

                    //偏上
                    if (isUp(target_height, intsAim[1] - intsGroup[1])) {
                        topMargin = intsAim[1] - intsGroup[1] - target_height - arrowHeight + getBottomShadowHeight();

                        //偏下
                    } else if (isBottom(parent_height, target_height, intsAim[1] - intsGroup[1], aim_height)) {
                        // The list starts under the bubble after a 5dp gap and is pulled up by the
                        // 2dp top shadow. With a bubble top of 20 and a height of 60, it lands at
                        // 20 + 5 + 60 - 2 = 83.
                        topMargin = intsAim[1] - intsGroup[1] + centerBoxHeight + aim_height - getTopShadowHeight();

                        //居中
                    } else {
                        // Neither side has room, so the list is centred vertically in the group
                        // and overlaps the bubble.
                        topMargin = parent_height / 2 - target_height / 2;
                    }

                    // The x position comes from the bubble's screen x. A bubble wider than the
                    // list aligns the list with the sent bubble's left edge or the received
                    // bubble's right edge, each offset by the 5dp shadow.
                    if (aim_width > target_width) {
                        if (isSend) {
                            leftMargin = intsAim[0] - getLeftShadowWidth();
                        } else {
                            leftMargin = intsAim[0] + aim_width - target_width + getRightShadowWidth();
                        }
                    } else {
                        // A narrow bubble has the list extend past it, inset by the 5dp arrow. For
                        // a received bubble at x 40, the list starts at 40 + 5 - 5 = 40.
                        if (!isSend) {
                            leftMargin = intsAim[0] + getArrowWidth() - getLeftShadowWidth();
                        } else {
                            leftMargin = intsAim[0] + aim_width - getArrowWidth() - target_width + getRightShadowWidth();
                        }
                    }
                } else if(null != builder && builder.getLocationMode() == 2) {

                    //偏上
                    if (isUp(target_height, intsAim[1] - intsGroup[1])) {
                        // Mode 2 makes the same above, below or centre choice but leaves no arrow
                        // height or gap between list and bubble. The list is then centred
                        // horizontally on the group.
                        topMargin = intsAim[1] - intsGroup[1] - target_height + getBottomShadowHeight();

                        //偏下
                    } else if (isBottom(parent_height, target_height, intsAim[1] - intsGroup[1], aim_height)) {
                        topMargin = intsAim[1] - intsGroup[1] + aim_height - getTopShadowHeight();

                        //居中
                    } else {
                        topMargin = parent_height / 2 - target_height / 2;
                    }

                    leftMargin = parent_width - target_width / 2;
                }

                layoutParams.leftMargin = leftMargin;
                layoutParams.topMargin = topMargin;
                llContainer.setLayoutParams(layoutParams);
                // Shown only after the margins are applied, which pairs with the INVISIBLE set in
                // renderUI.
                llContainer.setVisibility(VISIBLE);
            }
        });
    }

    private int getArrowWidth() {
        return dp2px(5);
    }

    /**
     * topMargin here is the bubble's distance from the group top. It must exceed the list height
     * plus 3dp and a 16dp safe zone for the list to fit above.
     */
    private boolean isUp(int targetHeight, int topMargin) {
        //目标区域到顶部距离区域
        final int dangerTop = targetHeight + dp2px(3) + getTopSafeDistance();

        return topMargin > dangerTop;
    }

    private boolean isBottom(int parentHeight, int targetHeight, int topMargin, int aimHeight) {
        //目标区域到底部距离区域
        final int centerBoxHeight = dp2px(3);
        // This is the space left below after the list, the bubble, a 16dp safe zone and 3dp. Any
        // positive remainder means the list fits below.
        final int dangerTop = parentHeight - targetHeight - topMargin - aimHeight - getBottomSafeDistance() - centerBoxHeight;

        return dangerTop > 0;
    }

    private int getLeftShadowWidth() {
        return dp2px(5);
    }

    private int getRightShadowWidth() {
        return dp2px(5);
    }

    private int getTopShadowHeight() {
        return dp2px(2);
    }

    private int getBottomShadowHeight() {
        return dp2px(5);
    }

    private int getTopSafeDistance() {
        return dp2px(16);
    }

    private int getBottomSafeDistance() {
        return dp2px(16);
    }

    /**
     * Receives the two kinds of tap the layout distinguishes: a tap outside any row, and a tap on
     * a row with that row's text.
     */
    public interface OnMsgLongClickLayoutClickListener{

        void onClickEmptyArea();

        void onItemClick(String content);
    }
}
