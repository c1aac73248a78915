package com.calrero.base.service;

import android.app.IntentService;

public abstract class BaseIntentService extends IntentService {
    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     */
    protected BaseIntentService() {
        // Passes null as the worker thread name to IntentService.
        super(null);
    }
}
