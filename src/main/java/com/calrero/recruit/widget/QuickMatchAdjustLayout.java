/*
 * A ViewGroup that holds two children it creates itself: a ViewPager2 card area on top and an
 * inflated feedback view below it. onMeasure measures the feedback first, then sizes the card from
 * the width less margins at a fixed aspect ratio, shrinking it to fit the height that is left.
 * onLayout centres both horizontally and stacks the feedback mFeedTop below the card. Any other
 * child, added in XML or in code, makes checkChild throw IllegalStateException during measure or
 * layout. The final card width and margin go to any transformer set through setTransformer.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.util.DeleteTransformer;

/**
 * 卡片与下方反馈区的自定义布局
 */
public class QuickMatchAdjustLayout extends ViewGroup {
    private Context mContext;
    private ViewPager2 mCardView;
    private View mFeedView;
    private DeleteTransformer mTransformer;
    private int mCardMargin, mCardLRDisplay;
    private int mFeedTop;//feedback与顶部卡片的间距

    public QuickMatchAdjustLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickMatchAdjustLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Lets children draw outside their own bounds, rather than being clipped at this layout's
        // edges.
        setClipChildren(false);
        mContext = context;
        mFeedTop = SizeUtils.dp2px(14);
        mCardMargin = SizeUtils.dp2px(16);
        mCardLRDisplay = SizeUtils.dp2px(10);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCardView = new ViewPager2(mContext);
        mCardView.setClipChildren(false);
        addView(mCardView);
        // The null root drops the XML root's params; addView then gives default ViewGroup params,
        // wrap_content both ways, which measureChild uses.
        mFeedView = LayoutInflater.from(mContext).inflate(R.layout.recruit_activity_quick_match_feedback, null);
        addView(mFeedView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own size from the parent's specs; the children are
        // sized separately below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        checkChild();
        int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int maxHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // measureChild subtracts padding from the full specs; the feedback is measured first,
        // because its height limits the card.
        measureChild(mFeedView, widthMeasureSpec, heightMeasureSpec);
        int cardMaxHeight = (int) (maxHeight - mFeedView.getMeasuredHeight() - mFeedTop);
        int cardWidth = maxWidth - mCardMargin * 2 - mCardLRDisplay * 2;
        // Width over height is 0.66873705. Taking mCardMargin as 48 and mCardLRDisplay as 30 on a
        // 1080 width gives cardWidth 924 and height 1381. If only 1200 is left, it becomes 802 by
        // 1200.
        int cardHeight = (int) (cardWidth / 0.66873705f);
        if (cardHeight > cardMaxHeight) {
            cardWidth = (int) (cardMaxHeight * 0.66873705f);
            cardHeight = cardMaxHeight;
        }
        int cardWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY);
        int cardHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY);
        mCardView.measure(cardWidthMeasureSpec, cardHeightMeasureSpec);
        if (mTransformer != null) {
            // Runs on every measure, so the transformer always has the latest card width.
            mTransformer.setAdjust(cardWidth, mCardMargin);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        checkChild();
        // Centred within the padding, so the space left over for margins and side display splits
        // evenly on both sides.
        int left = getPaddingLeft() + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - mCardView.getMeasuredWidth()) / 2;
        int top = getPaddingTop();
        mCardView.layout(left, top, left + mCardView.getMeasuredWidth(), top + mCardView.getMeasuredHeight());

        // The feedback height and gap were taken off before the card height was chosen, so the
        // stack fits when the card is height-limited.
        top = top + mCardView.getMeasuredHeight() + mFeedTop;
        left = getPaddingLeft() + (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - mFeedView.getMeasuredWidth()) / 2;
        mFeedView.layout(left, top, left + mFeedView.getMeasuredWidth(), top + mFeedView.getMeasuredHeight());
    }

    private void checkChild() {
        // Creation order fixes the indices: the card is at 0 and the feedback at 1.
        if (getChildCount() != 2 || getChildAt(0) != mCardView || getChildAt(1) != mFeedView) {
            throw new IllegalStateException("请不要在XML或代码中给QuickMatchAdjustLayout添加或删除childView");
        }
    }

    public View getFeedView() {
        return mFeedView;
    }

    public ViewPager2 getCardView() {
        return mCardView;
    }

    public void setTransformer(DeleteTransformer transformer) {
        mTransformer = transformer;
    }
}
