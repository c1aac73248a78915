/*
 * Turns each change of the typed company-name text into suggestion items for IRequestComplete.
 * Empty text is answered at once with an empty list; otherwise the text goes to the hunter-company
 * suggest endpoint and each returned name becomes a SuggestBaseImpl with an empty second field.
 */
package com.calrero.recruit.bean.model;

import android.content.Context;

import com.calrero.recruit.net.param.HunterCompanySuggestParam;
import com.calrero.recruit.net.result.HunterCompanySuggestResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.widget.input.IRequestComplete;
import com.calrero.recruit.widget.input.SuggestBaseImpl;
import com.calrero.recruit.widget.input.SuggestBaseModel;

import java.util.ArrayList;
import java.util.List;

public class CreateNewHunterCompanyNameSuggest extends SuggestBaseModel {

    @Override
    public void onTextChanged(Context context, String s, final IRequestComplete complete) {

        // Null and empty text both count as empty, so clearing the field clears the suggestions
        // without a network call.
        if (s == null || s.length() == 0) {
            complete.onComplete(new ArrayList<>());
            return;
        }
        ENet<HunterCompanySuggestResult> eNet = new ENet<HunterCompanySuggestResult>(context);
        eNet.url("/api/com.calrero.job.zzapp.add-hcomp-name-suggest").clazz(HunterCompanySuggestResult.class)
                .param(new HunterCompanySuggestParam(s)).doRequest(new INet.RequestCallBack<HunterCompanySuggestResult>() {
            @Override
            public void onSuccess(HunterCompanySuggestResult result) {
                // When data or compNames is null, complete is not called, so the previous
                // suggestions stay as they are.
                if (result.data != null && result.data.compNames != null) {
                    List list = new ArrayList<>();
                    if (result.data.compNames.size() > 0) {
                        for (String name : result.data.compNames) {
                            list.add(new SuggestBaseImpl(name, ""));
                        }
                    } else {
                        // A present but empty name list still yields one placeholder entry, so a
                        // not-found notice is shown instead of an empty list.
                        list.add(new SuggestBaseImpl("未查找到该公司", ""));
                    }
                    complete.onComplete(list);
                }
            }
        });
    }
}
