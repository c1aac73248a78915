/*
 * Shows a rotating strip of tag items. setHrData stores the tag list and the host activity, and
 * isNeedShow reports whether that list has entries. renderUI rebuilds one inflated item per tag
 * inside a ViewFlipper, styling each from its tag: background and title colors, icon size, icon
 * and tail-icon images. A click on an item routes its tag's link through ApplyProviderManager with
 * the stored activity. Call setHrData with a non-null list before renderUI, since renderUI
 * iterates the stored list directly.
 */
package com.calrero.userhome.widget;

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
import androidx.fragment.app.FragmentActivity;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.base.BaseFrameLayout;
import com.calrero.swift.util.ListUtils;
import com.calrero.userhome.R;
import com.calrero.userhome.net.result.RecruiterInfoResultV1;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class HornorListView extends BaseFrameLayout {
    private ViewFlipper              viewFlipper;
    private List<RecruiterInfoResultV1.Data.IconTags> iconTags;
    private FragmentActivity hostActivity;

    public HornorListView(Context context) {
        this(context, null);
    }

    public HornorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttr(AttributeSet attrs, int defStyleAttr) {
    }

    @Override
    protected int onLayoutId() {
        return R.layout.hornor_list;
    }

    @Override
    protected void initView() {
        viewFlipper = (ViewFlipper) findViewById(R.id.vf);
        // Each child stays on screen for 3000 ms once flipping starts.
        viewFlipper.setFlipInterval(3000);
    }

    /**
     * True when the stored list has entries; callers can check this before renderUI, which needs a
     * non-null list.
     */
    public boolean isNeedShow() {
        return !ListUtils.isEmpty(iconTags);
    }

    /**
     * Only stores references; nothing is drawn until renderUI runs, and the activity is kept for
     * routing clicks.
     */
    public void setHrData(FragmentActivity activity, List<RecruiterInfoResultV1.Data.IconTags> iconTags) {
        this.iconTags = iconTags;
        hostActivity = activity;
    }

    public void renderUI() {
        // Clearing first means repeated renderUI calls replace the items instead of appending
        // duplicates.
        viewFlipper.removeAllViewsInLayout();
        for (final RecruiterInfoResultV1.Data.IconTags iconTag : iconTags) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hornor, null);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            ImageView ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
            ConstraintLayout clHornor = (ConstraintLayout) view.findViewById(R.id.cl_hornor);
            // mutate gives this item its own drawable state, so setting the color does not also
            // change other items inflated from the same layout resource.
            GradientDrawable bg = (GradientDrawable) clHornor.getBackground().mutate();
            // A color string that Color.parseColor rejects is caught here, leaving the layout's
            // default background.
            try {
                int color = Color.parseColor(iconTag.getTagBgColor());
                bg.setColor(color);
                clHornor.setBackground(bg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivIcon.getLayoutParams();
            // A missing size becomes 0 dp; for example, an icon length of 24 becomes
            // BaseUtils.dp2px(24) pixels wide.
            layoutParams.width = BaseUtils.dp2px(
                    iconTag.getIconLength() != null ? iconTag.getIconLength() : 0);
            layoutParams.height = BaseUtils.dp2px(
                    iconTag.getIconHigh() != null ? iconTag.getIconHigh() : 0);
            ivIcon.setLayoutParams(layoutParams);
            // Both image paths are relative and are joined to IMG_DOMAIN_NORMAL; the tail icon
            // loader is given no default image.
            ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL + iconTag.getIcon(), ivIcon);
            ImageLoader.loadImageWithoutDefault(BaseApplication.getGlobalContext(),
                    BaseUrlConstants.IMG_DOMAIN_NORMAL + iconTag.getTailIcon(), ivArrow);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvContent.setText(TextUtils.isEmpty(iconTag.getTitle()) ? "" : iconTag.getTitle());
            // The finally block adds the item even when the title color fails to parse, so a bad
            // color only leaves the default text color.
            try {
                int titleColor = Color.parseColor(iconTag.getTitleColor());
                tvContent.setTextColor(titleColor);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                viewFlipper.addView(view);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        // Analytics errors are swallowed so the link is still dispatched.
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {
                    }
                    ApplyProviderManager.getInstance().dispatchRouter(hostActivity, iconTag.getLink());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        // Flipping starts only with two or more items; a single item just stays shown.
        if (viewFlipper.getChildCount() > 1) {
            viewFlipper.startFlipping();
        }
    }
}
