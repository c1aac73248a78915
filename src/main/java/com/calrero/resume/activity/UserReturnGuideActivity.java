/*
 * Runs a two-step guide for a returning user: it asks the presenter for guide info, picks the app
 * language from it, then shows a "wish" fragment and later an "experience" fragment in one
 * container. The fragments get this activity as their IUserReturnGuideView and call back through
 * showGuideExp and onUserReturnGuideDone to move forward or close. Each step swaps the header
 * between the avatar-and-name group and the work-experience subject, and sets the guide note to
 * that step's tip. mGuideInfo is shared by both steps and is filled only by the success callback,
 * so neither step is shown before the info arrives.
 */
package com.calrero.resume.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrero.base.activity.baseactivity.BaseActivity;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.LanguageUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.CircleImageView;
import com.calrero.commtool.SizeUtils;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.resume.R;
import com.calrero.resume.fragment.UserReturnGuideExpFragment;
import com.calrero.resume.fragment.UserReturnGuideWishFragment;
import com.calrero.resume.mvp.presenter.UserReturnGuidePresenter;
import com.calrero.resume.mvp.view.IUserReturnGuideView;
import com.calrero.resume.net.result.UserReturnGuideResult;
import com.calrero.resume.utils.LanguageSettings;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.Locale;

public class UserReturnGuideActivity extends BaseActivity implements IUserReturnGuideView {

    private ImageView mIvClose;
    private CircleImageView mIvAvatar;
    private TextView mTvName;
    private Group mGroupUserBrief;
    private TextView mTvWorkExpGuideSubject;
    private TextView mTvGuideNote;
    private FrameLayout mFlContainer;
    private UserReturnGuidePresenter mPresenter;
    /**
     * Set only in onGetUserReturnGuideInfoSucceed; both showGuideWish and showGuideExp read its
     * tips and ids.
     */
    private UserReturnGuideResult.UserReturnGuideInfo mGuideInfo;

    @Override
    protected int onContentLayoutId() {
        return R.layout.resume_activity_user_return_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        hideTitleBar();
        hideStatusBar();

        mIvClose = findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                    // 埋点异常不影响点击处理
                }
                // Closing goes through finish, so onDestroy still runs the language restore.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mIvAvatar = findViewById(R.id.iv_avatar);
        mTvName = findViewById(R.id.tv_name);
        mGroupUserBrief = findViewById(R.id.group_user_brief);
        mTvWorkExpGuideSubject = findViewById(R.id.tv_work_exp_guide_subject);
        mTvGuideNote = findViewById(R.id.tv_guide_note);
        mFlContainer = findViewById(R.id.fl_container);

        // The container's top margin follows the note's height: a note of at most two lines gives
        // 160dp, three or more gives 178dp, so the fragment stays below the wrapped text.
        mTvGuideNote.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                ViewGroup.LayoutParams layoutParams = mFlContainer.getLayoutParams();
                // Only margin-aware layout params carry topMargin; with any other kind the margin
                // is left as it is.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).topMargin =
                            SizeUtils.dp2px(mTvGuideNote.getLineCount() <= 2 ? 160.0F : 178.0F);
                    // Setting the params again is what makes the new margin take effect in layout.
                    mFlContainer.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter = new UserReturnGuidePresenter(this, this);
        // The result comes back through onGetUserReturnGuideInfoSucceed or
        // onGetUserReturnGuideInfoFailed; until then no guide fragment is shown.
        mPresenter.getGuideInfo();
    }

    private void showUserBriefInfo() {
        loadAvatar();
        // The greeting wraps the stored display name, for example "Hi，Ana~".
        mTvName.setText("Hi，" + UserInfoStore.getShowName() + "~");
    }

    private void loadAvatar() {
        String userPhoto = UserInfoStore.getUserPhoto();
        if (!TextUtils.isEmpty(userPhoto)) {
            // A stored photo is a path relative to the middle-size image domain, so the domain is
            // put in front of it.
            loadPhoto(mIvAvatar, BaseUrlConstants.IMG_DOMAIN_MIDDLE + userPhoto);
        } else {
            // With no stored photo an empty URL goes to loadPhoto, and its validity check chooses
            // between loading an image and the default avatar.
            loadPhoto(mIvAvatar, "");
        }
    }

    public void loadPhoto(CircleImageView imageView, String url) {
        // Any URL that fails the check shows the default avatar instead of a load attempt.
        if (ImageLoader.checkUrlIsValid(url)) {
            ImageLoader.loadImage(url, imageView);
        } else {
            imageView.setImageResource(R.drawable.icon_default_avatar);
        }
    }

    @Override
    public void onGetUserReturnGuideInfoSucceed(UserReturnGuideResult.UserReturnGuideInfo guideInfo) {
        // Stored before showGuideWish runs, because that method and showGuideExp read it.
        mGuideInfo = guideInfo;

        // The language is Chinese when the guide's resume id equals the Chinese resume id and
        // English otherwise. It is set before the first fragment is built so that fragment's views
        // use that language.
        LanguageUtils.updateLanguage(getActivity(), BaseUtils.equals(mGuideInfo.getEncryResId(), ResumeInfoManager.getInstance().getChineseResId()) ?
                Locale.CHINESE : Locale.ENGLISH);
        showGuideWish();
    }

    @Override
    public void onGetUserReturnGuideInfoFailed() {
    }

    @Override
    protected CharSequence onPageTitle() {
        return null;
    }

    @Override
    protected void initParam() {

    }

    public void showGuideWish() {
        // Tags the close button with the current step's page name, so close clicks are told apart
        // per step.
        TDAnalyticsUtils.setClickDataInfo(mIvClose, BaseUtils.getQuickMap("pageText", "WishFragment"));
        mTvWorkExpGuideSubject.setVisibility(View.GONE);
        mGroupUserBrief.setVisibility(View.VISIBLE);

        showUserBriefInfo();
        if (mGuideInfo != null) {
            mTvGuideNote.setText(mGuideInfo.getExpectTip());
        }

        UserReturnGuideWishFragment.Builder fragmentBuilder = new UserReturnGuideWishFragment.Builder();
        // The fragment gets the resume id and this activity as its callback view. That is how it
        // later asks for showGuideExp or onUserReturnGuideDone.
        fragmentBuilder.setEncryResId(mGuideInfo.getEncryResId())
                .setUserReturnGuideView(this);
        showFragment(fragmentBuilder.build());

    }

    @Override
    public void showGuideExp() {
        TDAnalyticsUtils.setClickDataInfo(mIvClose, BaseUtils.getQuickMap("pageText", "ExpFragment"));
        mTvWorkExpGuideSubject.setVisibility(View.VISIBLE);
        mGroupUserBrief.setVisibility(View.GONE);

        if (mGuideInfo != null) {
            mTvGuideNote.setText(mGuideInfo.getWorkTip());
        }

        UserReturnGuideExpFragment.Builder fragmentBuilder = new UserReturnGuideExpFragment.Builder();
        fragmentBuilder.setEncryResId(mGuideInfo.getEncryResId())
                .setWorkExpId(mGuideInfo.getWorkExpId())
                .setUserReturnGuideView(this);
        showFragment(fragmentBuilder.build());
    }

    @Override
    public void onUserReturnGuideDone() {
        finish();
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace keeps at most one step fragment in the container; the wish fragment is removed
        // when the experience fragment comes in.
        transaction.replace(R.id.fl_container, fragment);
        // 解决：Can not perform this action after onSaveInstanceState
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // The language restore runs before super.onDestroy, so the language chosen in the success
        // callback does not outlast this screen.
        LanguageSettings.restoreChineseLanguage(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the base class's creation
        // work falls inside the measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only records the key; the default handling in super still runs.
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
        // The state monitor is told before the lifecycle work in super, and onStop mirrors this
        // order.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
