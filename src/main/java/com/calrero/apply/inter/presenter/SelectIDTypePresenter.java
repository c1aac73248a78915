/*
 * Loads the list of ID card types through IDTypeModel and drives an ISelectIDTypeView into one of
 * three states: the list, a generic error, or no network. Each response first passes through
 * handlerReqFilter from ICommonPresenter. A rejected response, a missing data block or an empty
 * list all end in showError. On a transport error the network is checked to choose between the
 * no-network and error views.
 */
package com.calrero.apply.inter.presenter;

import android.content.Context;

import com.calrero.apply.inter.view.recruitment.ISelectIDTypeView;
import com.calrero.apply.model.IDTypeModel;
import com.calrero.apply.net.result.IDTypeResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.NetWorkUtils;

import java.util.List;

public class SelectIDTypePresenter extends ICommonPresenter {

    private ISelectIDTypeView selectIDTypeView;

    private IDTypeModel idTypeModel;

    public SelectIDTypePresenter(Context context, ISelectIDTypeView ISelectIDTypeView) {
        this.selectIDTypeView = ISelectIDTypeView;
        idTypeModel = new IDTypeModel(context);
    }

    public void getIDTypes() {
        idTypeModel.getIDType(new NetOperate.SimpleRequestCallBack<IDTypeResult>() {
            @Override
            public void onResponse(IDTypeResult res) {
                // When the inherited filter rejects the response, the view gets showError and
                // nothing else is read from res.
                if (!handlerReqFilter(selectIDTypeView, res)) {
                    selectIDTypeView.showError();
                    return;
                }
                if (res.data != null) {
                    List<IDTypeResult.ID> idCardType = res.data.idCardType;
                    // An empty list is treated as a failure rather than shown as an empty
                    // selection.
                    if (!ListUtils.isEmpty(idCardType)) {
                        selectIDTypeView.loadIDType(idCardType);
                    } else {
                        selectIDTypeView.showError();
                    }
                } else {
                    selectIDTypeView.showError();
                }
            }

            // The Context for the network check comes from the view through the inherited
            // getContext.
            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                // 判断网络
                if (!NetWorkUtils.hasNet(getContext(selectIDTypeView))) {
                    selectIDTypeView.showNoNetwork();
                } else {
                    //数据返回异常
                    selectIDTypeView.showError();
                }
            }
        });
    }

}
