/*
 * Callback contract for a view: it supplies a Context and receives the loaded industry list with
 * its version number, plus keyword suggestion results paired with the keyword they answer.
 */
package com.ellaria.industry;

import android.content.Context;

import com.ellaria.industry.model.IndustryData;
import com.ellaria.industry.model.result.IndustrySuggestForm;

import java.util.List;

public interface IIndustryView {


    Context  myContext();

    void onLoadIndustriesSuccess(int industriesVersion, List<IndustryData> responseList);


    void onFetchSuggestSuccess(String keyword , List<IndustrySuggestForm.IndustrySuggestData> suggestList);
}
