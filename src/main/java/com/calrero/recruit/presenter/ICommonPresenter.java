/*
 * Base presenter with empty, overridable Activity and Fragment lifecycle hooks, plus helpers that
 * turn a view into a Context or an Activity. For a null or unrecognised view, getContext falls
 * back to the application context, while getActivity returns null. handlerReqFilter relies on that
 * null to drop responses for a view that has no Activity. Starting and finishing activities also
 * run IntentUtil's transition animations when the context is an Activity.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.fragment.BaseFragment;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.inter.presenter.ICommonBasePresenter;
import com.calrero.swift.inter.view.common.IBaseView;

public abstract  class ICommonPresenter  extends ICommonBasePresenter{
	/**
	 * Base Activity 生命周期
	 */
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
	}

	/**
	 * Base Fragment 生命周期
	 */
	public void onAttach() {
	}

	public void onCreateView() {
	}

	public void onActivityCreated() {
	}

	public void onDetach() {

	}

	public void onDestroyView() {
	}
	@Override
	public void startActivity(Context context, Intent intent) {
		// A context that is not an Activity still starts the activity, only without the animation
		// call.
		context.startActivity(intent);
		if (context instanceof Activity){
			IntentUtil.openActivityAnim((Activity) context);
		}
	}

	@Override
	public void finishActivity(Context context) {
		if (context instanceof Activity){
			((Activity) context).finish();
			// The finish animation is applied right after finish(). A context that is not an
			// Activity is ignored entirely.
			IntentUtil.finishActivityAnim((Activity) context);
		}
	}

	/**
	 * 网络请求过滤
	 * @param view
	 * @param baseResult :可能是null
	 * @return view 或其 Activity 为空时为 false，否则为状态检查结果
	 */
	protected boolean handlerReqFilter(IBaseView view,BaseResult baseResult){
		if (view==null){
			return false;
		}

		Activity activity=getActivity(view);
		if (activity==null){
			return false;
		}
		// Example: a Fragment view whose getActivity() returns null gives false before the result
		// is even looked at.
		return NetStatus.checkStatus(baseResult);
	}

	@Override
	protected Context getContext(IBaseView mPageView) {
		Context mContext;
		if (mPageView == null) {
			mContext = RecruitApplication.getContext();
		} else if (mPageView instanceof Activity) {
			// BaseFragment is checked before Fragment so that its own activity field is used
			// instead of getActivity().
			mContext = (Activity) mPageView;
		} else if (mPageView instanceof BaseFragment) {
			mContext = ((BaseFragment) mPageView).activity;
		} else if (mPageView instanceof Fragment) {
			mContext = ((Fragment) mPageView).getActivity();
		} else {
			mContext = RecruitApplication.getContext();
		}
		return mContext;
	}

	@Override
	protected Activity getActivity(IBaseView mPageView) {
		Activity mActivity=null;
		if (mPageView instanceof Activity) {
			mActivity = (Activity) mPageView;
		} else if (mPageView instanceof BaseFragment) {
			mActivity = ((BaseFragment) mPageView).activity;
		} else if (mPageView instanceof Fragment) {
			mActivity=((Fragment) mPageView).getActivity();
		} else if (mPageView instanceof DialogFragment) {
			mActivity= ((DialogFragment) mPageView).getActivity();
		}
		return mActivity;
	}
}
