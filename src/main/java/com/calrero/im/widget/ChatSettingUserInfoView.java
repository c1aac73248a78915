package com.calrero.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.widget.cardview.BaseCardView;
import com.calrero.im.R;
import com.calrero.widget.circleview.RoundImageView;

public class ChatSettingUserInfoView extends BaseCardView<IMUserInfoBean> {
    private RoundImageView ivAvatar;
    private TextView tvName, tvPosition;
    private ImageView ivRightArrow;

    public ChatSettingUserInfoView(Context context) {
        this(context, null);
    }

    public ChatSettingUserInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSettingUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        return R.layout.im_view_chat_setting_user_info;
    }

    @Override
    protected void initView() {
        ivAvatar = (RoundImageView) findViewById(R.id.avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPosition = (TextView) findViewById(R.id.tv_company);
        ivRightArrow = (ImageView) findViewById(R.id.ivRightArrow);
    }

    public void loadUI(@Nullable IMUserInfoBean value) {
        if (value != null) {
            ImageLoader.loadImage(getContext(), BaseUrlConstants.IMG_DOMAIN_120 + value.userIcon, ivAvatar);
            tvName.setText(value.userName);
            tvPosition.setText(BaseUtils.generateMarkGapString("·", value.ecompName, value.userTitle));
        }
    }

    public void goneRightArrow() {
        ivRightArrow.setVisibility(GONE);
    }
    public void showRightArrow(){
        ivRightArrow.setVisibility(VISIBLE);
    }


}
