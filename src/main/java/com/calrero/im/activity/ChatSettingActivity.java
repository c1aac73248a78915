/*
 * Picks the chat settings fragment by the other side's IM type and puts it into the container. It
 * passes on the user info and IM id taken from the starting intent. startActivity packs both
 * extras under the keys this page reads back.
 */
package com.calrero.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.im.R;
import com.calrero.im.fragment.ChatSettingBaseFragment;
import com.calrero.im.fragment.ToCChatSettingFragment;
import com.calrero.im.fragment.ToRChatSettingFragment;

/**
 * 聊天设置: the settings of one chat, for a recruiter (HR, hunter and the other B-side types) or
 * for another job seeker.
 */
public class ChatSettingActivity extends BaseActivity {

    private static final String KEY_USER_INFO = "USER_INFO";
    private static final String KEY_TO_IMID = "TO_IMID";

    public static void startActivity(Activity activity, IMUserInfoBean userInfoBean, String toImId) {
        Intent intent = new Intent(activity, ChatSettingActivity.class);
        intent.putExtra(KEY_USER_INFO, userInfoBean);
        intent.putExtra(KEY_TO_IMID, toImId);
        activity.startActivity(intent);
    }

    @Override
    protected int onContentLayoutId() {
        return R.layout.base_layout_fragment_container;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A restored page already has its fragment back.
        if (savedInstanceState != null) {
            return;
        }
        // The cast holds because startActivity stores an IMUserInfoBean under this key; without
        // the extra the result is null.
        IMUserInfoBean userInfoBean = (IMUserInfoBean) getIntent().getSerializableExtra(KEY_USER_INFO);
        String toImId = getIntent().getStringExtra(KEY_TO_IMID);
        ChatSettingBaseFragment fragment;
        // With no user info the type is null, and a fragment is still built, with a null bean.
        String imType = userInfoBean == null ? null : userInfoBean.userImType;
        // Any of the five type checks selects the recruiter-side fragment; every other type,
        // unknown ones included, gets the job-seeker fragment.
        if (BaseUtils.isHRIm(imType) || BaseUtils.isHunterIm(imType) || BaseUtils.isSBIm(imType)
                || BaseUtils.isManagerIm(imType) || BaseUtils.isHiIm(imType)) {
            fragment = ToRChatSettingFragment.getInstance(userInfoBean, toImId);
        } else {
            fragment = ToCChatSettingFragment.getInstance(userInfoBean, toImId);
        }
        // commitAllowingStateLoss lets the commit go through even after state was saved, instead
        // of throwing.
        getTransaction().replace(R.id.flContainer, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected CharSequence onPageTitle() {
        return "聊天设置";
    }
}
