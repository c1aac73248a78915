/*
 * Shows the company's top entries as a rotating banner. Each item in the bean's top list becomes
 * an inflated row with a tinted background, a sized icon, a tail icon and a coloured title.
 * Tapping a row routes to that item's link. All rows go into a ViewFlipper, which rotates only
 * when it holds at least two. The base layout calls initChildView during view setup, then calls
 * isNeedShow and renderUI from init, so renderUI runs only when the list is non-empty. The empty
 * title keeps the base title text hidden.
 */
package com.calrero.company.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyTopBean;
import com.calrero.company.widget.homepage.CompanyHomepageBaseLayout;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class CompanyHornorListLayout extends CompanyHomepageBaseLayout {

    /**
     * Set in initChildView, which the base initView calls; renderUI depends on it already being
     * assigned.
     */
    ViewFlipper viewFlipper;

    public CompanyHornorListLayout(Context context) {
        this(context, null);
    }

    public CompanyHornorListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyHornorListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int onChildLayoutId() {
        return R.layout.company_hornor_list;
    }

    @Override
    public void initChildView() {
        viewFlipper = (ViewFlipper) findViewById(R.id.flipper);
        // Each row stays visible for 3000 ms before the flipper moves on.
        viewFlipper.setFlipInterval(3000);
    }

    @Override
    public boolean isNeedShow() {
        return infoBean != null && !ListUtils.isEmpty(infoBean.getTopCompTopDtos());
    }

    @Override
    public void renderUI() {

        // Clears rows from an earlier render, so a repeated init does not stack duplicate entries.
        viewFlipper.removeAllViewsInLayout();
        for (CompanyTopBean bean : infoBean.getTopCompTopDtos()) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_hornor,null);
            ImageView iv_icon =v.findViewById(R.id.iv_icon);
            ImageView iv_arrow = v.findViewById(R.id.iv_arrow);
            ConstraintLayout cl_hornor = v.findViewById(R.id.cl_hornor);
            // The row background must be a GradientDrawable. mutate comes before setColor so the
            // tint does not spread to other views that share the same drawable state.
            GradientDrawable cl_drawable = (GradientDrawable) cl_hornor.getBackground();
            try {
                cl_drawable.mutate();
                // A null or malformed colour string makes parseColor throw; the catch keeps the
                // layout's default background.
                cl_drawable.setColor(Color.parseColor(bean.getTagBgColor()));
                cl_hornor.setBackground(cl_drawable);
            }catch (Exception e){
                e.printStackTrace();
            }

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_icon.getLayoutParams();
            // Sizes arrive in dp and are converted to px. A missing value becomes 0, so a null
            // icon height gives a zero-height icon.
            lp.width = BaseUtils.dp2px(bean.getIconLength()!=null?bean.getIconLength():0);
            lp.height = BaseUtils.dp2px(bean.getIconHigh()!=null?bean.getIconHigh():0);
            iv_icon.setLayoutParams(lp);
            ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL + bean.getIcon(),iv_icon);
            ImageLoader.loadImageWithoutDefault(BaseApplication.getGlobalContext(), BaseUrlConstants.IMG_DOMAIN_NORMAL + bean.getTailIcon(),iv_arrow);
            TextView tv_content = v.findViewById(R.id.tv_content);
            tv_content.setText(TextUtils.isEmpty(bean.getTitle())?"":bean.getTitle());
            try {
                // Same fallback rule for the title colour. Because of the finally block, the row
                // is added to the flipper even when the colour fails, so a bad colour never drops
                // an entry.
                tv_content.setTextColor(Color.parseColor(bean.getTitleColor()));
            }catch (Exception e){
                e.printStackTrace();
            }
            finally {
                ConstraintLayout.LayoutParams lp_tv_content = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                viewFlipper.addView(v, lp_tv_content);
            }

            //添加点击监听器
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    // Routes through the activity passed to init. Each listener captures its own
                    // bean, so every row opens its own link.
                    ApplyProviderManager.getInstance().
                            dispatchRouter(hostActivity,bean.getLink());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // A single row has nothing to rotate, so flipping starts only for two or more children.
        if(viewFlipper.getChildCount()>1) {
            viewFlipper.startFlipping();
        }
    }

    @Override
    public CharSequence onTitle() {
        return "";
    }
}
