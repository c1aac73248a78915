/*
 * Factory methods that each return a new, unsent BatchRequestBuilder set up for one API path with
 * a fresh result object of the matching type. Only the window check and H5 activity builders carry
 * a request parameter; the rest send none. Callers attach their own request listener and hand the
 * builder to BatchRequestHelper. Because every call makes a new builder, a listener set by one
 * caller never carries over to another.
 */
package com.calrero.apply.util.batchrequest;

import com.calrero.apply.net.param.OnlineH5ActivityParam;
import com.calrero.apply.net.param.WindowCheckBatchParam;
import com.calrero.apply.net.result.AgreementPopResult;
import com.calrero.apply.net.result.ApplyPriorInfoResult;
import com.calrero.apply.net.result.OnlineH5ActivityResult;
import com.calrero.apply.net.result.SearchSpecialAreaResult;
import com.calrero.apply.net.result.WindowCheckBatchResult;
import com.calrero.base.bean.AskChatResult;
import com.calrero.base.manager.batchrequest.BatchRequestBuilder;
import com.calrero.base.net.result.FeatureResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 使用批量接口的 builder 集合
 */
public class ApplyBatchRequestBuilderUtils {

	/**
	 * Builder for the auto-login trigger; the result is a plain BaseResult, so callers only get
	 * the base response fields.
	 */
	public static BatchRequestBuilder<BaseResult> getAutoLoginTriggerBuilder() {
		BatchRequestBuilder<BaseResult> builder = new BatchRequestBuilder<BaseResult>();

		builder.setUrl("/api/com.calrero.pupa.auth.auto-login-trigger")
				.setResult(new BaseResult());

		return builder;
	}

	/**
	 * Feature-config builder; the returned FeatureResult is later handed to FeatureModel by the
	 * login scene list.
	 */
	public static BatchRequestBuilder<FeatureResult> getConfigBuilder() {
		BatchRequestBuilder<FeatureResult> builder = new BatchRequestBuilder<FeatureResult>();

		builder.setUrl("/api/com.calrero.pupa.public.feature-config")
				.setResult(new FeatureResult());

		return builder;
	}

	/**
	 * Window-check builder; the only factory here whose parameter is fixed internally, by
	 * WindowCheckBatchParam.getDefault().
	 */
	public static BatchRequestBuilder<WindowCheckBatchResult> getWindowCheckBuilder() {
		BatchRequestBuilder<WindowCheckBatchResult> builder = new BatchRequestBuilder<WindowCheckBatchResult>();

		builder.setUrl("/api/com.calrero.pupa.user.batch-check-window")
				.setParam(WindowCheckBatchParam.getDefault())
				.setResult(new WindowCheckBatchResult());

		return builder;
	}

	/**
	 * Special-area builder with no parameter; its data is read by the login scene list to fill the
	 * memory cache.
	 */
	public static BatchRequestBuilder<SearchSpecialAreaResult> getSpecialAreaBuilder() {
		BatchRequestBuilder<SearchSpecialAreaResult> builder = new BatchRequestBuilder<SearchSpecialAreaResult>();

		builder.setUrl("/api/com.calrero.pupa.const.get-special-areas")
				.setResult(new SearchSpecialAreaResult());

		return builder;
	}

	/**
	 * Same setup as the others, but the chained setters are returned directly rather than through
	 * a local variable.
	 */
	public static BatchRequestBuilder<AgreementPopResult> getAgreementBuilder() {
		return new BatchRequestBuilder<AgreementPopResult>()
				.setUrl("/api/com.calrero.pupa.public.get-agreement-popup")
				.setResult(new AgreementPopResult());
	}

	/**
	 * The parameter comes from the caller, so one builder shape serves different request
	 * parameters; the home tab picks it by role.
	 */
	public static BatchRequestBuilder<OnlineH5ActivityResult> getH5ActivityBuilder(OnlineH5ActivityParam onlineH5ActivityParam) {
		return new BatchRequestBuilder<OnlineH5ActivityResult>()
				.setUrl("/api/com.calrero.csearch.clam.mboxes-recommend-job-url")
				.setParam(onlineH5ActivityParam)
				.setResult(new OnlineH5ActivityResult());
	}

	/**
	 * Builder for the ask-chat greeting message, used when a position detail screen is created.
	 */
	public static BatchRequestBuilder<AskChatResult> getAskChatBuilder() {
		BatchRequestBuilder<AskChatResult> builder = new BatchRequestBuilder<AskChatResult>();

		builder.setUrl("/api/com.calrero.im.td.commonlanguage.get-say-hi-message-for-ask")
				.setResult(new AskChatResult());

		return builder;
	}

	/**
	 * Apply-prior info builder, used both in the after-login list and on position detail creation.
	 */
	public static BatchRequestBuilder<ApplyPriorInfoResult> getApplyPriorInBuilder() {
		BatchRequestBuilder<ApplyPriorInfoResult> builder = new BatchRequestBuilder<ApplyPriorInfoResult>();

		builder.setUrl("/api/com.calrero.cbusi.applyprior.get-info-for-jobdetail")
				.setResult(new ApplyPriorInfoResult());

		return builder;
	}
}
