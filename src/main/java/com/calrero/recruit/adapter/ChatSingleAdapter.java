/*
 * Resolves sender profiles for one-to-one chat messages from a map keyed by IM id. At construction
 * it seeds the map with the current user's profile, built from the global basic info. The other
 * party's profile is added later through setUserInfo.
 */
package com.calrero.recruit.adapter;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.bean.UserBasicInfoBean;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.view.IChatByCardView;

import java.util.HashMap;
import java.util.Map;

/**
 * 单聊的聊天adapter
 */
public class ChatSingleAdapter<T extends IMCard> extends ChatBaseAdapter<T> {

    /**
     * Holds at most one profile per IM id; a later put for the same id replaces the earlier one.
     */
    private final Map<String, IMUserInfo> mUserInfo = new HashMap<>();

    public ChatSingleAdapter(IChatByCardView chatView) {
        super(chatView);
        //存一份自己的userNinfo
        UserBasicInfoBean userBasicInfoBean = Global.getUserBasicInfoBean();
        // When no basic info is available, the user's own messages find no profile until
        // setUserInfo supplies one.
        if (userBasicInfoBean != null) {
            IMUserInfo imUserInfo = new IMUserInfo();
            imUserInfo.imId = IMInfoManager.getInstance().getImId();
            imUserInfo.gender = userBasicInfoBean.sexCode;
            imUserInfo.company = userBasicInfoBean.curCompany;
            imUserInfo.userName = userBasicInfoBean.userName;
            imUserInfo.userNameShow = userBasicInfoBean.userNameShow;
            imUserInfo.userId = userBasicInfoBean.encodedId;
            // The photo path is turned into a full image URL here, so this stored profile holds an
            // image URL in userIcon.
            imUserInfo.userIcon = Utils.createImageUrl(userBasicInfoBean.userPhoto);
            imUserInfo.userTitle = userBasicInfoBean.curJobPosition;
            mUserInfo.put(imUserInfo.imId, imUserInfo);
        }
    }

    @Override
    protected IMUserInfo getUserInfo(T t) {
        // Returns null for any sender not yet in the map.
        return mUserInfo.get(t.getSenderImId());
    }

    public void setUserInfo(IMUserInfo userInfo) {
        // userInfo must be non-null; its imId decides which entry it replaces, and all rows are
        // rebound afterwards.
        mUserInfo.put(userInfo.imId, userInfo);
        notifyDataSetChanged();
    }
}
