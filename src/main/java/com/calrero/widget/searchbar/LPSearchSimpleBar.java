/*
 * Shows a tap-only search entry: a text view showing configured text that forwards taps to a
 * caller-set listener instead of accepting input. The constructor reads the attributes, inflates
 * the layout into itself, wires the click and sets the text, in that order, since each step uses
 * what the earlier ones produced.
 */
package com.calrero.widget.searchbar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.widget.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogFrameLayout;

/**
 * <h3>LPSearchSimpleBar</h3>
 * 提供简单搜索栏功能,可支持单独使用在其他容器中
 * <p>
 */
public class LPSearchSimpleBar extends AutoTlogFrameLayout implements View.OnClickListener {

    // 搜索栏的提示文字
    private String mSearchBarHintTextAttr;

    // 搜索栏的输入文字
    private TextView mSearchBarInputTv;

    private LinearLayout mSearchBarSimpleLl;

    private View.OnClickListener searchBarInputTextClickListener;

    // 根布局
    private View mLlRoot;
    // 搜索栏布局
    private View mSearchSimpleLayout;
    // gravity 配置
    private int mSearchBarSimpleGravity;

    public LPSearchSimpleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPSearchSimpleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // init data from attrs
        initAttrs(attrs, defStyleAttr);
        // init view from layout
        initView();
        // handle view action, bind click listener
        initListener();

        initData();

    }

    private void initAttrs(AttributeSet attrs, int defStyleAttr) {
        Resources.Theme theme = getContext().getTheme();
        // Reads the hint text and an integer gravity with default 0, then recycles the TypedArray
        // before any view exists.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.LPSearchBarSimple, defStyleAttr, 0);

        // This value is later set as the text view's text, not as its hint, so it shows in normal
        // text style.
        mSearchBarHintTextAttr = typedArray.getString(R.styleable.LPSearchBarSimple_lpSearchBarSimpleHintText);
        mSearchBarSimpleGravity = typedArray.getInteger(R.styleable.LPSearchBarSimple_lpSearchBarSimpleGravity, 0);
        typedArray.recycle();

    }

    // init view from layout
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root places the layout under this frame layout and returns
        // the bar itself.
        mSearchSimpleLayout = inflater.inflate(R.layout.search_bar_simple_layout, this);
        mLlRoot = mSearchSimpleLayout.findViewById(R.id.ll_root);
        mSearchBarInputTv = (TextView) mSearchSimpleLayout.findViewById(R.id.tv_searchbar_input);
        mSearchBarSimpleLl = (LinearLayout) mSearchSimpleLayout.findViewById(R.id.ll_searchsimplebar);
        // The row always centers its children, whatever the attributes hold.
        mSearchBarSimpleLl.setGravity(Gravity.CENTER);

    }

    private void initListener() {
        mSearchBarInputTv.setOnClickListener(this);
    }

    private void initData() {
        mSearchBarInputTv.setText(mSearchBarHintTextAttr);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation calls wrap the dispatch, and analytics hook exceptions are swallowed
        // so the tap is still forwarded.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // Only taps on the text view are forwarded; with no listener set, the tap does nothing
        // beyond the instrumentation.
        if (v == mSearchBarInputTv) {
            if (searchBarInputTextClickListener != null) {
                searchBarInputTextClickListener.onClick(v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void setSearchBarInputTextClickListener(View.OnClickListener searchBarInputTextClickListener) {
        this.searchBarInputTextClickListener = searchBarInputTextClickListener;
    }

    /**
     * Gives callers the text view so they can change the shown text or style after construction.
     */
    public TextView getSearchBarSimpleBarTextView() {
        return mSearchBarInputTv;
    }
}
