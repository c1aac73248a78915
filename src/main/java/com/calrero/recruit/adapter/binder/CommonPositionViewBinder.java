/*
 * Binds position card items to one of two card styles held together in a FrameLayout. onData shows
 * the new-style view when bizData.newUi is set and the old-style view otherwise, and hides the
 * other one. matchIt claims items that have bizData and are not flagged to show a resume, and it
 * also starts the avatar lookup for the publisher. The binder itself serves as the cards' data
 * loader through getIMBizData. An outside user id and avatar set by the caller are compared with
 * the publisher's id, so a known avatar can be used without a network lookup.
 */
package com.calrero.recruit.adapter.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.item_model.ChatPositionItemModel;
import com.calrero.recruit.net.result.IMBindResult;
import com.calrero.recruit.util.Logger;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataCallback;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageLoadDataForCardListener;
import com.calrero.recruit.util.manager.ConversationManager;
import com.calrero.recruit.widget.cardview.ChatPostionNewView;
import com.calrero.recruit.widget.cardview.ChatPostionOldView;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonPositionViewBinder extends BaseTypedAdapter.TypeBinder<ChatPositionItemModel> implements LPIMMessageLoadDataForCardListener<ChatPositionItemModel> {

    private LPIMMessageClickListener<ChatPositionItemModel> mPositionClickListener;
    /**
     * Publisher avatar, filled either from outsideUserAvatar or from the extension-info lookup;
     * once it is non-empty, further lookups are skipped.
     */
    private String userAvatar;
    private String outsideUserAvatar;
    private String outsideUserImid;

    public void setPositionClickListener(LPIMMessageClickListener<ChatPositionItemModel> mPositionClickListener) {
        this.mPositionClickListener = mPositionClickListener;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return new PositionCardLayout(parent.getContext());
    }

    @Override
    protected boolean matchIt(ChatPositionItemModel data) {

        // Items without bizData are rejected here, which also keeps onData from reaching a null
        // bizData.
        if (data.bizData != null) {
            // Avatar reloading runs during matching, so it happens whenever the adapter tests an
            // item against this binder, before any view is bound.
            reLoadUserAvatar(data.bizData.getPublisherImId());
            return !data.bizData.isShowResume();
        } else {
            return false;
        }
    }

    @Override
    protected void onData(View view, ChatPositionItemModel data) {
        ChatPositionItemModel itemModel = data;
        PositionCardLayout cardLayout = (PositionCardLayout) view;

        if (itemModel.bizData.newUi) {
            cardLayout.mPositionOldView.setVisibility(View.GONE);
            cardLayout.mPositionNewView.setVisibility(View.VISIBLE);
            cardLayout.mPositionNewView.setClickListener(this.mPositionClickListener);
            cardLayout.mPositionNewView.setLpimMessageLoadDataForCardListener(this);
            cardLayout.mPositionNewView.showUI(itemModel);
        } else {
            cardLayout.mPositionNewView.setVisibility(View.GONE);
            cardLayout.mPositionOldView.setVisibility(View.VISIBLE);
            // Old-style cards get their salary label recolored on every bind, because a reused
            // view may carry other state.
            cardLayout.mPositionOldView.getPositionView().getTvSalaryName().setTextColor(view.getContext().getResources().getColor(R.color
                    .recruit_color_0058FF));
            cardLayout.mPositionOldView.setClickListener(this.mPositionClickListener);


            cardLayout.mPositionOldView.setLpimMessageLoadDataForCardListener(this).showUI(itemModel);
            // When the publisher is the outside user and an outside avatar is known, that avatar
            // is written into the item's bizData and replaces the stored publisher avatar.
            if (!TextUtils.isEmpty(outsideUserAvatar)) {
                if (!TextUtils.isEmpty(outsideUserImid) && outsideUserImid.equals(itemModel.bizData.getPublisherImId())) {
                    itemModel.bizData.setPublisherAvatar(outsideUserAvatar);
                }
            }
        }
    }

    /**
     * An empty id does nothing. For the outside user's id, an outside avatar is copied without any
     * request; if there is none, a request is made only while userAvatar is still empty. For any
     * other id, a request is made only while userAvatar is empty.
     */
    private void reLoadUserAvatar(String imId) {
        if (!TextUtils.isEmpty(imId)) {
            if (imId.equals(outsideUserImid)) {
                if (!TextUtils.isEmpty(outsideUserAvatar)) {
                    userAvatar = outsideUserAvatar;
                } else if (TextUtils.isEmpty(userAvatar)) {
                    loadUserInfo(imId);
                }
            } else if (TextUtils.isEmpty(userAvatar)) {
                loadUserInfo(imId);
            }
        }
    }

    private void loadUserInfo(final String imId) {
        List<String> strings = new ArrayList<>();
        strings.add(imId);

        // The lookup is asynchronous. userAvatar changes only when the result is a non-empty list
        // whose first entry has a non-empty icon, and that first entry is passed to the local user
        // info update even when it has no icon.
        ConversationManager.grapExtInfo(strings, new ConversationManager.ExtInfoCallback() {

            @Override
            public void onExtInfoBack(List<IMBindResult.ImcharBindForm> list) {
                if (!ListUtils.isEmpty(list)) {
                    IMBindResult.ImcharBindForm bindForm = list.get(0);
                    if (!TextUtils.isEmpty(bindForm.userIcon)) {
                        userAvatar = bindForm.userIcon;
                    }
                    ConversationManager.updateLocalUserInfo(bindForm);

                }
            }

        });
    }


    public void setOutsideUserImid(String outsideUserImid) {
        this.outsideUserImid = outsideUserImid;
    }

    public void setOutsideUserAvatar(String outsideUserAvatar) {
        this.outsideUserAvatar = outsideUserAvatar;
    }

    @Override
    public void getIMBizData(final ChatPositionItemModel data, LPIMMessageLoadDataCallback callback) {
        // If the validity check throws, for example because bizData is null, the data is still
        // requested through the callback; if the check simply returns false, no request is made.
        try {
            if (data.bizData.isParamValid()) {
                Logger.log("showPositionUI--bizData.isParamValid()");
                callback.getBizData(data);
            }
        } catch (Exception e) {
            Logger.log("showPositionUI--Exception" + e.getMessage());
            e.printStackTrace();
            callback.getBizData(data);
        }
    }

    @Override
    protected int getSelfType() {
        return BinderTypeConst.POSITION_TRADITIONAL_NEW;
    }


    @Override
    protected boolean hasDuplicatedType() {
        return true;
    }


    /**
     * Both card styles are created once per row and start hidden; onData makes exactly one of them
     * visible on each bind.
     */
    private static class PositionCardLayout extends FrameLayout {
        private ChatPostionOldView mPositionOldView;
        private ChatPostionNewView mPositionNewView;

        public PositionCardLayout(Context context) {
            super(context);
            mPositionOldView = new ChatPostionOldView(context);
            mPositionNewView = new ChatPostionNewView(context);
            addView(mPositionOldView);
            addView(mPositionNewView);
            mPositionOldView.setVisibility(View.GONE);
            mPositionNewView.setVisibility(View.GONE);
        }
    }


}
