/*
 * Colleague recommendation screen contract: it gets loaded lists or empty, error and no-network
 * states, opens or closes the invite prompt, jumps to search, and shares or invites.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.BasicResumeInfoResult;
import com.calrero.recruit.net.result.ColleagueListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 合作同事界面
 */
public interface IRecommendWorkmateView {
    void loadSuccessNoData();

    void loadSuccessData(ArrayList<ColleagueListResult.ColleagueInfoForm> list);

    void showInvite();

    void closeInvite();

    void loadError();

    /**
     * Hands the record id, the resume id and the list already loaded over to the search step.
     */
    void jumpSearch(String recordId,String resumeId,ArrayList<ColleagueListResult.ColleagueInfoForm> list);

    /**
     * Takes the same arguments as the share dialog on the search screen.
     */
    void showShareDialog(String fileUrl,String hrightName,BasicResumeInfoResult.ResumeForm resumeForm,String userId,List<String> recommendExTag);

    void inviteMate(String useId);

    void showConnect();

    void noData();

    /**
     * Resume problems and load-error toasts have their own calls, apart from loadError.
     */
    void showResumeError();

    void showLoadErrorToast();

    void noNetWork();

}
