/*
 * Forwards subscription-list and subscription-condition queries, each with a page size and a
 * request param, to a SubscriptionListModel that reports back to this presenter. The model is
 * looked up in onTakeView, so neither query may run before the view is taken.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.base.framework.IView;
import com.calrero.recruit.base.framework.ModelType;
import com.calrero.recruit.base.framework.ViewPresenter;
import com.calrero.recruit.bean.model.MySubscriptionFactory;
import com.calrero.recruit.bean.model.SubscriptionListModel;
import com.calrero.recruit.net.param.MySubscriptionParam;
import com.calrero.recruit.net.param.SubscriptionConditionParam;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class MySubscriptionPresenter extends ViewPresenter<Object,Object,HttpErrorProxy> {

    private SubscriptionListModel mModel;

    @Override
    protected void onTakeView(IView<Object, Object, HttpErrorProxy> view) {
        super.onTakeView( view );
        // The model is obtained through getCustomModel with a MySubscriptionFactory.
        mModel = (SubscriptionListModel) getCustomModel(ModelType.SUBSCRIPTION_LIST_MODEL,
                new MySubscriptionFactory());
    }

    public void subscriptionList(int pageSize,MySubscriptionParam param) {
         mModel.subscriptionList( this,pageSize,param );
    }

    public void subscriptionCondition(int pageSize, SubscriptionConditionParam param) {
        mModel.subscriptionCondition(this,pageSize,param);
    }
}
