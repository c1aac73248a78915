/*
 * Applies the home-screen theme to views: the header background, the search bar tint, and the
 * bottom tab icons, text colors and titles. Each method first branches on whether the user is a
 * student, then usually checks an AppThemeManager flag that turns the theme on. It reads the theme
 * from the static allThemeCache first, then from the local theme in AppThemeManager, and uses a
 * built-in drawable when neither exists. Images load asynchronously through ImageLoader or Glide,
 * so views change later in callbacks, not when the method returns.
 */
package com.calrero.apply.fragment.tabhome;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrero.apply.R;
import com.calrero.apply.manager.AppThemeManager;
import com.calrero.apply.net.result.GetAppThemeConfigResult;
import com.calrero.apply.widget.TDRadioButton;
import com.calrero.base.application.BaseApplication;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.BitmapUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class DynamicSkin {

    /**
     * Set once when the class is initialized. Every method here checks this network-side theme
     * before the local theme, and a null value sends them straight to the local theme.
     */
    public static GetAppThemeConfigResult.Data allThemeCache = AppThemeManager.getInstance().getAllThemeCache();

    /**
     * 主页header导航栏
     */
    public static void dynamicHeader(View view, ImageView hintImg) {
        // For students the hint image is hidden on every path. For other users it is shown only
        // where the default background is used, meaning the theme is off or has no data.
        if (UserInfoStore.isStudent()) {
            if (!AppThemeManager.getInstance().showStRecTheme()) {
                view.setBackgroundResource(R.drawable.apply_bg_main_fragment_top);
            } else {
                if (allThemeCache != null && allThemeCache.getAPP_ST_REC() != null) {
                    loadImgWithHeightStable(allThemeCache.getAPP_ST_REC().getNavigationBgImg(), view);
                } else {
                    if (AppThemeManager.getInstance().getLocalStRecTheme() != null) {
                        loadImgWithHeightStable(AppThemeManager.getInstance().getLocalStRecTheme().getNavigationBgImg(), view);
                    } else {
                        view.setBackgroundResource(R.drawable.apply_bg_main_fragment_top);
                    }
                }
            }
            hintImg.setVisibility(View.GONE);
        } else {
            if (!AppThemeManager.getInstance().showRecTheme()) {
                view.setBackgroundResource(R.drawable.apply_bg_main_fragment_top);
                hintImg.setVisibility(View.VISIBLE);
            } else {
                if (allThemeCache != null && allThemeCache.getAPP_C_REC() != null) {
                    loadImgWithHeightStable(allThemeCache.getAPP_C_REC().getNavigationBgImg(), view);
                    hintImg.setVisibility(View.GONE);
                } else {
                    if (AppThemeManager.getInstance().getLocalRecTheme() != null) {
                        loadImgWithHeightStable(AppThemeManager.getInstance().getLocalRecTheme().getNavigationBgImg(), view);
                        hintImg.setVisibility(View.GONE);
                    } else { //网络和本地缓存都没有使用默认，默认就要显示开启提示图
                        view.setBackgroundResource(R.drawable.apply_bg_main_fragment_top);
                        hintImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    //防止高度被拉大，所以要稳定图片的高度
    private static void loadImgWithHeightStable(String imgUrl, final View view) {
        // The download result arrives later. The crop then waits for a layout pass where the view
        // has a real size, because its final height is needed before the bitmap can be fitted.
        ImageLoader.downloadImg(imgUrl, new OnRequestListenerAdapter<Bitmap>() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                super.onSuccess(bitmap);
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Layout passes where the width or height is still zero are skipped, and
                        // the listener stays registered until one passes this check.
                        if (view.getWidth() > 0 && view.getHeight() > 0) {
                            // The listener is removed before the crop so that later layout passes
                            // do not crop and replace the background again.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            //从中间截取图片，防止高度被拉大
                            Bitmap resizedBitmap = BitmapUtils.centerCrop(bitmap, ScreenUtils.getScreenWidth(),
                                    view.getHeight());
                            // The bitmap is cropped to screen width by the current view height,
                            // for example 1080 by 200. It then fills the view's box without making
                            // it taller.
                            Drawable drawable2 = new BitmapDrawable(BaseApplication.getGlobalContext().getResources(),
                                    resizedBitmap);
                            view.setBackground(drawable2);
                        }
                    }
                });
            }
        });
    }

    /**
     * 搜索框
     */
    public static void dynamicSearchBar(View view) {
        // Students never get the themed search bar. They, and users with the recommendation theme
        // off, get the default drawable at 0.3 alpha.
        if (UserInfoStore.isStudent() || !AppThemeManager.getInstance().showRecTheme()) {
            view.setBackgroundResource(R.drawable.base_bg_main_top_search);
            BaseUtils.updateViewBgAlpha(view, 0.3f, "#fefffe");
        } else {
            // This assumes the view's current background is a GradientDrawable; the cast throws
            // otherwise.
            GradientDrawable bg = (GradientDrawable) view.getBackground();
            float alpha;

            if (allThemeCache != null && allThemeCache.getAPP_C_REC() != null) {
                alpha = allThemeCache.getAPP_C_REC().getSearchBgAlpha();
            } else {
                if (AppThemeManager.getInstance().getLocalRecTheme() != null) {
                    alpha = AppThemeManager.getInstance().getLocalRecTheme().getSearchBgAlpha();
                } else { //网络和本地缓存都没有使用默认
                    // With no theme data this path matches the default path above.
                    view.setBackgroundResource(R.drawable.base_bg_main_top_search);
                    BaseUtils.updateViewBgAlpha(view, 0.3f, "#fefffe");
                    return;
                }
            }
            // Mutating first gives this view its own drawable state, so the color change does not
            // reach other views built from the same resource.
            bg.mutate();
            int color = Color.parseColor("#fefffe");
            // The alpha is expected in 0 to 1 and scaled to 0 to 255; for example 0.3 gives (int)
            // 76.5 = 76, and the RGB parts keep the base color.
            int realColor = Color.argb((int) (255 * alpha), Color.red(color), Color.green(color), Color.blue(color));
            bg.setColor(realColor);
            view.setBackground(bg);
            Log.d("ws", "dynamicSearchBar: alpha " + alpha);
        }
    }

    /**
     * 获取主页tab主题的类型，优先用网络缓存，其次本地缓存
     */
    public static int getTabType() {
        // Stays 0 when neither the cached nor the local tab theme exists for this user type.
        // Unlike the fill methods, this does not check the show-theme flags.
        int tabType = 0;
        if (UserInfoStore.isStudent()) {
            if (allThemeCache != null && allThemeCache.getAPP_ST_TAB() != null) {
                tabType = allThemeCache.getAPP_ST_TAB().getType();
            } else {
                if (AppThemeManager.getInstance().getLocalStTabTheme() != null) {
                    tabType = AppThemeManager.getInstance().getLocalStTabTheme().getType();
                }
            }
        } else {
            if (allThemeCache != null && allThemeCache.getAPP_C_TAB() != null) {
                tabType = allThemeCache.getAPP_C_TAB().getType();
            } else {
                if (AppThemeManager.getInstance().getLocalTabTheme() != null) {
                    tabType = AppThemeManager.getInstance().getLocalTabTheme().getType();
                }
            }
        }
        return tabType;
    }

    /**
     * 底部tab
     */
    public static void fillTabDataFromServer(Context context, TDRadioButton[] radiobuttons) {
        // Only a bar of exactly four buttons is themed; any other count leaves every button
        // unchanged.
        if (radiobuttons == null || radiobuttons.length != 4) {
            return;
        }
        boolean student = UserInfoStore.isStudent();
        List data;
        if (student) {
            if (!AppThemeManager.getInstance().showStTabTheme()) {
                return;
            }
            if (allThemeCache != null && allThemeCache.getAPP_ST_TAB() != null) {
                data = allThemeCache.getAPP_ST_TAB().getItemList();
            } else {
                if (AppThemeManager.getInstance().getLocalStTabTheme() == null) {
                    return;
                }
                data = AppThemeManager.getInstance().getLocalStTabTheme().getItemList();
            }
        } else {
            if (!AppThemeManager.getInstance().showTabTheme()) {
                return;
            }
            if (allThemeCache != null && allThemeCache.getAPP_C_TAB() != null) {
                data = allThemeCache.getAPP_C_TAB().getItemList();
            } else {
                if (AppThemeManager.getInstance().getLocalTabTheme() == null) {
                    return;
                }
                data = AppThemeManager.getInstance().getLocalTabTheme().getItemList();
            }
        }
        // An empty or null item list leaves the default tabs.
        if (ListUtils.isEmpty(data)) {
            return;
        }

        // The loop stops at the shorter of the two sizes, so a list of two items restyles only the
        // first two buttons.
        for (int index = 0; index < data.size() && index < radiobuttons.length; index++) {
            if (student) {
                // List items are cast by user type, StItem for students and ItemList otherwise, so
                // the list must hold the matching type.
                GetAppThemeConfigResult.StItem bean = (GetAppThemeConfigResult.StItem) data.get(index);
                fillLoadBitmap(context, bean.getSelectedIconUrl(), bean.getNormalIconUrl(), radiobuttons[index]);
                addTextColorState(bean.getSelectedTitleColor(), bean.getNormalTitleColor(), radiobuttons[index]);
                addTextState(bean.getNormalTitle(), radiobuttons[index]);
            } else {
                GetAppThemeConfigResult.ItemList bean = (GetAppThemeConfigResult.ItemList) data.get(index);
                fillLoadBitmap(context, bean.getSelectedIconUrl(), bean.getNormalIconUrl(), radiobuttons[index]);
                addTextColorState(bean.getSelectedTitleColor(), bean.getNormalTitleColor(), radiobuttons[index]);
                addTextState(bean.getNormalTitle(), radiobuttons[index]);
            }

        }
    }

    /**
     * 去填充 发现页的菜单
     */
    public static void fillFeedStudentTad(Context context, TDRadioButton radiobutton) {
        if (radiobutton == null) {
            return;
        }
        List data;
        if (UserInfoStore.isStudent()) {
            if (!AppThemeManager.getInstance().showStTabTheme()) {
                return;
            }
            if (allThemeCache != null && allThemeCache.getAPP_ST_TAB() != null) {
                data = allThemeCache.getAPP_ST_TAB().getItemList();
            } else {
                if (AppThemeManager.getInstance().getLocalStTabTheme() == null) {
                    return;
                }
                data = AppThemeManager.getInstance().getLocalStTabTheme().getItemList();
            }
            //如果后台配置的主题元素 是少于 4个 ，那么 就用 默认的
            if (ListUtils.isEmpty(data) || data.size() < 4) {
                radiobutton.setSrc(R.drawable.apply_discover_dy_selector);
                return;
            }
            // The discover tab is the third slot, so it takes the item at index 2.
            GetAppThemeConfigResult.StItem bean = (GetAppThemeConfigResult.StItem) data.get(2);
            fillLoadBitmap(context, bean.getSelectedIconUrl(), bean.getNormalIconUrl(), radiobutton);
            addTextColorState(bean.getSelectedTitleColor(), bean.getNormalTitleColor(), radiobutton);
            addTextState(bean.getNormalTitle(), radiobutton);
        } else {
            if (!AppThemeManager.getInstance().showTabTheme()) {
                return;
            }
            if (allThemeCache != null && allThemeCache.getAPP_C_TAB() != null) {
                data = allThemeCache.getAPP_C_TAB().getItemList();
            } else {
                if (AppThemeManager.getInstance().getLocalTabTheme() == null) {
                    return;
                }
                data = AppThemeManager.getInstance().getLocalTabTheme().getItemList();
            }
            if (ListUtils.isEmpty(data) || data.size() < 4) {
                radiobutton.setSrc(R.drawable.apply_discover_dy_selector);
                return;
            }
            GetAppThemeConfigResult.ItemList bean = (GetAppThemeConfigResult.ItemList) data.get(2);
            fillLoadBitmap(context, bean.getSelectedIconUrl(), bean.getNormalIconUrl(), radiobutton);
            addTextColorState(bean.getSelectedTitleColor(), bean.getNormalTitleColor(), radiobutton);
            addTextState(bean.getNormalTitle(), radiobutton);
        }
    }

    public static void fillLoadBitmap(Context context, String selectedPath, String normalPath, final TDRadioButton radioButton) {
        // Both URLs must be present; with either missing the button keeps its current icon.
        if (TextUtils.isEmpty(selectedPath) || TextUtils.isEmpty(normalPath) || context == null || radioButton == null) {
            return;
        }
        final StateListDrawable drawableState = new StateListDrawable();

        // The normal icon is requested only after the selected icon arrives, so the button gets
        // the drawable only when both have loaded. If either load fails, the icon stays as it was.
        Glide.with(context).asDrawable().load(selectedPath).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                drawableState.addState(new int[]{android.R.attr.state_selected}, resource);
                Glide.with(context).asDrawable().load(normalPath).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource2, Transition<? super Drawable> transition) {
                        // A negative attribute means "not selected", so this entry covers every
                        // state the selected entry does not.
                        drawableState.addState(new int[]{-android.R.attr.state_selected}, resource2);
                        radioButton.setDra(drawableState);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public static void addTextColorState(String selectedColor, String normalColor, TDRadioButton radioButton) {
        if (TextUtils.isEmpty(selectedColor) || TextUtils.isEmpty(normalColor) || radioButton == null) {
            return;
        }
        // The states and colors arrays match by index: unselected uses normalColor and selected
        // uses selectedColor.
        int[][] state = new int[][]{{-android.R.attr.state_selected}, {android.R.attr.state_selected}};
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; only
        // empty strings are filtered out above.
        int normalTextColor = Color.parseColor(normalColor);
        int checkedTextColor = Color.parseColor(selectedColor);
        int[] colors = new int[]{normalTextColor, checkedTextColor};
        ColorStateList colorStateList = new ColorStateList(state, colors);
        radioButton.setTextColor(colorStateList);
    }

    public static void addTextState(String text, TDRadioButton radioButton) {
        // An empty title keeps the button's existing text.
        if (TextUtils.isEmpty(text) || radioButton == null) {
            return;
        }
        radioButton.setText(text);
    }
}
