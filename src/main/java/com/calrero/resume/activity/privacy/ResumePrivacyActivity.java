/*
 * Builds the job-search privacy settings screen as a column of ResPrivacyItemLayout rows. Some
 * rows open other pages through SchemeUtils, and others act as on/off switches that exist only in
 * the views. Page data arrives in onResponse, which fills row titles and sets the three code
 * fields later passed to sub-pages. The presenter pushes switch states through setPrivacyData and
 * a security-info list through setPersonalSecurityInfo. While registered on the EventBus, the
 * activity takes events that update titles, codes and the presenter, and it hands the switch
 * states to the presenter once, in onDestroy.
 */
package com.calrero.resume.activity.privacy;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.activity.baseactivity.BaseStatusActivity;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.event.PhoneContactLimitEvent;
import com.calrero.base.event.PhoneContactTimeEvent;
import com.calrero.base.event.PhonePrivacyToggleEvent;
import com.calrero.base.event.ResOpenEvent;
import com.calrero.base.net.param.BaseEmptyParam;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.resume.R;
import com.calrero.resume.adapter.PersonalSecurityInfoAdapter;
import com.calrero.resume.adapter.ResPrivacyTipDialogFragment;
import com.calrero.resume.model.ResumeURLConstants;
import com.calrero.resume.mvp.presenter.privacy.ResumePrivacyPresenter;
import com.calrero.resume.mvp.view.privacy.IResumePrivacyView;
import com.calrero.resume.net.param.ResumeSaveSwitchStatusParam;
import com.calrero.resume.net.result.PersonalSecurityInfoResult;
import com.calrero.resume.net.result.ResumeGetSwitchStatusResult;
import com.calrero.resume.net.result.ResumePrivacyResult;
import com.calrero.resume.widget.ResPrivacyItemLayout;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.util.List;

/**
 * 求职隐私页面
 */

public class ResumePrivacyActivity extends BaseStatusActivity<BaseEmptyParam, ResumePrivacyResult> implements IResumePrivacyView {

    /**
     * All rows are looked up in initView; every listener, renderer and event handler below
     * dereferences them, so none of those may run before initView.
     */
    private ResPrivacyItemLayout llCompany, llResume, llPhone, llTime, llLimit, llNameProtect, llVisitProtect, llActive, llPreference, llBlackList;
    private ResumePrivacyPresenter presenter;
    /**
     * Codes passed to the sub-pages opened from the resume, time and limit rows. They start as
     * "0", "-1" and "-1" until onResponse or a matching event replaces them, so a tap before data
     * loads opens the sub-page with these starting values.
     */
    private String resOpenDefaultCode = "0", contactTimeDefaultCode = "-1", contactLimitDefaultCode = "-1";
    private View llBottomCard;
    /**
     * Backs the security-info list; setPersonalSecurityInfo replaces its data and decides from it
     * whether llBottomCard is shown.
     */
    private PersonalSecurityInfoAdapter personalSecurityInfoAdapter;

    @Override
    protected int onChildContentLayoutId() {
        return R.layout.resume_activity_resume_privacy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Makes the inherited content container fill its parent in both directions.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flContent.setLayoutParams(layoutParams);
        BaseUtils.loadImageWithRatioByWidth((ImageView) findView(R.id.ivHead));
        llCompany = (ResPrivacyItemLayout) findView(R.id.llCompany);
        // Navigation rows react only to a card tap; the resume, time and limit rows read their
        // code field when tapped, not when the listener is built, so they pass whatever the latest
        // response or event stored.
        llCompany.setCardClickListener(new ResPrivacyItemLayout.CardClickListenerAdapter() {
            @Override
            public void onClickCard(View v) {
                super.onClickCard(v);
                SchemeUtils.startShieldCompanyActivity();
            }
        });
        llResume = (ResPrivacyItemLayout) findView(R.id.llResume);
        llResume.setCardClickListener(new ResPrivacyItemLayout.CardClickListenerAdapter() {
            @Override
            public void onClickCard(View v) {
                super.onClickCard(v);
                SchemeUtils.startResOpenActivity(resOpenDefaultCode);
            }
        });
        llPhone = (ResPrivacyItemLayout) findView(R.id.llPhone);
        llPhone.setCardClickListener(new ResPrivacyItemLayout.CardClickListenerAdapter() {
            @Override
            public void onClickCard(View v) {
                super.onClickCard(v);
                SchemeUtils.startPhonePrivacyActivity();
            }
        });

        llTime = (ResPrivacyItemLayout) findView(R.id.llTime);
        llTime.setCardClickListener(new ResPrivacyItemLayout.CardClickListenerAdapter() {
            @Override
            public void onClickCard(View v) {
                super.onClickCard(v);
                SchemeUtils.startResumeContactTimeActivity(contactTimeDefaultCode);
            }
        });
        llLimit = (ResPrivacyItemLayout) findView(R.id.llLimit);
        llLimit.setCardClickListener(new ResPrivacyItemLayout.CardClickListenerAdapter() {
            @Override
            public void onClickCard(View v) {
                super.onClickCard(v);
                SchemeUtils.startResumeContactLimitActivity(contactLimitDefaultCode);
            }
        });

        llNameProtect = (ResPrivacyItemLayout) findView(R.id.llNameProtect);
        // Name-protection and browsing-history rows hide the arrow and use the right icon as a
        // switch. A tap flips it at once, with no dialog.
        llNameProtect.showRightArrow(false);
        llNameProtect.setCardClickListener(new ResPrivacyItemLayout.CardClickListenerAdapter() {

            @Override
            public void onClickRightIcon(View v) {
                super.onClickRightIcon(v);
                // The toast is picked from the state before the flip: an unselected switch shows
                // the "enabled" text and then becomes selected, so the flip must stay after the
                // toast.
                if (!llNameProtect.isRightIvSelected()) {
                    LPToast.normal("已开启真实姓名保护");
                } else {
                    LPToast.normal("已关闭真实姓名保护");
                }
                llNameProtect.setRightIvSelected(!llNameProtect.isRightIvSelected());
            }
        });
        llVisitProtect = (ResPrivacyItemLayout) findView(R.id.ll_visit_privacy);
        llVisitProtect.showRightArrow(false);
        llVisitProtect.setCardClickListener(new ResPrivacyItemLayout.CardClickListenerAdapter() {

            @Override
            public void onClickRightIcon(View v) {
                super.onClickRightIcon(v);
                if (!llVisitProtect.isRightIvSelected()) {
                    LPToast.normal("已开启浏览记录隐私保护");
                } else {
                    LPToast.normal("已关闭浏览记录隐私保护");
                }
                llVisitProtect.setRightIvSelected(!llVisitProtect.isRightIvSelected());
            }
        });

        // Active and preference rows work as a pair: the left icon opens an explanation popup, and
        // a tap on a selected switch clears it at once. A tap on an unselected switch only opens a
        // confirm dialog, and the state changes only if its right button is pressed.
        llActive = (ResPrivacyItemLayout) findView(R.id.llActive);
        llActive.showRightArrow(false);
        llActive.setCardClickListener(new ResPrivacyItemLayout.CardClickListenerAdapter() {
            @Override
            public void onClickLeftIcon(View v) {
                super.onClickLeftIcon(v);
                showActiveExplainDialog();
            }

            @Override
            public void onClickRightIcon(View v) {
                super.onClickRightIcon(v);
                if (llActive.isRightIvSelected()) {
                    llActive.setRightIvSelected(false);
                } else {
                    interceptCloseActiveBtn();
                }
            }
        });

        llPreference = (ResPrivacyItemLayout) findView(R.id.llPreference);
        // showRightArrow returns the row, which lets showDivider be chained on it.
        llPreference.showRightArrow(false).showDivider(true);
        llPreference.setCardClickListener(new ResPrivacyItemLayout.CardClickListenerAdapter() {
            @Override
            public void onClickLeftIcon(View v) {
                super.onClickLeftIcon(v);
                showPreferenceExplainDialog();
            }

            @Override
            public void onClickRightIcon(View v) {
                super.onClickRightIcon(v);
                if (llPreference.isRightIvSelected()) {
                    llPreference.setRightIvSelected(false);
                } else {
                    interceptClosePreferenceBtn();
                }
            }
        });

        llBlackList = (ResPrivacyItemLayout) findView(R.id.llBlackList);
        llBlackList.showDivider(false);
        llBlackList.setCardClickListener(new ResPrivacyItemLayout.CardClickListenerAdapter() {
            @Override
            public void onClickCard(View v) {
                super.onClickCard(v);
                SchemeUtils.startWebViewActivity(ResumeURLConstants.BLACK_LIST);
            }
        });
        initPersonalSecurityInfoView();
        // The bottom card keeps its layout visibility until setPersonalSecurityInfo first runs.
        llBottomCard = findView(R.id.llBottomCard);
    }

    /**
     * Shows a tip with a before image and text and an after image and text; it only informs and
     * never changes the llActive switch.
     */
    private void showActiveExplainDialog() {
        ResPrivacyTipDialogFragment.Builder builder = new ResPrivacyTipDialogFragment.Builder();
        builder.setPopupType(3)
                .setTitle("对招聘方隐藏活跃度说明")
                .setFirstImg(R.drawable.resume_privacy_tip_active_before)
                .setFirstContent("开启前，招聘方可查看你的活跃程度，提升求职效率。")
                .setSecondImg(R.drawable.resume_privacy_tip_active_after)
                .setSecondContent("开启后，招聘方将无法在简历详情页、简历列表等页面查看你的活跃程度，可能会影响你的简历曝光，影响到你的求职效率。")
                .create()
                .safeShow(this);
    }

    /**
     * Confirmation step before llActive becomes selected. The left button does nothing, and a back
     * press or an outside tap closes the dialog, so in those cases the switch stays unselected;
     * only onRightBtnClick selects it.
     */
    private void interceptCloseActiveBtn() {
        new LPTenoCommonDialog.Builder()
                .setLeftBtnText("取消")
                .setRightBtnText("确定")
                .setTitle("对招聘方隐藏活跃度")
                .setContent("隐藏后，招聘方将无法查看你的活跃情况，可能会影响到你的简历曝光，从而影响求职效率")
                .setCancelable(true)
                .setOutCancelable(true)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        llActive.setRightIvSelected(true);
                    }
                })
                .show(this);
    }

    /**
     * Same tip layout as showActiveExplainDialog, with the preference images and texts; it leaves
     * llPreference unchanged.
     */
    private void showPreferenceExplainDialog() {
        ResPrivacyTipDialogFragment.Builder builder = new ResPrivacyTipDialogFragment.Builder();
        builder.setPopupType(3)
                .setTitle("对招聘方隐藏求职行为时间说明")
                .setFirstImg(R.drawable.resume_privacy_tip_pre_before)
                .setFirstContent("开启前，招聘方可查看你的简历更新时间或登录时间，提升求职效率")
                .setSecondImg(R.drawable.resume_privacy_tip_pre_after)
                .setSecondContent("开启后，招聘方将无法查看你的简历更新时间或登录时间，可能会影响到你的简历曝光，从而影响到你的求职效率。")
                .create()
                .safeShow(this);
    }

    /**
     * Same flow as interceptCloseActiveBtn, for llPreference: only the right button selects the
     * switch, and every other way out leaves it as it was.
     */
    private void interceptClosePreferenceBtn() {
        new LPTenoCommonDialog.Builder()
                .setLeftBtnText("取消")
                .setRightBtnText("确定")
                .setTitle("对招聘方隐藏求职行为时间")
                .setContent("隐藏后，招聘方将无法看到你的简历更新时间或登录时间，可能会影响到你的简历曝光，从而影响求职效率")
                .setCancelable(true)
                .setOutCancelable(true)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {

                    }

                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        llPreference.setRightIvSelected(true);
                    }
                })
                .show(this);
    }

    /**
     * Vertical, non-reversed list; the adapter starts with no data until setPersonalSecurityInfo
     * supplies some.
     */
    private void initPersonalSecurityInfoView() {
        RecyclerView recyclerView = (RecyclerView) findView(R.id.rv_personal_security_info);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        personalSecurityInfoAdapter = new PersonalSecurityInfoAdapter();
        recyclerView.setAdapter(personalSecurityInfoAdapter);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // initData and onDestroy both call this presenter, so it must be created here before
        // either of them runs.
        presenter = new ResumePrivacyPresenter(this);
    }

    @Override
    public String onDataUrlV1() {
        // Returns the privacy-info gateway address; onDataUrl below returns an empty string.
        return BaseUrlConstants.GATE_WAY_PRIVACY_INFO;
    }

    @Override
    protected String onDataUrl() {
        return "";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration lasts until onDestroy unregisters, and each onEventMainThread handler below
        // depends on it.
        presenter.initData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected BaseEmptyParam onRequestParam() {
        return new BaseEmptyParam();
    }

    @Override
    public void onResponse(ResumePrivacyResult entry) {
        // A response with no data or no work section is ignored: onContent is not called and the
        // three code fields keep their previous values.
        if (entry.data != null && entry.data.work != null) {
            onContent();
            renderUI(entry.data.work);
            //默认数值赋值
            contactTimeDefaultCode = entry.data.work.contactTime;
            contactLimitDefaultCode = entry.data.work.contactLimit;
            resOpenDefaultCode = entry.data.work.secretOpenWhoKind;
        }
    }

    /**
     * Fills the rows from one work form. telProtectOpen drives both the phone icon and the
     * visibility of the time and limit rows, and the whole form then goes to
     * presenter.initPhonePrivacy.
     */
    private void renderUI(ResumePrivacyResult.WorkPrivacySettingForm form) {
        //未读
        showCompanyMark(form.shieldCompNew);
        //简历可见性
        llResume.setRightTitle(form.secretOpenWhoKindDesc);
        //电话隐私保护
        renderPhonePrivacy(form.telProtectOpen);
        // When phone protection is closed, this hides the time and limit rows just titled above.
        afterToggle(form.telProtectOpen);
        //电话联系时段
        llTime.setRightTitle(form.contactTimeName);
        //电话联系频率
        llLimit.setRightTitle(form.contactLimitName);
        //电话保护初始化
        presenter.initPhonePrivacy(form);
    }

    private void renderPhonePrivacy(boolean telProtectOpen) {
        // The icon alone shows the phone-protection state; the row has no title set here.
        llPhone.setRightImg(telProtectOpen ? R.drawable.resume_icon_resume_privacy_tel_open : R.drawable.resume_icon_resume_privacy_tel_close);
    }


    /**
     * Maps a resume-visibility code to its row label: "0" through "3" each have a label, and any
     * other code returns an empty string. For example, code "3" yields "对企业HR、猎头均隐藏", and code "4"
     * leaves the resume row with a blank right title.
     */
    private String getResOpenName(String code) {
        if (BaseUtils.equals(code, "0")) {
            return "均可查看";
        } else if (BaseUtils.equals(code, "1")) {
            return "对企业HR隐藏";
        } else if (BaseUtils.equals(code, "2")) {
            return "对猎头隐藏";
        } else if (BaseUtils.equals(code, "3")) {
            return "对企业HR、猎头均隐藏";
        }
        return "";
    }


    /**
     * Time and limit rows are shown only while phone protection is open; GONE also removes them
     * from the layout, not just from view.
     */
    private void afterToggle(boolean open) {
        if (open) {
            llTime.setVisibility(View.VISIBLE);
            llLimit.setVisibility(View.VISIBLE);
        } else {
            llTime.setVisibility(View.GONE);
            llLimit.setVisibility(View.GONE);
        }
    }

    /**
     * Only a BaseEvent whose key is "mine_privacy" clears the unread mark on the company row;
     * events with other keys are ignored.
     */
    public void onEventMainThread(BaseEvent event) {
        if (event != null && "mine_privacy".equals(event.key)) {
            showCompanyMark(false);
        }
    }

    /**
     * Stores the new code for the next resume-row tap and relabels the row from that code through
     * getResOpenName, not from any name carried in the event.
     */
    public void onEventMainThread(ResOpenEvent event) {
        if (event != null && event.getBean() != null) {
            resOpenDefaultCode = event.getBean().getCode();
            llResume.setRightTitle(getResOpenName(resOpenDefaultCode));
        }
    }

    /**
     * Applies a phone-protection change in the same three steps as renderUI: icon, then presenter,
     * then time and limit row visibility.
     */
    public void onEventMainThread(PhonePrivacyToggleEvent event) {
        if (event != null) {
            renderPhonePrivacy(event.isOpen());
            presenter.updatePhonePrivacyToggle(event.isOpen());
            afterToggle(event.isOpen());
        }

    }

    /**
     * The row title comes from the event's name and the presenter gets its code. The stored code
     * is passed on the next tap on llTime.
     */
    public void onEventMainThread(PhoneContactTimeEvent event) {
        if (event != null && event.getBean() != null) {
            llTime.setRightTitle(event.getBean().getName());
            presenter.updatePhonePrivacyTime(event.getBean().getCode());
            contactTimeDefaultCode = event.getBean().getCode();
        }
    }


    /**
     * Same handling as the contact-time event, for the frequency limit row,
     * presenter.updatePhonePrivacyLimit and contactLimitDefaultCode.
     */
    public void onEventMainThread(PhoneContactLimitEvent event) {
        if (event != null && event.getBean() != null) {
            llLimit.setRightTitle(event.getBean().getName());
            presenter.updatePhonePrivacyLimit(event.getBean().getCode());
            contactLimitDefaultCode = event.getBean().getCode();
        }
    }


    /**
     * true puts the update icon on the company row's left side; false hides the left image instead
     * of clearing it.
     */
    private void showCompanyMark(boolean isShow) {
        if (isShow) {
            llCompany.setLeftImg(R.drawable.base_icon_privacy_update);
        } else {
            llCompany.showLeftImg(false);
        }

    }

    @Override
    public void setPersonalSecurityInfo(List<PersonalSecurityInfoResult.PersonalInfoSecurityVo> personalInfoSecurityVoList) {
        personalSecurityInfoAdapter.setNewData(personalInfoSecurityVoList);
        // Visibility is judged from the adapter's data after replacement, so a list with no items
        // hides the whole bottom card.
        llBottomCard.setVisibility(ListUtils.isEmpty(personalSecurityInfoAdapter.getData()) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Switch states are read from the row views after super.onDestroy. All four are sent to
        // the presenter together in one savePrivacy call, so toggles made on this page reach it
        // only when the activity is destroyed.
        presenter.saveChoice();
        ResumeSaveSwitchStatusParam param = new ResumeSaveSwitchStatusParam();
        param.realNameProtectSwitch = llNameProtect.isRightIvSelected();
        param.browseHistoryProtectSwitch = llVisitProtect.isRightIvSelected();
        param.hideActivitySwitch = llActive.isRightIvSelected();
        param.hideBehaviorTimeSwitch = llPreference.isRightIvSelected();
        presenter.savePrivacy(param);
        // Pairs with the registration in initData, so the handlers stop receiving events once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each switch row gets the switch drawable before its selected state is set.
     * getSwitchStatusResult.data is read without a null check, so it must be non-null here.
     */
    @Override
    public void setPrivacyData(ResumeGetSwitchStatusResult getSwitchStatusResult) {
        llNameProtect.setRightImg(R.drawable.basemodule_bg_switch);
        llNameProtect.setRightIvSelected(getSwitchStatusResult.data.realNameProtectSwitch);
        llVisitProtect.setRightImg(R.drawable.basemodule_bg_switch);
        llVisitProtect.setRightIvSelected(getSwitchStatusResult.data.browseHistoryProtectSwitch);
        llActive.setRightImg(R.drawable.basemodule_bg_switch);
        llActive.setRightIvSelected(getSwitchStatusResult.data.hideActivitySwitch);
        llPreference.setRightImg(R.drawable.basemodule_bg_switch);
        llPreference.setRightIvSelected(getSwitchStatusResult.data.hideBehaviorTimeSwitch);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the whole creation falls
        // inside the measured span.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press with the class name, then leaves handling to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected CharSequence onPageTitle() {
        return "求职隐私";
    }


    @Override
    public void onRestart() {
        // Begin and end calls bracket super.onRestart, so the measurement covers only the
        // superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }


    @Override
    public void onResume() {
        // Same bracketing as onRestart, around super.onResume.
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public void onStart() {
        // The started state is reported before super.onStart runs, and the end mark is set after
        // it returns.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onStop() {
        // Reports the stop before super.onStop; unlike onStart, no end mark follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
