/*
 * Handles the response to saving the phone-number protection setting. When the result passes
 * ApplyProviderManager's filter, it posts a PhonePrivacyToggleEvent that carries the isOpen value
 * given at construction.
 */
package com.calrero.base.utils;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.event.PhonePrivacyToggleEvent;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 手机号保护设置请求回调
 */
public class PhonePrivacySaveRequestAdapter extends RequestCallbackAdapter<BaseResult> {

    /**
     * 是否开启
     */
    private final boolean isOpen;

    public PhonePrivacySaveRequestAdapter(boolean isOpen) {
        this.isOpen = isOpen;
    }

    @Override
    public void onResponse(BaseResult result) {
        // The superclass handling runs first; the event is posted only afterwards, and only for a
        // result the filter accepts.
        super.onResponse(result);
        if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), result)) {
            PhonePrivacyToggleEvent event = new PhonePrivacyToggleEvent();
            event.setOpen(isOpen);
            EventBus.getDefault().post(event);
        }
    }
}
