/*
 * Wraps an inflated message-list header made of a count label and four round avatar images, all
 * looked up once in the constructor. Callers can show or hide the header and attach a click
 * listener. They can also set a count, which controls visibility as well, and load avatar URLs
 * with Glide. container() and getView() return the same view.
 */
package com.calrero.recruit.adapter.binder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.base.widget.RoundLabel;
import com.calrero.recruit.widget.RoundImageView;

public class MsgListHeaderHolder {

    View container;
    RoundImageView[] avatars;
    public RoundLabel countLabel;

    /**
     * The header layout must contain tv_count and avatar_1 to avatar_4. Slots fill in that order,
     * so URL index i goes to avatar_(i+1).
     */
    public MsgListHeaderHolder(View header) {
        this.container = header;
        countLabel=header.findViewById(R.id.tv_count);
        avatars = new RoundImageView[4];
        RoundImageView avatar1 = container.findViewById(R.id.avatar_1);
        avatars[0] = avatar1;
        RoundImageView avatar2 = container.findViewById(R.id.avatar_2);
        avatars[1] = avatar2;
        RoundImageView avatar3 = container.findViewById(R.id.avatar_3);
        avatars[2] = avatar3;
        RoundImageView avatar4 = container.findViewById(R.id.avatar_4);
        avatars[3] = avatar4;
    }

    public View container() {
        return container;
    }


    /**
     * 显示与隐藏
     */
    public void show(boolean show) {
        container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 点击事件
     */
    public void setOnClickListener(View.OnClickListener listener) {
        container.setOnClickListener(listener);
    }

    /**
     * 设置显示的数量，为 0 时不显示
     */
    public void setCount(int count) {
        // Examples: 150 shows "99+", 7 shows "7", 0 shows "0" but hidden, and -3 shows "0" but
        // hidden.
        String countStr = String.valueOf(count);
        if (count > 99) {
            countStr = "99+";
        } else if (count < 0) {
            countStr = "0";
        }
        countLabel.setText(countStr);
        // Overrides any earlier show() call; a count of zero or less hides the whole header, not
        // just the label.
        container.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 是否有父布局
     */
    public boolean hasParent() {
        return container != null && container.getParent() != null;
    }

    /**
     * 获取View
     */
    public View getView() {
        return container;
    }

    /**
     * 加载显示头像
     */
    public void setAvatars(String... headUrls) {
        RoundImageView roundImageView;
        String url;
        // A null array counts as empty, which hides all four slots. URLs beyond the fourth are
        // ignored.
        int length = headUrls == null ? 0 : headUrls.length;
        for (int i = 0; i < avatars.length; i++) {
            if (i < length) {
                avatars[i].setVisibility(View.VISIBLE);
                roundImageView = avatars[i];
                url = headUrls[i];
                // An empty URL leaves the slot visible without starting a load, so it keeps
                // whatever image it last had.
                if (!TextUtils.isEmpty(url)) {
                    Context context = roundImageView.getContext();
                    // Returns at once for a destroyed Activity, because Glide rejects one. This
                    // slot and every later slot are left as they were, including their visibility.
                    if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                        return;
                    }
                    if (context != null) {
                        // The default avatar serves both as the placeholder while loading and as
                        // the image shown on error. dontAnimate turns off the load transition.
                        Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .placeholder(R.drawable.recruit_icon_default_avatar)
                                .dontAnimate()
                                .error(R.drawable.recruit_icon_default_avatar)
                                .into(roundImageView);
                    }
                }
            } else {
                avatars[i].setVisibility(View.GONE);
            }
        }
    }


}
