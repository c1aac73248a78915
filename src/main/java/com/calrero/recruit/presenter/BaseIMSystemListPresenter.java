package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.param.BaseIMSystemListParam;
import com.calrero.recruit.net.result.IMSystemListResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.BaseIMSystemListView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 * Pages a system message list. Each request sends the preViewTime from the previous response
 * together with the current page index.
 */
public class BaseIMSystemListPresenter {

  private BaseIMSystemListView mView;

  private long mPreViewTime;
  private int mCurPage;
  private int mGeneration;

  private Context mContext;
  boolean mLoading;

  public BaseIMSystemListPresenter(Context context, BaseIMSystemListView view) {
    mContext = context;
    mView = view;
    mLoading = false;
  }

  /**
   * Call this before reloading from the top. It clears mLoading, and the response of a request
   * already in flight is ignored.
   */
  public void reset() {
    mCurPage = 0;
    mPreViewTime = 0;
    mGeneration++;
    mLoading = false;
  }

  /**
   * Calls made while a request is in flight are ignored. Every callback of the current request
   * clears mLoading, so the next call can proceed.
   */
  public void loadData() {
    if (mLoading) {
      return;
    }
    mLoading = true;
    final int generation = mGeneration;
    new ENet<IMSystemListResult>(mContext).url(mView.getUrl()).param(new BaseIMSystemListParam(mPreViewTime, mCurPage)).doRequest(new INet.RequestCallBack<IMSystemListResult>() {
      @Override
      public void onSuccess(IMSystemListResult result) {
        if (generation != mGeneration) {
          return;
        }
        // The view gets the index of the page just loaded (0 for the first page) because mCurPage
        // advances only afterwards.
        mView.loadSuccess(result.data, mCurPage);
        mPreViewTime = result.data.preViewTime;
        mCurPage++;
        if (!result.data.hasNextPage) {
          mView.loadMoreEnd();
        }
        mLoading = false;
      }

      @Override
      public void onFail(IMSystemListResult result) {
        super.onFail(result);
        if (generation != mGeneration) {
          return;
        }
        // Only a failing first page shows the failure state. A failure on a later page leaves the
        // loaded list as it is.
        if (mCurPage == 0) {
          mView.loadFail();
        }
        mLoading = false;
      }

      @Override
      public void noNet(HttpErrorProxy httpErrorProxy) {
        super.noNet(httpErrorProxy);
        if (generation != mGeneration) {
          return;
        }
        mView.noNet();
        mLoading = false;
      }
    });
  }
}
