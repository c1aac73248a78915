/*
 * Shows an enterprise-certification error message handed over in an intent extra, and offers the
 * ways out of that state. The user can switch roles through ApplyBridgeUtils.changeUserToApply,
 * log out, phone support through RPermission.call, or open the ConstantValueH5.MY_CERTIFY_COMP
 * page in a web view. Swipe-back is turned off for this screen.
 */
package com.calrero.recruit.activity.certification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.base.LogoutReason;
import com.calrero.recruit.util.ApplyBridgeUtils;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.RPermission;
import com.ellaria.uicomponent.widget.button.LPTenoButton;

/**
 * @Description : 企业认证异常码跳转页面
 */
public class EnterpriseExceptionActivity extends BaseAuthActivity {
    /**
     * Intent extra key under which startExceptionActivity stores the message that initData reads
     * back.
     */
    public static final String EXCEPTION_MESSAGE = "exception_message";


    private TextView mInfoTv;

    public static void startExceptionActivity(Context context, String message) {
        Intent intent = new Intent(context, EnterpriseExceptionActivity.class);
        // NEW_TASK lets a non-Activity Context start this screen, and CLEAR_TOP removes activities
        // stacked above an existing instance in the task instead of adding a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXCEPTION_MESSAGE, message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_enterprise_exception);
        setSwipeBackEnable(false);
        initView();
        initData();
    }

    private void initView() {
        mInfoTv = findViewById(R.id.tv_info_content);
        TextView applyTv = findViewById(R.id.tv_apply_job);
        TextView logoutTv = findViewById(R.id.tv_login_out);
        LPTenoButton submitBtn = findViewById(R.id.btn_submit);
        TextView callTv = findViewById(R.id.tv_call);
        // Lets a message longer than the view scroll inside it.
        mInfoTv.setMovementMethod(ScrollingMovementMethod.getInstance());

        applyTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ApplyBridgeUtils.changeUserToApply(getActivity());
            }
        });
        logoutTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Marks the logout as user-initiated through LogoutReason.BY_USER.
                LPUtilities.quitLogin(getActivity(), LogoutReason.BY_USER);
            }
        });
        callTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                RPermission.call(getActivity(), "400-0000-000");
            }
        });
        submitBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.MY_CERTIFY_COMP);
            }
        });
    }

    private void initData() {
        String message = getIntent().getStringExtra(EXCEPTION_MESSAGE);
        // A null or empty message leaves the text the layout gives the view.
        if (!TextUtils.isEmpty(message)) {
            mInfoTv.setText(message);
        }
    }
}
