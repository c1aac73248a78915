/*
 * Builds the job seeker's "mine" tab and keeps it current. initUI inflates the layout, wires click
 * targets and loads local config. initData creates a MyFragmentPresenter, which calls back through
 * the IMyFragmentView methods (onSetMyData, counts, red-point hints, resume status) to fill the
 * views. onResume asks the presenter again for resume status, user info and home data on every
 * return. Event-bus events and a permission-guarded broadcast receiver trigger navigation or
 * reloads. When the tab config request fails, cached JSON from shared preferences fills the rows
 * and its key goes into the static myFragmentNoNetList, which updateNoNetData replays once the tab
 * is shown again with a network.
 */
package com.calrero.apply.fragment.tabhome;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.BaseFragment;
import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.TabHomeFragmentActivity;
import com.calrero.apply.activity.ApplyListActivityV427;
import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.activity.MyCollectionAndFollowsActivity;
import com.calrero.apply.activity.SettingsActivity;
import com.calrero.apply.activity.WhoSeeMeActivity;
import com.calrero.apply.inter.presenter.MyFragmentPresenter;
import com.calrero.apply.inter.view.IMyFragmentView;
import com.calrero.apply.manager.ResumeARouteManager;
import com.calrero.apply.manager.RouterManager;
import com.calrero.apply.model.HomeConfigModel;
import com.calrero.apply.model.RefreshResumeModel;
import com.calrero.apply.net.param.RefreshResumeParam;
import com.calrero.apply.net.result.HomeTabConfigResult;
import com.calrero.apply.net.result.NewMyResult;
import com.calrero.apply.net.result.ResumeStatusResult;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.Utils;
import com.calrero.apply.widget.LPMineTipLayout;
import com.calrero.apply.widget.cardview.JobApplyRequiredView;
import com.calrero.apply.widget.mine.ApplyMyTabItemLayout;
import com.calrero.base.activity.QrScanActivity;
import com.calrero.base.ad.JobLPADManager;
import com.calrero.base.ad.JobLPBannerAdView;
import com.calrero.base.ad.JobLPTipAdView;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.constant.ResumeConstants;
import com.calrero.base.event.ApplyRoleSwitchSuccessEvent;
import com.calrero.base.event.ReloadMainPositionChildFragment;
import com.calrero.base.interfaces.LPNpsListenerAdapter;
import com.calrero.base.manager.BZManager;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.manager.hint.HintBean;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.net.result.CommonConfigResult;
import com.calrero.base.utils.BaseSPUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.CircleImageView;
import com.calrero.base.widget.CustomScrollView;
import com.calrero.base.widget.LPGuideLayout;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.swift.ad.exception.LPAdError;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.ad.lp.bean.LPNpsInfo;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.LogUtils;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

/*
 * <pre>
 * desc   : 职位申请 -- 我的 tabhome
 * </pre>
 */
public class MyFragment extends BaseFragment implements View.OnClickListener, IMyFragmentView, CustomScrollView.ScrollChangedListener {

    public static final String TAG = MyFragment.class.getName();

    /**
     * Keys of data shown from cache after a failed request; updateNoNetData maps each key to a
     * reload and then clears the list. Because it is static, every instance of this fragment
     * shares the same list and it outlives any single instance; duplicates are not filtered, so a
     * key added twice triggers two reloads.
     */
    public static Vector<String> myFragmentNoNetList = new Vector<>();


    /**
     * Set when the user leaves for the visitor screen or the resume home; onResume consumes it
     * once, resetting it and rerunning initData.
     */
    private boolean isNeedReload;

    /**
     * Host activity captured in onAttach; the NPS dialog and the alert ad are shown against it.
     */
    private FragmentActivity mContext;

    private CircleImageView mUserPhoto;

    private ImageView mUserPhotoBg;


    private CircleImageView mUserPhotoNav;
    private CustomScrollView mScrollView;
    /**
     * 滑动的头头像背景
     */
    private View mScrollTitleParent;
    private TextView mUsernameTV;
    private ImageView mVipIV;
    private View mBgGoldCardLl;
    private TextView mHeaderMyResumeTv;
    private TextView mHeaderApplyProcessTv;
    private TextView mHeaderWhoSeeMeTv;
    private TextView mApplyHistoryCount;
    private TextView mApplyHistoryTips;

    /**
     * 权益view
     */
    private LinearLayout mLlTopToRecruit;
    //求职者权益
    private ApplyMyTabItemLayout llApplyStatus;
    private ApplyMyTabItemLayout llResPrivacy;
    private ApplyMyTabItemLayout llToRecruit;
    private ApplyMyTabItemLayout llApplyQuestion;
    private ApplyMyTabItemLayout llSafetyGuide;
    private ApplyMyTabItemLayout llSafetyCenter;
    private ApplyMyTabItemLayout llCareerTest;
    private View rlToRecruitParent;


    //简历状态tip
    private LPMineTipLayout mLPTip;

    private TextView studentRoleTv;

    /**
     * 布局中数据
     */
    private TextView mResumeCount;
    private TextView tvFollowCount;
    private TextView mVisitorCount;
    private TextView mWhoVisitorCount;
    private ImageView mScanIv;
    private ImageView mSettingIv;

    private JobApplyRequiredView mRequiredView;

    private TextView mTvResumeIntegrity;
    private TextView mTvEditResumeUnderName;
    private LinearLayout mLlDiagnosisResume;
    private LinearLayout mLlResumeAuditFailed;
    private TextView mTvDiagnosisResume;
    private ImageView mIvDiagnosisResume;
    private MyFragmentPresenter presenter;
    private JobLPBannerAdView bannerAd;
    /**
     * loading
     */
    private View loadingV1;
    private View loadingV2;
    private View settingHint;
    private View topView;

    /**
     * ICP经营许可证备案信息
     */
    private TextView beian;


    private TextView resumeEditTv;
    /**
     * Last payload from onSetMyData; checkSetResumeActionView reads its fields, so it must be
     * non-null before that method runs.
     */
    private NewMyResult.Data data;

    /**
     * Route opened when the resume tip is tapped; stays empty until onShowResumeParseResult
     * receives a non-null result.
     */
    private String resumeRouter = "";

    /**
     * Link opened by the answers row; null until the seek-job config callback delivers a non-null
     * form.
     */
    private String mAnswerUrl;
    private String mAnswerTitle;
    /**
     * The three hint beans below feed updateLlApplyStatus, which checks job-want first, then work
     * status, then this one.
     */
    private HintBean applyRedFlag;
    private HintBean workStatusRedFlag;
    private HintBean jobWantRedFlag;


    /**
     * Taken from onSetMyData and passed to the fresh-resume toast when the user has neither
     * resume.
     */
    private int mCreditScore;

    /**
     * Maps four broadcast actions to screens: two open the visitor screen and two open the
     * application list, each passing the action as the "TAG" extra. It is registered in initData
     * and unregistered in onDestroy.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("who_see_me".equals(action)) {
                Intent intent1 = new Intent(context, WhoSeeMeActivity.class);
                intent1.putExtra("TAG", "who_see_me");
                startActivity(intent1);
                IntentUtil.openActivityAnim(getActivity().getParent());
            } else if ("hr_view_resume".equals(action)) {
                Intent intent1 = new Intent(context, WhoSeeMeActivity.class);
                intent1.putExtra("TAG", "hr_view_resume");
                startActivity(intent1);
                IntentUtil.openActivityAnim(getActivity().getParent());
            } else if ("selvolia_yingpin".equals(action)) {
                Intent intent1 = new Intent(context, ApplyListActivityV427.class);
                // NEW_TASK together with CLEAR_TOP reuses an existing application-list instance in
                // the task and removes the activities above it.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("TAG", "selvolia_yingpin");
                startActivity(intent1);
                IntentUtil.openActivityAnim(getActivity().getParent());
            } else if ("hr_yingpin".equals(action)) {
                Intent intent1 = new Intent(context, ApplyListActivityV427.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("TAG", "hr_yingpin");
                startActivity(intent1);
                IntentUtil.openActivityAnim(getActivity().getParent());
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        // Registration here pairs with the unregister in onDestroy; the onEventMainThread
        // overloads at the end of the class receive the events.
        EventBus.getDefault().register(this);
        // The host is already set when onAttach is called, so getActivity returns it even before
        // super.onAttach runs.
        mContext = this.getActivity();
        startLoading();
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page-view log, sent once per fragment creation rather than on each resume.
        TDAnalyticsUtils.addLogRequest("P000000066");
    }

    @Override
    public View initUI(LayoutInflater inflater, ViewGroup container) {
        setHasOptionsMenu(true);
        // attachToRoot is false because the returned view is attached to the container by the
        // fragment machinery, not here.
        mView = inflater.inflate(R.layout.apply_fragment_my_tab, container, false);

        //滑动监听
        mScrollView = mView.findViewById(R.id.title_scroll_view);
        // Scroll changes drive onScrollChanged, which fades the compact header in and out.
        mScrollView.addOnScrollChangedListener(this);
        mScrollTitleParent = mView.findViewById(R.id.scroll_title_parent);

        mUserPhoto = mView.findViewById(R.id.iv_icon);
        mUserPhotoBg = mView.findViewById(R.id.iv_icon_bg);
        mUserPhotoNav = mView.findViewById(R.id.iv_icon_nav);

        mUserPhoto.setOnClickListener(this);

        topView = mView.findViewById(R.id.mine_user_info);
        topView.setOnClickListener(this);

        mVipIV = mView.findViewById(R.id.iv_marker_gold_card);
        mUsernameTV = mView.findViewById(R.id.tv_username);
        mBgGoldCardLl = mView.findViewById(R.id.ll_bg_goldcard);
        mHeaderMyResumeTv = mView.findViewById(R.id.tv_header_myresume);
        mHeaderApplyProcessTv = mView.findViewById(R.id.tv_header_apply_process);
        mHeaderWhoSeeMeTv = mView.findViewById(R.id.tv_header_whoseeme);
        mApplyHistoryTips = mView.findViewById(R.id.apply_history_tips);

        //权益
        mLlTopToRecruit = mView.findViewById(R.id.ll_top_to_recruit);
        llApplyStatus = mView.findViewById(R.id.llApplyStatus);
        llResPrivacy = mView.findViewById(R.id.llResPrivacy);
        llToRecruit = mView.findViewById(R.id.llToRecruit);
        llApplyQuestion = mView.findViewById(R.id.llApplyQuestion);
        llSafetyGuide = mView.findViewById(R.id.llSafetyGuide);
        llSafetyCenter = mView.findViewById(R.id.llSafetyCenter);
        llCareerTest = mView.findViewById(R.id.llCareerTest);

        rlToRecruitParent = mView.findViewById(R.id.rlToRecruitParent);

        JobLPTipAdView llToWantRequire = mView.findViewById(R.id.tip_recruit_ad);

        // The content text view belongs to the ad library's own layout, so it is looked up with
        // that library's resource id. The cast requires its parent to be a LinearLayout; any other
        // parent makes it throw ClassCastException.
        TextView contentTv = llToWantRequire.findViewById(com.calrero.swift.ad.R.id._tip_content);
        LinearLayout.LayoutParams conLayoutParams = (LinearLayout.LayoutParams) contentTv.getLayoutParams();
        // Gives the tip text 7 dp of top margin and no right margin inside the ad view.
        conLayoutParams.topMargin = BaseUtils.dp2px(7);
        conLayoutParams.rightMargin = BaseUtils.dp2px(0);
        contentTv.setLayoutParams(conLayoutParams);



        llToWantRequire.setJobTipAdListener(new JobLPTipAdView.JobLPTipAdListener(), getActivity());

        //招聘广告点击
        llToWantRequire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toRecruit("SCENE_TO_RECRUIT_MY_TAB");
            }
        });

        llApplyStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtils.startApplyWishHomeActivity();
            }
        });


        llResPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtils.startResPrivacyActivity();
            }
        });

        mLlTopToRecruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRecruit("SCENE_TO_RECRUIT_MY_TAB_TOP");
            }
        });

        llToRecruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRecruit("SCENE_TO_RECRUIT_MY_TAB");
            }
        });


        llApplyQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the answers tip as seen before navigating, so the tip is not offered
                // again.
                Global.setShowAnswerNewTip();
                CommonWebViewActivity.startActivity(getActivity(), mAnswerUrl, false, false);
            }
        });

        llSafetyGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtils.startSafetyGuideActivity();
            }
        });

        llSafetyCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SchemeUtils.startSafetyServerCenterActivity();
            }
        });
        llCareerTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from a fixed subdomain prefix and the shared domain constant, so it
                // follows whatever domain that constant holds.
                String url = "https://caice-m" + BaseUrlConstants.DOMAIN_LP;
                SchemeUtils.startWebViewActivity(url);
            }
        });

        //切换身份按钮
        studentRoleTv = mView.findViewById(R.id.switch_tv);
        studentRoleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the identity switch screen; the button is visible only for students, as
                // set in changeRoleBtn.
                SchemeUtils.startIdentityChangeActivity(getActivity());
            }
        });


        //tip
        mLPTip = mView.findViewById(R.id.lp_tip);
        mLPTip.setOnClickListener(this);
        // Applies the tip's alternate look before any status text is set on it.
        mLPTip.setNewStyle();

        // Routed through onClick to toRefreshResumeForTLog, the same path the refresh guide event
        // takes.
        mView.findViewById(R.id.tv_refresh_resume).setOnClickListener(this);

        mVisitorCount = mView.findViewById(R.id.visitor_count);

        mRequiredView = mView.findViewById(R.id.jar_view);
        // The required-items card reports when it has finished loading through this listener.
        mRequiredView.setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete() {
                setMargin();
            }
        });

        mTvResumeIntegrity = mView.findViewById(R.id.tv_resume_integrity);
        //名字下方的编辑简历
        mTvEditResumeUnderName = mView.findViewById(R.id.tv_edit_resume_under_name);

        mLlDiagnosisResume = mView.findViewById(R.id.ll_diagnosis_resume);
        mTvDiagnosisResume = mView.findViewById(R.id.tv_diagnosis_resume);
        mIvDiagnosisResume = mView.findViewById(R.id.iv_diagnosis_resume);

        mLlResumeAuditFailed = mView.findViewById(R.id.ll_resume_audit_failed);
        mLlResumeAuditFailed.setOnClickListener(this);

        mView.findViewById(R.id.mine_resume).setOnClickListener(this);
        mView.findViewById(R.id.mine_apply_history).setOnClickListener(this);

        //编辑简历
        resumeEditTv = mView.findViewById(R.id.tv_edit_resume);

        mView.findViewById(R.id.mine_visitor).setOnClickListener(this);
        mResumeCount = mView.findViewById(R.id.mine_resume_text);
        mApplyHistoryCount = mView.findViewById(R.id.mine_apply_history_text);
        mWhoVisitorCount = mView.findViewById(R.id.mine_visitor_text);
        mView.findViewById(R.id.llFollow).setOnClickListener(this);
        tvFollowCount = mView.findViewById(R.id.tvFollowCount);

        mScanIv = mView.findViewById(R.id.btn_sq);
        mSettingIv = mView.findViewById(R.id.btn_setting);

        mSettingIv.setOnClickListener(this);
        mView.findViewById(R.id.btn_sq).setOnClickListener(this);



        bannerAd = mView.findViewById(R.id.banner_ad);

        //loading
        loadingV1 = mView.findViewById(R.id.my_loading_v1);
        loadingV2 = mView.findViewById(R.id.my_loading_v2);

        beian = mView.findViewById(R.id.beian);
        settingHint = mView.findViewById(R.id.setting_hint);

        // Startup order: settings hint, pending hover flag, name and photo, global hidden views,
        // config rows, banner ad and filing text. The guide or the alert ad comes last.
        updateSettingHint();
        BaseUtils.setImgHeightByWindowRatio(loadingV2, 1125, 2061);

        loadHoverKindChoice();

        setUserData();
        hiddenView();
        setResumeIntegrityColor();
        loadConfig();
        initVipTip();
        initBeiAn();
        // instanceof is false for null, so the guide runs only when the host is a
        // TabHomeFragmentActivity and the per-user flag is unset. For user id "u1" the key is "u1"
        // plus GUIDE_SHOW_MY_FRAGMENT. Setting the key right after showing the guide limits it to
        // once per user. On that first visit the alert ad is not requested. The same flag gates
        // the NPS dialog in onResume and onHiddenChanged.
        if (!(getActivity() != null && SPUtils.getBoolean(UserInfoStore.getUserId() + LPGuideLayout.GUIDE_SHOW_MY_FRAGMENT)) && getActivity() instanceof TabHomeFragmentActivity) {
            ((TabHomeFragmentActivity) getActivity()).showGuidRefreshResume();
            SPUtils.put(UserInfoStore.getUserId() + LPGuideLayout.GUIDE_SHOW_MY_FRAGMENT, true);
        } else {//广告 弹出框
            checkLPAlertAdFragmentDialog();
        }

        return mView;
    }

    /**
     * 备案信息ui
     */
    private void initBeiAn() {
        // The offsets passed to addBeiAanClick below index into this exact text, so any change to
        // its wording or line breaks must shift every range.
        String beiAnStr = "京公网安备11010502035189号" + "丨" + "津ICP备15007986号-11" + "\n"
                + "ICP经营许可证：合字B2-20160007"
                + "丨" + "算法备案信息" + "\n"
                + "人力资源服务许可证"
                + "丨" + "营业执照" + "丨" + "投诉举报制度" + "\n"
                + "企业服务热线和算法推荐/未成年人举报渠道：" + "\n"
                + "400-0000-000、report@company.example";

        SpannableString msp = new SpannableString(beiAnStr);
        // Used as the end of the last range, so the final segment always reaches the end of the
        // text.
        int length = beiAnStr.length();
        // Each range is [start, end). The single characters between ranges, at offsets 20, 38, 61,
        // 68, 78, 83 and 90, get no span.
        addBeiAanClick(msp, 0, 20, "http://www.beian.gov.cn/portal/registerSystemInfo?recordcode=11010502035189");
        addBeiAanClick(msp, 21, 38, "https://beian.miit.gov.cn");
        addBeiAanClick(msp, 39, 61, TDBaseUrlConstants.LAW_RECORD_ICP_HE);
        addBeiAanClick(msp, 62, 68, TDBaseUrlConstants.LAW_RECORD_ALGORITHM);
        addBeiAanClick(msp, 69, 78, TDBaseUrlConstants.LAW_RECORD_HR);
        addBeiAanClick(msp, 79, 83, TDBaseUrlConstants.LAW_RECORD_BUSINESS_LICENSE);
        addBeiAanClick(msp, 84, 90, TDBaseUrlConstants.LAW_RECORD_REPORT);
        //末段只设置颜色，不可点击
        addBeiAanClick(msp, 91, length, "");
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpans,
        // and none of the segments would open.
        beian.setMovementMethod(LinkMovementMethod.getInstance());
        beian.setText(msp);
    }


    /**
     * Every range gets the gray, non-underlined style. Only a range with a non-empty url also gets
     * a ClickableSpan that opens the url in the in-app web view.
     */
    private void addBeiAanClick(SpannableString msp, int start, int end, String url) {
        if (!TextUtils.isEmpty(url)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    SchemeUtils.startWebViewActivity(url);
                }
            };
            msp.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Subclassed only to override updateDrawState. It sets the gray color and turns the
        // underline off for every range, clickable or not.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#8B98A9"));
                ds.setUnderlineText(false);
            }
        };
        msp.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 切换到招聘端
     *
     * @param scene
     */
    private void toRecruit(String scene) {
        // The key is spelled "chanel" as the log consumer receives it. The call needs presenter,
        // which exists only after initData has run.
        Map<String, Object> dataMapObj = new HashMap<>();
        dataMapObj.put("chanel", BaseUtils.getChannelCode(getActivity()));
        TDAnalyticsUtils.addLogRequest("C000010521", dataMapObj);
        presenter.toBeRecruiter(scene);
    }

    /**
     * 底部广告初始化
     */
    private void initVipTip() {
        // Configures the banner before the ad manager loads into it; both load callbacks then call
        // setMargin.
        bannerAd.setBannerRadio(0);
        JobLPADManager.setLPBannerAdView(getActivity(), bannerAd, new JobLPBannerAdView.JobLpBannerAdListener() {
            @Override
            public void adDidLoadSuccess(JobLPBannerAdView adView, List<LPAdInfo> infos) {
                super.adDidLoadSuccess(adView, infos);
                setMargin();
            }

            @Override
            public void adDidLoadFailed(JobLPBannerAdView adView, LPAdError e) {
                super.adDidLoadFailed(adView, e);
                setMargin();
            }
        });
    }

    /**
     * Two independent sources write the answers row. The memory-cache seek-job config sets its
     * link, text and visibility, and the network tab config sets its visibility and text again in
     * setBottomHint, so whichever callback runs last decides what is shown. Only the tab config
     * has a cache fallback.
     */
    private void loadConfig() {
        MemoryCacheManager.getInstance().getSeekJobConfig(new com.calrero.td.base.interfaces.ICommonCallback<CommonConfigResult.BasicFunctionForm>() {
            @Override
            public void onCommonCallback(CommonConfigResult.BasicFunctionForm basicFunctionForm) {
                //设置回答webUrl
                if (llApplyQuestion == null) {
                    return;
                }
                // A null form hides the answers row entirely.
                if (basicFunctionForm != null) {
                    mAnswerUrl = basicFunctionForm.link;
                    mAnswerTitle = basicFunctionForm.title;
                    llApplyQuestion.setEndText(mAnswerTitle);
                    llApplyQuestion.setVisibility(View.VISIBLE);
                } else {
                    llApplyQuestion.setVisibility(View.GONE);
                }
            }
        });
        HomeConfigModel homeConfigModel = new HomeConfigModel();

        homeConfigModel.getHomeConfigModel(new NetOperate.SimpleRequestCallBack<HomeTabConfigResult>() {
            @Override
            public void onResponse(HomeTabConfigResult response) {
                if (com.calrero.td.base.utils.BaseUtils.handleStatus(getContext(), response)) {
                    if (response.data != null) {
                        // A successful payload is stored as JSON under the same key the error path
                        // reads, so the next failure can show this data.
                        SPUtils.put("keyHomeTabConfig", new Gson().toJson(response.data));
                        setBottomHint(response.data);
                    } else {
                        // A null payload and a failed status (next branch) both fall into the
                        // cache path, as a network error would.
                        onErrorResponse(null);
                    }
                } else {
                    onErrorResponse(null);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                try {
                    String cacheTabHome = SPUtils.getString("keyHomeTabConfig");
                    if (!TextUtils.isEmpty(cacheTabHome)) {
                        // The key is recorded before parsing, so a retry is queued even if the
                        // cached JSON fails to parse.
                        myFragmentNoNetList.add("keyHomeTabConfig");
                        HomeTabConfigResult.Data data = new Gson().fromJson(cacheTabHome, HomeTabConfigResult.Data.class);
                        setBottomHint(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Walks the config tabs and matches each key to one row; unknown keys are ignored, and if a
     * key appears twice the later entry wins. The "recruit" key only toggles its row's container.
     * The other four set visibility from needShow and an end text in which the highlight substring
     * is drawn in the orange color.
     */
    private void setBottomHint(HomeTabConfigResult.Data data) {

        List<HomeTabConfigResult.HomeTabForm> tabList = data.tabs;
        for (HomeTabConfigResult.HomeTabForm homeTabForm : tabList) {
            if (Objects.equals("recruit", homeTabForm.tab)) {
                //招聘
                rlToRecruitParent.setVisibility(homeTabForm.needShow ? View.VISIBLE : View.GONE);
            }

            if (Objects.equals("seekJob", homeTabForm.tab)) {
                //职场回答精选
                llApplyQuestion.setVisibility(homeTabForm.needShow ? View.VISIBLE : View.GONE);
                // Overwrites any end text the seek-job config set earlier in loadConfig.
                llApplyQuestion.setEndText(SpannableStringUtils.getHighLightText(getContext(), homeTabForm.content, homeTabForm.highlight, ContextCompat.getColor(ApplyApplication.getAppContext(), R.color.apply_color_ff6400)));
            }

            if (Objects.equals("caice", homeTabForm.tab)) {
                llCareerTest.setVisibility(homeTabForm.needShow ? View.VISIBLE : View.GONE);
                llCareerTest.setEndText(SpannableStringUtils.getHighLightText(getContext(), homeTabForm.content, homeTabForm.highlight, ContextCompat.getColor(ApplyApplication.getAppContext(), R.color.apply_color_ff6400)));
            }
            //求职安全指南
            if (Objects.equals("safeguide", homeTabForm.tab)) {
                llSafetyGuide.setVisibility(homeTabForm.needShow ? View.VISIBLE : View.GONE);
                llSafetyGuide.setEndText(SpannableStringUtils.getHighLightText(getContext(), homeTabForm.content, homeTabForm.highlight, ContextCompat.getColor(ApplyApplication.getAppContext(), R.color.apply_color_ff6400)));
            }
            if (Objects.equals("safecenter", homeTabForm.tab)) {
                llSafetyCenter.setVisibility(homeTabForm.needShow ? View.VISIBLE : View.GONE);
                llSafetyCenter.setEndText(SpannableStringUtils.getHighLightText(getContext(), homeTabForm.content, homeTabForm.highlight, ContextCompat.getColor(ApplyApplication.getAppContext(), R.color.apply_color_ff6400)));
            }
        }
    }


    @Override
    public void initData() {
        // Also reruns from onResume when isNeedReload is set, each time building a new presenter
        // and registering the receiver again.
        presenter = new MyFragmentPresenter(this);
        presenter.init();
        IntentFilter filter = new IntentFilter();
        filter.addAction("who_see_me");
        filter.addAction("hr_view_resume");
        filter.addAction("selvolia_yingpin");
        filter.addAction("hr_yingpin");
        // With a broadcast permission, only senders holding that permission reach mReceiver. The
        // null scheduler makes onReceive run on the main thread.
        getActivity().registerReceiver(mReceiver, filter, "com.selvolia.mishu.permissions.PERMISSION_BROADCAST", null);
    }

    private void initIconBorder() {
        // Gold-card users get the gold ring behind the avatar; everyone else gets the plain one.
        // The check runs on each resume.
        if (Global.isGoldCard()) {
            ImageLoader.loadImage(getContext(), R.drawable.apply_bg_my_fragment_head_gold, mUserPhotoBg);
        } else {
            ImageLoader.loadImage(getContext(), R.drawable.apply_bg_my_fragment_head_no_gold, mUserPhotoBg);
        }
    }

    private void onUpdateResumeShowChange(boolean show, String title) {
        // requestLayout makes the parent remeasure when the tip is shown or hidden.
        mLPTip.setVisibility(show ? View.VISIBLE : View.GONE);
        mLPTip.requestLayout();
        setMargin();
    }

    private void setMargin() {
    }



    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any dispatch. The try/catch logs any exception from
        // a jump, so a failed navigation does not crash the tab.
        if (Utils.isFastClick()) {
            return;
        }
        try {
            int id = v.getId();
            if (id == R.id.mine_resume) {
                // 职位收藏
                MyCollectionAndFollowsActivity.startCollectionActivity(getActivity(), true);
            } else if (id == R.id.lp_tip) {
                // Opens whatever route the last resume status supplied; resumeRouter is empty if
                // no status has arrived.
                RouterManager.jumpTo(resumeRouter, getActivity());
            } else if (id == R.id.mine_apply_history) {
                // 应聘记录
                ApplyListActivityV427.startApplyListActivity(getActivity());
            } else if (id == R.id.mine_visitor) {
                // Started from the activity with request code 100, so the result goes to the
                // activity's onActivityResult, not this fragment's. isNeedReload makes the next
                // onResume rebuild the presenter.
                isNeedReload = true;
                Intent intent = new Intent(getActivity(), WhoSeeMeActivity.class);
                getActivity().startActivityForResult(intent, 100);
                IntentUtil.openActivityAnim(getActivity());
            } else if (id == R.id.ll_resume_audit_failed) {
                MemoryCacheManager.getInstance().getResumeAuditResultUrl(new ICommonCallback<String>() {
                    @Override
                    public void onCommonCallback(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            SchemeUtils.startWebViewActivity(s);
                        }
                    }
                });

            } else if (id == R.id.mine_user_info) {
                // Without a network the resume home is not opened; a toast shows instead and no
                // reload is flagged.
                if (NetWorkUtils.hasNet(ApplyApplication.getAppContext())) {
                    isNeedReload = true;
                    // The click log is sent only for non-students.
                    if (!Global.isStudent()) {
                        TDAnalyticsUtils.addLogRequest("C000010225");
                    }
                    SchemeUtils.startResumeHomeActivity();
                } else {
                    LPToast.normal(ResumeConstants.MSG_NO_NET);
                }
            } else if (id == R.id.ib_menu_text) {
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                getActivity().startActivityForResult(intent, 100);
                IntentUtil.openActivityAnim(getActivity());
            } else if (id == R.id.tv_refresh_resume) {
                //刷新简历
                toRefreshResumeForTLog();
            } else if (id == R.id.btn_sq) {
                // 扫一扫
                QrScanActivity.startQrScanActivity(getActivity());
            } else if (id == R.id.llFollow) {
                // 收藏的公司
                MyCollectionAndFollowsActivity.startCollectionActivity(getActivity(), false);
            } else if (id == R.id.iv_icon) {
                // The first argument is 0 when the default resume is the Chinese one and 1
                // otherwise.
                if (ResumeInfoManager.getInstance().isDefaultChineseRes()) {
                    SchemeUtils.startResumPersonalInformation(0, 0, true);
                } else {
                    SchemeUtils.startResumPersonalInformation(1, 0, true);
                }
            } else if (id == R.id.btn_setting) {
                // 设置
                Intent intent = new Intent(getActivity(), SettingsActivity.class);
                getActivity().startActivityForResult(intent, 100);
                IntentUtil.openActivityAnim(getActivity());
            }
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.toString());
        }
    }

    private void showPrivacyNew(boolean privacyNew) {
        // Shows a 24 x 12 dp badge icon next to the privacy row's title, or removes it.
        if (privacyNew) {
            llResPrivacy.showStartTextTipView();
            llResPrivacy.getStartTextTip().getLayoutParams().height = BaseUtils.dp2px(12);
            llResPrivacy.getStartTextTip().getLayoutParams().width = BaseUtils.dp2px(24);
            llResPrivacy.setStartTextTipMsg(R.drawable.base_icon_privacy_update);
        } else {
            llResPrivacy.hideStartTextTipView();
        }
    }

    private void showPrivacyContent(String secretOpenwho) {
        // A null or empty value clears the row's end text instead of showing "null".
        llResPrivacy.setEndText(TextUtils.isEmpty(secretOpenwho) ? "" : secretOpenwho);
    }

    /**
     * Stores the tap time and user id in preferences before refreshing. Any exception from either
     * step, or from the synchronous part of doRefreshResume, is printed and swallowed.
     */
    private void toRefreshResumeForTLog() {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            SPUtils.put("LastClickDateString", currentTimeMillis);
            SPUtils.put("last_user", Global.getUserId());
            doRefreshResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has three outcomes. With no resume at all, it updates resume info and shows the credit-score
     * toast. With resumes but no default id, it returns silently. Otherwise it sends a refresh
     * request for the default resume.
     */
    private void doRefreshResume() {
        //如果没有中文简历，也没有英文简历，则更新简历信息并提示
        if (TextUtils.isEmpty(Global.getChineseResumeId()) && TextUtils.isEmpty(Global.getEnglishResumeId())) {
            ResumeInfoManager.getInstance().updateResumeInfo();
            ResumeUtils.showFreshResumeToast(mCreditScore);
        } else {//刷新默认简历

            if (TextUtils.isEmpty(Global.getDefaultResume())) {
                return;
            }
            RefreshResumeParam refreshResumeParam = new RefreshResumeParam();
            refreshResumeParam.resId = Global.getDefaultResume();
            new RefreshResumeModel().refreshResume(refreshResumeParam, new NetOperate.SimpleRequestCallBack<BaseResult>() {

                @Override
                public void onResponse(BaseResult response) {
                    // On success a toast confirms the refresh and getHome reloads the tab data.
                    // Code "5435" opens the complete-your-resume dialog. Other failures and
                    // network errors show nothing.
                    if (Utils.handleStatus(ApplyApplication.getAppContext(), response)) {
                        LPToast.normal("刷新简历成功");
                        presenter.getHome();
                    } else if ((response != null) && ("5435".equals(response.code))) {
                        showGuideCompleteResumeDialog();
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy error) {

                }

            });
        }
    }

    @Override
    public void onResume() {
        // Everything here runs before super.onResume and assumes initData already created
        // presenter. The gold marker is refreshed first because gold status can change while the
        // user is on another screen.
        mVipIV.setVisibility(Global.isGoldCard() ? View.VISIBLE : View.GONE);
        presenter.getResumeStatus();
        if (isNeedReload) {
            isNeedReload = false;
            initData();
        }
        //更新用户信息
        presenter.updateUserInfo();
        presenter.getHome();
        setGoldCardBackground();

        initIconBorder();
        changeRoleBtn();

        // The NPS dialog waits until the first-visit guide has been shown for this user, and
        // appears only while the fragment is visible.
        if (isVisible() && SPUtils.getBoolean(UserInfoStore.getUserId() + LPGuideLayout.GUIDE_SHOW_MY_FRAGMENT)) {
            showNpsDialog();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void changeRoleBtn() {
        // Students see the identity switch button; everyone else sees the top switch-to-recruiter
        // button instead.
        if (UserInfoStore.isStudent()) {
            studentRoleTv.setVisibility(View.VISIBLE);
            mLlTopToRecruit.setVisibility(View.GONE);
        } else {
            studentRoleTv.setVisibility(View.GONE);
            mLlTopToRecruit.setVisibility(View.VISIBLE);
        }
    }

    private void setGoldCardBackground() {
        // Only the header and button backgrounds differ between the two branches; the scan and
        // settings icons are the same in both.
        if (Global.isGoldCard()) { //金卡
            mBgGoldCardLl.setBackgroundResource(R.drawable.bg_my_goldcard);
            mScrollTitleParent.setBackgroundResource(R.color.base_color_F0CE88);
            mScanIv.setBackgroundResource(R.drawable.mine_scan_normal);
            mSettingIv.setBackgroundResource(R.drawable.apply_icon_setting);
            resumeEditTv.setBackgroundResource(R.drawable.apply_bg_my_fragment_to_resume_gold);
            mLlTopToRecruit.setBackgroundResource(R.drawable.bg_my_to_recruit_gold);
        } else {//非金卡
            mScrollTitleParent.setBackgroundResource(R.color.apply_color_ff6400);
            mBgGoldCardLl.setBackgroundResource(R.drawable.my_background);
            mScanIv.setBackgroundResource(R.drawable.mine_scan_normal);
            mSettingIv.setBackgroundResource(R.drawable.apply_icon_setting);
            resumeEditTv.setBackgroundResource(R.drawable.apply_bg_my_fragment_to_resume);
            mLlTopToRecruit.setBackgroundResource(R.drawable.bg_my_to_recruit);
        }
    }

    /**
     * Replays each recorded key: "keyNewMyResult" reloads home data, "keyHomeTabConfig" reloads
     * config, and "keyToolSets" reloads the required-items card. Any other key is ignored. The
     * list is then cleared, so each recorded failure is replayed at most once per call.
     */
    public synchronized void updateNoNetData() {
        for (String temp : myFragmentNoNetList) {
            if ("keyNewMyResult".equals(temp)) {
                presenter.getHome();
            } else if ("keyHomeTabConfig".equals(temp)) {
                loadConfig();
            } else if ("keyToolSets".equals(temp)) {
                mRequiredView.initData(getActivity());
            }
        }
        myFragmentNoNetList.clear();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // The replay runs only when the tab becomes visible with a network and something was
        // recorded.
        if (!hidden && NetWorkUtils.hasNet(ApplyApplication.getAppContext())) {
            if (!ListUtils.isEmpty(myFragmentNoNetList)) {
                updateNoNetData();
            }
        }
        if (!hidden && SPUtils.getBoolean(UserInfoStore.getUserId() + LPGuideLayout.GUIDE_SHOW_MY_FRAGMENT)) {
            showNpsDialog();
        }
        super.onHiddenChanged(hidden);
    }

    private void showNpsDialog() {
        String tag = "lp_c_20211230";
        DialogTypeUtils.showNpsDia(mContext, tag, new LPNpsListenerAdapter() {
            @Override
            public boolean canShowAd(LPNpsInfo lpNpsInfo) {
                // Called when the dialog decides whether to show, so a tab hidden by then
                // suppresses it.
                return isVisible();
            }
        });
    }

    /**
     * 展示"我的"页数据
     *
     * @param retMyData
     */
    @Override
    public void onSetMyData(NewMyResult.Data retMyData) {
        // Stored for checkSetResumeActionView and the default-resume event handler.
        data = retMyData;
        // Totals go through getTotalCountString, so 1200 applications show as "999+".
        mApplyHistoryCount.setText(getTotalCountString(retMyData.totalApplyCnt));
        // 谁看过我
        mWhoVisitorCount.setText(getTotalCountString(retMyData.cvViewTotalCnt));
        mCreditScore = retMyData.creditScore;
        //简历隐私设置
        showPrivacyContent(retMyData.secretOpenwho);
        //更新隐私状态
        showPrivacyNew(retMyData.privacyNew);
        // The intent text is wrapped in a hint with no red flag. It supplies the row text only
        // when neither higher-priority hint carries a red flag.
        applyRedFlag = new HintBean();
        applyRedFlag.setRedFlag(false);
        applyRedFlag.setLastMsg(data.intendDesc);
        updateLlApplyStatus();


        checkSetResumeActionView();

        // Attaches diagnosisCount to the header view's auto-logged click data, so header taps
        // report it.
        Map<String, Object> dataMapObj = new HashMap<>();
        dataMapObj.put("diagnosisCount", retMyData.diagnosisCount);
        AutoTlogHelper.setClickDataInfo(topView, dataMapObj);
    }

    public void checkSetResumeActionView() {
        // The plain layout (edit button and integrity text) shows when the resume passed review
        // and not both diagnosisCount > 0 and the default resume is Chinese. Example: resumeNoPass
        // false, diagnosisCount 3 and a Chinese default gives the diagnosis row; the same values
        // with an English default give the plain layout.
        if (!data.resumeNoPass && !((data.diagnosisCount > 0) && ResumeInfoManager.getInstance().isDefaultChineseRes())) {
            resumeEditTv.setVisibility(View.VISIBLE);
            mTvResumeIntegrity.setVisibility(View.VISIBLE);

            mLlResumeAuditFailed.setVisibility(View.GONE);
            mLlDiagnosisResume.setVisibility(View.GONE);
            mTvEditResumeUnderName.setVisibility(View.GONE);
        } else {
            // A failed review takes precedence over diagnosis items; both cases show the edit link
            // under the name instead of the edit button.
            if (data.resumeNoPass) {// 简历审核不通过
                mLlResumeAuditFailed.setVisibility(View.VISIBLE);
                mLlDiagnosisResume.setVisibility(View.GONE);
            } else {
                // Gold users get the gold row background and animated icon; otherwise only the
                // icon is set.
                if (Global.isGoldCard()) {
                    mLlDiagnosisResume.setBackgroundResource(R.drawable.apply_bg_my_fragment_diagnosis_resume_gold);

                    Glide.with(this)
                            .asGif()
                            .load(R.drawable.ic_resume_diagnose_gold_gif)
                            .into(mIvDiagnosisResume);

                } else {
                    Glide.with(this)
                            .asGif()
                            .load(R.drawable.ic_resume_diagnose_logo_gif)
                            .into(mIvDiagnosisResume);
                }
                mLlDiagnosisResume.setVisibility(View.VISIBLE);
                // Example: diagnosisCount 3 renders the count 3 followed by the pending-items
                // label.
                mTvDiagnosisResume.setText(data.diagnosisCount + "个简历待优化项");
                mLlResumeAuditFailed.setVisibility(View.GONE);
            }
            mTvEditResumeUnderName.setVisibility(View.VISIBLE);
            resumeEditTv.setVisibility(View.GONE);
            mTvResumeIntegrity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEndLoading() {
        // The presenter calls this once its loading finishes; it hides both loading placeholders.
        endLoading();
    }

    @Override
    public void onCollectPositionCount(int retCount) {
        // Saved positions, capped at "999+".
        mResumeCount.setText(getTotalCountString(retCount));
    }

    @Override
    public void onCollectCompanyCount(int retCount) {
        tvFollowCount.setText(getTotalCountString(retCount));
    }

    @Override
    public void onApplyHistoryRedPoint(HintBean bean) {
        // A null hint leaves the current badge state unchanged.
        if (bean == null) {
            return;
        }
        locateApplyHistoryRedPoint(bean.getUnReadCnt());
    }

    @Override
    public void onWhoSeeMeRedPoint(HintBean bean) {
        if (bean == null) {
            return;
        }
        locateWhoSeeMeRedPoint(bean.getUnReadCnt());
    }

    @Override
    public void onWorkStatusRedPoint(HintBean hintBean) {
        // Stored and then re-ranked against the other two hints rather than applied directly.
        workStatusRedFlag = hintBean;
        updateLlApplyStatus();
    }

    @Override
    public void onCheckJobWantRedPoint(HintBean hintBean) {
        //组件更新红点
        jobWantRedFlag = hintBean;
        updateLlApplyStatus();
    }

    private void updateLlApplyStatus() {
        // Each non-null bean writes its badge and text in turn, and the chain stops at the first
        // one whose red flag is set. Example: a job-want hint without a flag and a work-status
        // hint with one end with the work-status text and the badge on. If none is flagged, the
        // last non-null bean checked leaves its text.
        if (updateLlApplyStatus(jobWantRedFlag)) {
            return;
        }
        if (updateLlApplyStatus(workStatusRedFlag)) {
            return;
        }
        updateLlApplyStatus(applyRedFlag);
    }

    /**
     * Returns the bean's red flag so the caller knows to stop; a null bean changes nothing and
     * returns false.
     */
    private boolean updateLlApplyStatus(HintBean bean) {
        if (bean != null) {
            llApplyStatus.updateLpTenoBadge(bean.isRedFlag());
            llApplyStatus.setEndText(bean.getLastMsg());
            return bean.isRedFlag();
        }
        return false;
    }

    private void locateApplyHistoryRedPoint(final int unReadCount) {
        // Zero or a negative count hides the badge.
        if (unReadCount <= 0) {
            mApplyHistoryTips.setVisibility(View.GONE);
            return;
        }

        // Delayed 300 ms so the count view has a laid-out position and width. The badge's left
        // margin is the count's window x plus its width minus 12 dp. Example: x 300 px, width 40
        // px, density 3 gives 300 + 40 - 36 = 304. The cast requires a RelativeLayout parent.
        mApplyHistoryCount.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mApplyHistoryCount.getLocationInWindow(location);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mApplyHistoryTips
                        .getLayoutParams();
                if (params != null) {
                    params.leftMargin = location[0] + mApplyHistoryCount.getWidth() - BaseUtils.dp2px(12);
                    mApplyHistoryTips.setLayoutParams(params);

                    mApplyHistoryTips.setVisibility(View.VISIBLE);
                    mApplyHistoryTips.setText(getUnreadString(unReadCount));
                }
            }
        }, 300);
    }

    private void locateWhoSeeMeRedPoint(final int unReadCount) {
        // The unread badge here is mVisitorCount, placed beside the total in mWhoVisitorCount; a
        // non-positive count hides it.
        if (unReadCount <= 0) {
            mVisitorCount.setVisibility(View.GONE);
            return;
        }

        mWhoVisitorCount.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mWhoVisitorCount.getLocationInWindow(location);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVisitorCount.getLayoutParams();
                if (params != null) {
                    // Three placements. Over 99 unread (shown as "99+"): centre minus 12 dp. A
                    // total of three or more characters: centre minus 3 dp. Otherwise: right edge
                    // minus 16 dp. Example: unread 5, total "42", x 500 px, width 30 px, density 2
                    // gives 500 + 30 - 32 = 498.
                    if (unReadCount > 99) {
                        params.leftMargin = location[0] + mWhoVisitorCount.getWidth() / 2 - BaseUtils.dp2px(12);
                    } else if (mWhoVisitorCount.getText() != null && mWhoVisitorCount.getText().length() >= 3) {
                        params.leftMargin = location[0] + mWhoVisitorCount.getWidth() / 2 - BaseUtils.dp2px(3);
                    } else {
                        params.leftMargin = location[0] + mWhoVisitorCount.getWidth() - BaseUtils.dp2px(16);
                    }
                    mVisitorCount.setLayoutParams(params);
                    mVisitorCount.setVisibility(View.VISIBLE);
                    mVisitorCount.setText(getUnreadString(unReadCount));
                }
            }
        });
    }

    private String getUnreadString(int unReadCount) {
        // 100 becomes "99+"; 99 stays "99".
        if (unReadCount > 99) {
            return "99+";
        } else {
            return String.valueOf(unReadCount);
        }
    }

    private String getTotalCountString(int totalCount) {
        // 1000 becomes "999+"; 999 stays "999".
        if (totalCount > 999) {
            return "999+";
        } else {
            return String.valueOf(totalCount);
        }
    }

    @Override
    public void onDestroy() {
        // The three releases share one try, so an exception from an earlier one skips the later
        // ones. It is logged and super.onDestroy still runs.
        try {
            getActivity().unregisterReceiver(mReceiver);
            EventBus.getDefault().unregister(this);
            presenter.release();
        } catch (Exception e) {
            LogUtils.e("Exception:" + e.toString());
        }
        super.onDestroy();
    }

    protected void setUserData() {
        setUserName();
        setPhoto();
    }

    private void setUserName() {
        mUsernameTV.setText(UserInfoStore.getShowName());
    }

    private void setPhoto() {
        // The stored photo is a relative path joined to the base URL. An empty path passes "",
        // which loadPhoto shows as the default avatar when checkUrlIsValid rejects it.
        if (!TextUtils.isEmpty(Global.getUserPhoto())) {
            loadPhoto(mUserPhoto, Global.sSelvoliaUrlNormal + Global.getUserPhoto());
            loadPhoto(mUserPhotoNav, Global.sSelvoliaUrlNormal + Global.getUserPhoto());
        } else {
            loadPhoto(mUserPhoto, "");
            loadPhoto(mUserPhotoNav, "");
        }
    }

    public void loadPhoto(CircleImageView view, String url) {
        // Any URL that checkUrlIsValid rejects falls back to the bundled default avatar, never
        // leaving the old image.
        if (ImageLoader.checkUrlIsValid(url)) {
            ImageLoader.loadImage(url, view);
        } else {
            view.setImageResource(R.drawable.icon_default_avatar);
        }
    }

    @Override
    public void onUpdateUserInfo() {
        // Called by the presenter after user info updates; it also refreshes integrity, which
        // initUI does not set.
        setUserName();
        setPhoto();
        setIntegrity();
    }

    private void setIntegrity() {
        if (Global.isGoldCard()) {
            // The percentage comes from the preference-backed integrity value. Example: 80 gives
            // the label followed by "80%", with only "80%" colored. Gold users get the gold tint;
            // others get the orange resource color.
            String perCent = ResumeInfoManager.getInstance().getDefaultResIntegrityForSp() + "%";
            mTvResumeIntegrity.setText(SpannableStringUtils.getHighLightText(getContext(), "简历完整度 " + perCent, perCent, Color.parseColor("#E6B575")));
        } else {
            String perCent = ResumeInfoManager.getInstance().getDefaultResIntegrityForSp() + "%";
            mTvResumeIntegrity.setText(SpannableStringUtils.getHighLightText(getContext(), "简历完整度 " + perCent, perCent, ContextCompat.getColor(ApplyApplication.getAppContext(), R.color.apply_color_ff6400)));
        }

    }

    @Override
    public void onShowResumeParseResult(ResumeStatusResult result) {
        // A non-null result is read through result.data without a check. Its link becomes the
        // tip's route and its title, subtitle and button text fill the tip; null hides the tip.
        if (result != null) {
            resumeRouter = result.data.link;
            onUpdateResumeShowChange(true, result.data.title);
            mLPTip.setTipText(result.data.title);
            mLPTip.setSubTipText(result.data.subTitle);
            mLPTip.setTipRightText(result.data.button);
        } else {
            onUpdateResumeShowChange(false, "");
        }
    }

    private void setResumeIntegrityColor() {
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        //headerView滑动处理
        if (t == 0) {
            //本身就在顶部了
            mScrollTitleParent.setVisibility(View.GONE);
        } else {
            //滑动渐变，120 的距离后彻底显示
            float alphaValue = ((float) t) / 120;
            mScrollTitleParent.setAlpha(alphaValue);

            mScrollTitleParent.setVisibility(View.VISIBLE);
            mUserPhotoNav.setAlpha(alphaValue);
            mScrollTitleParent.setAlpha(alphaValue);
        }


        Rect tempRect = new Rect();
        mScrollView.getHitRect(tempRect);
    }

    /**
     * 回到顶部
     */
    public void getBackTop() {
        // The view is null before initUI; posting lets the scroll run after any pending layout.
        if (mScrollView == null) {
            return;
        }
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });

    }


    /**
     * 简历不完善弹框弹出
     */
    private void showGuideCompleteResumeDialog() {
        // Shown when a refresh is refused with code "5435"; the right button starts the
        // resume-completion flow.
        new TDPopupDialogFragment.Builder()
                .setTitle("刷新无效")
                .setContent("您的简历待完善\n完整度低于65%不会被招聘方查看")
                .setRightBtnContent("立即完善").setClickListener(
                        new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                            @Override
                            public void onRightBtnClick(TDPopupDialogFragment dialog, View v) {
                                super.onRightBtnClick(dialog, v);
                                ResumeARouteManager.getInstance(activity).improveResume();
                            }
                        }).create().safeShow(getActivity());
    }

    private void hiddenView() {
        // Global.hiddenView runs only once the layout exists.
        if (mView != null) {
            Global.hiddenView();
        }
    }

    private void loadHoverKindChoice() {
        // Clears the hover-to-recruit flag if set, so it is always false after this tab builds its
        // view.
        if (Global.isNeedHoverToRecruitMyFragment()) {
            Global.putNeedHoverToRecruitMyFragment(false);
        }
    }

    public void onEventMainThread(BaseEvent event) {
        // Dispatches on the event key. The open-resume switch reloads status and home data, the
        // refresh guide runs the same path as the refresh button, and a privacy change clears the
        // badge. Setting a default resume recomputes the action views only once data exists.
        if (event != null) {
            if ("student_education".equals(event.key)) {
                presenter.changeApplyIdentity();
            } else if ("key_open_resume".equals(event.key)) {
                //监听到开启简历的开关，重新查询简历状态
                presenter.getResumeStatus();
                presenter.getHome();
            } else if ("guide_refresh_resume".equals(event.key)) {
                //刷新简历的手势动画点击
                toRefreshResumeForTLog();
            } else if ("mine_privacy".equals(event.key)) {//隐私变更
                showPrivacyNew(false);
            } else if ("SET_DEFAULT_RESUME".equals(event.getKey())) {
                if (data != null) {
                    checkSetResumeActionView();
                }
            } else if (TextUtils.equals("setting_we_chat", event.key)) {
                updateSettingHint();
            }
        }
    }

    private void updateSettingHint() {
        // The dot beside settings follows the stored setting hint flag; the "setting_we_chat"
        // event re-reads it.
        settingHint.setVisibility(BaseSPUtils.getSettingWeChatHint() ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(ReloadMainPositionChildFragment fragment) {
        // Both this event and the role-switch event below just reload the home data.
        presenter.getHome();
    }

    public void onEventMainThread(ApplyRoleSwitchSuccessEvent event) {
        presenter.getHome();
    }

    public void endLoading() {
        // Hides both placeholders; startLoading sets nothing visible, so they show from inflation
        // until the presenter ends loading.
        loadingV1.setVisibility(View.GONE);
        loadingV2.setVisibility(View.GONE);
    }

    public void startLoading() {
    }

    /**
     * 弹窗广告，点击后跳转广告链接
     */
    private void checkLPAlertAdFragmentDialog() {
        // Requests the alert ad for placement "lp_c_1119". A click is routed only when the ad has
        // a non-empty target link and the fragment is still attached to an activity.
        BZManager.getInstance().requestAlertAdDialog(mContext, "lp_c_1119", new BZManager.AdCallBackListener() {
            @Override
            public void adDidClick(LPAdInfo lpAdInfo) {
                if (lpAdInfo != null) {
                    String targetUrl = lpAdInfo.targetLink;
                    if (TextUtils.isEmpty(targetUrl) || getActivity() == null)
                        return;
                    SchemeUtils.routerManagerJumpTo(targetUrl, getActivity());
                }
            }
        });
    }
}
