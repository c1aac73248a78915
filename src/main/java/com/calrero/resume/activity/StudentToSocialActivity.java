package com.calrero.resume.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.interfaces.SocialCampusSwitchListenerAdapter;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.RoleSwitchUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.R;
import com.calrero.widget.toast.LPToast;

/**
 * 应届生转社招：确认后切换为职场人（社招）身份，再补充切换身份所需的信息
 */
public class StudentToSocialActivity extends BaseActivity {

    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_activity_student_to_social;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_student_to_social_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToSocial();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void switchToSocial() {
        startLoading();
        RoleSwitchUtils.campusToSocial(new SocialCampusSwitchListenerAdapter() {
            @Override
            public void onSwitchSuccess() {
                super.onSwitchSuccess();
                endLoading();
                if (!BaseUtils.isActivitySafe(StudentToSocialActivity.this)) {
                    return;
                }
                SchemeUtils.startIdentityChangeCompleteInfoActivity(StudentToSocialActivity.this);
                finishActivity();
            }

            @Override
            public void onSwitchFail(String error) {
                super.onSwitchFail(error);
                endLoading();
                LPToast.normal(TextUtils.isEmpty(error) ? "切换失败，请稍后重试" : error);
            }
        });
    }

    @Override
    protected CharSequence onPageTitle() {
        return "转为职场人";
    }
}
