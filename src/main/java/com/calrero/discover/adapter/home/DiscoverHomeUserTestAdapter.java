/*
 * Binds user-test cards whose size and color scheme depend on both the list and the item. The
 * number of items in the adapter picks either a wide single card or fixed 272dp cards. That
 * choice, together with the item's styleCode, builds a UserTestCardStyle holding drawable and
 * color resource IDs. Those IDs then drive the card background, the three text colors and the join
 * button background, after which the title, subtitle, participant count and the three avatar
 * images are filled in.
 */
package com.calrero.discover.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import com.calrero.base.bean.UserTestBean;
import com.calrero.base.utils.ImageLoader;
import com.calrero.commtool.ScreenUtils;
import com.calrero.discover.R;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;

import java.util.List;

public class DiscoverHomeUserTestAdapter extends BaseQuickAdapter<UserTestBean, BaseViewHolder> {

    /**
     * Used for dimension conversion, color lookups and image loading.
     */
    private Context context;

    public DiscoverHomeUserTestAdapter(@LayoutRes int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserTestBean item) {
        List<UserTestBean> data = getData();
        if (!ListUtils.isEmpty(data)) {
            LinearLayout ll_root = (LinearLayout) helper.getView(R.id.ll_root);
            ViewGroup.LayoutParams params = ll_root.getLayoutParams();
            UserTestCardStyle style;
            // With one item, the width is the screen width minus 32dp and the big-card background
            // is used. Otherwise the width is 272dp with the small background. The 134dp height
            // only applies when the params are created here; existing heights are kept.
            if (data.size() == 1) {
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(134));
                }
                params.width = ScreenUtils.getScreenWidth() - dp2px(32);
                style = new UserTestCardStyle(item.styleCode, true);
            } else {
                if (params == null) {
                    params = new ViewGroup.LayoutParams(dp2px(272), dp2px(134));
                }
                params.width = dp2px(272);
                style = new UserTestCardStyle(item.styleCode, false);
            }
            ll_root.setLayoutParams(params);
            // The background and colors are set on every bind, so a recycled card switches scheme
            // when the new item has a different styleCode.
            helper.setBackgroundRes(R.id.ll_root, style.cardBgResID);
            helper.setText(R.id.tv_title, TextUtils.isEmpty(item.title) ? "" : item.title);
            // The style fields are color resource IDs, resolved to color ints through the
            // Resources.
            helper.setTextColor(R.id.tv_title, context.getResources().getColor(style.titleColor));
            helper.setText(R.id.tv_subTitle, TextUtils.isEmpty(item.subTitle) ? "" : item.subTitle);
            helper.setTextColor(R.id.tv_subTitle, context.getResources().getColor(style.subTitleColor));
            // A null or empty num still shows the participant label, with nothing in front of it;
            // "25" is shown as "25" followed by the label.
            helper.setText(R.id.tv_count, (TextUtils.isEmpty(item.num) ? "" : item.num) + "人参与");
            helper.setTextColor(R.id.tv_count, context.getResources().getColor(style.joinCountTextColor));
            // Only the button background is themed here; tv_join's text is not set in this method.
            helper.setBackgroundRes(R.id.tv_join, style.btnBgResID);
            // Avatars load only when there are at least three photos, and extras beyond three are
            // ignored. With fewer photos, the avatars are cleared.
            if (!ListUtils.isEmpty(item.photos) && item.photos.size() >= 3) {
                ImageView iv_head_one = (ImageView) helper.getView(R.id.head_one);
                ImageView iv_head_two = (ImageView) helper.getView(R.id.head_two);
                ImageView iv_head_three = (ImageView) helper.getView(R.id.head_three);
                ImageLoader.loadImage(context, item.photos.get(0), iv_head_one);
                ImageLoader.loadImage(context, item.photos.get(1), iv_head_two);
                ImageLoader.loadImage(context, item.photos.get(2), iv_head_three);
            } else {
                ((ImageView) helper.getView(R.id.head_one)).setImageDrawable(null);
                ((ImageView) helper.getView(R.id.head_two)).setImageDrawable(null);
                ((ImageView) helper.getView(R.id.head_three)).setImageDrawable(null);
            }
        }
    }

    /**
     * Truncating dp conversion, so 272dp at density 3 gives 816px.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Resource set for one card. Only the card background differs between big and small cards; the
     * colors and the button background depend on the style code alone.
     */
    private class UserTestCardStyle {

        /**
         * Every field holds a resource ID, not a resolved color or drawable.
         */
        int cardBgResID;
        int titleColor;
        int subTitleColor;
        int joinCountTextColor;
        private int btnBgResID;

        UserTestCardStyle(String styleCode, boolean isBigCard) {
            // A null styleCode is treated as an empty code.
            // Unrecognised codes use the blue style.
            switch (styleCode == null ? "" : styleCode) {
                // default has no body and sits directly above the blue case, so any unmatched
                // code, including the empty one, falls through into the blue branch.
                default:
                case "STYLE_CODE_BLUE":
                    if (isBigCard) {
                        cardBgResID = R.drawable.discover_bg_home_user_test_big_blue;
                    } else {
                        cardBgResID = R.drawable.discover_bg_home_user_test_small_blue;
                    }
                    titleColor = R.color.discover_color_49628D;
                    subTitleColor = R.color.discover_color_8399BC;
                    joinCountTextColor = R.color.discover_color_8399BC;
                    btnBgResID = R.drawable.discover_bg_blue_round;
                    break;
                // Pink replaces every resource with its pink counterpart and keeps the same
                // big/small background split.
                case "STYLE_CODE_PINK":
                    if (isBigCard) {
                        cardBgResID = R.drawable.discover_bg_home_user_test_big_pink;
                    } else {
                        cardBgResID = R.drawable.discover_bg_home_user_test_small_pink;
                    }
                    titleColor = R.color.discover_color_A36A5D;
                    subTitleColor = R.color.discover_color_BD8A7E;
                    joinCountTextColor = R.color.discover_color_BD8A7E;
                    btnBgResID = R.drawable.discover_bg_pink_round;
                    break;
            }
        }
    }
}
