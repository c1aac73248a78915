/*
 * Fetches job title suggestions for typed text. Each call records the newest key in keyWord and
 * then posts a task that runs 300 ms later. That task requests suggestions for the key given to
 * that call and returns the result with that key. Every call posts its own request, and none of
 * them cancels an earlier one.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.calrero.recruit.net.param.PositonNameParam;
import com.calrero.recruit.net.result.PositonNameResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IPositionNameView;

public class PositionNamePresenter
{
	private Context mContext;
	private IPositionNameView mView;
	/**
	 * Newest key passed to getSearchSuggest; the delayed task compares it with the key that call
	 * captured.
	 */
	private String keyWord;

	public PositionNamePresenter(IPositionNameView view, Context context)
	{
		mView = view;
		mContext = context;
	}

	public void getSearchSuggest(final String key)
	{
		this.keyWord = key;
		// The no-argument Handler binds to the calling thread's Looper, so this must be called
		// from a thread that has one, such as the main thread.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				PositonNameParam param = new PositonNameParam();
				if(!TextUtils.isEmpty(keyWord) && !TextUtils.equals(keyWord, key))
				{
					param.title = key;
				}
				else
				{
					param.title = key;
				}
				new ENet<>(mContext).locker(mContext).param(param).url("/api/com.calrero.userr.crecruit.app.suggest-user-title").doRequest(new INet.RequestCallBack<PositonNameResult>()
				{
					@Override
					public void onSuccess(PositonNameResult positonNameResult)
					{
						// The key is passed along with the result so the view learns which input
						// these suggestions answer.
						mView.onSuggestData(positonNameResult, key);
					}
				});
			}
		}, 300);
	}
}
