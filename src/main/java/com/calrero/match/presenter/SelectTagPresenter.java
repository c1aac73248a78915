/*
 * Loads the tag template for a job and channel and passes the outcome to the view; it also marks
 * template values that were chosen earlier as selected. A response first goes through NetStatus,
 * which may show a toast, and then the view gets either the result or a loadError call. A
 * transport error calls loadNoNet instead. addSelectInfo must run on the template data before it
 * reaches the adapter, since the adapter reads isSelected when it binds rows.
 */
package com.calrero.match.presenter;

import com.calrero.match.model.MatchTagModel;
import com.calrero.match.net.Url;
import com.calrero.match.net.param.GetMatchTagParam;
import com.calrero.match.net.result.GetMatchTagResult;
import com.calrero.match.net.status.NetStatus;
import com.calrero.match.view.ISelectTagView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

import java.util.ArrayList;
import java.util.List;

public class SelectTagPresenter {

    private final ISelectTagView mView;

    public SelectTagPresenter(ISelectTagView view) {
        mView = view;
    }

    public void loadMatchTag(String jobCode, int channel) {
        // The view's context serves both the request and the language choice inside the
        // parameters.
        new NetOperate<GetMatchTagResult>(mView.getContext())
                .urlV1(Url.DOMAIN + "/api/com.calrero.peiqi.get-template")
                .param(new GetMatchTagParam(mView.getContext(), jobCode, channel))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<GetMatchTagResult>() {
                    @Override
                    public void onResponse(GetMatchTagResult result) {
                        // checkStatus runs with tip on, so a failed result shows a toast before
                        // loadError is called.
                        if (NetStatus.checkStatus(result)) {
                            mView.loadMatchTagComplete(result);
                        } else {
                            mView.loadError();
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        mView.loadNoNet();
                    }
                }, GetMatchTagResult.class);
    }

    /**
     * Marks every template value whose code appears in selectList; it only sets flags and never
     * clears them. Example: selected codes [a, c] with values a, b, c leave a and c selected and b
     * as it was.
     */
    public void addSelectInfo(List<MatchTagModel> selectList, List<GetMatchTagResult.Dim> data) {
        // Codes are collected first so each value needs only one membership test.
        final List<String> codeList = new ArrayList<>();
        for (MatchTagModel m: selectList) {
            codeList.add(m.code);
        }
        for (GetMatchTagResult.Dim d : data) {
            final List<GetMatchTagResult.DimValue> values = d.dimValueList;
            // Unlike the adapter, this loop expects every dimension to have a non-null value list.
            for (GetMatchTagResult.DimValue v : values) {
                if (codeList.contains(v.code)) {
                    v.isSelected = true;
                }
            }
        }
    }
}
