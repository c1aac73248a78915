/*
 * Creates a SubscriptionListModel for SUBSCRIPTION_LIST_MODEL; any other type returns null, so
 * callers must check the result. The factory argument is not consulted.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.base.framework.BaseFactory;
import com.calrero.recruit.base.framework.Factory;
import com.calrero.recruit.base.framework.Model;
import com.calrero.recruit.base.framework.ModelType;

public class MySubscriptionFactory extends BaseFactory {

    @Override
    public Model createModel(ModelType type, Factory factory) {
        Model model = null;
        switch (type) {
            case SUBSCRIPTION_LIST_MODEL:
                model = new SubscriptionListModel();
                break;
            default:
                break;
        }
        return model;
    }
}
