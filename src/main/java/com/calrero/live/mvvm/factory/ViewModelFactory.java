/*
 * Supplies one ViewModelProvider.Factory per LifecycleOwner class, cached in a static map, and
 * builds view models from providers registered per ViewModel class. of() tries the owner's exact
 * class, then any cached key that is the owner's class or a subclass of it, and otherwise makes an
 * empty factory that it caches only while the owner is not destroyed. The cache entry is dropped
 * once a lifecycle event finds that owner destroyed. Providers must be added with
 * addViewModelProvider before create() runs; create() throws IllegalArgumentException when no key
 * matches.
 */
package com.calrero.live.mvvm.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calrero.td.base.utils.LPLog;

import java.util.HashMap;
import java.util.Map;

public class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Keyed by class, so all owners of one class share a factory and its providers until the entry
     * is removed.
     */
    private static Map<Class<? extends LifecycleOwner>, ViewModelFactory> mFactoryMap = new HashMap<>();

    public static ViewModelFactory of(LifecycleOwner owner) {
        ViewModelFactory factory = mFactoryMap.get(owner.getClass());
        if (factory == null) {
            for (Map.Entry<Class<? extends LifecycleOwner>, ViewModelFactory> entry : mFactoryMap.entrySet()) {
                // Matches a key B when B is the owner's class A or extends A. When several keys
                // match, HashMap order decides which one wins.
                if (owner.getClass().isAssignableFrom(entry.getKey())) {
                    factory = entry.getValue();
                    break;
                }
            }
        }

        if (factory == null) {
            factory = new ViewModelFactory(new HashMap<Class<? extends ViewModel>, ViewModelFactory.Provider<ViewModel>>());
            // A destroyed owner gets a fresh factory that is never cached, because no later event
            // would remove it.
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                mFactoryMap.put(owner.getClass(), factory);

                // Only the owner that created the entry registers this observer. Later owners of
                // the same class reuse the factory without one, so when that first owner is
                // destroyed the shared entry is removed.
                owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
                        LPLog.d("ViewModelFactory", "LifeCycle changed with: owner = [" + owner + "], event = [" + event + "]");
                        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                            // Removal is by class, not by instance, so the next of() call for this
                            // class starts with an empty provider map.
                            mFactoryMap.remove(owner.getClass());
                            owner.getLifecycle().removeObserver(this);
                        }
                    }
                });
            }
        }

        return factory;
    }

    public interface Provider<T> {
        T get();
    }

    /**
     * Starts empty and is filled only through addViewModelProvider.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> mProviderMap;

    private ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> providerMap) {
        mProviderMap = providerMap;
    }

    public <T extends ViewModel> void addViewModelProvider(Class<T> clazz, Provider<ViewModel> provider) {
        // Registering the same class again replaces its earlier provider.
        mProviderMap.put(clazz, provider);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<ViewModel> provider = mProviderMap.get(modelClass);

        if (provider == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : mProviderMap.entrySet()) {
                // Opposite direction from of(): a key matches when it is a subtype of the
                // requested class, so a request for a base type can return a registered subclass.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    provider = entry.getValue();
                    break;
                }
            }
        }

        if (provider == null) {
            throw new IllegalArgumentException("Unknown model class: " + modelClass);
        }

        try {
            return (T) provider.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
