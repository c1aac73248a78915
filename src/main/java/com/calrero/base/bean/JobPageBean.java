/*
 * Holds a job list with its paging and tracking context. getNewJobPageBean builds a separate
 * JobPageBean for a single job at a list position, reading that item through JobArrayList. It
 * fills a new LPJobDetailModel from this bean's tracking fields, then lets the optional listeners
 * override the index, page and ck/head ids. status tracks loading state using the
 * JobPageBeanStatus values.
 */
package com.calrero.base.bean;

import android.text.TextUtils;
import android.util.Pair;

import com.calrero.base.bean.positiontlog.LPJobDetailModel;
import com.calrero.base.utils.JobArrayList;

import java.io.Serializable;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public class JobPageBean implements Serializable {
    public String jobsRequestKey; //用来存储 请求对应的key，默认为最新一次的Key
    /**
     * Raw List because items are read only through JobArrayList helpers. It must be non-null and
     * contain the requested position before getNewJobPageBean is called.
     */
    public List jobs;//详情页 滑动执行指南直接获取
    public LPJobDetailModel detailModel;
    public int cur_page;
    public int page_size;
    public long jobId;
    public String jobKind;
    public String ck_id;
    public String head_id;
    public int position; //列表位置
    public int recIndex; //列表位置
    /**
     * Position of the job first opened. getNewJobPageBean marks only that job as not slid, then
     * resets this field to -1, so every later call counts as a slide.
     */
    public int firstIndex; //第一个位置 记录下
    public boolean from_main_recommend;
    //tlog
    public String as_from;
    public String sfrom;
    private JobInfoListener jobInfoListener;
    private JobInfoCKHeadIDListener jobInfoCKHeadIDListener;
    public String referer;
    public boolean need_count;
    public String bs_data;
    public String live_id;
    public String isReadScene;

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE})
    @Documented
    public @interface JobPageBeanStatus {
        int JOB_ERROR = -1;
        int JOB_NONE_MORE = 0;
        int JOB_HAS_MORE = 1;
        int JOB_LOADING = 2;
    }

    // -1-出错 0-没更多 1-有更多 2-正在加载
    @JobPageBeanStatus
    public int status;


    public JobPageBean(JobInfoListener jobInfoListener, JobInfoCKHeadIDListener jobInfoCKHeadIDListener) {
        this.jobInfoListener = jobInfoListener;
        this.jobInfoCKHeadIDListener = jobInfoCKHeadIDListener;
    }

    public JobPageBean(JobInfoListener jobInfoListener) {
        this.jobInfoListener = jobInfoListener;
    }

    public JobPageBean() {

    }

    /**
     * positionTemp must be a valid index into jobs; otherwise the get call throws
     * IndexOutOfBoundsException.
     */
    public JobPageBean getNewJobPageBean(int positionTemp) {
        JobPageBean bean = new JobPageBean();
        Object object = jobs.get(positionTemp);
        bean.jobId = JobArrayList.getJobId(object);
        bean.jobKind = JobArrayList.getJobKind(object);
        bean.recIndex = JobArrayList.getRecIndex(object);

        bean.detailModel = new LPJobDetailModel();
        bean.detailModel.job_id = bean.jobId;
        bean.detailModel.job_kind = bean.jobKind;
        // Uses this bean's recIndex, not the one just read from the job item; the listener below
        // may replace it.
        bean.detailModel.index = recIndex; // 使用recIndex
        bean.detailModel.head_id = head_id;
        bean.detailModel.ck_id = ck_id;

        bean.detailModel.bs_data=JobArrayList.getBsData(object);
        // Falls back to this bean's bs_data when the job item has none or an empty one.
        bean.detailModel.bs_data = TextUtils.isEmpty(bean.detailModel.bs_data) ? bs_data : bean.detailModel.bs_data;


        bean.detailModel.live_id = live_id;
        // Runs before the listener overrides below, so the listener's index and cur_page are
        // applied after it.
        bean.detailModel.initWith(cur_page, page_size, as_from);
        if (jobInfoListener != null) {
            // 优先使用监听提供的index
            bean.detailModel.index = jobInfoListener.getIndex(bean.jobId, positionTemp);
            // The page is derived from the listener's index, not from positionTemp.
            bean.detailModel.cur_page = jobInfoListener.getCurPage(bean.detailModel.index);
        }

        if (jobInfoCKHeadIDListener != null) {
            Pair<String, String> ckheadid = jobInfoCKHeadIDListener.getCKHeadID(bean.jobId);
            // A null pair keeps the ck_id and head_id copied from this bean.
            if (ckheadid != null) {
                bean.detailModel.ck_id = ckheadid.first;
                bean.detailModel.head_id = ckheadid.second;
            }
        }
        bean.detailModel.info = new Tracking2FeInfoTLog().setData(JobArrayList.getTracking2FeInfo(object));
        // Example: with firstIndex 3 and positionTemp 3, is_slide is 0. After the reset to -1
        // below, a second call for position 3 gives 1.
        bean.detailModel.info.is_slide = firstIndex == positionTemp ? 0 : 1;
        // Copied after the listener step, so the tracking info carries the final head_id and the
        // as_from held by detailModel.
        bean.detailModel.info.head_id = bean.detailModel.head_id;
        bean.detailModel.info.as_from = bean.detailModel.as_from;

        // This mutates the current bean, so each call changes the is_slide result of later calls.
        firstIndex = -1;
        bean.referer = referer;
        bean.sfrom = sfrom;
        // The new bean keeps this bean's position, not positionTemp.
        bean.position = position;
        bean.need_count = need_count;

        bean.from_main_recommend = from_main_recommend;
        bean.isReadScene = isReadScene;
        return bean;
    }

    /**
     * Lets the owner of the list supply the index and page used for tracking, in place of the
     * values set above.
     */
    public interface JobInfoListener {
        // 这个优先使用检索使用的index
        int getIndex(long jobId, int position);

        int getCurPage(int index);
    }

    public interface JobInfoCKHeadIDListener {
        Pair<String, String> getCKHeadID(long jobId);
    }
}
