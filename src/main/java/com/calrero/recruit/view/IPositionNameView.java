/*
 * Delivers position name suggestions with the keyword they answer.
 */
package com.calrero.recruit.view;

import com.calrero.recruit.net.result.PositonNameResult;

public interface IPositionNameView {
    void onSuggestData(PositonNameResult result,String keyword);
}
