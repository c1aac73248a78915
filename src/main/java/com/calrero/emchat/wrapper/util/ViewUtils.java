/*
 * View helpers for chat lists: deciding whether an avatar URL is real, throttling repeated clicks,
 * setting visibility only on change, choosing an avatar colour by gender and filling an
 * AvatarImageView. handleAvatar combines hasAvatar and getAvatarColor. It either draws the name's
 * first character on a gender colour or loads the avatar image through ImageLoader. isFastClick
 * keeps its state in a tag on the view itself.
 */
package com.calrero.emchat.wrapper.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.uiconfig.IMViewConfig;
import com.calrero.recruit.util.imwapper.ui.model.lpemchatlist.ImageModel;
import com.calrero.emchat.wrapper.widget.AvatarImageView;

public class ViewUtils {

    public static boolean hasAvatar(String avatarUrl) {
        // An empty URL, or either of the two default avatar values from IMViewConfig, counts as no
        // avatar.
        return !TextUtils.isEmpty(avatarUrl) &&
                !IMViewConfig.getInstance().DEFAULT_AVATAR_ONE.equals(avatarUrl) &&
                !IMViewConfig.getInstance().DEFAULT_AVATAR_TWO.equals(avatarUrl);
    }

    /**
     * 防止快速点击按钮事件
     **/
    public static final boolean isFastClick(View v) {
        // A null view reports a fast click, so callers skip handling it.
        if (v == null) {
            return true;
        }
        Object tag = v.getTag(R.id.tag_fast_click);
        long currentTimeMillis = System.currentTimeMillis();
        // The first click on a view only records its time and is allowed.
        if (tag == null) {
            v.setTag(R.id.tag_fast_click, currentTimeMillis);
            return false;
        }
        long time = (long) tag;
        long gap = currentTimeMillis - time;
        boolean isFast = true;
        // Only a gap over 500 ms passes, and the timestamp is refreshed on every call, so steady
        // tapping stays blocked; e.g. taps at 0, 300 and 900 ms return false, true, false.
        if (gap > 500) {
            isFast = false;
        }
        v.setTag(R.id.tag_fast_click, currentTimeMillis);
        return isFast;
    }

    /**
     * 仅在可见性变化时设置可见性.
     * @param sView 目标view
     * @param visible 可见性
     */
    public static void setVisibility(final View sView, final int visible) {
        if (sView != null) {
            // Skips the setVisibility call when the view already has the requested value.
            if (sView.getVisibility() != visible) {
                sView.setVisibility(visible);
            }
        }
    }

    public static int getAvatarColor(Context context, String gender) {
        // Only GENDER_WOMAN gets the woman colour; GENDER_MAN and any other value get the man
        // colour.
        if (IMViewConfig.getInstance().GENDER_MAN.equals(gender)) {
            return context.getResources().getColor(R.color.color_man_avatar);
        } else if (IMViewConfig.getInstance().GENDER_WOMAN.equals(gender)) {
            return context.getResources().getColor(R.color.color_woman_avatar);
        }
        return context.getResources().getColor(R.color.color_man_avatar);
    }

    public static void handleAvatar(ImageModel avatarInfo, final AvatarImageView aiv) {
        if (aiv == null || avatarInfo == null)  {
            return;
        }

        aiv.setDefaultHeaderStyle();

        // Text mode is used when isShowImageName forces it or hasAvatar rejects the URL; the first
        // character of name, or an empty string, is drawn on the gender colour.
        if (avatarInfo.isShowImageName || !hasAvatar(avatarInfo.url)) {
            // 头像字符
            String name = "";
            if (!TextUtils.isEmpty(avatarInfo.name)) {
                name += avatarInfo.name.charAt(0);
            }
            aiv.setTextAndColor(name, getAvatarColor(aiv.getContext(), avatarInfo.gender));
        } else {
            if (hasAvatar(avatarInfo.url)) {
                // URLs starting with "http" are loaded as given and others get
                // ImageLoader.sUrl200x200 prefixed. Both resource arguments are defaultLocImg, or
                // recruit_ic_im_avatar_def when it is 0.
                if (avatarInfo.url.startsWith("http")) {
                    ImageLoader.loadImage(aiv.getContext(),
                            avatarInfo.url, aiv,
                            (avatarInfo.defaultLocImg == 0 ?
                                    R.drawable.recruit_ic_im_avatar_def :
                                    avatarInfo.defaultLocImg),
                            avatarInfo.defaultLocImg == 0 ?
                                    R.drawable.recruit_ic_im_avatar_def :
                                    (avatarInfo.defaultLocImg));
                } else {
                    ImageLoader.loadImage(aiv.getContext(),
                            ImageLoader.sUrl200x200 + avatarInfo.url,
                            aiv,
                            (avatarInfo.defaultLocImg == 0 ?
                                    R.drawable.recruit_ic_im_avatar_def :
                                    avatarInfo.defaultLocImg),
                            avatarInfo.defaultLocImg == 0 ?
                                    R.drawable.recruit_ic_im_avatar_def :
                                    (avatarInfo.defaultLocImg));
                }
            }
        }
    }

}
