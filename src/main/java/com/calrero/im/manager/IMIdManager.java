/*
 * Fetches the logged-in user's IM id from the server through IMModel and keeps it in
 * UserInfoStore, so getIMId returns whatever the last successful updateIMId stored.
 */
package com.calrero.im.manager;

import com.calrero.base.net.result.ImidResult;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.application.IMApplication;
import com.calrero.im.interfaces.OnIMIdListener;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.td.base.utils.BaseUtils;

public class IMIdManager {
    /**
     * Created eagerly at class load, so getInstance needs no locking and never returns null.
     */
    private static IMIdManager instance = new IMIdManager();
    private IMModel imModel;

    private IMIdManager() {
        imModel = new IMModel();
    }

    public static IMIdManager getInstance() {
        return instance;
    }

    /**
     * Requests the id for UserInfoStore.getDynamicUserId. If the status check passes and data is
     * non-null, the id is stored before the listener hears it. On a failed check, null data or a
     * network error, the listener gets an empty string and the stored id is left untouched. A null
     * listener is allowed.
     */
    public void updateIMId(final OnIMIdListener listener) {
        imModel.getSelfImId(UserInfoStore.getDynamicUserId(),
            new NetOperate.SimpleRequestCallBack<ImidResult>() {
                @Override
                public void onResponse(ImidResult response) {
                    if (BaseUtils
                            .handleStatus(IMApplication.getInstance().getApplication(),
                                response) && response.data != null) {
                        setIMId(response.data.imId);
                        if (listener != null) {
                            listener.onIMId(response.data.imId);
                        }
                    } else {
                        if (listener != null) {
                            listener.onIMId("");
                        }
                    }
                }

                @Override
                public void onErrorResponse(HttpErrorProxy error) {
                    if (listener != null) {
                        listener.onIMId("");
                    }
                }
            });
    }

    void setIMId(String imId) {
        UserInfoStore.setUserImId(imId);
    }

    public String getIMId() {
        return UserInfoStore.getUserImId();
    }
}
