/*
 * Sends a job collect or uncollect request built from the param given at construction, and reports
 * the outcome to a listener. Both request methods take the same path. They fail at once when the
 * param or the application context is missing. Otherwise they post the param through NetOperate. A
 * non-null response that Utils.handleStatus accepts calls onSuccess and then posts a
 * CollectOrCancelPositionSuccessEvent on the default EventBus. Null responses, rejected statuses
 * and transport errors all end in onFailed.
 */
package com.calrero.apply.model;

import android.content.Context;

import com.calrero.apply.ApplyApplication;
import com.calrero.apply.event.CollectOrCancelPositionSuccessEvent;
import com.calrero.apply.net.param.CollectOrCancelPositionParam;
import com.calrero.apply.util.Utils;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * 收藏或取消收藏
 */
public class CollectOrCancelPositionModel {
	/**
	 * Request body sent unchanged by both methods; when null, every request goes straight to
	 * onFailed.
	 */
	private CollectOrCancelPositionParam param;
	private Context mContext;

	public CollectOrCancelPositionModel(CollectOrCancelPositionParam param) {
		mContext = ApplyApplication.getAppContext();
		this.param = param;
	}

	/**
	 * Leaves param and mContext null, so any request made on an instance built this way fails at
	 * once without touching the network.
	 */
	public CollectOrCancelPositionModel() {

	}

	public void doCollectRequest(final CollectOrCancelPositionListener listener) {
		if (param != null && mContext != null) {
			new NetOperate<>(mContext).urlV1(BaseUrlConstants.GATE_WAY_JOB_COLLET).callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {

				@Override
				public void onResponse(BaseResult response) {
					if (response == null) {
						if (listener != null) {
							listener.onFailed();
						}
						return;
					}
					// handleStatus judges the response; a false result reports failure and returns
					// before the success event is posted.
					if (!Utils.handleStatus(mContext, response)) {
						if (listener != null) {
							listener.onFailed();
						}
						return;
					}
					// The listener is called before the event is posted, so it sees success first;
					// the event is posted even when the listener is null.
					if (listener != null) {
						listener.onSuccess(response);
					}
					//发送收藏或者取消收藏成功事件
					EventBus.getDefault().post(new CollectOrCancelPositionSuccessEvent());
				}

				@Override
				public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
					if (listener != null) {
						listener.onFailed();
					}
				}
			}, BaseResult.class).param(param).doRequestV1();
		} else if (listener != null) {
			listener.onFailed();
		}
	}

	/**
	 * Same flow as doCollectRequest but against the delete-collect endpoint. Success posts the
	 * same event type, so subscribers cannot tell collect from uncollect by the event alone.
	 */
	public void doCancelCollectRequest(final CollectOrCancelPositionListener listener) {
		if (param != null && mContext != null) {
			new NetOperate<>(mContext).urlV1(BaseUrlConstants.GATE_WAY_JOB_DEL_COLLET).callBack(new NetOperate.SimpleRequestCallBack<BaseResult>() {

				@Override
				public void onResponse(BaseResult response) {
					if (response == null) {
						if (listener != null) {
							listener.onFailed();
						}
						return;
					}
					if (!Utils.handleStatus(mContext, response)) {
						if (listener != null) {
							listener.onFailed();
						}
						return;
					}
					if (listener != null) {
						listener.onSuccess(response);
					}
					//发送收藏或者取消收藏成功事件
					EventBus.getDefault().post(new CollectOrCancelPositionSuccessEvent());
				}

				@Override
				public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
					if (listener != null) {
						listener.onFailed();
					}
				}
			}, BaseResult.class).param(param).doRequestV1();
		} else if (listener != null) {
			listener.onFailed();
		}
	}

	/**
	 * Callback pair for both requests; exactly one of the two methods is called per request when a
	 * listener is given.
	 */
	public interface CollectOrCancelPositionListener {
		void onSuccess(BaseResult result);
		void onFailed();
	}

}
