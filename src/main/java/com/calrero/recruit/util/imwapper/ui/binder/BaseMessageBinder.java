/*
 * Base for adapter binders whose items are chat EMMessage objects; each subclass reports
 * duplicated types as true unless it overrides this.
 */
package com.calrero.recruit.util.imwapper.ui.binder;

import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.swift.emchat.message.EMMessage;

public abstract class BaseMessageBinder extends BaseTypedAdapter.TypeBinder<EMMessage> {

    @Override
    protected boolean hasDuplicatedType() {
        return true;
    }

    public interface Type{
        /**
         * Zero, so it stays apart from the business type values 1 to 4.
         */
        int ERROR = 0;
    }

}
