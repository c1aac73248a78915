/*
 * Section header with a title and an optional "more" area that reports clicks to a listener. The
 * three-argument constructor reads the title and showMoreView attributes: a missing title becomes
 * an empty string and the flag defaults to false. It then inflates the layout into itself and
 * makes this view the more area's click listener. onClick runs the instrumentation hooks, then
 * forwards clicks on the more area to the ShowMoreListener when one is set. The getters hand out
 * inner views so callers can restyle them.
 */
package com.calrero.live.widget.square;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.calrero.live.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 说明: 二级标题控件，支持<br/>
 *  设置标题<br/>
 *  设置显示是否更多按钮<br/>
 *  点击更多时进行回调<br/>
 */
public class SubtitleShowMoreView extends FrameLayout implements View.OnClickListener {

    /**
     * The clickable "more" container; its visibility is driven by setShowMoreView.
     */
    private View mLlShowMore;
    private TextView mTvTitle;
    private ShowMoreListener mShowMoreListener;
    /**
     * Root of the inflated layout, exposed so callers can style the whole header.
     */
    private View subTitleRootView;

    public SubtitleShowMoreView(Context context) {
        this(context, null);
    }

    public SubtitleShowMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitleShowMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SubtitleShowMoreView);
        // getString returns null when the attribute is absent, which is why an empty title is
        // substituted below.
        String tTitle = typedArray.getString(R.styleable.SubtitleShowMoreView_title);
        boolean tShowMoreView = typedArray.getBoolean(R.styleable.SubtitleShowMoreView_showMoreView, false);
        // Recycled before inflation, since both values have already been copied out.
        typedArray.recycle();
        initView(context,tTitle != null ? tTitle : "",tShowMoreView);
    }

    private void initView(Context context, String tTitle, boolean tShowMoreView) {
        LayoutInflater.from(context).inflate(R.layout.live_layout_subtitle_show_more, this, true);

        subTitleRootView = findViewById(R.id.cl_root_view);
        mTvTitle = findViewById(R.id.tv_title);
        // Setting the title first is fine because setTitle only needs mTvTitle, which is already
        // looked up.
        setTitle(tTitle);
        mLlShowMore = findViewById(R.id.ll_show_more);
        // This view is the only click target registered, and onClick checks its id.
        mLlShowMore.setOnClickListener(this);
        setShowMoreView(tShowMoreView);
    }

    public View getSubTitleRootView() {
        return subTitleRootView;
    }

    /**
     * 设置标题文案
     */
    public void setTitle(String moreString) {
        mTvTitle.setText(moreString);
    }

    public TextView getTitleTextView() {
        return mTvTitle;
    }

    /**
     * 获取查看更多文本
     */
    public TextView getShowMoreTextView() {
        // Searches the whole header and returns the first tv_show_more found, whereas the next
        // getter looks only inside the more area.
        return this.findViewById(R.id.tv_show_more);
    }

    public TextView getTitleShowMoreTextView() {
        return mLlShowMore.findViewById(R.id.tv_show_more);
    }

    public ImageView getTitleShowMoreIconView() {
        return mLlShowMore.findViewById(R.id.iv_arrow_right);
    }


    /**
     * 设置标题文案
     */
    public void setTitle(@StringRes int resId) {
        // A resource id of 0 is ignored and the current text is kept.
        if (resId == 0) return;
        mTvTitle.setText(resId);
    }

    /**
     * 设置查看更多是否可见
     */
    public void setShowMoreView(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden more area takes no space.
        mLlShowMore.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing null stops clicks from being forwarded.
     */
    public void setShowMoreListener(ShowMoreListener mShowMoreListener) {
        this.mShowMoreListener = mShowMoreListener;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // An exception from the analytics hook is swallowed, so the click still reaches the
        // listener and the exit hook.
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {
        }
        // Only the more area's id is forwarded, and nothing happens when no listener is set.
        if (v.getId() == R.id.ll_show_more) {
            if (mShowMoreListener != null) {
                mShowMoreListener.onShowMoreView(v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Receives the clicked more area as its argument.
     */
    public interface ShowMoreListener {
        void onShowMoreView(View view);
    }

}
