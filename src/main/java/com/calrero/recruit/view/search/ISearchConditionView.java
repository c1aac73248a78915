/*
 * Callbacks for loading search conditions: the result data, a load error, or no network.
 */
package com.calrero.recruit.view.search;

import com.calrero.recruit.net.result.SearchConditionResult;

public interface ISearchConditionView {

	void loadComplete(SearchConditionResult.Data result);

	void loadError();

	void loadNoNet();

}
