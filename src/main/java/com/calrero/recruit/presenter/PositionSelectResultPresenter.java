/*
 * Lists the IM conversations that match a server-side contact filter. loadConversation sends the
 * filter to the server. On success, loadLocalConversation asks LPChat for local conversations
 * between the current user's IM id and each returned opposite IM id. The view receives the
 * conversations, or null if the local lookup fails; a server failure calls loadFail and a missing
 * network calls noNet.
 */
package com.calrero.recruit.presenter;

import androidx.fragment.app.FragmentActivity;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.net.param.IMFiltrateParam;
import com.calrero.recruit.net.result.IMFiltrateResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IPositionSelectResultView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

public class PositionSelectResultPresenter
{
	private final IPositionSelectResultView mView;
	private final FragmentActivity mActivity;

	public PositionSelectResultPresenter(FragmentActivity context, IPositionSelectResultView view)
	{
		mView = view;
		mActivity = context;
	}

	public void loadConversation(IMFiltrateParam param)
	{
		new ENet<>(mActivity).url("/api/com.calrero.im.crecruit.base.filter-contacts").param(param).doRequest(new INet.RequestCallBack<IMFiltrateResult>()
		{
			@Override
			public void onSuccess(IMFiltrateResult imFiltrateResult)
			{
				// Only a successful server reply moves on to the local conversation lookup.
				loadLocalConversation(imFiltrateResult);
			}

			@Override
			public void onFail(IMFiltrateResult imFiltrateResult)
			{
				super.onFail(imFiltrateResult);
				mView.loadFail();
			}

			@Override
			public void noNet(HttpErrorProxy httpErrorProxy)
			{
				super.noNet(httpErrorProxy);
				mView.noNet();
			}
		});
	}

	private void loadLocalConversation(IMFiltrateResult result)
	{

		// When the server returns no id list, nothing is reported to the view for this load.
		if (result.data.oppositeImIdList!=null){
			// The current user's IM id comes from IMInfoManager, and the server-filtered ids
			// select which conversations are loaded.
			LPChat.getInstance().getEMConversationsByToImIds(IMInfoManager.getInstance().getImId(), result.data.oppositeImIdList, new LPEMLoadConversationListener()
			{
				@Override
				public void onSuccess(List<EMConversation> data)
				{
					mView.loadConversationComplete(data);
				}

				@Override
				public void onFail(LPEMException exception)
				{
					// A local lookup failure is reported as null through loadConversationComplete
					// rather than through loadFail.
					mView.loadConversationComplete(null);
				}
			});
		}
	}

}
