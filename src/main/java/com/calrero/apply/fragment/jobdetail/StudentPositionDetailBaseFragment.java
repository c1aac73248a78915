/*
 * Shows and drives the student job detail screen. It reads a serialized JobPageBean from the
 * fragment arguments and asks the presenter to load the detail on the first resume. Results come
 * back through the IStudentPositionDetailFragmentView callbacks. Once initDetailBean stores the
 * loaded bean, updateIconInfo shows the share, report and collect icons, and their clicks go to
 * the presenter or to share and report dialogs. The isCollected flag is seeded from the loaded
 * detail and flipped by the collect and uncollect success callbacks. The collect icon image
 * follows that flag.
 */
package com.calrero.apply.fragment.jobdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.Global;
import com.calrero.apply.R;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.apply.student.mvp.presenter.positiondetail.StudentPositionDetailFragmentPresenter;
import com.calrero.apply.student.mvp.view.positiondetail.IStudentPositionDetailFragmentView;
import com.calrero.apply.student.net.param.CompanyOtherPositionParam;
import com.calrero.apply.student.net.param.StudentApplyPositionParam;
import com.calrero.apply.student.net.param.StudentCollectPositionParam;
import com.calrero.apply.student.net.param.StudentPositionDetailParam;
import com.calrero.apply.student.net.param.StudentUnCollectPositionParam;
import com.calrero.apply.student.util.StudentToastUtils;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.bean.ShareInfo;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.manager.PermissionManager;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.base.utils.share.ShareFactory;
import com.calrero.base.utils.share.SharePositionWXFriends;
import com.calrero.base.utils.share.SharePositionWXMiniAPP;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.location.LocationPoiActivity;
import com.calrero.swift.location.model.LocInfo;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.td.base.utils.ReadStatusManager;
import com.calrero.widget.statusview.config.IDefaultReloadListener;
import com.calrero.widget.statusview.core.LPStatusFrameLayout;

public abstract class StudentPositionDetailBaseFragment extends PositionBaseFragment implements View.OnClickListener, IStudentPositionDetailFragmentView {


    /**
     * Created in init during onCreate. Every network action and the location permission check go
     * through it.
     */
    protected StudentPositionDetailFragmentPresenter presenter;
    /**
     * Read from the "JOB_PAGE_BEAN" argument. It supplies jobId and jobKind for the detail
     * request, the read-status id and the selected-job event.
     */
    public JobPageBean jobPageBean;
    /**
     * Null until initDetailBean runs. Each action method checks it and either does nothing or
     * shows a parameter-error toast while it is null.
     */
    protected StudentPositionDetailBean detailBean;
    /**
     * Starts true so the first onResume loads the detail. refreshInfo clears it, so later resumes
     * only redraw the icons.
     */
    private boolean mNeedRefresh = true;
    protected LPJobDetailModel jobDetailModel;
    /**
     * Seeded by initDetailBean from isFavorite(), then changed only by the collect and uncollect
     * success callbacks.
     */
    private boolean isCollected;
    public LPStatusFrameLayout lpStatusViewParent;
    /**
     * Set by showNoNetwork and never cleared here. While it is true, updateIconInfo hides the
     * parent title bar's right button.
     */
    public boolean error = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // initView runs here, before onViewCreated, so click listeners are attached to the share,
        // report and collect views during onCreate.
        init();
    }


    private void init() {

        presenter = new StudentPositionDetailFragmentPresenter(this);
        jobPageBean = getArguments() != null ? (JobPageBean) getArguments().getSerializable("JOB_PAGE_BEAN") : null;
        jobDetailModel = jobPageBean.detailModel;
        initView();
    }

    /**
     * description:获取职位详情的埋点模型
     *
     * @return com.calrero.base.bean.positiontlog.LPJobDetailModel
     * @params []
     */
    @Override
    public LPJobDetailModel getLPJobDetailModel() {

        // Prefers the field. If the field is null but jobPageBean exists, its detailModel is
        // returned even when that is null. A new empty model is created only when both are
        // missing.
        if (jobDetailModel != null) {
            return jobDetailModel;
        } else if (jobPageBean != null) {
            return jobPageBean.detailModel;
        }
        return new LPJobDetailModel();


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // The status layout's reload listener re-requests the detail from the no-network, no-data
        // and error views.
        lpStatusViewParent = view.findViewById(R.id.content);
        lpStatusViewParent.setBuilder(new LPStatusFrameLayout.Builder().setReloadListener(IDListener));
    }

    private void initView() {

        View shareView = getShare();
        View reportView = getReport();
        shareView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        View collectView = getCollect();
        collectView.setOnClickListener(this);
    }

    /**
     * description:普通职位详情页面的P****4736
     *
     * @return void
     * @params []
     */

    public void sendPLog() {

        if (null != jobDetailModel) {
            // The tracking event is sent only when a detail model came with the page arguments.
            TDAnalyticsUtils.addLogRequest("P000014736", jobDetailModel);
        }
    }


    /**
     * description:将埋点模型封装进详情bean
     *
     * @return void
     * @params []
     */

    protected void wrapperDetailBean() {

        if (null != jobDetailModel && null != detailBean) {

            // Both objects must be present, so this has an effect only after initDetailBean has
            // stored the loaded detail.
            detailBean.setTLogBean(jobDetailModel);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.collect) {
            // Toggles by the current flag: false sends a collect request and true sends an
            // uncollect request. The flag changes only in the success callbacks, so a failed
            // request leaves the icon as it was.
            if (isCollected) {
                unCollectPosition(v);
            } else {
                collectPosition(v);
            }
        } else if (id == R.id.share) {
            sharePosition();
        } else if (id == R.id.report) {
            // Reporting needs the loaded job id and kind, so the click is ignored before the
            // detail arrives.
            if (detailBean != null)
                DialogTypeUtils.reportPosition(getActivity(), detailBean.getJobId(), detailBean.getJobKind());
        }
    }


    @Override
    public void onCollectSuccess() {
        StudentToastUtils.toast("收藏成功");
        // The flag is set before the redraw so resetCollectViewStatus picks the collected image.
        isCollected = true;
        resetCollectViewStatus();
    }

    @Override
    public void onUnCollectSuccess() {
        StudentToastUtils.toast("已取消收藏当前职位");
        isCollected = false;
        resetCollectViewStatus();
    }

    @Override
    public void onLocationPermission(boolean isGrant) {
        // Granted opens the address map screen. Otherwise a toast about the location permission is
        // shown.
        if (isGrant) {
            toLocationActivity();
        } else {
            StudentToastUtils.toastLocationPermission();
        }
    }

    /**
     * 收藏职位
     */
    private void collectPosition(View v) {
        if (detailBean != null) {
            StudentCollectPositionParam param = new StudentCollectPositionParam();
            param.jobId = detailBean.getJobId();
            param.jobKind = detailBean.getJobKind();
            // The clicked view is handed to the presenter together with the job id and kind.
            presenter.collectPosition(v, param);
        }
    }

    /**
     * 取消收藏职位
     */
    private void unCollectPosition(View v) {
        if (detailBean != null) {
            StudentUnCollectPositionParam param = new StudentUnCollectPositionParam();
            param.jobId = detailBean.getJobId();
            param.jobKind = detailBean.getJobKind();
            presenter.unCollectPosition(v, param);
        }
    }

    /**
     * 分享职位
     */
    private void sharePosition() {


        // The company object is required because the share uses the company name and logo.
        if (detailBean != null && detailBean.getEcompDto() != null) {
            String urlLeft = "https://m-c";
            String urlRight = "/appconnection/showcjobdetail/";
            String shareUrl = urlLeft + BaseUrlConstants.DOMAIN_LP + urlRight
                    + "?job_id=" + detailBean.getJobId() + "&from=app_android";


            ShareInfo shareInfo = new ShareInfo();

            // The user name, education and publisher title are set to empty strings for a position
            // share.
            shareInfo.setUserName("");
            shareInfo.setEducation("");
            shareInfo.setPublisherTitle("");
            shareInfo.setUrl(shareUrl);
            shareInfo.setCompany(detailBean.getEcompDto().getCompName());
            shareInfo.setJobId(detailBean.getJobId());
            shareInfo.setJobKind(detailBean.getJobKind());
            shareInfo.setTitle(detailBean.getTitle());
            shareInfo.setSalary(detailBean.getSalaryName());
            shareInfo.setCompanySimple(detailBean.getEcompDto().getCompName());
            shareInfo.setDesc(detailBean.getJobDuty());
            shareInfo.setDqName(detailBean.getDqName());
            shareInfo.setWorkExperience(detailBean.getJobTypeName());
            // The logo URL is the Global.sCompanyUrl120x120 prefix followed by the company's logo
            // path.
            shareInfo.setPublisherIco(Global.sCompanyUrl120x120 + detailBean.getEcompDto().getCompLogo());
            shareInfo.setR("w_x_ap02");

            SharePositionWXMiniAPP shareMiniAPP = new SharePositionWXMiniAPP(getActivity());
            shareMiniAPP.setData(shareInfo);
            SharePositionWXFriends shareWXFriends = new SharePositionWXFriends(getActivity());
            shareWXFriends.setData(shareInfo);

            // Both share methods get the same ShareInfo. The factory shows them through the
            // support fragment manager, tagged with the save-scene label.
            ShareFactory.newInstance()
                    .addShareMethod(shareMiniAPP)
                    .addShareMethod(shareWXFriends)
                    .setSaveScene("c-app-职位分享")
                    .share(getSupportFragmentManager());
        } else {
            StudentToastUtils.toastParamError();
        }
    }

    /**
     * 重置收藏按钮的状态
     */
    protected void resetCollectViewStatus() {

        // Picks the collected or uncollected image purely from isCollected.
        if (isCollected) {
            getCollect().setImageResource(R.drawable.job_detail_collect);
        } else {
            getCollect().setImageResource(R.drawable.job_detail_uncollect);
        }
    }

    /**
     * 加载公司其他职位列表
     */
    protected void loadCompanyOtherPosition() {

        if (detailBean != null && detailBean.getEcompDto() != null) {
            CompanyOtherPositionParam param = new CompanyOtherPositionParam();
            // The query is keyed by the company id and also carries this job's id and kind.
            param.compId = detailBean.getEcompDto().getEcompId();
            param.jobId = detailBean.getJobId();
            param.jobKind = detailBean.getJobKind();
            presenter.loadOtherPosition(param);
        }
    }

    /**
     * 重置申请按钮的状态
     */
    protected void resetApplyBtnStatus() {
        // Passes detailBean to the presenter even when it is still null.
        presenter.resetApplyBtnStatus(detailBean);
    }

    /**
     * 申请职位
     */
    protected void applyPosition() {

        if (detailBean != null) {
            StudentApplyPositionParam param = new StudentApplyPositionParam();
            param.jobId = detailBean.getJobId();
            param.jobKind = detailBean.getJobKind();
            // The application uses the resume id stored as the default in Global.
            param.resId = Global.getDefaultResume();
            presenter.applyPosition(param);
        } else {
            StudentToastUtils.toastParamError();
        }
    }

    /**
     * 查看职位地址
     */
    protected void toWorkPlace() {

        // Uses the top activity from the stack manager rather than this fragment's host. If that
        // activity is not a live FragmentActivity, nothing happens.
        Activity activity = LPActivityStackManager.getInstance().getTopActivity();
        if (BaseUtils.isActivitySafe(activity) && activity instanceof FragmentActivity) {
            PermissionManager.requestLocationPermission((FragmentActivity) activity,
                    "NAME_SDK_VIDEO_TALK",
                    "job",
                    "c-app-职位详情页-点击职位地址",
                    new OnRequestListenerAdapter<String[]>() {
                        @Override
                        public void onSuccess(String[] response) {
                            super.onSuccess(response);
                            // Only the granted path is handled here, by reporting true to the
                            // presenter.
                            presenter.checkLocationPermission(true);
                        }
                    });
        }
    }

    /**
     * 查看公司详情
     */
    protected void toCompanyDetailActivity() {
        // Opens the company page only when the company id is positive.
        if (detailBean != null && detailBean.getEcompDto() != null && detailBean.getEcompDto().getEcompId() > 0) {
            SchemeUtils.startCompanyHomePageActivity(detailBean.getEcompDto().getEcompId(), null);

        } else {
            StudentToastUtils.toastParamError();
        }
    }

    private void toLocationActivity() {
        // The map screen is given only the company address text, with type 0 and isNav 0, under
        // the "locinfo" key.
        if (detailBean != null && detailBean.getEcompDto() != null && !TextUtils.isEmpty(detailBean.getEcompDto().getCompAddress())) {
            Intent i = new Intent();
            i.setClass(getContext(), LocationPoiActivity.class);

            LocInfo loc = new LocInfo();
            loc.setType(0);
            loc.setIsNav(0);
            loc.setName(detailBean.getEcompDto().getCompAddress());
            Bundle bundle = new Bundle();
            bundle.putParcelable("locinfo", loc);
            i.putExtras(bundle);
            openActivity(i);
        } else {
            StudentToastUtils.toastParamError();
        }
    }

    /**
     * Overwrites any flag value set earlier by the collect callbacks with the server's favorite
     * state.
     */
    public void initDetailBean(StudentPositionDetailBean detailBean) {
        this.detailBean = detailBean;
        isCollected = detailBean.isFavorite();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only on the first resume, or after mNeedRefresh is set true again.
        if (mNeedRefresh) {
            refreshInfo();
            // Marks the job as read only when the page came with a read scene. The id combines the
            // job id as a string with that scene.
            if (!TextUtils.isEmpty(jobPageBean.isReadScene)) {
                String id = ReadStatusManager.createId(jobPageBean.jobId + "", jobPageBean.isReadScene);
                ReadStatusManager.saveReadForC(id);
            }
            EventBus.getDefault().post(new BaseEvent(JobsModel.KEY_SELECTED_JOB_DETAIL, jobPageBean.jobId));
        }
        // The title is hidden on every resume. updateIconInfo later sets its text but not its
        // visibility.
        getTitle().setVisibility(View.GONE);
        updateIconInfo();
    }


    private void refreshInfo() {
        presenter.loadStudentPositionDetail(new StudentPositionDetailParam(jobPageBean.jobId, jobPageBean.jobKind));
        // Cleared right after the request is sent, not on success, so a failed load is not retried
        // on the next resume. Only the status view's reload runs it again.
        mNeedRefresh = false;
    }

    public void initLPJobDetailModel(LPJobDetailModel detailModel) {

    }


    public void updateIconInfo() {

        // Icons are configured only once the detail is loaded. Before that they keep whatever
        // state initView left them in.
        if (detailBean != null) {
            View shareView = getShare();
            View reportView = getReport();
            View collectView = getCollect();
            collectView.setOnClickListener(this);
            resetCollectViewStatus();
            // Each call shows the current collect state, keeping any isCollected value set by
            // onCollectSuccess or onUnCollectSuccess.
            if (!isCollected) {
                getCollect().setImageResource(R.drawable.job_detail_uncollect);
            } else {
                getCollect().setImageResource(R.drawable.job_detail_collect);
            }

            getTitle().setText(detailBean.getTitle());
            getShare().setVisibility(View.VISIBLE);
            getReport().setVisibility(View.VISIBLE);
            getCollect().setVisibility(View.VISIBLE);
            shareView.setOnClickListener(this);
            reportView.setOnClickListener(this);
        }
        // Runs whether or not the detail is loaded, so a past network error keeps the title bar's
        // right button hidden.
        if (error && BaseUtils.isActivitySafe(getParentActivity()))
            getParentActivity().hideTitleBarRightBtn();
    }


    /**
     * All three reload paths do the same thing: show the content view and send the detail request
     * again through refreshInfo.
     */
    IDefaultReloadListener IDListener = new IDefaultReloadListener() {


        @Override
        public void onNoNetReload(View view) {
            lpStatusViewParent.showContentView();
            refreshInfo();
        }

        @Override
        public void onNoDataReload(View view) {
            lpStatusViewParent.showContentView();
            refreshInfo();
        }

        @Override
        public void onErrorReload(View view) {
            lpStatusViewParent.showContentView();
            refreshInfo();
        }
    };

    @Override
    public void showNoNetwork() {
        super.showNoNetwork();
        error = true;
        // Relies on onViewCreated having set lpStatusViewParent.
        lpStatusViewParent.showNoNetView();
        if (BaseUtils.isActivitySafe(getParentActivity()))
            getParentActivity().hideTitleBarRightBtn();
    }
}
