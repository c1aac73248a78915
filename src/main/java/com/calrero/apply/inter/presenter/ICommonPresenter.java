/*
 * Base presenter that resolves Android contexts from a view and centralises response checking.
 * getContext and getActivity map an IBaseView that is an Activity, a BaseFragment or a Fragment to
 * its activity, and handlerReqFilter uses that activity to run Utils.handleStatus. startActivity
 * and finishActivity add transition animations only when given an Activity. The empty lifecycle
 * hooks let subclasses react to host callbacks without overriding every one of them.
 */
package com.calrero.apply.inter.presenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.BaseFragment;
import com.calrero.apply.util.IntentUtil;
import com.calrero.apply.util.Utils;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.inter.presenter.ICommonBasePresenter;
import com.calrero.swift.inter.view.common.IBaseView;

/**
 * presenter 基础类
 * <p>
 * 不要处理UI的任何操作
 *
 */
public abstract class ICommonPresenter extends ICommonBasePresenter {

    @Override
    public void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
        // Non-activity contexts still start the intent but get no open animation.
        if (context instanceof Activity) {
            IntentUtil.openActivityAnim((Activity) context);
        }
    }

    @Override
    public void finishActivity(Context context) {
        // Non-activity contexts are ignored, so nothing is finished.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.finish();
            IntentUtil.finishActivityAnim(activity);
        }
    }


    /**
     * 网络请求过滤
     *
     * @return true 过滤成功
     */
    protected boolean handlerReqFilter(IBaseView iBaseView, BaseResult result) {
        // A null view, or one with no activity such as a fragment without a host, counts as a
        // failed check, so callers skip their success path.
        if (iBaseView == null) {
            return false;
        }
        Activity activity = getActivity(iBaseView);
        if (activity == null) {
            return false;
        }
        boolean flag = Utils.handleStatus(activity, result);
        return flag;
    }

    /**
     * 获取context
     */
    @Override
    protected Context getContext(IBaseView iBaseView) {
        Context context;
        if (iBaseView == null) {
            context = ApplyApplication.getAppContext();
        } else if (iBaseView instanceof Activity) {
            context = (Activity) iBaseView;
        } else if (iBaseView instanceof BaseFragment) {
            // For BaseFragment its own activity field is read rather than getActivity().
            context = ((BaseFragment) iBaseView).activity;
        } else if (iBaseView instanceof Fragment) {
            context = ((Fragment) iBaseView).getActivity();
        } else {
            // Unmatched view types get the application context, the same as null.
            context = ApplyApplication.getAppContext();
        }
        return context;
    }

    @Override
    protected Activity getActivity(IBaseView iBaseView) {
        // Unlike getContext there is no application fallback: null and unmatched views give null.
        // The DialogFragment branch covers androidx dialogs, which the framework Fragment check
        // does not match.
        Activity activity = null;
        if (iBaseView instanceof Activity) {
            activity = (Activity) iBaseView;
        } else if (iBaseView instanceof BaseFragment) {
            activity = ((BaseFragment) iBaseView).activity;
        } else if (iBaseView instanceof Fragment) {
            activity = ((Fragment) iBaseView).getActivity();
        } else if (iBaseView instanceof DialogFragment) {
            activity = ((DialogFragment) iBaseView).getActivity();
        }
        return activity;
    }


    //region 生命周期 prensenter中如果需要使用到生命周期的回调,可以重写下列方法

    public void onAttach() {
    }

    public void onCreate() {
    }

    public void onDetach() {
    }

    public void onActivityCreated() {
    }

    public void onCreateView() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    //endregion
}
