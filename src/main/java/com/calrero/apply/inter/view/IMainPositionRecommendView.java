/*
 * Recommendation-list view for the main position page. It receives loaded data and the empty,
 * error and no-network states. It returns its own adapter items and footer count, and shows live
 * ad cards and a job-want label check result.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.model.Position;
import com.calrero.apply.model.bean.MainRecommendData;
import com.calrero.apply.net.result.JobWantLabelWindowCheckResult;
import com.calrero.apply.net.result.LiveAdCardsResult;

import java.util.List;

public interface IMainPositionRecommendView {

    /**
     * Returns the items the list currently holds, so a caller can read what is already shown.
     */
    List<Position> getAdapterData();

    void loadDataComplete(MainRecommendData mainRecommendData);

    void showEmpty(String empty);

    void showError();

    void showNoNet();

    void showLiveAdCards(List<LiveAdCardsResult.LiveAdCardDto> liveAdCards);

    void showJobWantLabelWindowCheck(JobWantLabelWindowCheckResult result);

    void onRequestErrorComplete();

    void onRequestListComplete();

    /**
     * Footer count lets a caller tell footer rows apart from data rows.
     */
    int getListFooterCount();

    void setIsStudentSwitchShow(boolean isStudentSwitchShow);
}
