/*
 * Holds one eagerly created app-wide object that acts as a LifecycleOwner: init moves it to
 * CREATED, the app reaching the foreground moves it to STARTED, the background steps it back to
 * CREATED, and termination destroys it. It registers three view model factories with
 * ViewModelFactory and serves them from a lazily built app-scoped ViewModelStore, which ON_DESTROY
 * empties and clearViewModelStore discards. It also destroys the floating video window when an
 * activity on a small name list starts.
 */
package com.calrero.live;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.calrero.live.mvvm.factory.ViewModelFactory;
import com.calrero.live.mvvm.viewmodel.LiveAppViewModel;
import com.calrero.live.mvvm.viewmodel.LiveRoomViewModel;
import com.calrero.live.mvvm.viewmodel.LiveVideoViewModel;
import com.calrero.live.utils.LiveLog;
import com.calrero.live.widget.floatwindow.FloatWindow;
import com.calrero.td.base.interfaces.DefaultApplicationLifeListenerImpl;

import java.util.HashSet;

public class LiveApplication extends DefaultApplicationLifeListenerImpl implements LifecycleOwner {

    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Created during class initialisation, so the constructor's registrations have run before
     * getInstance first returns.
     */
    private static LiveApplication instance = new LiveApplication();

    /**
     * Null until first requested and again after clearViewModelStore; it is built only through
     * getViewModelStore, under the lock.
     */
    private ViewModelStore mViewModelStore;
    /**
     * Re-entry guard: Java locks are reentrant, so a nested clearViewModelStore on the same thread
     * during a clear returns at once.
     */
    private boolean viewModelStoreCleaning = false;
    private boolean hasInit;

    private LiveApplication() {
        mLifecycleRegistry.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // getViewModelStore builds a store first if none exists, so this never clears
                    // a null reference.
                    getViewModelStore().clear();
                }
            }
        });
        initViewModelFactory();
        initNoLiveFloatWindowPage();
    }

    /**
     * Field initialisers run before the constructor body, so this set already exists when the
     * constructor fills it, though declared further down.
     */
    private HashSet<String> mNoLiveFloatWindowPage = new HashSet<>();

    private void initNoLiveFloatWindowPage() {
        // 不显示视频悬浮窗的页面
        mNoLiveFloatWindowPage.add("TDVideoActivity");
        mNoLiveFloatWindowPage.add("OnlineInterviewActivity");
    }

    public static LiveApplication getInstance() {
        return instance;
    }


    @Override
    public void init(Application application) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        super.init(application);
        if (!hasInit) {
            hasInit = true;
        }
    }

    private void initViewModelFactory() {
        ViewModelFactory viewModelFactory = ViewModelFactory.of(this);
        viewModelFactory.addViewModelProvider(LiveAppViewModel.class, new ViewModelFactory.Provider<ViewModel>() {
            @NonNull
            @Override
            public ViewModel get() {
                // getApplication() is read when the view model is first created, not when its
                // provider is registered.
                return new LiveAppViewModel(getApplication());
            }
        });

        viewModelFactory.addViewModelProvider(LiveRoomViewModel.class, new ViewModelFactory.Provider<ViewModel>() {
            @NonNull
            @Override
            public ViewModel get() {
                return new LiveRoomViewModel();
            }
        });
        viewModelFactory.addViewModelProvider(LiveVideoViewModel.class, new ViewModelFactory.Provider<ViewModel>() {
            @NonNull
            @Override
            public ViewModel get() {
                return new LiveVideoViewModel(getApplication());
            }
        });
    }

    public <T extends ViewModel> T applicationViewModel(Class<T> clazz) {
        // A fresh provider each call still shares the one store, so repeated requests for the same
        // class return the same instance until the store is emptied or discarded.
        return new ViewModelProvider(getViewModelStore(), ViewModelFactory.of(this)).get(clazz);
    }

    private ViewModelStore getViewModelStore() {
        synchronized (this) {
            ensureViewModelStore();
            return mViewModelStore;
        }
    }

    public void clearViewModelStore() {
        synchronized (this) {
            if (viewModelStoreCleaning) return;
            viewModelStoreCleaning = true;
            if (mViewModelStore != null) {
                mViewModelStore.clear();
                // Dropping the reference makes the next request build a new, empty store.
                mViewModelStore = null;
            }
            viewModelStoreCleaning = false;
        }
    }

    /**
     * Its only caller, getViewModelStore, holds the lock on this object.
     */
    private void ensureViewModelStore() {
        if (mViewModelStore == null) {
            mViewModelStore = new ViewModelStore();
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    public boolean isNoLiveFloatWindowPage(Activity activity) {
        // Matching uses the simple class name, so an activity with a listed name in any package
        // counts.
        String pageName = activity.getClass().getSimpleName();
        return mNoLiveFloatWindowPage.contains(pageName);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);
        LiveLog.e("lp_live", "----->> onActivityStarted " + activity.getClass().getSimpleName());
        // 进入某些页面会被强制销毁悬浮窗
        if (isNoLiveFloatWindowPage(activity)) FloatWindow.destroy();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        LiveLog.e("lp_live", "----->> onActivityStopped " + activity.getClass().getSimpleName()
                + " 前台=" + isAppOnForeground() + " 后台=" + isAppOnBackground());
    }

    @Override
    public void onAppToForeground(Activity activity) {
        // The lifecycle moves to STARTED before the base class handles the foreground event.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        super.onAppToForeground(activity);
        LiveLog.d("lp_live", "onAppToForeground() called with: activity = [" + activity + "]");
    }

    @Override
    public void onAppToBackground(Activity activity) {
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onAppToBackground(activity);
        LiveLog.d("lp_live", "onAppToBackground() called with: activity = [" + activity + "]");
    }

    @Override
    public void onTerminate() {
        // Fires the ON_DESTROY observer, which empties the view model store but keeps the store
        // object.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

}
