/*
 * Horizontal filter bar whose direct children are ConversationSelectorItemLayout tabs. Each tap is
 * tracked by its child index. A tap on a tab other than the current one restyles every tab and
 * reports the index to the OnSelectedItemClickListener. currentClickIndex is the only state shared
 * between the click handlers and renderItem.
 */
package com.calrero.im.widget.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.calrero.base.widget.base.BaseLinearLayout;
import com.calrero.im.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * <p>
 * 查询条件
 * </p>
 */
public class ConversationSelectorLayout extends BaseLinearLayout {
    private ConversationSelectorItemLayout llAll;
    private ConversationSelectorItemLayout llUnread;
    private ConversationSelectorItemLayout llCommunicating;
    private OnSelectedItemClickListener itemClickListener;
    /**
     * Starts at 0, the int default, so the first child counts as already selected. A tap on child
     * 0 before any other tab does nothing.
     */
    private int currentClickIndex;

    /**
     * Only the XML-inflation constructors exist. The bar cannot be created from code with a
     * Context alone.
     */
    public ConversationSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_layout_conversation_selector;
    }

    @Override
    protected void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        llAll = (ConversationSelectorItemLayout) findViewById(R.id.llAll);
        llUnread = (ConversationSelectorItemLayout) findViewById(R.id.llUnread);
        llCommunicating = (ConversationSelectorItemLayout) findViewById(R.id.llCommunicating);
        initListener();
    }

    private void initListener() {
        // Listeners are attached once, when initView runs. Children added later get no click
        // handler.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // The loop index is copied into a final local so each anonymous listener keeps its own
            // index.
            final int index = i;
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    // A repeat tap on the current tab is ignored. For example, with current 0, a
                    // tap on child 2 sets the index to 2, restyles the tabs and reports 2. A
                    // second tap on child 2 does nothing.
                    if (currentClickIndex != index) {
                        currentClickIndex = index;
                        renderItem(index);
                        if (itemClickListener != null) {
                            itemClickListener.onSelectedItemClick(index);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void renderItem(int selectedIndex) {
        int childCount = getChildCount();
        // The selected child gets the selected look and every other child gets the unselected
        // look. Every direct child must be a ConversationSelectorItemLayout, or this cast fails.
        for (int i = 0; i < childCount; i++) {
            ((ConversationSelectorItemLayout) getChildAt(i)).renderSelectedMode(selectedIndex == i);
        }
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    public void setOnSelectedItemClickListener(OnSelectedItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnSelectedItemClickListener {
        void onSelectedItemClick(int index);
    }
}
