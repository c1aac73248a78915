/*
 * Lists other positions of the same company in a card and opens a job-detail list when one is
 * tapped. getDataForNet requests the list for a job id, job kind and company id. A successful,
 * non-empty reply shows the card and passes the jobs to loadViewData, while a failure or an empty
 * reply hides it. loadViewData hands the list to the adapter and installs the item click handler.
 * That handler wraps the whole list and the tapped job into a JobPageBean, stores it in JobsModel
 * and starts the detail screen with the returned key, which getJobsRequestKey then exposes.
 */
package com.calrero.apply.student.widget.positiondetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.student.adapter.StudentPositionDetailOtherPositionAdapter;
import com.calrero.apply.student.bean.StudentPositionBean;
import com.calrero.apply.student.mvp.model.StudentPositionModel;
import com.calrero.apply.student.net.param.CompanyOtherPositionParam;
import com.calrero.apply.student.net.result.CompanyOtherPositionResult;
import com.calrero.apply.student.util.StudentToastUtils;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.CardFrameLayout;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

public class StudentPositionDetailRecommendPositionLayout extends CardFrameLayout {

    private StudentPositionDetailOtherPositionAdapter adapter;
    private ListView listView;
    private OnRecommendPositionItemClickListener listener;
    private TextView tv;
    private onMoveListener onMoveListener;
    /**
     * Key returned by JobsModel.put for the last tapped item; it stays null until an item is
     * tapped.
     */
    private String jobsRequestKey;
    /**
     * Always this view; the network callbacks use it to reach the outer instance.
     */
    private StudentPositionDetailRecommendPositionLayout root;


    public StudentPositionDetailRecommendPositionLayout(Context context) {
        this(context, null);
    }

    public StudentPositionDetailRecommendPositionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StudentPositionDetailRecommendPositionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.student_include_position_detail_recommend_position, this);
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new StudentPositionDetailOtherPositionAdapter(getContext());
        listView.setAdapter(adapter);
        tv = (TextView) findViewById(R.id.tv);
        root = this;
    }

    public void setOnMoveListener(onMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    public void loadViewData(final List<StudentPositionBean> data) {
        if (listView == null) {
            return;
        }
        // A null list returns before touching the adapter, so whatever the adapter held stays on
        // screen.
        if (data == null) {
            return;
        }
        adapter.setData(data);
        listView.setFocusable(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                try {
                    AspectExecution.onViewClick(view);
                } catch (Exception e) {
                }
                // The bounds check uses the list captured at load time; a position outside it
                // shows the parameter-error toast instead of opening anything.
                if (data.size() > position) {
                    StudentPositionBean positionBean = data.get(position);
                    // This listener always returns the given default index and page 0.
                    JobPageBean jobPageBean = new JobPageBean(new JobPageBean.JobInfoListener() {
                        @Override
                        public int getIndex(long position, int defaultIndex) {
                            return defaultIndex;
                        }

                        @Override
                        public int getCurPage(int page) {
                            return 0;
                        }
                    });
                    // The whole list is passed, not just the tapped job, with jobId and jobKind
                    // marking which one to open.
                    jobPageBean.jobs = data;
                    jobPageBean.jobId = positionBean.getJobId();
                    jobPageBean.jobKind = positionBean.getJobKind();
                    jobPageBean.referer = "INTERESTING_JOB";
                    jobPageBean.status = 0;
                    jobPageBean.sfrom = "";
                    jobPageBean.head_id = "";
                    jobPageBean.ck_id = "";
                    jobPageBean.page_size = 20;
                    jobPageBean.as_from = "";
                    jobPageBean.isReadScene = "source_is_like";
                    // JobsModel.put stores the bean and returns a key; only that key goes to
                    // startJobDetailListActivity, and it is also kept in jobsRequestKey.
                    jobsRequestKey = JobsModel.put(jobPageBean);
                    SchemeUtils.startJobDetailListActivity(jobsRequestKey);

                } else {
                    StudentToastUtils.toastParamError();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    public void setListener(OnRecommendPositionItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * tv is looked up in initView; the null check makes the call do nothing when the layout has no
     * view with that id.
     */
    public void setTvName(String name) {
        if (tv != null) {
            tv.setText(name);
        }
    }

    public interface OnRecommendPositionItemClickListener {

    }


    public List<StudentPositionBean> getData() {
        return adapter.getData();
    }


    public void getDataForNet(long jobId, String jobKind, long compId, final Callback callback) {
        CompanyOtherPositionParam param = new CompanyOtherPositionParam();
        param.jobId = jobId;
        param.compId = compId;
        param.jobKind = jobKind;
        StudentPositionModel model = new StudentPositionModel();
        model.loadCompanyOtherPosition(param, new NetOperate.SimpleRequestCallBack<CompanyOtherPositionResult>() {
            @Override
            public void onResponse(CompanyOtherPositionResult companyOtherPositionResult) {
                // The card is shown only when handleStatus accepts the result and both data and
                // its jobs list are present, with the list non-empty; every other reply hides it.
                if (Utils.handleStatus(getContext(), companyOtherPositionResult)
                        && companyOtherPositionResult.data != null && !ListUtils.isEmpty(companyOtherPositionResult.data.jobs)) {
                    root.setVisibility(VISIBLE);
                    root.loadViewData(companyOtherPositionResult.data.jobs);
                } else {
                    root.setVisibility(GONE);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                root.setVisibility(GONE);
            }
        });
    }

    public interface Callback {

    }

    public int getItemHeight() {
        // Reads the height of the first row currently attached to the ListView, so it needs at
        // least one laid-out row; with none, getChildAt returns null.
        return listView.getChildAt(0).getHeight();
    }

    public interface onMoveListener {

    }

    public String getJobsRequestKey() {
        return jobsRequestKey;
    }

    /**
     * adapter is created once in initView and holds the list last passed to loadViewData, the same
     * list getData returns.
     */
    public StudentPositionDetailOtherPositionAdapter getAdapter() {
        return adapter;
    }
}
