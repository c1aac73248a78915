/*
 * Base contract shared by the single and group chat views. Message cards live in an adapter that
 * callers append to, replace, read back or update at a position. Further methods handle paging
 * ends and failures, scrolling to the bottom, the current quote, extra toolbar buttons, resetting
 * media and finishing the screen.
 */
package com.calrero.recruit.view;

import android.app.Activity;
import android.content.Context;

import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.model.CiteModel;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;

import java.util.List;

public interface IChatView {

    Activity getActivity();

    void addList(List<IMCard> datas);

    void replaceData(List<IMCard> datas);

    List<IMCard> getAdapterData();

    void scrollToBottom();

    void loadMoreEnd();

    void loadMoreFail();

    CiteModel.Quote getQuote();

    void addMoreFunction(List<RecruitIMToolBarResult.ImButtonDto> data);

    void updateItem(int position, IMCard imCard);

    void finish();

    Context getContext();

    void resetMedia();


}
