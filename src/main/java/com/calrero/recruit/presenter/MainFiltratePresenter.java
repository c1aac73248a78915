/*
 * Loads batch constants through HomeRecommendBatchTinyConstsManager and passes result.data to the
 * filter view.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.net.result.BatchTinyResult;
import com.calrero.recruit.util.HomeRecommendBatchTinyConstsManager;
import com.calrero.recruit.view.IMainFiltrateView;

public class MainFiltratePresenter {

    private Context mContext;

    private IMainFiltrateView mView;

    public MainFiltratePresenter(Context context, IMainFiltrateView view){
        mContext=context;
        mView=view;
    }

    public void loadData(){
        HomeRecommendBatchTinyConstsManager.get(mContext, new HomeRecommendBatchTinyConstsManager.BatchTinyConstsSplitManagerListener() {
            @Override
            public void loadComplete(BatchTinyResult result) {
                mView.loadComplete(result.data);
            }

            // Failure is ignored here: the view gets no callback and keeps its current state.
            @Override
            public void loadError() {

            }
        });
    }
}
