/*
 * Receives position results, and suggestions with the keyword each set answers.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.RecruitSearchPositonResult;
import com.calrero.recruit.net.result.RecruitSearchSuggestResult;

public interface ISearchView {
    void onPositionData(RecruitSearchPositonResult result);

    void onSearchSuggest(RecruitSearchSuggestResult result,String keyword);
}
