/*
 * A tappable card that shows a person's avatar, name, title and one joined line of education, work
 * experience and location, taken from a SettingUserCardResult.UserInfo. Each constructor inflates
 * the layout into this frame and keeps its child views. showData then writes into those views and
 * can be called again on the same instance. Taps on the root view go to the listener set through
 * setListener, when one is set.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.calrero.recruit.R;
import com.calrero.recruit.net.result.SettingUserCardResult;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.emchat.wrapper.widget.AvatarImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

public class ManagerSimpleInfoLayout extends FrameLayout implements View.OnClickListener {
    public interface OnManagerSimpleInfoLayoutClickListener {
        void onManagerSimpleInfoLayoutClick(View v);
    }

    private OnManagerSimpleInfoLayoutClickListener listener;
    private AvatarImageView iAvatar;
    private TextView tvName;
    private TextView tvTitle;
    private TextView tvOtherInfo;

    public ManagerSimpleInfoLayout(Context context) {
        super(context);
        initUI();
    }

    public ManagerSimpleInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public ManagerSimpleInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    /**
     * The layout is inflated with this view as its parent, so its views become children of the
     * frame; the findViewById lookups below only work after this inflate.
     */
    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.recruit_include_manager_simple_info, this);
        iAvatar = (AvatarImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvOtherInfo = (TextView) findViewById(R.id.tv_other_info);
        // Only the root view gets this click listener, which is why onClick checks for that id.
        findViewById(R.id.ll_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            // The analytics call is wrapped so that an exception there cannot stop the tap from
            // reaching the listener.
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        if (R.id.ll_root == v.getId()) {
            if (listener != null) {
                listener.onManagerSimpleInfoLayoutClick(v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Null data does nothing, so the views keep whatever they showed before.
     */
    public void showData(SettingUserCardResult.UserInfo data) {
        if (data != null) {
            String userName = "";
            if (!TextUtils.isEmpty(data.userName)) {
                // The avatar text is the first character of the name, or empty when there is no
                // name.
                userName = data.userName.substring(0, 1);
            }
            int textColor ;
            // Gender 0 picks the man color; any other value picks the woman color.
            if (data.gender == 0) {
                textColor = ContextCompat.getColor(getContext(), R.color.color_man_avatar);
            } else {
                textColor = ContextCompat.getColor(getContext(), R.color.color_woman_avatar);
            }
            iAvatar.setTextAndColor(userName, textColor);
            // When there is no avatar, only the text and color set above apply; otherwise the
            // image is loaded into the same view, with the default drawable shown while loading
            // and on error.
            if (Utils.hasAvatar(data.userIcon)) {
                // 头像
                Glide.with(getContext())
                        .asBitmap()
                        .load(Utils.createImageUrl(Global.DEFAULT_USER_HEAD, data.userIcon))
                        .placeholder(R.drawable.icon_boy_80)
                        .error(R.drawable.icon_boy_80)
                        .into(iAvatar);
            }
            // 名字
            tvName.setVisibility(VISIBLE);
            // Each view is set back to VISIBLE before this check, so a view hidden by an earlier
            // showData call shows again when the new data has a value.
            if (TextUtils.isEmpty(data.userName)) {
                tvName.setVisibility(GONE);
            } else {
                tvName.setText(data.userName);
            }
            // 职位
            tvTitle.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(data.userTitle)) {
                tvTitle.setVisibility(GONE);
            } else {
                tvTitle.setText(data.userTitle);
            }
            // 学历 经验 所在地
            tvOtherInfo.setVisibility(VISIBLE);
            String workYear = data.workYearDesc;
            if (!TextUtils.isEmpty(workYear)) {
                // The suffix is added only to a non-empty value, so a missing work year stays
                // empty or null instead of becoming the bare suffix.
                workYear += "经验";
            }
            String otherInfo = Utils.generateMarkGapString(
                    " | ",
                    data.eduLevelDesc,
                    workYear,
                    data.dqName);
            // The line is hidden when the joined result is empty or null.
            if (TextUtils.isEmpty(otherInfo)) {
                tvOtherInfo.setVisibility(GONE);
            } else {
                tvOtherInfo.setText(otherInfo);
            }
        }
    }

    public void setListener(OnManagerSimpleInfoLayoutClickListener listener) {
        this.listener = listener;
    }
}
