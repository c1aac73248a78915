/*
 * Builds the resume home page's title bar card: a back arrow, a refresh button, a "more" menu and
 * an animated diagnosis entry. Their clicks are forwarded to providerListener, which the class
 * inherits along with infoBean, hostActivity and currentState. renderUI inflates the right-hand
 * view once, rebuilds the menu from infoBean and wires every click. The other public methods
 * assume renderUI has run, since they use the diagnosis views it looks up. Menu choices are
 * dispatched by comparing the chosen text with string resources, and the language choice fetches
 * brief resume info asynchronously to either switch language or offer to create the missing
 * version.
 */
package com.calrero.resume.fragment;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrero.base.bean.ResumeBriefInfoBean;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.dialog.type.TDBottomSheetDialogFragment;
import com.calrero.resume.R;
import com.calrero.resume.activity.ScanEditResumeGuideActivity;
import com.calrero.resume.utils.FoldAnimation;
import com.calrero.resume.utils.LanguageSettings;
import com.calrero.resume.widget.home.ResumeHomeBaseCardLayout;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.titlebar.TDTitleBar;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历首页 头部
 */

public class ResumeHomeTitleBarLayout extends ResumeHomeBaseCardLayout {
    /**
     * Title bar found in initView; renderUI installs its right-hand view and reads the diagnosis
     * views from it.
     */
    private TDTitleBar rlTitleBar;
    /**
     * diagnosisNotice and diagnosisLogo stay null until renderUI runs, so refreshTitleState,
     * setDiagnosisNoticeGone and foldNoticeAnimation must not be called before it.
     */
    TextView diagnosisNotice;
    ImageView diagnosisLogo;
    /**
     * Labels shown in the more sheet; the selected label's text itself decides the action in
     * onClickItem, so each entry must equal one of the string resources compared there.
     */
    private final List<String> moreActionList = new ArrayList<>();
    private LinearLayout llRoot;
    RelativeLayout rlResumeTitle;

    public ResumeHomeTitleBarLayout(Context context) {
        this(context, null);
    }

    public ResumeHomeTitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeHomeTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int onLayoutId() {
        // Inflated by the base card; it must contain llRoot and rlTitleBar for initView.
        return R.layout.resume_layout_home_title_bar;
    }


    @Override
    protected void initView() {
        llRoot = findViewById(R.id.llRoot);
        rlTitleBar = findViewById(R.id.rlTitleBar);
    }

    @Override
    public void renderUI() {
        // Rebuilt first so the sheet reflects the current infoBean each time the card renders.
        resetMoreActionList();
        // The right view is inflated only on the first render; later renders reuse it and just
        // replace its click listeners.
        if (rlTitleBar.getRightRootView() == null) {
            View rightView = LayoutInflater.from(hostActivity).inflate(R.layout.resume_title_resuem_view, rlTitleBar, false);
            rlTitleBar.setRightRootView(rightView);
        }
        rlTitleBar.setId(com.calrero.base.R.id.basemodule_title_bar_back);
        rlTitleBar.getRightRootView().findViewById(R.id.resume_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Any exception from the analytics hook is swallowed so tracking cannot stop
                    // the click from reaching refreshRes.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                refreshRes();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rlTitleBar.getRightRootView().findViewById(R.id.resume_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                moreAction();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rlTitleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The back arrow does not close anything itself; closing is left to
                // providerListener.
                providerListener.onFinishPage();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        diagnosisNotice = rlTitleBar.getRightRootView().findViewById(R.id.resume_diagnosis_notice);
        diagnosisLogo = rlTitleBar.getRightRootView().findViewById(R.id.resume_diagnosis_logo);
        // Gold-card users get a different animated GIF; both branches load into the same logo
        // view.
        if (UserInfoStore.isGoldCard()) {
            Glide.with(this).asGif().load(R.drawable.ic_resume_diagnose_gold_gif).into(diagnosisLogo);
        } else {
            Glide.with(this).asGif().load(R.drawable.ic_resume_diagnose_logo_gif).into(diagnosisLogo);
        }
        rlResumeTitle = rlTitleBar.getRightRootView().findViewById(R.id.rl_resume_title);

        diagnosisLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                providerListener.onClickShowDiagnosisLayout();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // For a non-Chinese UI the diagnosis entry is hidden and the middle title text shown; in
        // Chinese the middle text is hidden instead.
        if (!LanguageSettings.currentIsChinese(hostActivity)) {
            setDiagnosisNoticeGone();  //英文屏蔽简历诊断
            rlTitleBar.getMiddleTextView().setVisibility(VISIBLE);
        } else {
            rlTitleBar.getMiddleTextView().setVisibility(GONE);
        }
    }

    /**
     * When the notice layout is showing, state 3 hides the diagnosis entry, state 1 shows the logo
     * and other states change nothing; otherwise the logo is shown and, if isAnimation is true,
     * the notice unfolds and later folds back.
     */
    public void refreshTitleState(boolean isAnimation) {
        if (isShowNoticeLayout()) {
            if (currentState == 3) {
                setDiagnosisNoticeGone();
            } else if (currentState == 1) {
                diagnosisLogo.setVisibility(VISIBLE);
            }
        } else {
            diagnosisLogo.setVisibility(VISIBLE);
            if (isAnimation) {
                foldNoticeAnimation();
            }
        }
    }

    /**
     * 隐藏诊断入口及提示
     */
    public void setDiagnosisNoticeGone() {
        // The logo is GONE and gives up its space, while the notice is only INVISIBLE and keeps
        // its place in the layout.
        diagnosisLogo.setVisibility(GONE);
        diagnosisNotice.setVisibility(INVISIBLE);
    }


    /**
     * 诊断提示展开后延时折叠动画
     */
    public void foldNoticeAnimation() {
        // A new FoldAnimation is built per call; the listener captures it so the delayed fold acts
        // on the same instance.
        final FoldAnimation foldAnimation = new FoldAnimation(diagnosisNotice, 0, 0);
        foldAnimation.setUnfoldListener(new FoldAnimation.OnAnimationUnFoldListener() {
            @Override
            public void onUnFoldStarted() {
            }

            @Override
            public void onUnFoldEnd(boolean gone) {
                //是否折叠
                if (!gone) {
                    // If the unfold left the notice visible, it folds again 3000 ms later; the
                    // Handler is bound to the calling thread, which must have a Looper.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            foldAnimation.startFold();
                        }
                    }, 3000);
                }
            }
        });

        foldAnimation.startUnfold();
    }


    /**
     * 重置更多
     */
    public void resetMoreActionList() {
        // Cleared first because the list is reused; "select language" always comes first, then
        // exactly one of "set as default" (non-default resume) or "scan edit" (default resume),
        // e.g. isDefaultRes true gives [select language, scan edit resume].
        moreActionList.clear();
        moreActionList.add(getString(R.string.resume_select_language));
        if (!infoBean.isDefaultRes) {
            moreActionList.add(getString(R.string.resume_setting_default));
        }
        if (infoBean.isDefaultRes) {
            moreActionList.add(getString(R.string.scan_edit_resume));
        }

    }

    /**
     * 同步操作
     */
    private void refreshRes() {
        // Syncing is delegated entirely to providerListener.
        providerListener.onFreshResume();
    }

    /**
     * 更多操作
     */
    private void moreAction() {
        // Shows moreActionList with a cancel button; the chosen item's text is passed on to the
        // outer onClickItem.
        new TDBottomSheetDialogFragment.Builder<String>()
                .setBottomBtnContent(getString(R.string.cancel))
                .setItemList(moreActionList)
                .setItemClickListener(new TDBottomSheetDialogFragment.OnClickSheetItemListenerAdapter<String>() {
                    @Override
                    public void onClickItem(TDBottomSheetDialogFragment<String> dialogFragment, View view, int position, String content, boolean isLast) {
                        super.onClickItem(dialogFragment, view, position, content, isLast);
                        // Qualified with the outer class because the anonymous adapter declares
                        // its own onClickItem, which would hide this one.
                        ResumeHomeTitleBarLayout.this.onClickItem(content);
                    }
                }).create().safeShow(hostActivity);
    }

    /**
     * Dispatches on exact label text compared with string resources; text matching no branch does
     * nothing.
     */
    private void onClickItem(String content) {
        if (BaseUtils.equals(content, getString(R.string.resume_secret_setting))) {
            SchemeUtils.startResPrivacyActivity();
        } else if (BaseUtils.equals(content, getString(R.string.scan_edit_resume))){
            ScanEditResumeGuideActivity.startActivityForEditResume(hostActivity);
        } else if (BaseUtils.equals(content, getString(R.string.resume_setting_default))) {
            providerListener.onSetDefaultRes();
        } else if (BaseUtils.equals(content, getString(R.string.resume_select_language))) {
            // The brief info arrives asynchronously; a null result ends with a toast and no
            // language change.
            ResumeInfoManager.getInstance().getResumeInfoAsync(new ICommonCallback<ResumeBriefInfoBean>() {
                @Override
                public void onCommonCallback(ResumeBriefInfoBean resumeBriefInfo) {
                    if (resumeBriefInfo == null) {
                        LPToast.normal("无法获取简历，请退出重试");
                        return;
                    }
                    // The switch targets the other language: an English resume checks zhResId and
                    // a Chinese one enResId. When that id is empty the user is asked to create the
                    // missing version (false for Chinese, true for English); otherwise
                    // changeResLanguage gets that same flag.
                    if (infoBean.isEnglish) {
                        if (TextUtils.isEmpty(resumeBriefInfo.zhResId)) {
                            notifyCreateRes(false);
                        } else {
                            LanguageSettings.changeResLanguage(hostActivity, false);
                        }
                    } else {
                        if (TextUtils.isEmpty(resumeBriefInfo.enResId)) {
                            notifyCreateRes(true);
                        } else {
                            LanguageSettings.changeResLanguage(hostActivity, true);
                        }
                    }
                }
            });
        }
    }


    /**
     * Asks for confirmation; only the right button forwards isCreateEngRes to
     * providerListener.onCreateRes, and the left button triggers nothing here.
     */
    private void notifyCreateRes(final boolean isCreateEngRes) {
        TDPopupDialogFragment.Builder builder = new TDPopupDialogFragment.Builder();
        builder.setContent(isCreateEngRes ? getString(R.string.create_english_resume_dialog) : getString(R.string.create_chinese_resume_dialog))
                .setLeftBtnContent(getString(R.string.tip_del_cancel))
                .setRightBtnContent(getString(R.string.confirm))
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                        super.onRightBtnClick(dialogFragment, view);
                        providerListener.onCreateRes(isCreateEngRes);
                    }
                }).create().safeShow(hostActivity);
    }

}
