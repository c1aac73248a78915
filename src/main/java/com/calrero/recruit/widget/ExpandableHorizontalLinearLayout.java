/*
 * A horizontal LinearLayout that can collapse to a fixed height when its content is tall enough,
 * toggled by clicking a bound TextView. The binder comes from setBinderView or, failing that, from
 * the expandableBinder resource id looked up on attach. Each click flips isExpanded, tells the
 * listener and requests a new layout. onMeasure then labels the binder and, while collapsed,
 * replaces the measured height with minExpandableSize.
 */
package com.calrero.recruit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogLinearLayout;

/**
 * @description 支持扩张回拢的，isExpanded为true时，表示显示全部，binder显示收起，为false时，表示显示LinearLayout高度等于minExpandableSize，绑定的binder textView显示“展开”
 */

public class ExpandableHorizontalLinearLayout extends AutoTlogLinearLayout {

    /**
     * getResourceId returns this when no binder attribute is set, and onAttachedToWindow only
     * looks up ids above it.
     */
    private static final int INVALID_INT=0;

    private TextView   binder;//绑定的view
    private int        expandableSize;
    private int        minExpandableSize; //收起状态高度
    private boolean    isExpanded;//未展开隐藏，展开显示

    private OnExpandableListener expandableListener;

    private boolean    shouldShowBinder;

    private int        binderResId;

    public ExpandableHorizontalLinearLayout(Context context) {
        super(context);
        init(context,null,0);
    }

    public ExpandableHorizontalLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs,0);
    }

    public ExpandableHorizontalLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs,defStyle);
    }

    public ExpandableHorizontalLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs,defStyleAttr);
    }

    private void init(Context context,AttributeSet attrs,int defStyle){
        // defStyle is passed as the default style attribute with no default style resource, so the
        // four-argument constructor's defStyleRes is not used here.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ExpandableHorizontalLinearLayout, defStyle, 0);
        binderResId = attributes.getResourceId(R.styleable.ExpandableHorizontalLinearLayout_expandableBinder,INVALID_INT);
        // Height threshold for showing the binder; with the default 0, every measured height
        // qualifies once a binder exists.
        expandableSize = attributes.getDimensionPixelSize(R.styleable.ExpandableHorizontalLinearLayout_expandableHeight,0);
        minExpandableSize = attributes.getDimensionPixelSize(R.styleable.ExpandableHorizontalLinearLayout_minExpandableHeight,0);
        isExpanded = attributes.getBoolean(R.styleable.ExpandableHorizontalLinearLayout_expandableDefault,false);
        attributes.recycle();
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Exceptions from the analytics hook are swallowed so the toggle below still runs.
            try {
                AspectExecution.onViewClick(view);
            } catch (Exception e) {}
            isExpanded = !isExpanded;
            if(expandableListener!=null){
                expandableListener.onExpandable(isExpanded);
            }
            // Re-running onMeasure is what relabels the binder and applies or drops the collapsed
            // height.
            requestLayout();
            invalidate();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    public void setBinderView(TextView binder,OnExpandableListener listener){
        this.binder=binder;
        this.expandableListener=listener;
        // Overrides expandableDefault from XML; with no listener the layout starts collapsed.
        // binder must be non-null, since its click listener is set next.
        isExpanded=expandableListener==null?false:expandableListener.shouldExpanded();
        binder.setOnClickListener(onClickListener);
        requestLayout();
        invalidate();
    }


    public interface OnExpandableListener{
        public boolean shouldExpanded();
        public void onExpandable(boolean isExpanded);
    }


    @Override
    public void removeAllViews() {
        // Cleared so a stale true is not left once the children are gone; onMeasure recomputes it
        // anyway.
        shouldShowBinder = false;
        super.removeAllViews();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        shouldShowBinder = false;
        // Example: expandableSize 200 and content measuring 300 shows the binder, and if collapsed
        // the height becomes minExpandableSize, say 120. Content measuring 150 hides the binder
        // and keeps its full height.
        if(binder!=null&&height>=expandableSize){
            shouldShowBinder = true;
        }
        if(shouldShowBinder) {
            binder.setText(isExpanded ? "收起" : "展开");
            binder.setVisibility(View.VISIBLE);
            //未展开情况，调整高度为minExpandableSize
            if (!isExpanded) {
                // Only the height is replaced; the width measured by super is kept.
                setMeasuredDimension(getMeasuredWidth(), minExpandableSize);
            }
        }else if(binder!=null){
            binder.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A binder set through setBinderView takes precedence; the lookup searches from the root
        // view, so the binder may sit outside this layout.
        if(binder==null&&binderResId>0) {
            binder =  getRootView().findViewById(binderResId);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }
}
