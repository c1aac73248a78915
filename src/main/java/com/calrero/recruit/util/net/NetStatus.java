/*
 * Decides how the app reacts to a server result. Each BaseResult first passes through SafeFilter.
 * When its flag is 0, it is then matched against an ordered list of Status handlers. The static
 * block sets SafeFilter's configuration and fills that list once, before either check can run.
 * checkStatus lets the first matching handler act and returns its answer. checkStatusCode only
 * reports whether a result is intercepted or claimed by a handler other than the catch-all
 * ShowToast.
 */
package com.calrero.recruit.util.net;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.util.SafeConfig;
import com.calrero.safe.SafeFilter;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.bean.result.Nginx;

import java.util.ArrayList;
import java.util.List;

public class NetStatus {

    /**
     * Order matters because the first status whose checkCode matches wins; ShowToast is added last
     * because its checkCode accepts every result, so it acts as the fallback.
     */
    private static final List<Status> mStatus = new ArrayList<>();

    static {
        SafeFilter.setConfig(new SafeConfig());
        mStatus.add(new Empty());
        mStatus.add(new ReLogin());
        mStatus.add(new Logout());
        mStatus.add(new Update());
        mStatus.add(new ForceUpdate());
        mStatus.add(new ChangeCertification());
        mStatus.add(new IdentityError());
        mStatus.add(new HEquity());
        mStatus.add(new UnShowToast());
        mStatus.add(new AccountBeenFrozen());
        mStatus.add(new ReCheck());
        mStatus.add(new ProhibitionNotice());
        mStatus.add(new ShowToast());
    }

    public static boolean checkStatus(BaseResult baseResult) {
        return checkStatus(baseResult, true);
    }

    /**
     * A flag-0 result yields the matching handler's answer, for example code "6040" reaches
     * ProhibitionNotice unless an earlier status claims it, and that handler's false is returned.
     */
    public static boolean checkStatus(BaseResult baseResult, boolean showToast) {
        if (baseResult == null) {
            return false;
        }
        try {
            //是否需要拦截
            Nginx nginx = new Nginx("ZmxhZzEwMDAxfGlwX1VuaXF1ZUtleToxMC4xMC45My4zMjp8aXBfdWE6MTAuMTAuOTMuMzI6aW9zLXRvbmdkYW8tYXBwLzMuNy4wIChpUGhvbmU7IGlPUyA4LjM7IFNjYWxlLzIuMDApfFVuaXF1ZUtleTp8X2VfbGRfYXV0aF86fF9oX2xkX2F1dGhfOnwxMC4xMC45My4zMg", "");
            if (SafeFilter.filter(RecruitApplication.getContext(), baseResult.code, baseResult.msg, nginx)) {
                return false;
            }
            if (baseResult.flag == 0) {
                for (Status status : mStatus) {
                    if (status.checkCode(baseResult)) {
                        return status.handle(baseResult, showToast);
                    }
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the flag is not 0 or when a step threw, so an exception in the checks
        // yields true.
        return true;
    }

    public static boolean checkStatusCode(BaseResult baseResult) {
        if (baseResult == null) {
            return false;
        }
        //是否需要拦截
        Nginx nginx = new Nginx("ZmxhZzEwMDAxfGlwX1VuaXF1ZUtleToxMC4xMC45My4zMjp8aXBfdWE6MTAuMTAuOTMuMzI6aW9zLXRvbmdkYW8tYXBwLzMuNy4wIChpUGhvbmU7IGlPUyA4LjM7IFNjYWxlLzIuMDApfFVuaXF1ZUtleTp8X2VfbGRfYXV0aF86fF9oX2xkX2F1dGhfOnwxMC4xMC45My4zMg", "");
        // Unlike checkStatus, an intercepted result returns true here.
        if (SafeFilter.filter(RecruitApplication.getContext(), baseResult.code, baseResult.msg, nginx)) {
            return true;
        }
        if (baseResult.flag == 0) {
            //过滤掉不处理状态码类型
            for (Status status : mStatus) {
                // ShowToast is skipped because its checkCode is always true; without this every
                // flag-0 result would be reported as claimed.
                if (status instanceof ShowToast) {
                    continue;
                }
                if (status.checkCode(baseResult)) {
                    return true;
                }
            }
        }
        return false;
    }

}
