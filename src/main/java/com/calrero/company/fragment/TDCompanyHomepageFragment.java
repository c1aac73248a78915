/*
 * Builds a company homepage screen from a CompanyDetailInfoBean that must be supplied through
 * setInfoBean before the views are set up, because initView and the listeners it installs read it
 * directly. renderUI hands the bean to the title bar and to every section layout in the container,
 * adds a pull-up position list when the company has jobs, and fades the title bar as the page
 * scrolls. Follow, unfollow and ignore requests go to the presenter, which reports back through
 * the on*Success callbacks that update the title bar icons. A follow hint banner is scheduled
 * through a Handler and limited by a per-user, per-company display count and timestamp kept in
 * SPUtils.
 */
package com.calrero.company.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.bean.TDAnalyticsInfoBean;
import com.calrero.base.net.param.IgnoreCompanyParam;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.base.widget.CustomScrollView;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.company.R;
import com.calrero.company.bean.CompanyDetailInfoBean;
import com.calrero.company.interfaces.OnHomepageTitleBarClickListener;
import com.calrero.company.mvp.presenter.TDCompanyHomepageFragmentPresenter;
import com.calrero.company.mvp.view.ICompanyHomepageFragmentView;
import com.calrero.company.net.param.FollowCompanyParam;
import com.calrero.company.net.param.UnFollowCompanyParam;
import com.calrero.company.widget.homepage.CompanyBusinessInformationLayout;
import com.calrero.company.widget.homepage.CompanyHomepageBaseLayout;
import com.calrero.company.widget.homepage.CompanyHomepageBasicInfoLayout;
import com.calrero.company.widget.homepage.CompanyHomepageContainerLayout;
import com.calrero.company.widget.homepage.CompanyHomepageIntroduceLayout;
import com.calrero.company.widget.homepage.CompanyHomepageLocationLayout;
import com.calrero.company.widget.homepage.CompanyHomepagePositionListLayout;
import com.calrero.company.widget.homepage.CompanyHomepageTitleBarLayout;
import com.calrero.company.widget.homepage.CompanyHotRecruiterLayout;
import com.calrero.company.widget.homepage.CompanyProductServiceLayout;
import com.calrero.company.widget.homepage.CompanyRelatedCompanyLayout;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.widget.toast.LPToast;
import com.ellaria.analytics.node.ViewNode;
import com.ellaria.analytics.request.LPTLogManager;
import com.ellaria.analytics.util.TLogUtils;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements ICompanyHomepageFragmentView so the presenter created in initParam can report request
 * results back to this fragment.
 */
public class TDCompanyHomepageFragment extends CompanyModuleBaseFragment implements ICompanyHomepageFragmentView {

    private CompanyHomepageContainerLayout flContentContainer;
    /**
     * Shadow view whose background alpha runs opposite to the title bar's, so it fades out as the
     * bar becomes opaque.
     */
    private View viewShadow;
    /**
     * 内容父容器
     */
    private LinearLayout llContainer;

    /**
     * 标题
     */
    private CompanyHomepageTitleBarLayout flTitleBar;
    /**
     * 基本信息
     */
    private CompanyHomepageBasicInfoLayout flBasicInfo;
    /**
     * 公司介绍
     */
    private CompanyHomepageIntroduceLayout flIntroduction;
    /**
     * 地址
     */
    private CompanyHomepageLocationLayout flLocation;
    /**
     * 招聘负责人
     */
    private CompanyHotRecruiterLayout flLeader;
    /**
     * 产品服务
     */
    private CompanyProductServiceLayout flProductService;
    /**
     * 关联公司
     */
    private CompanyRelatedCompanyLayout flRelatedCompany;
    /**
     *  企业背景信息
     */
    private CompanyBusinessInformationLayout flBusinessInfo;

    /**
     * Root of the follow hint banner; it is shown and hidden only through MyHandler messages and
     * by the follow button.
     */
    private View mFLowParent;

    private TextView mFlowTitle;

    /**
     * The two message codes for the hint; any reschedule of the show message removes pending ones
     * first, so only one is queued at a time.
     */
    private final int MSG_SHOW_FLOW_HINT = 1;
    private final int MSG_HIDE_FLOW_HINT = 2;

    /**
     * True while a show message is waiting to fire, so onStart knows to queue it again after
     * onStop removed it.
     */
    private boolean mNeedReCountDown;

    /**
     * Uses the no-argument Handler constructor, so it posts to the looper of the thread that runs
     * initData.
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SHOW_FLOW_HINT:
                    // Once the hint has appeared it must not be rescheduled by a later onStart.
                    mNeedReCountDown = false;
                    mFLowParent.setVisibility(View.VISIBLE);
                    // Each display lasts 5 seconds before the hide message removes it.
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_FLOW_HINT, 5000);
                    //数据反馈
                    Map<String, String> map = new HashMap<>();
                    map.put("company_id",String.valueOf(infoBean.getCompId()));
                    // The analytics event is tied to the banner's position in the view tree, with
                    // the company id as its extra field.
                    ViewNode viewNode = TLogUtils.getViewPath(mFLowParent, false);
                    LPTLogManager.getInstance().sendTlogS(viewNode.pageId, viewNode.pageMd5, viewNode.xPath,
                            map);
                    break;
                case MSG_HIDE_FLOW_HINT:
                    mFLowParent.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private MyHandler mHandler;
    /**
     * 企业信息param
     */
    private CompanyDetailInfoBean infoBean;

    private TDCompanyHomepageFragmentPresenter presenter;

    @Override
    protected int onLayoutId() {
        return R.layout.company_fragment_homepage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        flContentContainer = (CompanyHomepageContainerLayout) findViewById(R.id.flContentContainer);
        viewShadow = findViewById(R.id.viewShadow);
        CustomScrollView scrollView = (CustomScrollView) findViewById(R.id.scrollView);
        llContainer = (LinearLayout) findViewById(R.id.llContainer);
        flTitleBar = (CompanyHomepageTitleBarLayout) findViewById(R.id.flTitleBar);
        flBasicInfo = (CompanyHomepageBasicInfoLayout) findViewById(R.id.flBasicInfo);
        flIntroduction = (CompanyHomepageIntroduceLayout) findViewById(R.id.flIntroduction);
        flLocation = (CompanyHomepageLocationLayout) findViewById(R.id.flLocation);
        flLeader = (CompanyHotRecruiterLayout) findViewById(R.id.flLeader);
        flProductService = (CompanyProductServiceLayout) findViewById(R.id.flProductService);
        flRelatedCompany = (CompanyRelatedCompanyLayout) findViewById(R.id.flRelatedCompany);
        flBusinessInfo = (CompanyBusinessInformationLayout) findViewById(R.id.flBusinessInfo);
        // Click analytics data for the hint's follow button, keyed by the company id.
        final HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("company_id", String.valueOf(infoBean.getCompId()));
        mFLowParent = findViewById(R.id.flow_parent);
        mFlowTitle = (TextView) findViewById(R.id.flow_title);
        View flowButton = findViewById(R.id.flow_button);
        AutoTlogHelper.setClickDataInfo(flowButton, stringStringHashMap);

        flowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the banner at once; on a successful follow, onFollowCompanySuccess also
                // clears pending messages and resets the display history.
                mFLowParent.setVisibility(View.GONE);
                presenter.followCompany(FollowCompanyParam.getDefault(infoBean.getCompId()));
            }
        });
        scrollView.addOnScrollChangedListener(new CustomScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                // ratio is the scroll offset past the section margin, divided by the basic info
                // title height and clamped to 0..1. With a 20px margin, a 100px title and y=70,
                // ratio is 50/100 = 0.5, so both backgrounds get alpha 127; at y=10 the value is
                // negative, so the bar stays transparent and the shadow stays opaque.
                float basicInfoBottom = y - getResources().getDimensionPixelSize(R.dimen.company_homepage_item_layout_marginTop);
                float distanceRange = flBasicInfo.getTitleHeight();
                float ratio = basicInfoBottom / distanceRange;
                ratio = ratio <= 0 ? 0f : ratio;// 最小0%
                ratio = ratio > 1 ? 1f : ratio;// 最大100%

                flTitleBar.setTitleAlpha(ratio);
                if (flTitleBar.getBackground() != null) {
                    flTitleBar.getBackground().setAlpha((int) (255 * ratio));
                }
                if (viewShadow.getBackground() != null) {
                    viewShadow.getBackground().setAlpha((int) (255 * (1F - ratio)));
                }
            }
        });
        flTitleBar.setClickListener(new OnHomepageTitleBarClickListener() {
            @Override
            public void onClickBack(View v) {
                finishActivity();
            }

            @Override
            public void onClickReport(View v) {
                /**
                 * 举报
                 */
                DialogTypeUtils.reportCompany(hostActivity, infoBean.getCompId());
            }

            @Override
            public void onClickCollect(View v) {

                // The collect icon's selected state decides whether this click unfollows or
                // follows.
                if (v.isSelected()) {
                    presenter.unFollowCompany(UnFollowCompanyParam.getDefault(infoBean.getCompId()));
                } else {
                    presenter.followCompany(FollowCompanyParam.getDefault(infoBean.getCompId()));
                }
            }

            @Override
            public void onClickIgnore(View v) {

                // A selected ignore icon means the company is already blocked, so only an
                // information dialog with one button is shown and no request is sent.
                if (v.isSelected()) {
                    new TDPopupDialogFragment.Builder().setTitle("温馨提示")//
                            .setContent("您已屏蔽该公司，可到【我的-求职隐私】取消屏蔽")//
                            .setOneBtn(true)//
                            .setRightBtnContent("我知道了")//
                            .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {

                                @Override
                                public void onRightBtnClick(TDPopupDialogFragment t, View rightTag) {
                                    super.onRightBtnClick(t, rightTag);
                                }
                            })//
                            .create()
                            .safeShow(getActivity());
                } else {
                    new TDPopupDialogFragment.Builder().setTitle("屏蔽公司")//
                            .setContent("屏蔽该公司后，示例平台将不再向您推荐该公司的相关职位，也不再主动将您推送给对方")//
                            .setLeftBtnContent("我再想想")//
                            .setRightBtnContent("添加屏蔽")//
                            .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {

                                @Override
                                public void onRightBtnClick(TDPopupDialogFragment t, View rightTag) {
                                    super.onRightBtnClick(t, rightTag);
                                    // The ignore request identifies the company by its full name
                                    // rather than its id.
                                    IgnoreCompanyParam param = new IgnoreCompanyParam();
                                    param.compName = infoBean.getCompFullName();
                                    presenter.ignoreCompany(param);
                                }
                            })//
                            .create()
                            .safeShow(getActivity());
                }
            }
        });
    }

    @Override
    protected void initParam() {
        // The presenter keeps this fragment as its view for the success callbacks below.
        presenter = new TDCompanyHomepageFragmentPresenter(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler must exist before renderUI, because startCountDownTimer may post to it right
        // away.
        mHandler = new MyHandler();
        renderUI();
    }

    private void renderUI() {
        flTitleBar.init(hostActivity, infoBean);
        // Only children that extend CompanyHomepageBaseLayout receive the bean; any other child of
        // the container is skipped.
        int childCount = llContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = llContainer.getChildAt(i);
            if (child instanceof CompanyHomepageBaseLayout) {
                ((CompanyHomepageBaseLayout) child).init(hostActivity, infoBean);
            }
        }
        // The hint title is the formatted string resource filled with the company's display name.
        String string = getResources().getString(R.string.company_flow_title, infoBean.getCompShowName());
        mFlowTitle.setText(string);
        initPositionListLayout();
        startCountDownTimer();
    }

    /**
     * The display is counted and timestamped when the show message is scheduled, not when it
     * fires, so leaving the page within 10 seconds still uses one of the allowed displays.
     */
    private void startCountDownTimer(){
        boolean b = needShowFlowHint();
        if(b) {
            //记录历史
            saveShowFlowHistory();
            mNeedReCountDown = true;
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_FLOW_HINT, 10 * 1000);
        }
    }

    private void saveShowFlowHistory() {
        // Keys join a fixed prefix, the current user id, the company id and a suffix, so the
        // history is kept per user and per company.
        String key = "CompanyFlowHint" + UserInfoStore.getUserId() + infoBean.getCompId() + "_count";
        int preCount = SPUtils.getInt(key);
        SPUtils.put(key, preCount + 1);
        // time
        key = "CompanyFlowHint" + UserInfoStore.getUserId() + infoBean.getCompId() + "_time";
        SPUtils.put(key, System.currentTimeMillis());
    }

    /**
     * Zeroing both count and time makes the limit check in needShowFlowHint pass again for this
     * user and company.
     */
    private void resetFLowHistory() {
        SPUtils.put("CompanyFlowHint" + UserInfoStore.getUserId() + infoBean.getCompId() + "_count", 0);
        SPUtils.put("CompanyFlowHint" + UserInfoStore.getUserId() + infoBean.getCompId() + "_time", 0);
    }

    private boolean needShowFlowHint(){
        // Followed or blocked companies never get the hint, whatever the stored history says.
        if(infoBean.isFollowed()){
            return false;
        }

        if(infoBean.isShielded()){
            return false;
        }

        String key = "CompanyFlowHint" + UserInfoStore.getUserId() + infoBean.getCompId() + "_count";
        int preCount = SPUtils.getInt(key);
        // After three counted displays, the hint is allowed again only when the last one was more
        // than 30 hours ago.
        if(preCount >= 3){
            //判断时间
            key = "CompanyFlowHint" + UserInfoStore.getUserId() + infoBean.getCompId() + "_time";
            long preTime = SPUtils.getLong(key, 0);
            long ll = System.currentTimeMillis() - preTime;
            // 30L * 60 * 1000 * 60 is 108,000,000 ms, which is 30 hours. With a count of 3 and a
            // last time 31 hours back this returns true, and startCountDownTimer then raises the
            // count to 4 and stores a new time, so the next window is again 30 hours.
            if( ll > 30L * 60 * 1000 * 60){
                 return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 初始化职位列表
     */
    private void initPositionListLayout() {
        // Without jobs no panel is added, and the container is simply told the full screen height.
        if (infoBean.getJobCount() > 0) {
            // Posted to the title bar so its height has been measured before it is subtracted from
            // the screen height.
            flTitleBar.post(new Runnable() {
                @Override
                public void run() {
                    // The runnable may run after the fragment is detached, when getResources and
                    // the child fragment manager can no longer be used.
                    if (!isAdded()) {
                        return;
                    }
                    final int peekHeight = getResources().getDimensionPixelSize(R.dimen.company_homepage_peek_height_position_list);
                    final int displayHeight = ScreenUtils.getScreenHeight() - flTitleBar.getHeight();
                    LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) flContentContainer.getLayoutParams();
                    containerParams.height = displayHeight;
                    flContentContainer.initLocation(displayHeight);
                    flContentContainer.setLayoutParams(containerParams);
                    final CompanyHomepagePositionListLayout aimLayout = new CompanyHomepagePositionListLayout(hostActivity);
                    FrameLayout.LayoutParams aimParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() - flTitleBar.getHeight());
                    // The panel is as tall as the visible area but pushed down so that only
                    // peekHeight shows at first. With a 1920px screen, a 150px title bar and a
                    // 300px peek height, displayHeight is 1770 and topMargin is 1470.
                    aimParams.topMargin = displayHeight - peekHeight;
                    aimLayout.setLayoutParams(aimParams);
                    aimLayout.setClickable(true);
                    aimLayout.setBackgroundResource(R.drawable.base_bg_panel_dialog);
                    aimLayout.setFragmentManager(getChildFragmentManager());
                    flContentContainer.setAimView(aimLayout);
                    flContentContainer.addView(aimLayout);
                    // Expansion is wired both ways: the container tells the panel when its state
                    // changes, and the panel asks the container to expand.
                    flContentContainer.setExpandListener(new CompanyHomepageContainerLayout.OnExpandListener() {
                        @Override
                        public void onExpand(boolean isExpanded) {
                            aimLayout.whenExpand(isExpanded);
                        }
                    });
                    aimLayout.init(hostActivity, infoBean);
                    aimLayout.setPositionListLayoutListener(new CompanyHomepagePositionListLayout.OnPositionListLayoutListener() {
                        @Override
                        public void onExpand() {
                            flContentContainer.expand();
                        }
                    });
                }
            });
        } else {
            int displayHeight = ScreenUtils.getScreenHeight();
            flContentContainer.initLocation(displayHeight);
        }
    }

    /**
     * Returns this so the bean can be set in the same expression that creates the fragment.
     */
    public TDCompanyHomepageFragment setInfoBean(CompanyDetailInfoBean infoBean) {
        this.infoBean = infoBean;
        return this;
    }

    @Override
    public void onFollowCompanySuccess() {
        LPToast.normal("关注成功，可在我的关注公司中查看");
        flTitleBar.setCollectionIcon(true);
        mFLowParent.setVisibility(View.GONE);
        // Following makes the hint pointless, so both pending messages are dropped and the stored
        // history is cleared.
        mHandler.removeMessages(MSG_SHOW_FLOW_HINT);
        mHandler.removeMessages(MSG_HIDE_FLOW_HINT);
        resetFLowHistory();
    }

    @Override
    public void onUnFollowCompanySuccess() {
        LPToast.normal("取消关注成功");
        flTitleBar.setCollectionIcon(false);
    }

    @Override
    public void onIgnoreCompanySuccess() {
        flTitleBar.setIgnoreIcon(true);
        LPToast.normal("屏蔽成功");
    }

    @Override
    public Object getDataInfo() {
        // Reports the current company id through the shared analytics info instance.
        return TDAnalyticsInfoBean.getInstance().setCompId(infoBean.getCompId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (flContentContainer != null) {
            flContentContainer.release();
        }
        // Pending messages would otherwise run after destroy and touch the banner view and
        // infoBean.
        mHandler.removeMessages(MSG_SHOW_FLOW_HINT);
        mHandler.removeMessages(MSG_HIDE_FLOW_HINT);
    }


    @Override
    public void onStart() {
        super.onStart();
        if(mNeedReCountDown){
            mHandler.removeMessages(MSG_SHOW_FLOW_HINT);
            // Restarts the full 10-second delay instead of resuming the time that remained before
            // onStop.
            mHandler.sendEmptyMessageDelayed(MSG_SHOW_FLOW_HINT, 10 * 1000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the show message is cancelled while stopped; a queued hide message can still remove
        // a banner that is already visible.
        mHandler.removeMessages(MSG_SHOW_FLOW_HINT);
    }
}
