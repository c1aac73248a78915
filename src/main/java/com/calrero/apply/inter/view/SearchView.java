/*
 * Search page on ILPBaseView. It receives guess words and suggest results or errors, and it closes
 * suggestions. It exposes its city, keyword, source and input field so a caller can read the
 * current query.
 */
package com.calrero.apply.inter.view;

import android.widget.EditText;

import com.calrero.apply.model.NameCodeForm;
import com.calrero.apply.net.result.SearchSuggestResult;

import java.util.List;

public interface SearchView extends ILPBaseView {

	void loadGuessComplete(List<String> strings);

	void loadSuggestError();

	void loadSuggestSuccess(SearchSuggestResult.Data data);

	void closeSuggest();

	NameCodeForm getCity();

	String getKeyWord();

	String getFrom();

	EditText getInput();

	void updateUserLocation(NameCodeForm nameCodeForm);
}
