/*
 * Drives the row of discovery tab titles. Each EnumLiveDiscoveryItem is bound either as an image
 * title (tab type 1) or as a text title with an optional hot badge. Selection is tracked by
 * position: on every rebind, the current and previous selected positions decide which title grows
 * from 16 to 20 and which shrinks back. Text-title colors come from the injected
 * DiscoverHomeThemeService through NavItemThemeColorGetter, which reads the live theme config and
 * the live-selected flag. Changing either of those triggers a full rebind so the colors are
 * recomputed.
 */
package com.calrero.discover.adapter.home;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.calrero.base.bean.EnumLiveDiscoveryItem;
import com.calrero.base.utils.ImageLoader;
import com.calrero.commtool.SizeUtils;
import com.calrero.discover.R;
import com.calrero.discover.theme.DiscoverHomeThemeService;
import com.calrero.live.bean.LiveSquareThemeBean;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.lptheme.ThemeSourceGetter;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class DiscoverHomeTitleAdapter extends BaseQuickAdapter<EnumLiveDiscoveryItem, BaseViewHolder> {

    /**
     * -1 means nothing is recorded yet; convert relies on that to pick up the first item that
     * reports itself selected.
     */
    private int mSelectedPos = -1;
    /**
     * Position selected before the last change. When that title is rebound, it plays the shrink
     * animation.
     */
    private int mPreSelectedPos = -1;

    /**
     * When true and a live theme config is present, NavItemThemeColorGetter uses the configured
     * hot-badge colors and the normal-title color.
     */
    private boolean titleLiveSelected = false;
    private DiscoverHomeThemeService themeService;
    private LiveSquareThemeBean liveThemeConfig;

    public DiscoverHomeTitleAdapter(List<EnumLiveDiscoveryItem> list) {
        super(R.layout.item_discover_home_title, list);
    }

    public void setThemeService(DiscoverHomeThemeService themeService) {
        this.themeService = themeService;
    }

    public void setLiveThemeConfig(LiveSquareThemeBean liveThemeConfig) {
        this.liveThemeConfig = liveThemeConfig;
        notifyDataSetChanged();
    }

    /**
     * The old position is kept as previous only when the position actually changes, so calling
     * this twice with the same value keeps the earlier previous position. It does not refresh the
     * list.
     */
    public void setSelectedPos(int position) {
        if (mSelectedPos != position) {
            mPreSelectedPos = mSelectedPos;
        }
        mSelectedPos = position;
    }

    public void setTitleLiveSelected(boolean titleLiveSelected) {
        this.titleLiveSelected = titleLiveSelected;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, EnumLiveDiscoveryItem item) {
        // Seeds the selection from the data the first time a selected item is bound. After that,
        // only setSelectedPos moves mSelectedPos.
        if (item.isSelected() && mSelectedPos < 0) {
            setSelectedPos(helper.getAdapterPosition());
        }
        int styleType = item.getTabTitleType();
        // Type 1 means an image title; any other type value is drawn as text.
        if (styleType == 1) {
            setImageTitle(helper, item);
        } else {
            setTextTitle(helper, item);
        }
    }

    private void setTextTitle(BaseViewHolder helper, EnumLiveDiscoveryItem item) {
        // Both variants live in one item layout, so the image view is hidden explicitly for
        // holders that last showed an image title.
        helper.getView(R.id.cl_text_title).setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_image_title).setVisibility(View.GONE);
        TextView textTitleView = helper.getView(R.id.tv_title);
        TextView hotTextTitleView = helper.getView(R.id.tv_hot);
        // Theme colors are applied before anything else, so setThemeService must have been called
        // before any text title is bound.
        updateHotViewTheme(hotTextTitleView);
        updateNavItemTextViewTheme(textTitleView);
        int position = helper.getAdapterPosition();
        layoutMargin(position, textTitleView);
        if (item == null) {
            return;
        }
        // The selected item animates up to the large size on each bind, and the previous selection
        // animates back to 16. Other titles are not resized here.
        if (item.isSelected()) {
            playAnim(true, textTitleView, 0, 0);
        } else if (mPreSelectedPos == helper.getAdapterPosition()) {
            playAnim(false, textTitleView, 0, 0);
        }

        textTitleView.setText(item.getTabTitleName());
        if (item.isHot()) {
            hotTextTitleView.setVisibility(View.VISIBLE);
        } else {
            hotTextTitleView.setVisibility(View.GONE);
        }
    }

    private void updateHotViewTheme(View hotView) {
        // Color type 1 feeds the badge background and type 2 its text color. Each getter is handed
        // to the theme service with the view, then setTheme is called with mContext.
        themeService.setHotBackGround(new NavItemThemeColorGetter(1), hotView).setTheme(mContext);
        themeService.setHotTextColor(new NavItemThemeColorGetter(2), hotView).setTheme(mContext);

    }

    private void updateNavItemTextViewTheme(View view) {
        themeService.setNaviTabItemTextColor(new NavItemThemeColorGetter(4), view).setTheme(mContext);
    }

    /**
     * Returns a color int for one of three color types, falling back to resource colors. As a
     * non-static inner class, it reads liveThemeConfig and titleLiveSelected at the moment get()
     * is called, not when it was created.
     */
    public class NavItemThemeColorGetter implements ThemeSourceGetter<Integer> {

        // 1：直播热点背景色  2：直播热点角标文字颜色 4：直播文字颜色
        private final int colorType;

        public NavItemThemeColorGetter(int colorType) {
            this.colorType = colorType;
        }

        @Override
        public Integer get() {
            // Without a config, or when its hot-badge background color is null, every type uses
            // the resource defaults. That single field gates all three types.
            if (liveThemeConfig == null || liveThemeConfig.getNaviTabThemeConfig().getTabHotIconBgColor() == null) {
                switch (colorType) {
                    case 1:
                        return ContextCompat.getColor(mContext, R.color.discover_color_FF4B49);
                    case 2:
                        return ContextCompat.getColor(mContext, R.color.color_ffffff);
                    case 4:
                        return ContextCompat.getColor(mContext, R.color.color_FF07132B);
                    default:
                        return null;
                }
            }

            try {
                // With a config, types 1 and 2 use configured colors only while titleLiveSelected
                // is true. Type 4 always uses configured colors: the normal-title color while
                // titleLiveSelected is true, and the selected-title color otherwise.
                switch (colorType) {
                    case 1:
                        return titleLiveSelected ? Color.parseColor(liveThemeConfig.getNaviTabThemeConfig().getTabHotIconBgColor()) : ContextCompat.getColor(mContext, R.color.discover_color_FF4B49);
                    case 2:
                        return titleLiveSelected ? Color.parseColor(liveThemeConfig.getNaviTabThemeConfig().getTabHotIconTitleColor()) : ContextCompat.getColor(mContext, R.color.color_ffffff);
                    case 4:
                        return titleLiveSelected ? Color.parseColor(liveThemeConfig.getNaviTabThemeConfig().getNaviTabItemNormalTitleColor()) : Color.parseColor(liveThemeConfig.getNaviTabThemeConfig().getNaviTabItemSelectedTitleColor());
                    default:
                        return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                switch (colorType) {
                    case 1:
                        return ContextCompat.getColor(mContext, R.color.discover_color_FF4B49);
                    case 2:
                        return ContextCompat.getColor(mContext, R.color.color_ffffff);
                    case 4:
                        return ContextCompat.getColor(mContext, R.color.color_FF07132B);
                    default:
                        return null;
                }
            }

        }
    }

    private void setImageTitle(BaseViewHolder helper, EnumLiveDiscoveryItem item) {
        helper.getView(R.id.cl_text_title).setVisibility(View.GONE);
        ImageView imageView = helper.getView(R.id.iv_image_title);
        imageView.setVisibility(View.VISIBLE);
        // The image URL is the normal-size domain plus the tab's image path.
        ImageLoader.loadImage(mContext, TDBaseUrlConstants.IMG_DOMAIN_NORMAL + item.getTabTitleImgUrl(), imageView);
        setImgTitleLayout(helper.getAdapterPosition(), imageView, item.getTabTitleImgWidth());
        if (item == null) {
            return;
        }

        // These are the same base sizes setImgTitleLayout just applied, and they are passed so the
        // animation scales from them.
        int orginWidth = getImgTitleOriginWidth(item.getTabTitleImgWidth());
        int orginHeight = getImgTitleOriginHeight();
        if (item.isSelected()) {
            playAnim(true, imageView, orginWidth, orginHeight);
        } else if (mPreSelectedPos == helper.getAdapterPosition()) {
            playAnim(false, imageView, orginWidth, orginHeight);
        }

    }

    /**
     * The first title gets a 16dp left margin and the rest get 20dp. Nothing changes if the view's
     * params are not MarginLayoutParams.
     */
    private void layoutMargin(int position, View view) {
        int marginLeft = SizeUtils.dp2px(20);
        if (position == 0) {
            marginLeft = SizeUtils.dp2px(16);
        }
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginLayoutParams.leftMargin = marginLeft;
            view.setLayoutParams(marginLayoutParams);
        }
    }

    private void setImgTitleLayout(int position, ImageView imageView, int originTitleWidth) {
        // The cast requires the image view's params to be ConstraintLayout.LayoutParams, as set by
        // a ConstraintLayout parent.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = getImgTitleOriginHeight();
        layoutParams.width = getImgTitleOriginWidth(originTitleWidth);
        imageView.setLayoutParams(layoutParams);
        layoutMargin(position, imageView);
    }

    private int getImgTitleOriginWidth(int originITitleWidth) {
        // Treats the given width as dp by scaling it with the pixel size of 16dp. If dp2px(16)
        // returns 48, a width of 40 gives 48 / 16 * 40 = 120px.
        return (int) ((SizeUtils.dp2px(16) / 16F) * originITitleWidth);
    }

    private int getImgTitleOriginHeight() {
        return SizeUtils.dp2px(16);
    }


    /**
     * Animates a value from 16 to 20 (select) or from 20 to 16 (deselect) over 200ms. Text views
     * take it as their text size in scaled pixels. Other views are resized to their base width and
     * height times value/16, that is 1.0 to 1.25, so 120x48 grows to 150x60.
     */
    public void playAnim(final boolean selected, final View animatorView, final int originTitleWidth, final int originTitleHeight) {
        ValueAnimator valueAnimator;
        if (selected) {
            valueAnimator = ValueAnimator.ofFloat(16, 20);

        } else {
            valueAnimator = ValueAnimator.ofFloat(20, 16);
        }
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(animation -> {
            Object object = animation.getAnimatedValue();
            if (object instanceof Float) {
                float current = (float) object;
                // plus reaches 4 only when the value is 16, which is the start value of a select
                // run and the end value of a deselect run. At those points bold is set to match
                // selected.
                float plus = 20 - current;
                if (plus >= 4 && animatorView instanceof TextView) {
                    ((TextView) animatorView).getPaint().setFakeBoldText(selected);
                }
                if (animatorView instanceof TextView) {
                    ((TextView) animatorView).setTextSize(current);
                } else {
                    scaleAnimatorView(animatorView, current / 16f, originTitleWidth, originTitleHeight);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Each frame scales from the unscaled base size instead of the current size, so the steps
     * don't compound; results are truncated to whole pixels.
     */
    private void scaleAnimatorView(View animatorView, float scale, int orginTitleWidth, int orginTitleHeight) {
        ViewGroup.LayoutParams layoutParams = animatorView.getLayoutParams();
        layoutParams.width = (int) (orginTitleWidth * scale);
        layoutParams.height = (int) (orginTitleHeight * scale);
        animatorView.setLayoutParams(layoutParams);
    }

}
