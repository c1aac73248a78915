/*
 * Tip block for a position's risk notice, made of a foldable text view with tappable highlights
 * and a link that opens the safety guide screen. The guide link is shown only when the caller has
 * asked for it with setNeedSafetyGuide and the text is not folded. The fold listener hides the
 * link in the initial state and reveals it on later changes while the flag is set.
 */
package com.calrero.apply.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.FolderAndHighLightClickTextView;
import com.calrero.base.widget.base.BaseFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ApplyPositionRiskTipView extends BaseFrameLayout {


    private FolderAndHighLightClickTextView mFolderView;
    private TextView mTvSafetyGuide;
    /**
     * This stays false until setNeedSafetyGuide is called, so by default the fold listener keeps
     * the guide link hidden.
     */
    private boolean needSafetyGuide = false;

    public ApplyPositionRiskTipView(Context context) {
        super(context);
    }

    public ApplyPositionRiskTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ApplyPositionRiskTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.apply_layout_law_remind;
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {

    }

    @Override
    protected void initView() {
        mTvSafetyGuide = findViewById(R.id.tv_safety_guide);
        mTvSafetyGuide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Analytics errors are swallowed so the safety guide still opens even if the click
                // hook throws.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                SchemeUtils.startSafetyGuideActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        mFolderView = findViewById(R.id.law_remind_tv);
        mFolderView.setOnChangeListener(new FolderAndHighLightClickTextView.LineChange() {
            @Override
            public void onChange(boolean isinit) {
                if (isinit) {
                    mTvSafetyGuide.setVisibility(GONE);
                } else {
                    if (needSafetyGuide) {
                        mTvSafetyGuide.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * This uses mFolderView, which initView assigns. Both this method and
     * setHighLightClickListener must therefore be called only after the view has been initialized.
     */
    public void setNeedSafetyGuide(boolean needSafetyGuide) {
        this.needSafetyGuide = needSafetyGuide;
        if (needSafetyGuide && !mFolderView.isFold()){
            mTvSafetyGuide.setVisibility(VISIBLE);
        }
    }

    public void setHighLightClickListener(FolderAndHighLightClickTextView.ClickSpanListener listener) {
        mFolderView.setListener(listener);
    }

}
