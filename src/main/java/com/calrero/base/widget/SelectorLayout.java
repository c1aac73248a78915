/*
 * Horizontal selector whose background view slides under the selected text item. setItemList
 * inflates one item per non-null entry, keyed by its list index, and defers the first update until
 * the items are measured. selectedIndex is the item to highlight, and lastClickIndex is where the
 * background last settled, so each slide runs from the second to the first. On a click, the
 * background is resized and animated and the texts are restyled. Only when the animation ends is
 * the listener told and lastClickIndex moved.
 */
package com.calrero.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.R;
import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe
 * 通用的多类型选择
 */
public class SelectorLayout extends BaseFrameLayout {

    private View itemBg;
    private LinearLayout llContent;
    /**
     * Keys are list positions, and null entries are skipped, so keys can have gaps: the list [A,
     * null, C] gives keys 0 and 2.
     */
    private final Map<Integer, TextView> viewMap = new HashMap<>();

    /**
     * Item currently drawn bold and dark. The background is sized to it.
     */
    private int selectedIndex;
    /**
     * Item the background slid to last. It is passed to the click listener for the repeat-click
     * check.
     */
    private int lastClickIndex;

    public SelectorLayout(Context context) {
        this(context, null);
    }

    public SelectorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    protected int onLayoutId() {
        return R.layout.base_layout_selector;
    }

    @Override
    protected void initView() {
        setPadding(dp2px(2f), 0, dp2px(2f), 0);
        itemBg = findViewById(R.id.itemBg);
        llContent = (LinearLayout) findViewById(R.id.llContent);
    }


    private OnItemClickListener itemClickListener;
    public interface OnItemClickListener {
        void onClickItem(View view, int position, boolean isLastClick);
    }

    public SelectorLayout setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Giving both indices the same value makes playBgAnim place the background without sliding. If
     * the items are added but not yet laid out, the pre-draw pass from setItemList repeats this
     * update with real sizes.
     */
    public SelectorLayout setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.lastClickIndex = selectedIndex;
        updateUI();
        return this;
    }

    public SelectorLayout setItemList(CharSequence... itemList) {
        // A null array becomes a null list, which just clears the items.
        return setItemList(itemList == null ? null : Arrays.asList(itemList));
    }

    /**
     * 设置item列表内容
     */
    public SelectorLayout setItemList(List<CharSequence> itemList) {

        // Every call replaces the previous items. An empty or null list leaves the selector empty.
        llContent.removeAllViews();
        viewMap.clear();

        if(ListUtils.isEmpty(itemList)) {
            return this;
        }

        for (int i = 0; i < itemList.size(); i++) {
            CharSequence text = itemList.get(i);
            if(text != null) {
                TextView textView = createItemView(text);
                // 点击事件
                textView.setOnClickListener(new TextViewClickListener(i));
                llContent.addView(textView);
                viewMap.put(i, textView);
            }
        }

        // Item widths and left edges are zero until measured, so the update waits for the next
        // pre-draw. The listener removes itself so it runs only once.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                updateUI();
                return true;
            }
        });

        return this;
    }

    private TextView createItemView(CharSequence text) {
        TextView textView = (TextView) inflater.inflate(R.layout.base_layout_selector_item, llContent, false);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#617185"));
        return textView;
    }

    private void updateUI() {
        updateUI(null);
    }

    /**
     * The completion listener goes only to the background animation. Text styles change right
     * away.
     */
    private void updateUI(OnCompleteListener onCompleteListener) {
        updateBg(onCompleteListener);
        updateItemUI();
    }

    private void updateItemUI() {
        for (Map.Entry<Integer, TextView> entry : viewMap.entrySet()) {
            Integer key = entry.getKey();
            TextView textView = entry.getValue();
            if(selectedIndex == key) {
                textView.setTextColor(Color.parseColor("#07132B"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setTextColor(Color.parseColor("#617185"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    private void updateBg(OnCompleteListener listener) {
        updateBgSize();
        playBgAnim(listener);
    }

    private void updateBgSize() {
        // When no item exists at selectedIndex (out of range or a null entry), the background
        // keeps its previous size.
        TextView selectedView = viewMap.get(selectedIndex);
        if(selectedView == null) {
            return;
        }

        int selectedWidth = selectedView.getWidth();
        int selectedHeight = selectedView.getHeight();
        FrameLayout.LayoutParams params = (LayoutParams) itemBg.getLayoutParams();
        if(params == null) {
            params = new LayoutParams(selectedWidth, selectedHeight);
        } else {
            params.width = selectedWidth;
            params.height = selectedHeight;
        }
        itemBg.setLayoutParams(params);
    }

    private void playBgAnim(OnCompleteListener listener) {
        View lastView = viewMap.get(lastClickIndex);
        View selectedView = viewMap.get(selectedIndex);
        // When either end is missing, completion still fires at once, so clicks are reported even
        // without an animation.
        if(lastView == null || selectedView == null) {
            if(listener != null) {
                listener.onComplete();
            }
            return;
        }

        int lastClickLeft = lastView.getLeft();
        int selectedLeft = selectedView.getLeft();
        // Covers a repeat click or setSelectedIndex: the background is placed directly and the
        // listener fires immediately.
        if(lastClickLeft == selectedLeft) {
            itemBg.setTranslationX(selectedLeft);
            if(listener != null) {
                listener.onComplete();
            }
            return;
        }

        // Slides translationX linearly from the old item's left edge to the new one over 200ms,
        // for example from 0 to 120px.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(itemBg, "translationX", lastClickLeft, selectedLeft);
        objectAnimator.setDuration(200);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if(listener != null) {
                    listener.onComplete();
                }
            }
        });
        objectAnimator.start();
    }

    private class TextViewClickListener implements View.OnClickListener {
        private final int index;

        public TextViewClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(final View v) {
            // The analytics hooks bracket the click. Any exception from the aspect call is
            // swallowed so selection still proceeds.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            try {
                AspectExecution.onViewClick(v);
            } catch (Exception ignored) {
            }
            // lastClickIndex still holds the old value here, so the animation starts from the
            // previous item.
            selectedIndex = index;
            updateUI(new OnCompleteListener() {
                @Override
                public void onComplete() {
                    if (itemClickListener != null) {
                        // isLastClick is true when the same item is clicked twice; for example,
                        // with lastClickIndex 1, clicking item 1 gives true. lastClickIndex moves
                        // only after the callback, so the callback sees the previous value.
                        itemClickListener.onClickItem(v, index, lastClickIndex == index);
                    }
                    lastClickIndex = index;
                }
            });
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
