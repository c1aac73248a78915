/*
 * Fetches subscription data: the recommended resume list for the user's subscriptions and the list
 * of subscription conditions. Each method wraps the caller's ICallBack, tag and parameter in a
 * ModelRequestCallBack. It then builds an ENet request that names its result class and hands the
 * request to subscribe from NetCancelModel. An anonymous RequestCallBack forwards success, failure
 * and no-network outcomes to the wrapper.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.base.framework.ICallBack;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.net.param.MySubscriptionParam;
import com.calrero.recruit.net.param.SubscriptionConditionParam;
import com.calrero.recruit.net.result.MySubscriptionResult;
import com.calrero.recruit.net.result.SubscriptionConditionResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public class SubscriptionListModel extends NetCancelModel<Object, BaseResult> {

    /**
     * 我的订阅
     */
    public void subscriptionList(final ICallBack callBack, int tag,MySubscriptionParam mySubscriptionParam) {
        // The wrapper is created before the request so the anonymous callback below can capture
        // it. It is effectively final, which Java requires for that capture.
        ModelRequestCallBack cb = new ModelRequestCallBack<>(callBack, tag, mySubscriptionParam);
        subscribe(new ENet<MySubscriptionResult>(getContext())
                        .url("/api/com.calrero.searchfront4r.app.get-csc-recommend-cv-list")
                        .param(mySubscriptionParam)
                        .clazz(MySubscriptionResult.class)
                        .doRequest(new INet.RequestCallBack<MySubscriptionResult>() {
                                       @Override
                                       public void onSuccess(MySubscriptionResult result) {
                                           cb.onSuccess(result);
                                       }

                                       @Override
                                       public void onFail(MySubscriptionResult result) {
                                           // Base onFail runs before the wrapper is told, and
                                           // noNet keeps the same order in both methods of this
                                           // class.
                                           super.onFail(result);
                                           cb.onFail(result);
                                       }

                                       @Override
                                       public void noNet(HttpErrorProxy baseResultHttpErrorProxy) {
                                           super.noNet(baseResultHttpErrorProxy);
                                           cb.noNet(baseResultHttpErrorProxy);
                                       }
                                   }
                        )
        );
    }

    /**
     * 查询订阅条件
     */
    public void subscriptionCondition(final ICallBack callBack, int tag,SubscriptionConditionParam subscriptionConditionParam) {
        // Same wiring as subscriptionList, with the condition parameter passed both to the wrapper
        // and to the request.
        ModelRequestCallBack cb = new ModelRequestCallBack<>(callBack, tag, subscriptionConditionParam);
        subscribe(new ENet<SubscriptionConditionResult>(getContext())
                        .url("/api/com.calrero.searchfront4r.app.get-csc-condition-list")
                        .param(subscriptionConditionParam)
                        .clazz(SubscriptionConditionResult.class)
                        .doRequest(new INet.RequestCallBack<SubscriptionConditionResult>() {
                            @Override
                            public void onSuccess(SubscriptionConditionResult result) {
                                cb.onSuccess(result);
                            }

                            @Override
                            public void onFail(SubscriptionConditionResult result) {
                                super.onFail(result);
                                // The failed result is forwarded as it is received, since no null
                                // check is made before the wrapper gets it.
                                cb.onFail(result);
                            }

                            @Override
                            public void noNet(HttpErrorProxy baseResultHttpErrorProxy) {
                                super.noNet(baseResultHttpErrorProxy);
                                cb.noNet(baseResultHttpErrorProxy);
                            }
                        }
                        )
        );
    }
}
