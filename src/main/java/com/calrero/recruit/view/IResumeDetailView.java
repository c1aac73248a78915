/*
 * Resume detail contract that works in two directions: callers read the job kind, job id, resume,
 * head and user ids, refer and FragmentManager from it, then push load results, exception codes,
 * purchase success, loading, recommended users and state flags.
 */
package com.calrero.recruit.view;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.calrero.recruit.bean.UserCardItemBean;
import com.calrero.recruit.net.result.ResumeViewDetailResult;

import java.util.List;

public interface IResumeDetailView {

    FragmentManager getSupportFragmentManager();

    String getJobKind();

    long getJobId();

    String getResId();

    String getRefer();


    String getHeadId();

    String getUserId();

    void loadInfoComplete(ResumeViewDetailResult result);

    /**
     * A failure also carries the ResumeViewDetailResult, so the view can read what came back.
     */
    void loadInfoFail(ResumeViewDetailResult result);

    void loadInfoNoNet();

    /**
     * The exception comes with a head id and a message.
     */
    void exceptionCode(String headId, String msg);

    void buySuccess();

    void showLoading();

    Activity getActivity();

    void loadRecommendUsers(List<UserCardItemBean> userCardItemBeanList);

    void setInappropriateEnable(boolean enable);

    /**
     * The collect status arrives as an int.
     */
    void updateCollectStatus(int status);
}
