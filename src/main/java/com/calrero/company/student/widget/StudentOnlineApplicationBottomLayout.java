/*
 * Bottom section of the application homepage, with three tab headers (left, middle, right) above a
 * shared container, flContainer. Clicking a header makes it the selected tab. It restyles all
 * three headers and shows the matching panel while hiding the other two. Each panel is created and
 * filled the first time its tab is chosen, and only shown or hidden after that. A click on the tab
 * that is already selected does nothing. renderUI chooses the starting tab from
 * infoBean.getSelectedTab(): 1 is middle, 2 is right, and any other value is left.
 */
package com.calrero.company.student.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.company.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class StudentOnlineApplicationBottomLayout extends StudentOnlineApplicationHomepageBaseLayout{

    private LinearLayout llLeft;
    private LinearLayout llMiddle;
    private LinearLayout llRight;
    private FrameLayout flContainer;

    /**
     * Null until the first selection, so the first click on any tab always counts. After that it
     * holds 0, 1 or 2.
     */
    private Integer currentSelectedIndex;

    private StudentOnlineApplicationHomepageBottomLeftLayout leftLayout;
    private StudentOnlineApplicationHomepageBottomMiddleLayout middleLayout;
    private StudentOnlineApplicationHomepageBottomRightLayout rightLayout;

    public StudentOnlineApplicationBottomLayout(Context context) {
        this(context, null);
    }

    public StudentOnlineApplicationBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentOnlineApplicationBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        // This layout must provide llLeft, llMiddle, llRight and flContainer, which initChildView
        // and initTitleView look up.
        return R.layout.company_student_online_application_bottom;
    }

    @Override
    public void initChildView() {
        // The shared title row from the base layout is not used here; onTitle also returns null.
        llTitle.setVisibility(GONE);

        initTitleView();

        flContainer = findViewById(R.id.flContainer);

    }

    private void initTitleView() {
        llLeft = findViewById(R.id.llLeft);
        llMiddle = findViewById(R.id.llMiddle);
        llRight = findViewById(R.id.llRight);

        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics enter and exit calls bracket the handler. Any exception from the
                // click aspect is swallowed so that tab switching still runs.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                // Repeat clicks on the selected tab are ignored, so its panel is not rebuilt or
                // shown again.
                if (currentSelectedIndex == null || currentSelectedIndex != 0) {
                    currentSelectedIndex = 0;

                    //选中之后，布局变化
                    afterChoose(llLeft, true);
                    afterChoose(llMiddle, false);
                    afterChoose(llRight, false);

                    addLeftView();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        llMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (currentSelectedIndex == null || currentSelectedIndex != 1) {
                    currentSelectedIndex = 1;

                    //选中之后，布局变化
                    afterChoose(llLeft, false);
                    afterChoose(llMiddle, true);
                    afterChoose(llRight, false);

                    addMiddleView();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (currentSelectedIndex == null || currentSelectedIndex != 2) {
                    currentSelectedIndex = 2;

                    //选中之后，布局变化
                    afterChoose(llLeft, false);
                    afterChoose(llMiddle, false);
                    afterChoose(llRight, true);

                    addRightView();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Styles one tab header. In the selected header the ImageView indicator is visible and the
     * text is 20sp bold; in the others the indicator is gone and the text is 14sp with the default
     * typeface.
     */
    private void afterChoose(LinearLayout linearLayout, boolean isChoose) {
        int childCount = linearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View children = linearLayout.getChildAt(i);
            if (children instanceof ImageView) {
                children.setVisibility(isChoose ? VISIBLE : GONE);
            }
            if (children instanceof TextView) {
                ((TextView) children).setTextSize(TypedValue.COMPLEX_UNIT_SP, isChoose ? 20 : 14);
                ((TextView) children).setTypeface(isChoose ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.DEFAULT);
            }
        }
    }

    private void addLeftView() {
        if (middleLayout != null) {
            middleLayout.setVisibility(GONE);
        }

        if (rightLayout != null) {
            rightLayout.setVisibility(GONE);
        }

        // The left panel is built on first use with match-parent size. It receives the host
        // activity and data through init, then prepareData, before it is added. Later calls only
        // make it visible again.
        if (leftLayout == null) {
            leftLayout = new StudentOnlineApplicationHomepageBottomLeftLayout(getContext());
            ViewGroup.LayoutParams param = new FrameLayout.LayoutParams(-1, -1);
            leftLayout.init(hostActivity, infoBean);
            leftLayout.prepareData();
            flContainer.addView(leftLayout, param);
        } else {
            leftLayout.setVisibility(VISIBLE);
        }
    }

    private void addMiddleView() {
        if (leftLayout != null) {
            leftLayout.setVisibility(GONE);
        }

        if (rightLayout != null) {
            rightLayout.setVisibility(GONE);
        }
        // The middle panel is added with the container's default layout params, and its data is
        // passed through renderUI(infoBean) after it is attached.
        if (middleLayout == null) {
            middleLayout = new StudentOnlineApplicationHomepageBottomMiddleLayout(getContext());
            flContainer.addView(middleLayout);
            middleLayout.renderUI(infoBean);
        } else {
            middleLayout.setVisibility(VISIBLE);
        }
    }

    private void addRightView(){
        if (leftLayout != null) {
            leftLayout.setVisibility(GONE);
        }

        if (middleLayout != null) {
            middleLayout.setVisibility(GONE);
        }
        // Built in the same way as the middle panel; later calls only show the panel that already
        // exists.
        if (rightLayout == null) {
            rightLayout = new StudentOnlineApplicationHomepageBottomRightLayout(getContext());
            flContainer.addView(rightLayout);
            rightLayout.renderUI(infoBean);
        } else {
            rightLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public CharSequence onTitle() {
        return null;
    }

    @Override
    public void renderUI() {

        // Runs from base init once hostActivity and infoBean are set. performClick selects the tab
        // and normally creates its panel. The add call that follows then finds the panel exists
        // and just makes it visible, which also covers the case where the tab was already
        // selected.
        if (1 == infoBean.getSelectedTab()) {
            llMiddle.performClick();
            addMiddleView();
        } else if (2 == infoBean.getSelectedTab()) {
            llRight.performClick();
            addRightView();
        }else {
            llLeft.performClick();
            addLeftView();
        }
    }


    @Override
    public boolean isNeedShow() {
        // Always true, so init always goes on to renderUI for this section.
        return true;
    }

}
