package com.calrero.apply.inter.presenter;

import com.calrero.apply.model.CJobBean;
import com.calrero.apply.student.bean.StudentPositionDetailBean;
import com.calrero.base.cache.LPCacheManager;

/**
 * 职位详情相关数据缓存公用
 */

public class JobDetailBasePresenter extends ICommonPresenter {

    //region 缓存操作

    /**
     * 从缓存获取 社会详情
     */
    public CJobBean getSocialJobCacheBean(long jobId, String shareCode) {
        // Social entries use the campus key format, with shareCode in the jobKind slot, plus a
        // "SOCIAL_" prefix so the same pair never maps to a campus key.
        String cacheKey = "SOCIAL_" + getJobDetailCacheKey(jobId, shareCode);
        return LPCacheManager.getInstance().getCache(cacheKey, CJobBean.class);
    }

    /**
     * 缓存 社会详情
     */
    public void saveSocialJobCache(long jobId, String shareCode, CJobBean cJobBean) {
        String cacheKey = "SOCIAL_" + getJobDetailCacheKey(jobId, shareCode);
        LPCacheManager.getInstance().addCache(cacheKey, cJobBean);
    }

    /**
     * 从缓存获取 校招详情
     */
    public StudentPositionDetailBean getCampusJobCacheBean(long jobId, String jobKind) {
        String cacheKey = getJobDetailCacheKey(jobId, jobKind);
        return LPCacheManager.getInstance().getCache(cacheKey, StudentPositionDetailBean.class);
    }

    /**
     * 缓存校招详情
     */
    public void saveCampusJobCache(long jobId, String jobKind, StudentPositionDetailBean beam) {
        String cacheKey = getJobDetailCacheKey(jobId, jobKind);
        LPCacheManager.getInstance().addCache(cacheKey, beam);
    }

    private String getJobDetailCacheKey(long jobId, String jobKind) {
        // E.g. jobId 100 and jobKind "2" give "JOB_DETAIL_jobId=100_jobKind=2". A null jobKind
        // becomes the text "null".
        return "JOB_DETAIL_" + "jobId=" + jobId + "_jobKind=" + jobKind;
    }

    //endregion  缓存操作

}
