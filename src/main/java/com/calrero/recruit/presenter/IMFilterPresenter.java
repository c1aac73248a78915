/*
 * Builds a filtered conversation list for an IImFilterView in three stages. A server request
 * returns the IM ids of the matching contacts. The local chat store then loads conversations for
 * those ids. Each conversation is formatted, sorted with a ConversationComparator and enriched by
 * ConversationInfoHelper before the view gets the list. An empty result at either of the first two
 * stages ends in loadEmpty. A failed server request ends in loadFail or noNet, and a failed local
 * load ends in loadConversationComplete(null).
 */
package com.calrero.recruit.presenter;

import androidx.fragment.app.FragmentActivity;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.imdata.utils.ConversationComparator;
import com.calrero.recruit.net.param.IMFiltrateParam;
import com.calrero.recruit.net.result.IMFiltrateResult;
import com.calrero.recruit.util.LetterItemFormatFactory;
import com.calrero.recruit.util.im.ConversationInfoHelper;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IImFilterView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IMFilterPresenter {

    private final IImFilterView mView;
    private final FragmentActivity mActivity;

    public IMFilterPresenter(FragmentActivity activity, IImFilterView view) {
        mView = view;
        mActivity = activity;
        mComparator = new ConversationComparator();
    }

    /**
     * Built on the first load and reused afterwards, so the msgSourceKey from the first call stays
     * in effect for every later call on the same presenter.
     */
    private IMFiltrateParam mIMFiltrateParam;
    private Comparator<IBaseConversationInfo> mComparator;

    public void loadConversation(String msgSourceKey) {
        // Example: calling loadConversation("a") and then loadConversation("b") sends "a" both
        // times, because the parameter is only built while it is null.
        if (mIMFiltrateParam == null) {
            mIMFiltrateParam = new IMFiltrateParam();
            mIMFiltrateParam.msgSourceKey = msgSourceKey;
            mIMFiltrateParam.msgStatusKey = null;
            mIMFiltrateParam.jobId = 0L;
            mIMFiltrateParam.jobKind = null;
        }
        new ENet<IMFiltrateResult>(mActivity)
                .url("/api/com.calrero.im.crecruit.base.filter-contacts")
                .param(mIMFiltrateParam)
                .doRequest(new INet.RequestCallBack<IMFiltrateResult>() {
                    @Override
                    public void onSuccess(IMFiltrateResult result) {
                        // A null or empty id list means no contact matched, so no local lookup is
                        // made.
                        if (ListUtils.isEmpty(result.data.oppositeImIdList)) {
                            mView.loadEmpty();
                            return;
                        }
                        loadLocalConversation(result);
                    }

                    @Override
                    public void onFail(IMFiltrateResult result) {
                        super.onFail(result);
                        mView.loadFail();
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        super.noNet(errorProxy);
                        mView.noNet();
                    }
                });
    }

    /**
     * 加载本地会话
     *
     * @param result
     */
    private void loadLocalConversation(IMFiltrateResult result) {
        if (result.data.oppositeImIdList != null) {
            // Conversations are looked up between the current user's IM id and each of the
            // returned opposite ids.
            String imId = IMInfoManager.getInstance().getImId();
            LPChat.getInstance().getEMConversationsByToImIds(imId, result.data.oppositeImIdList, new LPEMLoadConversationListener() {
                @Override
                public void onSuccess(List<EMConversation> emConversations) {
                    if (ListUtils.isEmpty(emConversations)) {
                        mView.loadEmpty();
                        return;
                    }
                    formatConversations(emConversations);
                }

                @Override
                public void onFail(LPEMException e) {
                    // A local load failure is reported as a finished load with a null list, not
                    // through loadFail, so the view must accept null here.
                    mView.loadConversationComplete(null);
                }
            });
        }
    }

    /**
     * 格式化会话
     *
     * @param emConversations
     */
    private void formatConversations(List<EMConversation> emConversations) {
        // Each conversation is converted by LetterItemFormatFactory before sorting, so the
        // comparator works on the formatted items.
        List results = new ArrayList<>();
        for (EMConversation emConversation : emConversations) {
            results.add(LetterItemFormatFactory.format(emConversation));
        }
        Collections.sort(results, mComparator);
        // The view gets the sorted list only after ConversationInfoHelper signals loadComplete.
        ConversationInfoHelper.loadInfo(results, new ConversationInfoHelper.LoadListener() {
            @Override
            public void loadComplete() {
                mView.loadConversationComplete(results);
            }
        });
    }


}
