/*
 * Base for presenters that follow a LifecycleOwner. It registers as an observer when built and
 * forwards each lifecycle event to an empty hook that subclasses can override. The owner is held
 * through a WeakReference, and on ON_DESTROY the observer unregisters and the reference is
 * cleared.
 */
package com.calrero.recruit.presenter.conversation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;

class BasePresenter implements LifecycleEventObserver {
    WeakReference<LifecycleOwner> owner;

    public BasePresenter(LifecycleOwner owner) {
        this.owner = new WeakReference<>(owner);
        // Registering in the constructor means events start reaching the hooks as soon as the
        // presenter exists.
        owner.getLifecycle().addObserver(this);
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }


    public void onDestroy() {
        // This guard makes a second onDestroy call do nothing once the reference is gone.
        if (owner == null) {
            return;
        }
        owner.clear();
        owner = null;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (Lifecycle.Event.ON_CREATE.equals(event)) {
            onCreate();
        } else if (Lifecycle.Event.ON_START.equals(event)) {
            onStart();
        } else if (Lifecycle.Event.ON_RESUME.equals(event)) {
            onResume();
        } else if (Lifecycle.Event.ON_PAUSE.equals(event)) {
            onPause();
        } else if (Lifecycle.Event.ON_STOP.equals(event)) {
            onStop();
        } else if (Lifecycle.Event.ON_DESTROY.equals(event)) {
            // Uses the callback's owner parameter, which shadows the field, to unregister before
            // onDestroy clears the field.
            owner.getLifecycle().removeObserver(this);
            onDestroy();
        }
    }
}
