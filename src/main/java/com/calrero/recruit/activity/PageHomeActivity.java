/*
 * Drives the employer home page, which shows a completion progress header above an expandable list
 * of setup sections whose data, adapter and click listeners come from PageHomePresenter. The
 * activity builds the views, and then the presenter reports back through the IView callbacks: it
 * pushes progress, status states and refresh requests, and it asks for row holders. The inner
 * holder classes wrap the inflated row views so the presenter can change text, arrows and logos
 * without touching the views directly. A refresh flag is shared across onPause, onNewIntent and
 * onResume and passed to the presenter on each resume. Tapping the intro button opens a bottom
 * dialog that lists the progress counting rules.
 */
package com.calrero.recruit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.PageHomeModel;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.presenter.IPageHomePresenter;
import com.calrero.recruit.presenter.PageHomePresenter;
import com.calrero.recruit.util.EMProgIntro;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.PublishSuccessProgressBar;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class PageHomeActivity extends BaseScrollTitleActivity implements View.OnClickListener, 
        PageHomePresenter.IView, SmoothDialogInitiator.SmoothDialogInitView {

    public NBSTraceUnit _nbs_trace;

    private ExpandableListView mSelections;
    private IPageHomePresenter mPresenter;
    private TextView mProgressPrompt;

    private SmoothDialogInitiator.Builder mInfoDlg;

    private BaseOneButtonDialog mPromptDlg;

    /**
     * Set by onNewIntent or by the presenter, and cleared in onPause and after each onResume, so
     * it only holds between those calls.
     */
    private boolean mNeedRefreshData;


    private PublishSuccessProgressBar mProgressBar;


    @Override
    protected void onTitleButtonClick(View widget) {

    }

    @Override
    public void updateProgress(int progress) {
        if(mProgressBar == null) return;
        // Clamps the value to 0..100 before both the bar and the label use it; for example 150 is
        // shown as 100 and -5 as 0.
        if(progress < 0) progress = 0;
        if(progress > 100) progress = 100;
        mProgressBar.setProgress(progress);
        
        mProgressPrompt.setText(String.format(getString(R.string.recruit_employer_mainpage_fmt_progress), progress));
    }

    
    
    private void showPrompt(String content) {
        // Returns early while a prompt is still showing, so repeated error reports don't stack
        // dialogs.
        if(mPromptDlg != null && mPromptDlg.isShowing()) return;
        mPromptDlg
                = new BaseOneButtonDialog(this)
                .setConnect(content);
        BaseOneButtonDialog dlg = mPromptDlg;
        dlg.setButton(Utils.getResString(R.string.recruit_i_know));
        dlg.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {}
                // The dialog can't be cancelled by touch or back, so this button is the only way
                // out, and it closes the whole page as well as the dialog.
                finish();
                dlg.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        dlg.setCancelOnTouchOutside(false);
        dlg.setCancelable(false);
        dlg.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mNeedRefreshData = false;
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        // Passes the flag before clearing it. Android calls onNewIntent after onPause and before
        // onResume, so a flag set there survives the reset in onPause and is seen here.
        mPresenter.needRefresh(mNeedRefreshData);
        mNeedRefreshData = false;
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mNeedRefreshData = true;
    }

    @Override
    public void needRefresh(boolean need) {
        mNeedRefreshData = need;
    }

    @Override
    public void showStatusView(int state, String prompt) {
        // State 1 shows the loading overlay, 2 and 4 remove it, and 3 shows a prompt dialog and
        // then removes it; any other value leaves the overlay as it is.
        if(1 == state) {
            Loading.getInstance().loading(this, prompt);
        } else if(2 == state) {
            Loading.getInstance().remove();
        } else if(3 == state) {
            showPrompt(prompt);
            Loading.getInstance().remove();
        } else if(4 == state) {
            Loading.getInstance().remove();
        }

        // List clicks are ignored while data is loading or after a failure prompt; every other
        // state reattaches the presenter's listeners.
        if(3 == state || 1 == state) {
            mSelections.setOnGroupClickListener(null);
            mSelections.setOnChildClickListener(null);
            return;
        }

        mSelections.setOnGroupClickListener(mPresenter.getOnGroupListener());
        mSelections.setOnChildClickListener(mPresenter.getOnChildListener());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_company_home);
        // The presenter must exist before initView, which takes the list adapter from it.
        mPresenter = new PageHomePresenter(this);
        initView();
        // Runs after initView so that mProgressBar is set; before that, updateProgress returns
        // without doing anything.
        updateProgress(0);
        // Shows the loading overlay and detaches the list listeners before loadData starts, so
        // rows can't be tapped before the data arrives.
        showStatusView(1, "");
        mPresenter.loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        mSelections = findViewById(R.id.company_home_selection);

        View header = getLayoutInflater().inflate(R.layout.recruit_header_company_prompt_info, null);

        // A ViewStub can be inflated only once, and its inflated view is the root for the progress
        // bar, the intro button and the progress label.
        View rzpro = ((ViewStub)header.findViewById(R.id.progress_with_prompt)).inflate();
        mProgressBar = rzpro.findViewById(R.id.progress_bar);
        
        rzpro.findViewById(R.id.show_intro).setOnClickListener(this);
        mProgressPrompt = rzpro.findViewById(R.id.progress);

        BaseExpandableListAdapter adapter = mPresenter.getAdapter();
        mSelections.setAdapter(adapter);
        // Added as a non-selectable header, so the list gives it no click or selection handling.
        mSelections.addHeaderView(header, null, false);

        hideRightButton();
        // Links the list's scrolling to the page title, passing 45dp as the scroll threshold.
        bindScrollView(mSelections, getString(R.string.recruit_employer_mainpage), SizeUtils.dp2px(45.0F));

        setSwipeBackEnable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
        // A static clear call, so the model's data doesn't outlive this page.
        PageHomeModel.clear();
    }

    @Override
    public PageHomePresenter.SelectionHolder initSelectionHolder() {
        return new MySelectionHolder();
    }

    @Override
    public PageHomePresenter.SubSelectionHolder initSubSelectionHolder() {
        return new MySubSelectionHolder();
    }

    @Override
    public void onInitView(ViewWrapper wrapper) {
        // Called while the intro dialog is built. It moves the bottom panel down by a third of the
        // screen height, for example 640px on a 1920px screen.
        View container = wrapper.getRootView();
        LinearLayout scd = container.findViewById(R.id.bottom_content_layout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scd.getLayoutParams();
        lp.topMargin = ScreenUtils.getScreenHeight() / 3;
        scd.setLayoutParams(lp);

        LinearLayout content = container.findViewById(R.id.content_layout);
        LinearLayout.LayoutParams lpp
                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = getLayoutInflater();
        LinearLayout infoLayout = (LinearLayout) inflater.inflate(R.layout.recruit_employer_prog_info, null);
        // The counting rules come from the presenter's progress intro, parsed with this activity
        // as the context.
        List<EMProgIntro.Condition> conditions = mPresenter.progressIntro().parse(this);
        ((TextView)container.findViewById(R.id.sensitive_prompt)).setText(R.string.recruit_prog_counting_rule);

        // The rule list reuses a general dialog layout, so its reminder text and operation buttons
        // are hidden.
        content.findViewById(R.id.remind_word).setVisibility(View.GONE);
        container.findViewById(R.id.operation_container).setVisibility(View.GONE);

        if(conditions != null && conditions.size() > 0) {
            for (EMProgIntro.Condition condition : conditions) {
                View view = inflater.inflate(R.layout.recruit_employer_prog_info_item, null);
                ((TextView)view.findViewById(R.id.subject)).setText(condition.subject);
                ((TextView)view.findViewById(R.id.weight))
                        .setText(String.format("%d%%", condition.weight));
                ((TextView)view.findViewById(R.id.condition)).setText(condition.condition);
                infoLayout.addView(view, lpp);
            }
        }

        content.addView(infoLayout, lpp);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        try {
            AspectExecution.onViewClick(v);
        } catch (Exception e) {}
        // Only the intro button registers this listener. The builder is created on the first click
        // and reused, but build() makes a new dialog on every click.
        if(mInfoDlg == null) mInfoDlg
                = new SmoothDialogInitiator.Builder()
                .setContext(this)
                .setLayoutId(R.layout.recruit_menu_sensitive_word_check)
                .setOnInitView(this);
        mInfoDlg.build().show();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public Activity getActivity() {
        // Both getters return this activity, which is the context and the lifecycle owner the
        // presenter uses.
        return this;
    }

    @Override
    public LifecycleOwner getObserverOwner() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
     * The group-row view holder that the presenter asks for through initSelectionHolder.
     */
    class MySelectionHolder extends PageHomePresenter.SelectionHolder {

        View mConvertView;
        TextView mTitle;
        TextView mSubtitleL;
        TextView mSubtitleR;
        ImageView mIndicator;
        ImageView mRedPoint;

        @Override
        public void setConvertView() {
            // Must run before any setter in this holder, because every view field stays null until
            // it does.
            mConvertView = getLayoutInflater().inflate(R.layout.recruit_item_company_home_sel, null);
            mTitle = mConvertView.findViewById(R.id.tv_sel_title);
            mSubtitleL = mConvertView.findViewById(R.id.tv_sel_subtitle_l);
            mSubtitleR = mConvertView.findViewById(R.id.tv_sel_subtitle_r);
            mIndicator = mConvertView.findViewById(R.id.iv_indicator);
            mRedPoint = mConvertView.findViewById(R.id.iv_red_point);
        }

        /*
        * 设置指示箭头的角度，
        *   并通过调用基类的修改方法，向adapter传递修改箭头的请求
        * */
        @Override
        public void setRotatedValue(int current) {
            mIndicator.setRotation(current);
            super.setRotatedValue(current);
        }

        /**
         * Updates only the base class's stored angle and leaves the arrow view's rotation
         * unchanged.
         */
        private void setRotatedValueOnly(int current) {
            super.setRotatedValue(current);
        }

        @Override
        public View getConvertView() {
            return mConvertView;
        }

        @Override
        public void setTitle(String content) {
            mTitle.setText(content);
        }

        @Override
        public void setSubtitle(boolean right, String subtitle) {
            // True selects the right subtitle and false the left one.
            TextView mView = right ? mSubtitleR : mSubtitleL;
            mView.setText(subtitle);
        }

        @Override
        public void setNotiable(boolean notiable) {
            // INVISIBLE rather than GONE keeps the dot's space, so the row layout doesn't shift.
            mRedPoint.setVisibility(notiable ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void subTransfer(boolean enabled) {
            // Enabled makes the left subtitle 16sp, bold and dark; disabled makes it 14sp, regular
            // and grey.
            if(enabled) {
                mSubtitleL.setTextSize(16.0F);
                mSubtitleL.getPaint().setFakeBoldText(true);
                mSubtitleL.setTextColor(getResources().getColor(R.color.color_333));
            } else {
                mSubtitleL.setTextSize(14.0F);
                mSubtitleL.getPaint().setFakeBoldText(false);
                mSubtitleL.setTextColor(getResources().getColor(R.color.color_999));
            }
        }

        @Override
        public void setEnabled(boolean enabled) {
            if(enabled) {
                mTitle.setTextColor(getResources().getColor(R.color.color_333));
            } else {
                mTitle.setTextColor(getResources().getColor(R.color.color_999));
            }
        }

        @Override
        public void startExpand(int groupPosition) {
            // Reads the current expanded state: a collapsed group gets a rotation from 0 to 180
            // degrees over 200ms, and an expanded group gets 180 back to 0. The pivot is the
            // arrow's centre.
            boolean expand = !mSelections.isGroupExpanded(groupPosition);
            int start = expand ? 0 : 180;
            int end = expand ? 180 : 0;

            // 箭头的结束角度在onAnimationRepeat中设置
            RotateAnimation animation = new RotateAnimation(start, end, Animation.RELATIVE_TO_SELF,
                    0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(200);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    mIndicator.setRotation(end);
                    setRotatedValueOnly(expand ? 90 : -90);
                }
            });
            // Clears any running rotation first, so a quick second tap replaces the old animation
            // instead of overlapping it.
            mIndicator.clearAnimation();
            mIndicator.setAnimation(animation);
            animation.start();
        }
    }

    /**
     * The child-row view holder, which shows a value either as text (or a grey hint) or as a logo
     * image.
     */
    class MySubSelectionHolder extends PageHomePresenter.SubSelectionHolder {

        private View mView;
        private TextView mTitle;

        private boolean mTextable;

        private TextView mContent;
        private LinearLayout mLogoContainer;
        private ImageView mLogo;

        private ImageView mRightArrow;

        private String mContentData;
        private String mHintData;

        @Override
        public void setConvertView() {
            // Resets text mode and the stored content and hint each time, so a new holder starts
            // in text mode with empty data.
            mView = getLayoutInflater().inflate(R.layout.recruit_item_company_home_sel_ext, null);
            mTitle = mView.findViewById(R.id.tv_subsel_title);

            mTextable = true;
            mContentData = "";
            mHintData = "";

            mLogoContainer = mView.findViewById(R.id.ll_content_container);
            mLogo = mLogoContainer.findViewById(R.id.logo_square);

            mRightArrow = mView.findViewById(R.id.right_arrow);

            // The content TextView is the ViewStub's inflated view, so it exists only after this
            // call.
            mContent = (TextView) ((ViewStub)mView.findViewById(R.id.vs_logo_subsel_content)).inflate();
        }

        @Override
        public View getConvertView() {
            return mView;
        }

        @Override
        public void setTitle(String title) {
            mTitle.setText(title);
        }

        @Override
        public void setContent(String content, String hint) {
            // Only stores the values; nothing is shown until the three-argument overload is called
            // with immediately set to true, for example through setTextMode.
            setContent(content, hint, false);
        }

        private void displayLogos(String logo) {
            Glide.with(PageHomeActivity.this)
                    .asBitmap()
                    .load(Utils.createImageUrl(Global.IMG_URL, logo))
                    .dontAnimate()
                    .into(mLogo);
        }

        private void setLogosVisibility(int visibility) {
            mLogo.setVisibility(visibility);
        }


        @Override
        public void setContent(String content, String hint, boolean immediately) {
            mContentData = content;
            mHintData = hint;
            if(!immediately) return;
            // In text mode an empty content string shows the hint in light grey, any other value
            // shows as dark text, and the logo is hidden.
            if(mTextable) {
                if(mContent != null) {
                    if(TextUtils.isEmpty(content)) setHint(hint);
                    else setContent(content);
                }
                setLogosVisibility(View.GONE);
            } else {
                if(mLogoContainer == null) return;
                // In logo mode an empty content string shows the hint text instead of a logo; any
                // other value hides the text and loads it as an image.
                if(TextUtils.isEmpty(content)) {
                    mContent.setVisibility(View.VISIBLE);
                    setHint(mHintData);
                    setLogosVisibility(View.GONE);
                } else {
                    setLogosVisibility(View.VISIBLE);
                    mContent.setVisibility(View.GONE);
                    displayLogos(content);
                }
            }

        }

        /**
         * Private overload with one argument, not to be confused with the public setContent
         * methods. It renders a real value in the dark colour.
         */
        private void setContent(String content) {
            mContent.setTextColor(getResources().getColor(R.color.color_333));
            mContent.setText(content);
        }

        private void setHint(String hint) {
            mContent.setTextColor(getResources().getColor(R.color.color_cccccc));
            mContent.setText(hint);
        }

        @Override
        public void setTextMode(boolean need) {
            // Re-renders at once with the stored content and hint. Switching to logo mode doesn't
            // hide the text here; the logo branch of setContent sets the visibility.
            mTextable = need;
            if(need) mContent.setVisibility(View.VISIBLE);
            setContent(mContentData, mHintData, true);
        }

        @Override
        public void setOpartable(boolean opartable) {
            // INVISIBLE keeps the arrow's space, so row content stays aligned whether or not the
            // row can be opened.
            if(mRightArrow != null) mRightArrow.setVisibility(opartable ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
