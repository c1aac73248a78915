/*
 * View helpers for the chat screens. They decide whether an avatar URL is real rather than one of
 * the two configured defaults, and debounce clicks with a time stored in the view's tag. They load
 * images and avatars through ImageLoader with drawable fallbacks, format message times relative to
 * today and show or hide a timestamp row. An avatar URL that does not start with "http" is treated
 * as relative and prefixed with ImageLoader.sUrl200x200 before loading. The ImageModel overload of
 * handleAvatar draws the name's first character on a gender colour when no real avatar exists,
 * while the CircleImageView overloads still call loadImage.
 */
package com.calrero.recruit.util.imwapper.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.imdata.IMUserInfoData;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatMessageItemModel;
import com.calrero.recruit.util.imwapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.model.lpemchatlist.ImageModel;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.calrero.recruit.widget.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@Deprecated
public class ViewUtils {

    /**
     * 作用：用户的头像URL是否非空且不是默认头像
     */
    public static boolean hasAvatar(String avatarUrl) {
        // Both defaults are compared by exact equals against fields of the IMViewConfig singleton,
        // so any other non-empty string counts as a real avatar.
        return !TextUtils.isEmpty(avatarUrl) &&
                !IMViewConfig.getInstance().DEFAULT_AVATAR_ONE.equals(avatarUrl) &&
                !IMViewConfig.getInstance().DEFAULT_AVATAR_TWO.equals(avatarUrl);
    }

    /**
     * 作用：判断点击是否是快速点击
     */
    public static boolean isFastClick(View v) {
        // A null view is reported as a fast click, so callers that skip fast clicks do nothing.
        if (v == null) {
            return true;
        }

        // The last touch time is stored in the view's own tag under R.id.tag_fast_click, so each
        // view is debounced separately and keeps its state as long as the view lives.
        Object tag = v.getTag(R.id.tag_fast_click);
        long now = System.currentTimeMillis();

        if (tag == null) {
            v.setTag(R.id.tag_fast_click, now);
            return false;
        } else {
            // Every call stores the new time, fast or not, so taps kept under 500 ms apart go on
            // being rejected. Taps at 0, 400 and 800 ms give false, true, true, and a further tap
            // at 1400 ms gives false.
            if ((now - (Long) tag) > 500) {
                v.setTag(R.id.tag_fast_click, now);
                return false;
            } else {
                v.setTag(R.id.tag_fast_click, now);
                return true;
            }
        }
    }

    /**
     * 作用：设置view的visibility
     *
     * @param view
     * @param visibility
     */
    public static void setVisibility(View view, int visibility) {
        // A null view is ignored, and setVisibility is skipped when the value already matches.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 作用：根据URL地址加载图片
     *
     * @param url            图片地址
     * @param imageView      图片显示容器
     * @param defaultLoadImg 默认加载中的图片
     */
    public static void loadPhoto(Context context, String url, ImageView imageView, int defaultLoadImg) {
        if (context == null) {
            return;
        }

        // An empty URL shows defaultLoadImg directly without a request. Any exception from the
        // loader is caught and printed instead of reaching the caller.
        try {
            if (TextUtils.isEmpty(url)) {
                if (imageView != null) {
                    imageView.setImageResource(defaultLoadImg);
                }
            } else {
                ImageLoader.download(context, url, imageView, defaultLoadImg);  // 网络图片
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 作用：格式化时间
     * <p>
     * 今天、昨天显示时间，今年其他日期显示日期+时间，往年只显示日期
     */
    public static String formatTimeForLetter(long time) {

        // A time of 0 is treated as no time and gives an empty string.
        if (time == 0) {
            return "";
        }

        Calendar now = Calendar.getInstance();
        Calendar display = Calendar.getInstance();
        display.setTimeInMillis(time);

        // Dates are compared by calendar year and day of year in the default time zone.
        if (display.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            if (display.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(display.getTime());
            } else if ((display.get(Calendar.DAY_OF_YEAR) + 1) == now.get(Calendar.DAY_OF_YEAR)) {
                return new SimpleDateFormat("昨天 HH:mm", Locale.getDefault()).format(display.getTime());
            } else {
                return new SimpleDateFormat("M月d日 HH:mm", Locale.getDefault()).format(display.getTime());
            }
        } else {
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(display.getTime());
        }
    }

    /**
     * 作用：获取头像的色值
     *
     * @param gender
     */
    public static int getAvatarColor(Context context, String gender) {

        // The colour starts as the man's colour, so a null or unrecognised gender also gets it,
        // and only GENDER_WOMAN selects the woman's colour.
        int color = context.getResources().getColor(R.color.color_man_avatar);
        if (IMViewConfig.getInstance().GENDER_MAN.equals(gender))
            color = context.getResources().getColor(R.color.color_man_avatar);
        else if (IMViewConfig.getInstance().GENDER_WOMAN.equals(gender))
            color = context.getResources().getColor(R.color.color_woman_avatar);

        return color;
    }

    /**
     * 处理头像，统一接口
     *
     * @param avatar
     * @param mView
     */
    public static void handleAvatar(ImageModel avatar, AvatarImageView mView) {

        if (mView == null || avatar == null) {
            return;
        }

        // The default header style is applied before the branch is chosen, so both the
        // initial-letter path and the image path start from it.
        mView.setDefaultHeaderStyle();
        // The initial-letter path runs when the model asks for it or when the URL is empty or a
        // configured default. An empty name gives empty text on the gender colour.
        if (avatar.isShowImageName || !hasAvatar(avatar.url)) {
            // 使用姓名显示默认头像
            mView.setTextAndColor(TextUtils.isEmpty(avatar.name) ? "" : avatar.name.charAt(0) + "", ViewUtils.getAvatarColor(mView.getContext(), avatar.gender));
        } else if (hasAvatar(avatar.url)) {
            // When defaultLocImg is 0, recruit_ic_im_avatar_def2 is used instead and passed for
            // both drawable arguments of loadImage.
            if (avatar.url.startsWith("http"))
                ImageLoader.loadImage(mView.getContext(), avatar.url, mView,
                        avatar.defaultLocImg == 0 ? R.drawable.recruit_ic_im_avatar_def2 : avatar.defaultLocImg,
                        avatar.defaultLocImg == 0 ? R.drawable.recruit_ic_im_avatar_def2 : avatar.defaultLocImg);
            else
                ImageLoader.loadImage(mView.getContext(), ImageLoader.sUrl200x200 + avatar.url, mView,
                        avatar.defaultLocImg == 0 ? R.drawable.recruit_ic_im_avatar_def2 : avatar.defaultLocImg,
                        avatar.defaultLocImg == 0 ? R.drawable.recruit_ic_im_avatar_def2 : avatar.defaultLocImg);
        }
    }

    /**
     * 作用：用户信息模块处理用户头像
     *
     * @param userInfoData
     * @param mView
     */
    public static void handleAvatar(IMUserInfoData userInfoData, CircleImageView mView) {

        if (mView == null || userInfoData == null) {
            return;
        }

        // When mDefaultAvatarIcon is 0, recruit_ic_im_avatar_def2 is used instead and passed for
        // both drawable arguments of loadImage in every branch.
        if (hasAvatar(userInfoData.getAvatarUrl())) {
            if (userInfoData.getAvatarUrl().startsWith("http"))
                ImageLoader.loadImage(mView.getContext(), userInfoData.getAvatarUrl(), mView,
                        userInfoData.mDefaultAvatarIcon == 0 ? R.drawable.recruit_ic_im_avatar_def2 : userInfoData.mDefaultAvatarIcon,
                        userInfoData.mDefaultAvatarIcon == 0 ? R.drawable.recruit_ic_im_avatar_def2 : userInfoData.mDefaultAvatarIcon);
            else
                ImageLoader.loadImage(mView.getContext(), ImageLoader.sUrl200x200 + userInfoData.getAvatarUrl(), mView,
                        userInfoData.mDefaultAvatarIcon == 0 ? R.drawable.recruit_ic_im_avatar_def2 : userInfoData.mDefaultAvatarIcon,
                        userInfoData.mDefaultAvatarIcon == 0 ? R.drawable.recruit_ic_im_avatar_def2 : userInfoData.mDefaultAvatarIcon);
        } else {
            ImageLoader.loadImage(mView.getContext(), ImageLoader.sUrl200x200 + userInfoData.getAvatarUrl(), mView,
                    userInfoData.mDefaultAvatarIcon == 0 ? R.drawable.recruit_ic_im_avatar_def2 : userInfoData.mDefaultAvatarIcon,
                    userInfoData.mDefaultAvatarIcon == 0 ? R.drawable.recruit_ic_im_avatar_def2 : userInfoData.mDefaultAvatarIcon);
        }
    }

    /**
     * This overload has no null check, so mView must be non-null. A null or empty avatarUrl goes
     * to the else branch.
     */
    public static void handleAvatar(String avatarUrl, CircleImageView mView) {

        if (hasAvatar(avatarUrl)) {
            if (avatarUrl.startsWith("http"))
                ImageLoader.loadImage(mView.getContext(), avatarUrl, mView, R.drawable.recruit_ic_im_avatar_def2, R.drawable.recruit_ic_im_avatar_def2);
            else
                ImageLoader.loadImage(mView.getContext(), ImageLoader.sUrl200x200 + avatarUrl, mView, R.drawable.recruit_ic_im_avatar_def2, R.drawable.recruit_ic_im_avatar_def2);

        } else {
            ImageLoader.loadImage(mView.getContext(), ImageLoader.sUrl200x200 + avatarUrl, mView, R.drawable.recruit_ic_im_avatar_def2, R.drawable.recruit_ic_im_avatar_def2);
        }
    }

    /**
     * 作用：展示时间戳item
     *
     * @param messageItemModel
     * @param tvTimeStamp
     * @param needShowTimeStamp
     */
    public static void showTimeStamp(LPIMUIChatMessageItemModel messageItemModel, TextView tvTimeStamp, boolean needShowTimeStamp) {

        if (messageItemModel == null || tvTimeStamp == null) {
            return;
        }

        if (needShowTimeStamp) {
            setVisibility(tvTimeStamp, View.VISIBLE);
            // timeStr is shown as already stored on the model; no formatting happens here.
            tvTimeStamp.setText(messageItemModel.timeStr);
            // 设置顶部Margin
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvTimeStamp.getLayoutParams();
            // setMargins takes pixels, so the 56 is applied as pixels. The cast requires the
            // parent layout to supply MarginLayoutParams.
            layoutParams.setMargins(0, 56, 0, 0);
            tvTimeStamp.setLayoutParams(layoutParams);
        } else {
            setVisibility(tvTimeStamp, View.GONE);
        }
    }
}
