/*
 * Search-result card for a company that also carries recommended jobs. renderUI sets the logo,
 * name, tag marks, id and tracking info on the base card, then rebuilds one row per job inside
 * llContent. Clicking a row reports the click to the tracking aspect and opens the job detail
 * page. That page gets a model built from the row's index, the list size, and the head and ck ids
 * stored by setHeadIdAndCkId. Tapping the company itself goes through startCompanyHomePage to open
 * the company home page.
 */
package com.calrero.apply.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.model.bean.CompanySearchResultBean;
import com.calrero.base.bean.Tracking2FeInfoTLog;
import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.cardview.company.BaseCompanyCardView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页-既有公司，又有职位推荐的公司 卡片
 */
public class CompanySearchResultCompanyCardView extends BaseCompanyCardView<CompanySearchResultCompanyCardView> {

    private LinearLayout llContent;
    private List<CompanySearchResultBean.JobForm> positionList = new ArrayList<>();

    private String headId;
    private String ckId;

    public CompanySearchResultCompanyCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The shorter constructors chain to the three-argument one with null attributes and defStyle
     * 0.
     */
    public CompanySearchResultCompanyCardView(Context context) {
        this(context, null);
    }

    public CompanySearchResultCompanyCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected int onCompanyCardCustomLayoutId() {
        return R.layout.apply_company_card_company_search_result;
    }

    @Override
    protected void initView() {
        super.initView();
        llContent = (LinearLayout) findViewById(R.id.llContent);
    }

    @Override
    protected void startCompanyHomePage() {
        SchemeUtils.startCompanyHomePageActivity(companyId, "", 0, "search_comp_prime", info);
    }

    public void renderUI(CompanySearchResultBean bean) {
        // A null bean leaves the card as it was.
        if (bean == null) return;
        setLogo(bean.compLogo).setName(bean.compName).setMark(BaseUtils.generateMarkGapString(" | ", bean.tags))
                .setCompanyId(bean.compId).setCompanyInfo(new Tracking2FeInfoTLog().setData(bean.tracking2FeInfo));
        positionList.clear();
        // A null job list is replaced on the bean itself by an empty list, so the loop below adds
        // no rows.
        if (bean.jobs == null) bean.jobs = new ArrayList<>();
        // Old rows are removed first, so rendering the card again does not stack rows from earlier
        // beans.
        llContent.removeAllViews();
        positionList.addAll(bean.jobs);
        for (final CompanySearchResultBean.JobForm position : positionList) {
            // Inflating with attachToRoot false gives the row llContent's layout params without
            // adding it; addView below does the adding.
            View view = inflater.inflate(R.layout.basemodule_item_position_company_search_result, llContent, false);
            TextView tvPositionTitle = (TextView) view.findViewById(R.id.tvPositionTitle);
            tvPositionTitle.setText(position.title);
            TextView tvPositionSalary = (TextView) view.findViewById(R.id.tvPositionSalary);
            tvPositionSalary.setText(position.salary);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    try {
                        AspectExecution.onViewClick(view);
                    } catch (Exception e) {
                        // click tracking must not block navigation
                    }
                    // The model is built at click time, so head and ck ids set after renderUI
                    // still reach it. indexOf returns the first matching entry in positionList.
                    LPJobDetailModel jobDetailModel = getJobDetailModel(position, positionList.indexOf(position));
                    SchemeUtils.startJobDetailActivity(position.jobId, position.jobKind, jobDetailModel);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            llContent.addView(view);
        }
    }


    public void setHeadIdAndCkId(String headId, String ckId) {
        this.headId = headId;
        this.ckId = ckId;
    }

    private LPJobDetailModel getJobDetailModel(CompanySearchResultBean.JobForm position, int index) {
        LPJobDetailModel jobDetailModel = new LPJobDetailModel();
        int size = positionList.size();
        // This is integer division: index 2 in a list of 5 gives 0. size is at least 1 here, since
        // the index comes from a row of this same list.
        jobDetailModel.initWith((int) (index / size), size, "search_comp_prime");
        jobDetailModel.job_id = position.jobId;
        jobDetailModel.job_kind = position.jobKind;
        jobDetailModel.head_id = headId;
        jobDetailModel.ck_id = ckId;
        jobDetailModel.index = index;
        return jobDetailModel;
    }

}
