/*
 * Receives the final list of chosen tags when selection is complete.
 */
package com.calrero.match.inner;

import com.calrero.match.model.MatchTagModel;

import java.util.List;

public interface IMatchTagSelectListener {
    void selectComplete(List<MatchTagModel> selectList);
}
