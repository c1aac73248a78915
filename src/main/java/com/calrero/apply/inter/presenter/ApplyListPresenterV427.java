/*
 * Loads the apply list page by page for the view. A refresh sets the page to 0 and a load-more
 * increments it, and both share mCallback, which uses the page number to tell whether the request
 * was a refresh. A successful refresh is cached per user and status. A failed refresh falls back
 * to that cache, while a failed load-more rolls the page back so a retry asks for the same page.
 * Deleting a record calls the delete endpoint and, on success, removes the row and posts an
 * ApplyEvent.
 */
package com.calrero.apply.inter.presenter;

import android.content.Context;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.event.ApplyEvent;
import com.calrero.apply.inter.view.IApplyListViewV427;
import com.calrero.apply.model.ApplyListForm;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.net.param.ApplyDelParam;
import com.calrero.apply.net.param.ApplyListParam;
import com.calrero.apply.net.result.ApplyListResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.cache.LPCacheManager;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.NetWorkUtils;
import com.calrero.widget.toast.LPToast;

/**
 * 说明： 简历列表V427
 */
public class ApplyListPresenterV427 extends ICommonPresenter {

	/**
	 * 上下文
	 */
	private final Context context;

	/**
	 * MVP View
	 */
	private final IApplyListViewV427 mView;

	/**
	 * Shared with mCallback: the caller's param object is changed in place, and isRefresh and
	 * getCacheKey read it when the response arrives.
	 */
	private ApplyListParam applyListParam;


	public ApplyListPresenterV427(IApplyListViewV427 view, Context context) {
		this.mView = view;
		this.context = context;

		init();
	}

	public void init() {
	}

	/**
	 * 加载更多数据
	 */
	public void loadMoreData(ApplyListParam param) {
		applyListParam = param;
		// For example, page 2 becomes 3 before the request, and the callback undoes this if the
		// request fails.
		applyListParam.currentPage++;

		final ApplyModel model = new ApplyModel(context);
		model.toUserApplyPages(applyListParam, mCallback);
	}

	/**
	 * 刷新
	 */
	public void toRefresh(ApplyListParam param) {
		applyListParam = param;
		// Page 0 is what makes isRefresh true, so caching and the cache fallback both depend on
		// this reset.
		applyListParam.currentPage = 0;

		final ApplyModel model = new ApplyModel(context);
		model.toUserApplyPages(applyListParam, mCallback);
	}

	private void whenError() {
		// With no network the user gets a toast plus the no-network state; otherwise the view
		// shows its generic failure.
		if (!NetWorkUtils.hasNet(ApplyApplication.getAppContext())) {
			LPToast.normal("当前网络不可用，请检查网络配置！");
			mView.showNoNetwork();
		} else {
			mView.fail();
		}
	}

	/**
	 * Description: 删除简历处理
	 */
	public void deleteRecord(final ApplyListForm item, final int position) {
		if (item == null || context == null) {
			return;
		}

		ApplyModel model = new ApplyModel(context);
		model.toApplyLogDelete(new ApplyDelParam(item.id), new NetOperate.SimpleRequestCallBack<BaseResult>() {
			@Override
			public void onResponse(BaseResult result) {
				if (Utils.handleStatus(context, result)) {
					// Only an accepted status removes the row and posts the event; the error
					// callback is empty, so on a network error the row stays.
					mView.deleteData(position);
					// EventBus listeners receive the deleted record's job id together with false
					// and -1.
					EventBus.getDefault().post(new ApplyEvent(item.jobId, false, -1));
				}
			}

			@Override
			public void onErrorResponse(HttpErrorProxy error) {

			}
		});
	}

	/**
	 * Description: 网络请求callback
	 */
	private NetOperate.SimpleRequestCallBack<ApplyListResult> mCallback = new NetOperate.SimpleRequestCallBack<ApplyListResult>() {
		@Override
		public void onResponse(ApplyListResult response) {
			if (Utils.handleStatus(context, response)) {
				mView.applyListResult(response);
				// Only the first page is cached, so the cache holds the latest refresh result for
				// this user and status.
				if (isRefresh()) {
					saveCache(response);
				}
			} else {
				// A rejected refresh shows cached data when there is any, and reports failure only
				// when the cache is empty.
				if (isRefresh()) {//刷新失败
					ApplyListResult applyListResult = getCache();
					if (applyListResult != null) {
						mView.applyListResult(applyListResult);
					} else {
						mView.fail();
					}
				} else {//更多失败
					// Undoes the increment from loadMoreData so the next load-more requests the
					// same page again.
					applyListParam.currentPage--;
					mView.fail();
				}
			}
		}

		@Override
		public void onErrorResponse(HttpErrorProxy error) {
			if (isRefresh()) {
				ApplyListResult applyListResult = getCache();
				if (applyListResult != null) {
					mView.applyListResult(applyListResult);
				} else {
					whenError();
				}
			} else {
				applyListParam.currentPage--;
				whenError();
			}
		}
	};

	private boolean isRefresh() {
		// Before any load, applyListParam is null and this returns false.
		return applyListParam != null && applyListParam.currentPage == 0;
	}

	private ApplyListResult getCache() {
		return LPCacheManager.getInstance().getCache(getCacheKey(), ApplyListResult.class);
	}

	private void saveCache(ApplyListResult result) {
		LPCacheManager.getInstance().addCache(getCacheKey(), result);
	}

	private String getCacheKey() {
		// Status is part of the key, so each status tab has its own cached first page; with no
		// param, nothing follows _status=.
		return "APPLY_LIST_" + UserInfoStore.getUserId() + "_status=" + (applyListParam == null ? "" : applyListParam.status);
	}
}
