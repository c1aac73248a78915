/*
 * Lets a user invite a sub account by email or by SMS, using a two-page ViewPager tied to a
 * MagicIndicator, with the email fragment at position 0 and the SMS fragment at position 1.
 * Callers launch it through startSubAccountInviteActivity, which passes a source and an auth
 * status that initData copies into mFrom and mAuthStatus. An agreement toggle sets isAgree. The
 * send button runs commit, which reads the account and department from the fragment that
 * selectPosition names, checks them, logs the agreement upload and hands a SubAccountInviteParam
 * to SubAccountPresenter. The inviteSuccess view callback then opens SendSuccessActivity and
 * closes this screen.
 */
package com.calrero.recruit.activity.businessmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.fragment.businessmanage.SubAccountEmailFragment;
import com.calrero.recruit.fragment.businessmanage.SubAccountFragment;
import com.calrero.recruit.fragment.businessmanage.SubAccountSmsFragment;
import com.calrero.recruit.net.param.UploadSecurityAgreementParam;
import com.calrero.recruit.net.param.auth.SubAccountInviteParam;
import com.calrero.recruit.presenter.SubAccountPresenter;
import com.calrero.recruit.util.BLogHelper;
import com.calrero.recruit.util.ConstantValueH5;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.view.ISubAccountView;
import com.calrero.recruit.widget.SubAccountIndicatorCommonNavigator;
import com.calrero.recruit.widget.button.RecruitCustomButtonV5;
import com.calrero.widget.magicindicator.base.MagicIndicator;
import com.calrero.widget.magicindicator.base.ViewPagerHelper;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubAccountActivity extends BaseActivityV2 implements ISubAccountView {
    public NBSTraceUnit _nbs_trace;
    private ConstraintLayout mBackLayout;
    private ViewPager mViewPager;
    private MyAdapter mAdapter;
    private ImageView mArgumentCheck;
    /**
     * Starts false, so the user must tick the agreement before commit will send anything.
     */
    private boolean isAgree = false;
    private SubAccountEmailFragment mEmailFragment;
    private SubAccountSmsFragment mSmsFragment;
    private SubAccountIndicatorCommonNavigator mNavigator;
    private RecruitCustomButtonV5 mButton;
    /**
     * Mirrors the ViewPager page, where 0 is email and 1 is SMS. It starts at 0 to match the first
     * page shown.
     */
    private int selectPosition = 0;
    /**
     * Used as the source when the launch intent has no source extra or an empty one.
     */
    private String mFrom = "accountManage";// 子账号来源
    private SubAccountPresenter mPresenter;
    private static final String SUB_ACCOUNT_SOURCE = "sub_account_source";
    private static final String SUB_ACCOUNT_AUTH = "sub_account_auth";
    /**
     * Filled from the intent, and defaults to 1 when the extra is absent.
     */
    private int mAuthStatus;

    public static void startSubAccountInviteActivity(Activity activity, String from, int authStatus) {
        Intent intent = new Intent();
        intent.setClass(activity, SubAccountActivity.class);
        intent.putExtra(SUB_ACCOUNT_SOURCE, from);
        intent.putExtra(SUB_ACCOUNT_AUTH, authStatus);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_sub_account);
        initView();
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mBackLayout = findViewById(R.id.layout_back);
        mViewPager = findViewById(R.id.viewpager);
        MagicIndicator indicator = findViewById(R.id.indicator);
        mButton = findViewById(R.id.btn_send);

        mNavigator = new SubAccountIndicatorCommonNavigator(this);
        mNavigator.setViewPager(mViewPager);

        indicator.setNavigator(mNavigator);
        ViewPagerHelper.bind(indicator, mViewPager);

        // The fragments must exist before MyAdapter is built, because its constructor puts these
        // two fields into its page list.
        mSmsFragment = new SubAccountSmsFragment();
        mEmailFragment = new SubAccountEmailFragment();
        mAdapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The first page is email, so the click data starts as email. onPageSelected replaces it
        // on every page change.
        Map<String, String> map = new HashMap<>();
        map.put("invite_type", "email");
        AutoTlogHelper.setClickDataInfo(mButton, map);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                super.onPageSelected(position);
                // This runs before selectPosition is updated, so it hides the keyboard of the page
                // being left. For example, when swiping from 0 to 1, selectPosition is still 0, so
                // the email fragment hides its keyboard, and only then does selectPosition become
                // 1.
                hideKeyBoard();
                selectPosition = position;
                Map<String, String> map = new HashMap<>();
                map.put("invite_type", position == 0 ? "email" : "SMS");
                AutoTlogHelper.setClickDataInfo(mButton, map);
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });

        mArgumentCheck = findViewById(R.id.argument_check);
        // Tapping toggles isAgree and the check icon. The agreement log is sent only when the box
        // becomes checked, never when it is unchecked.
        findViewById(R.id.view_touch).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (isAgree) {
                    isAgree = false;
                    mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_unselect);
                } else {
                    isAgree = true;
                    mArgumentCheck.setImageResource(R.drawable.recruit_my_info_name_select);
                    BLogHelper.create().setLicenseType("《猎聘企业账号管理协议》")
                            .setScene("新增子账号页面")
                            .send();
                }
            }
        });

        findViewById(R.id.argument).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the agreement page in the app's web view. It does not change isAgree.
                CommonWebViewActivity.startActivity(getActivity(), ConstantValueH5.LP_ENTERPRISE_ACCOUNT_MANAGER_AGREEMENT);
            }
        });

        mButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                commit();
            }
        });

        mBackLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideKeyBoard();
                finish();
            }
        });

        // Tapping outside the input fields hides the keyboard of the current page. The content
        // view has the same handler.
        findViewById(R.id.root_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideKeyBoard();
            }
        });

        findViewById(R.id.content_view).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideKeyBoard();
            }
        });
    }

    /**
     * Runs after initView, and the presenter is created here, so commit depends on onCreate having
     * finished.
     */
    private void initData() {
        Intent intent = getIntent();
        String source = intent.getStringExtra(SUB_ACCOUNT_SOURCE);
        if (!TextUtils.isEmpty(source)) {
            mFrom = source;
        }

        mAuthStatus = intent.getIntExtra(SUB_ACCOUNT_AUTH, 1);

        mPresenter = new SubAccountPresenter(this);
    }

    /**
     * Only positions 0 and 1 are handled, and any other value does nothing. The null checks guard
     * against the fragments not having been created yet.
     */
    private void hideKeyBoard() {
        if (selectPosition == 0) {
            if (mEmailFragment != null)
                mEmailFragment.hideKeyBoard();
        }

        if (selectPosition == 1) {
            if (mSmsFragment != null)
                mSmsFragment.hideKeyBoard();
        }
    }

    /**
     * The type sent is 1 for email and 0 for SMS. The error message defaults to the email prompt
     * and is swapped for the phone prompt on the SMS page.
     */
    private void commit() {
        String account;
        long department;
        int type;
        String message = "请填写邮箱";
        if (selectPosition == 0) {
            account = mEmailFragment.getAccount();
            department = mEmailFragment.getDepartment();
            type = 1;
        } else {
            account = mSmsFragment.getAccount();
            department = mSmsFragment.getDepartment();
            type = 0;
            message = "请填写手机号";
        }

        // The account is checked before the agreement, so an empty field is reported first. For
        // example, if on the SMS page with no number and the box unticked, only the phone prompt
        // shows and no request is made.
        if (TextUtils.isEmpty(account)) {
            LPToast.normal(message);
            return;
        }

        if (!isAgree) {
            LPToast.normal("请阅读并勾选同意猎聘相关服务协议");
            return;
        }

        // 上传服务协议埋点
        new UploadLogManager.Builder().uploadSecurityLog(new UploadSecurityAgreementParam(
                "S0053", 1, null, Arrays.asList(new String[]{"A0010"}))
        );

        // The argument order is account, type, auth status, department and source. mAuthStatus and
        // mFrom come from the launch intent.
        SubAccountInviteParam param = new SubAccountInviteParam(account, type, mAuthStatus, department, mFrom);
        mPresenter.sendInvite(this, param);
    }

    @Override
    public void inviteSuccess() {
        // The invite form finishes after opening the success screen, so pressing back from that
        // screen does not return to the form.
        Intent intent = new Intent();
        intent.setClass(this, SendSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * These overrides use the same tracing wrappers as the success screen, around the same super
     * calls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * The list order is fixed as email then SMS, so a page position means the same thing as
     * selectPosition. The list holds the same instances as the activity fields.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        private List<SubAccountFragment> mFragments = new ArrayList<>();

        MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
            mFragments.add(mEmailFragment);
            mFragments.add(mSmsFragment);
        }

        @NonNull
        @Override
        public SubAccountFragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // This always returns 2, because the constructor adds exactly two fragments.
            return mFragments.size();
        }
    }
}
