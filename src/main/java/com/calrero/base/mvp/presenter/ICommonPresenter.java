/*
 * Android side of the common presenter. It starts and finishes activities with the app's
 * transition animations, and maps an IBaseView to its Context or Activity. Activities map to
 * themselves and fragments to their host activity.
 */
package com.calrero.base.mvp.presenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.utils.IntentUtil;
import com.calrero.swift.inter.presenter.ICommonBasePresenter;
import com.calrero.swift.inter.view.common.IBaseView;

public abstract class ICommonPresenter extends ICommonBasePresenter {
    @Override
    public void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
        // A non-Activity context, such as the application context, still starts the intent but
        // gets no open animation.
        if (context instanceof Activity) {
            IntentUtil.openActivityAnim((Activity) context);
        }
    }

    @Override
    public void finishActivity(Context context) {
        // Non-Activity contexts are ignored here, so nothing is finished.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
            IntentUtil.finishActivityAnim(activity);
        }
    }


    @Override
    protected Context getContext(IBaseView baseView) {
        // Null views and views that match no branch fall back to the application context, unlike
        // getActivity below, which returns null for them. A fragment branch can still yield null
        // when the fragment has no host activity.
        if (baseView == null) {
            return BaseApplication.getGlobalContext();
        }
        if (baseView instanceof Activity) {
            return (Activity) baseView;
        } else if (baseView instanceof BaseFragment) {
            return ((BaseFragment) baseView).getActivity();
        } else if (baseView instanceof Fragment) {
            return ((Fragment) baseView).getActivity();
        }
        return BaseApplication.getGlobalContext();
    }

    @Override
    protected Activity getActivity(IBaseView baseView) {
        // Also checks the androidx DialogFragment, which getContext does not. Unmatched views,
        // including null, return null.
        if (baseView instanceof Activity) {
            return (Activity) baseView;
        } else if (baseView instanceof BaseFragment) {
            return ((BaseFragment) baseView).getActivity();
        } else if (baseView instanceof Fragment) {
            return ((Fragment) baseView).getActivity();
        } else if (baseView instanceof DialogFragment) {
            return ((DialogFragment) baseView).getActivity();
        }
        return null;
    }
}
