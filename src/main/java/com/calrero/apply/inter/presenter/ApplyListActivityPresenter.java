/*
 * Supplies the apply-list screen with its status tabs, a top banner tip, and whether an online
 * resume exists. Each result reaches the view through its own callback. Tabs come from
 * MemoryCacheManager. A non-null list is saved per user through LPCacheManager, and a null list
 * falls back to the saved copy, which is read back by parsing the cached string with Gson. The two
 * network calls go through ApplyModel.
 */
package com.calrero.apply.inter.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrero.apply.ApplyApplication;
import com.calrero.apply.inter.view.IApplyListActivityView;
import com.calrero.apply.model.ApplyModel;
import com.calrero.apply.net.result.ApplyJobTitleTipsResult;
import com.calrero.apply.net.result.OnlineApplicationExitResult;
import com.calrero.apply.util.Utils;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.cache.LPCacheManager;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.interfaces.ICommonCallback;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Title: ApplyListActivityPresenter.java
 * <p>
 * Description: 投递列表页相关业务 Presenter
 */
public class ApplyListActivityPresenter {

	/**
	 * 可操作 UI 界面元素
	 */
	private IApplyListActivityView iView;

	private Context context;

	public ApplyListActivityPresenter(IApplyListActivityView view, Context context) {
		this.iView = view;
		this.context = context;
	}

	/**
	 * 获取查询条件
	 */
	public void getTabs() {
		// When iView is null the callback does nothing, so no tabs are cached on that path either.
		MemoryCacheManager.getInstance().getApplyStatuses(new ICommonCallback<List<NameCodeBean>>() {
			@Override
			public void onCommonCallback(List<NameCodeBean> nameCodeBeans) {
				if (iView != null) {
					List<NameCodeBean> dataList = null;
					if (nameCodeBeans != null) {
						dataList = nameCodeBeans;
						saveCache(nameCodeBeans);
					} else {
						// A missing or unparseable cache yields null, so setTab can receive null
						// when both sources are empty.
						dataList = getCache();
					}
					iView.setTab(dataList);
				}
			}
		});
	}

	public void getJobTitleTips() {
		// Without a context no request is made, and the view gets no callback at all.
		if (context == null) {
			return;
		}
		new ApplyModel(context).toUserShowTopBanner(new NetOperate.SimpleRequestCallBack<ApplyJobTitleTipsResult>() {
			@Override
			public void onResponse(ApplyJobTitleTipsResult applyJobTitleTipsResult) {
				// When handleStatus rejects the result the view is not called, unlike the error
				// path, which passes null.
				if(Utils.handleStatus(context, applyJobTitleTipsResult)){
					iView.applyJobTitleTipResult(applyJobTitleTipsResult);
				}
			}
			@Override
			public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
				iView.applyJobTitleTipResult(null);
			}
		});
	}

	/**
	 * 检测是否存在在线简历
	 */
	public void checkApplicationListExit(){
		new ApplyModel().checkOnlineApplicationExit(new RequestCallbackAdapter<OnlineApplicationExitResult>(){
			@Override
			public void onResponse(OnlineApplicationExitResult response) {
				super.onResponse(response);
				// An accepted status with no data body counts as no resume, so each response or
				// error gives the view exactly one boolean.
				if(Utils.handleStatus(ApplyApplication.getAppContext(), response) && response.data != null){
					iView.onMyOnlineApplicationExit(response.data.exist);
				}else{
					iView.onMyOnlineApplicationExit(false);
				}
			}

			@Override
			public void onErrorResponse(HttpErrorProxy error) {
				super.onErrorResponse(error);
				iView.onMyOnlineApplicationExit(false);
			}
		});
	}

	private List<NameCodeBean> getCache() {
		// The key carries the user id, so each account reads only its own cached tabs.
		String cache = LPCacheManager.getInstance().getCache(getCacheKey());
		if (cache == null) {
			return null;
		}
		Gson gson = new Gson();

		Type type = new TypeToken<List<NameCodeBean>>() {}.getType();
		// Malformed cached JSON is swallowed and treated as no cache.
		try {
			List<NameCodeBean> data = gson.fromJson(cache, type);
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	private void saveCache(List<NameCodeBean> nameCodeBeans) {
		LPCacheManager.getInstance().addCache(getCacheKey(), nameCodeBeans);
	}

	private String getCacheKey() {
		// For example, user id 42 gives the key APPLY_LIST_KIND_42.
		return "APPLY_LIST_KIND_" + UserInfoStore.getUserId();
	}
}
