/*
 * Pages through job detail fragments, one per job in the JobPageBean that JobsModel holds under a
 * request key. addNewData must run before any page is built. Each page's fragment class is chosen
 * from the parsed jobKind, and unknown kinds are logged and shown in the expired-position
 * fragment. getCount and the overridden notifyDataSetChanged keep a cached count in step with the
 * job list so the pager sees a consistent size.
 */
package com.calrero.apply.adapter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calrero.apply.BaseFragment;
import com.calrero.apply.fragment.jobdetail.CompanyPositionDetailFragment;
import com.calrero.apply.fragment.jobdetail.ExpiredCompanyPositionDetailFragment;
import com.calrero.apply.fragment.jobdetail.SelvoliaPositionDetailFragment;
import com.calrero.apply.fragment.jobdetail.PositionBaseFragment;
import com.calrero.apply.fragment.jobdetail.RPOPositionDetailFragment;
import com.calrero.apply.fragment.jobdetail.StudentATSPositionDetailFragment;
import com.calrero.apply.fragment.jobdetail.StudentLPTPositionDetailFragment;
import com.calrero.apply.util.logger.LPLog;
import com.calrero.base.bean.JobPageBean;
import com.calrero.base.mvp.model.JobsModel;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.JobArrayList;

import java.util.HashMap;
import java.util.Map;

public class LPJobDetailFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Null until addNewData is called; getCount then reports 0.
     */
    private JobPageBean jobPageBean;
    /**
     * The job count at the last notifyDataSetChanged, used by getCount to detect a list that
     * changed underneath.
     */
    private int count = 0;
    private String jobsRequestKey;

    public LPJobDetailFragmentAdapter(FragmentManager fm) {
        // Only the visible page's fragment is resumed; the others stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addNewData(String jobsRequestKey) {
        this.jobsRequestKey = jobsRequestKey;
        // Looks the page data up from JobsModel by key rather than receiving it directly.
        this.jobPageBean = JobsModel.get(jobsRequestKey);
        notifyDataSetChanged();
    }


    @Override
    public BaseFragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // ViewPager throws if the count changes without a notify, so a changed job list triggers
        // one here before the new size is returned.
        if (count != getJobsCount()) {
            notifyDataSetChanged();
        }
        return getJobsCount();
    }

    private int getJobsCount() {
        return jobPageBean != null && jobPageBean.jobs != null ? jobPageBean.jobs.size() : 0;
    }

    @Override
    public void notifyDataSetChanged() {
        // The count is updated before calling super, because super's notify asks getCount again.
        // With the count already matching, that nested call returns without notifying again.
        count = getJobsCount();
        super.notifyDataSetChanged();
    }

    /**
     * Called only for positions below getCount, so jobPageBean is non-null here. Each call builds
     * a fresh single-job bean carrying the request key.
     */
    private BaseFragment getFragment(int position) {
        PositionBaseFragment fragment = null;
        //这里只创建当前具体职位详情的bean
        JobPageBean itemJobBean = jobPageBean.getNewJobPageBean(position);
        itemJobBean.jobsRequestKey = jobsRequestKey;
        LPLog.d("apply", "jobkind:" + itemJobBean.jobKind);
        int jobKind;
        if (!TextUtils.isEmpty(itemJobBean.jobKind)) {
            // jobKind must be numeric; a non-numeric value throws NumberFormatException, and an
            // empty one is treated as kind 0.
            jobKind = Integer.parseInt(itemJobBean.jobKind);
        } else {
            jobKind = 0;
        }

        // Kind 1 maps to the Selvolia fragment, 2 to 4 to the company fragment, 5 to RPO, 6 to
        // student LPT and 7 to student ATS. Kind 8, kind 0 (including an empty jobKind) and any
        // other value take the logged fallback.
        switch (jobKind) {
            case 1:
                fragment = SelvoliaPositionDetailFragment.newInstance(itemJobBean);
                break;
            case 2:
                fragment = CompanyPositionDetailFragment.newInstance(itemJobBean);
                break;
            case 3:
                fragment = CompanyPositionDetailFragment.newInstance(itemJobBean);
                break;
            case 4:
                fragment = CompanyPositionDetailFragment.newInstance(itemJobBean);
                break;
            case 5:
                fragment = RPOPositionDetailFragment.newInstance(itemJobBean);
                break;
            case 6:
                fragment = StudentLPTPositionDetailFragment.newInstance(itemJobBean);
                break;
            case 7:
                fragment = StudentATSPositionDetailFragment.newInstance(itemJobBean);
                break;
            case 8:
            case 0:
            default:
                //未知的jobKind，记录日志查看jobId
                Map<String,String> paramsMap = new HashMap<>();
                StringBuilder builder = new StringBuilder();
                builder.append("apply : jobKind : ").append(itemJobBean.jobKind).append(", jobId : ").append(itemJobBean.jobId);
                // The custom log carries the raw jobKind string and jobId, so bad job data can be
                // traced.
                paramsMap.put("lp_error_job", builder.toString());
                BaseUtils.sendCustomLog(paramsMap);
                // The fallback fragment receives the page position, jobId and the parsed kind
                // along with the bean.
                fragment = ExpiredCompanyPositionDetailFragment.newInstance(position, itemJobBean.jobId, "", "", null, jobKind, itemJobBean);
                break;
        }
        return fragment;
    }

    /**
     * Linear search by both id and kind through JobArrayList accessors, since the jobs list holds
     * untyped objects. It returns -1 when nothing matches and needs addNewData to have run first.
     */
    public int getIndex(long jobId, String jobKind) {
        int size = jobPageBean.jobs.size();
        for (int i = 0; i < size; i++) {
            Object job = jobPageBean.jobs.get(i);
            if (JobArrayList.getJobId(job) == jobId && TextUtils.equals(jobKind, JobArrayList.getJobKind(job))) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Returns a fresh single-job bean, or null before addNewData. Unlike getFragment, it does not
     * set jobsRequestKey on that bean.
     */
    public JobPageBean getItemData(int position) {
        if (jobPageBean != null) {
            //只取当前具体职位的bean
            JobPageBean itemJobBean = jobPageBean.getNewJobPageBean(position);
            return itemJobBean;
        }
        return null;
    }
}
