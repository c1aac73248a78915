/*
 * A narrower set of job-publishing callbacks than BaseCreateJobView, covering position choice,
 * location input, tags, label clearing and closing the screen.
 */
package com.calrero.recruit.view;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.bean.NameCodeModel;

import java.util.List;

public interface FirstPublishJobView {

    FragmentActivity getActivity();

    void selectPositionComplete(NameCodeModel model);

    /**
     * Same signature as in BaseCreateJobView for the same position choice.
     */
    void selectPositionInfoComplete(String _jobTitleCode, String _jobTitle,
                                    String _industryCode, String _industry,
                                    String _profession, String _professionName);
    void finish();

    void inputLocationComplete(String result);

    void loadJobTagsComplete(List<String> tags);

    void loadMatchesTagsComplete(List<String> tags);

    void clearPositionLabel();

}
