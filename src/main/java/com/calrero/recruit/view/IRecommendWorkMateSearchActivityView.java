/*
 * Colleague search contract: callers toggle the clear button and the other-results area, push
 * result lists with the searched key, clear or cancel input, open a share dialog and invite a mate
 * by user id.
 */
package com.calrero.recruit.view;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.net.result.BasicResumeInfoResult;
import com.calrero.recruit.net.result.ColleagueListResult;

import java.util.List;

public interface IRecommendWorkMateSearchActivityView {
    void isShowClearView(boolean showClearView);

    FragmentActivity getActivity();

    void showErrorNet();

    void upDateShowOther(boolean showOther);

    void upDateListUi(List<ColleagueListResult.ColleagueInfoForm> list, String key);

    void clearEdText();

    void cannel();

    /**
     * Takes a file URL, hrightName, the resume form, a user id and extra recommend tags to build
     * the share dialog.
     */
    void showShareDialog(String fileUrl,String hrightName,BasicResumeInfoResult.ResumeForm resumeForm,String userId,List<String> recommendExTag);

    void inviteMate(String userId);
}
