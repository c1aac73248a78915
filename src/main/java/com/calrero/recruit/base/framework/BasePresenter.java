/*
 * Presenter base that holds its view weakly and ties itself to the view's activity lifecycle.
 * takeView stores the view, attaches a tagged lifecycle fragment whose destroy callback calls
 * dropView, then calls onTakeView. Models created through getCustomModel are keyed to this
 * presenter, and ModelFactory reports their keys back through saveKey. dropView drops those models
 * that are still alive and marked auto-drop, so their lifetime follows the view's.
 */
package com.calrero.recruit.base.framework;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BasePresenter<T> implements Presenter<T>, KeyHolder {

    private Reference<T> mViewReference;

    /**
     * Keys of models created for this presenter. The list is null until the first saveKey and
     * becomes null again after onDropView.
     */
    private volatile List<Long> keyHolder;

    private boolean isDropped;

    private static final String LIFECYCLE_TAG = "lifecycle_tag";

    private ActivityLifecycle activityLifecycle;

    @Override
    public final BasePresenter takeView(T view) {
        // Resetting the flag lets a presenter be reused, because after a drop a new takeView makes
        // dropView take effect again.
        isDropped = false;
        mViewReference = new WeakReference<>(view);
        attachActivity();
        onTakeView(view);
        return this;
    }

    protected void onTakeView(T view) {

    }

    /**
     * Adds one headless fragment per activity, found by tag, whose destroy callbacks drop the
     * view of each presenter that finds it; support and framework activities both covered.
     */
    private void attachActivity() {
        T view = getView();
        if (view instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) view).getSupportFragmentManager();
            Fragment fragment = manager.findFragmentByTag(LIFECYCLE_TAG);
            if (fragment == null) {
                // commitAllowingStateLoss avoids the exception a plain commit throws after the
                // activity has saved its state.
                manager.beginTransaction()
                        .add(new SupportLifecycleFragment().setLifecycleCallbacks(getActivityLifecycle()), LIFECYCLE_TAG)
                        .commitAllowingStateLoss();
            } else {
                ((SupportLifecycleFragment) fragment).setLifecycleCallbacks(getActivityLifecycle());
            }
        } else if (view instanceof Activity) {
            android.app.FragmentManager manager = ((Activity) view).getFragmentManager();
            android.app.Fragment fragment = manager.findFragmentByTag(LIFECYCLE_TAG);
            if (fragment == null) {
                manager.beginTransaction()
                        .add(new LifecycleFragment().setLifecycleCallbacks(getActivityLifecycle()), LIFECYCLE_TAG)
                        .commitAllowingStateLoss();
            } else {
                ((LifecycleFragment) fragment).setLifecycleCallbacks(getActivityLifecycle());
            }
        }
    }

    @Override
    public final void dropView() {
        // The view reference is cleared before onDropView, so getView returns null inside it, and
        // isDropped is set only afterwards.
        if (!isDropped) {
            mViewReference = null;
            onDropView();
            isDropped = true;
        }
    }

    protected void onDropView() {
        // getModel returns null for a model whose reference was collected, and such a model is
        // skipped.
        if (keyHolder != null && keyHolder.size() > 0) {
            for (Long holder : keyHolder) {
                Model model = ModelFactory.getInstance().getModel(holder.longValue());
                if (model != null && !model.isDropped() && model.isAutoDrop()) {
                    model.drop();
                }
            }
            keyHolder.clear();
            keyHolder = null;
        }
    }

    protected final T getView() {
        return mViewReference != null ? mViewReference.get() : null;
    }

    /**
     * Each presenter keeps one cached instance, so the contains check in setLifecycleCallbacks
     * stops repeated takeView calls on the same activity from registering it twice.
     */
    private ActivityLifecycle getActivityLifecycle() {
        if (activityLifecycle == null) {
            activityLifecycle = new ActivityLifecycle() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    dropView();
                }
            };
        }
        return activityLifecycle;
    }

    /**
     * The key combines this presenter's hash with the type, so each presenter gets its own
     * instance and ModelFactory records the key through saveKey.
     */
    protected final <T extends Model> T getCustomModel(ModelType type, Factory factory) {
        return ModelFactory.getInstance().createModel(type, this, factory);
    }

    /**
     * A null owner makes the key depend on the type alone, so every caller shares one instance
     * while it is still referenced, and no key is recorded.
     */
    protected final <T extends Model> T getGlobalModel(ModelType type, Factory factory) {
        return ModelFactory.getInstance().createModel(type, factory);
    }

    @Override
    public final void saveKey(long holder) {
        if (keyHolder == null) {
            keyHolder = new CopyOnWriteArrayList<>();
        }
        keyHolder.add(holder);
    }

}
