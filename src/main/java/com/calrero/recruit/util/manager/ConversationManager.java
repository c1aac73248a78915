/*
 * Fetches extended IM user info for a list of IM ids and merges one such record into the locally
 * stored simple user info. grapExtInfo passes the returned users list to its callback, or null on
 * a failed request or no network. updateLocalUserInfo patches an existing or new record and writes
 * it to the database.
 */
package com.calrero.recruit.util.manager;

import com.calrero.recruit.bean.UserSimpleInfo;
import com.calrero.recruit.bean.model.user.IMUserInfosModel;
import com.calrero.recruit.net.result.IMBindResult;
import com.calrero.recruit.util.LPUtilities;
import com.calrero.recruit.util.db.UserSimpleInfoDao;
import com.calrero.recruit.util.imwapper.util.Logger;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;

import java.util.List;

public class ConversationManager extends BaseManager {
    private static final ConversationManager manager = new ConversationManager();
    /**
     * One model instance is shared by every grapExtInfo call.
     */
    private static final IMUserInfosModel mInfosModel = new IMUserInfosModel();

    public static ConversationManager getInstance() {
        return manager;
    }

    public void reset() {
    }

    public static void grapExtInfo(List<String> idList, final ExtInfoCallback callback) {
        IMUserInfosModel model = mInfosModel;
        model.getIMUserInfoNew(idList, new INet.RequestCallBack<IMBindResult>() {
            @Override
            public void onSuccess(IMBindResult result) {
                List<IMBindResult.ImcharBindForm> users = result.data.users;
                // A successful reply with a null or empty users list calls no callback at all, so
                // callers must not rely on hearing back.
                if (!ListUtils.isEmpty(users)) {
                    callback.onExtInfoBack(users);
                }
            }

            @Override
            public void onFail(IMBindResult errResult) {
                super.onFail(errResult);
                callback.onExtInfoBack(null);
            }

            @Override
            public void noNet(HttpErrorProxy proxyError) {
                Logger.log("grapExtInfo onErrorResponse + " + proxyError.toString());
                callback.onExtInfoBack(null);
            }
        });
    }


    public static UserSimpleInfo updateLocalUserInfo(IMBindResult.ImcharBindForm updateInfo) {
        if (updateInfo == null) {
            return null;
        }
        // The existing record for this IM id is looked up so patch merges into it; with no match a
        // fresh record is patched.
        UserSimpleInfo info = LPUtilities.getUserSimpleByImid(updateInfo.imId);
        if (info == null) {
            info = new UserSimpleInfo();
        }
        info.patch(updateInfo);

        try {
            UserSimpleInfoDao.getInstance().createOrUpdate(info);
        } catch (Exception sqlEx) {
            sqlEx.printStackTrace();
        }
        return info;
    }


    public interface ExtInfoCallback {
        void onExtInfoBack(List<IMBindResult.ImcharBindForm> formList);
    }
}
