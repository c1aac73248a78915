/*
 * Turns home message-count responses into red-point updates. callBack first checks a response
 * through Utils.handleStatus. It then either hands the data to listener or feeds each message
 * type's count into the shared RedPointManager. clear detaches the connection listener and tells
 * RedPointManager to clear all its views. MessageInstance holds one shared instance.
 */
package com.calrero.apply.model;

import android.content.Context;

import com.calrero.apply.util.Utils;
import com.calrero.red.AbsPointRequestModel;
import com.calrero.red.ModelType;
import com.calrero.red.RedPointManager;
import com.calrero.red.RedPointUtils;
import com.calrero.red.observer.RedPointModelListener;
import com.calrero.red.result.HomePointResult;
import com.calrero.red.result.RedPointParam;
import com.calrero.red.result.RedPointResult;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class RedPointModel extends AbsPointRequestModel {
    private boolean isInterestedTips;
    private boolean isUpdateBottom = true;
    private Context mApplicationContext;
    private RedPointModelListener<RedPointResult.Data> connectionListener;
    private RedPointModelListener<HomePointResult.Data> listener;
    private NetOperate<HomePointResult> mMessageCenter;

    /**
     * Convenience overload that passes a null listener.
     */
    public void doConnectionRequest(Context context, ModelType modelType) {
        doConnectionRequest(context, modelType, null);
    }

    @Override
    public synchronized void doConnectionRequest(final Context context, final ModelType modelType, RedPointModelListener<RedPointResult.Data> model) {
    }

    public void clear() {
        this.connectionListener = null;
        // Acts on the shared RedPointManager instance rather than on state held by this model.
        RedPointManager.getInstance().clearAllView();
    }

    public void setInterestedTips(boolean isInterestedTips) {
        this.isInterestedTips = isInterestedTips;
    }

    @Override
    public void doConnectionRequest(Context context, RedPointParam param, RedPointModelListener<RedPointResult.Data> model) {
    }


    private NetOperate.SimpleRequestCallBack<HomePointResult> callBack = new NetOperate.SimpleRequestCallBack<HomePointResult>() {
        @Override
        public void onResponse(HomePointResult result) {
            // When handleStatus returns false, the response is dropped and nothing is updated.
            boolean doRequest = Utils.handleStatus(mApplicationContext, result);
            if (!doRequest) return;

            if (result.data == null) {
                return;
            }
            HomePointResult.Data data = result.data;
            // setHomeMessage runs before either branch, so the listener and the manager both see
            // data after that step.
            data.setHomeMessage();
            if (listener != null) {
                // With a listener set, the manager is not updated here; the listener takes over
                // that work.
                listener.success(data);
            } else {
                for (String messageType : RedPointUtils.getMessageParam()) {
                    // Each type from RedPointUtils.getMessageParam gets its count read from data
                    // and turned into a point by getHomeRedPoint, giving one update call per type.
                    int count = result.getMessageCount(messageType, data);
                    RedPointManager.getInstance().update(messageType, RedPointUtils.getHomeRedPoint(messageType, count));
                }
            }
        }

        @Override
        public void onErrorResponse(HttpErrorProxy error) {

        }
    };

    public static class MessageInstance {
        /**
         * Created when MessageInstance is first used, since class initialisation runs once per
         * class loader.
         */
        public static final RedPointModel centerModel = new RedPointModel();
    }


}
