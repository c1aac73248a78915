/*
 * Requests job-title suggestions for a keyword from the gateway's suggest-title endpoint and
 * reports them through PositionSearchCallback. The reply's two candidate lists are checked in a
 * fixed order, and the first non-empty one goes to onSuccess with a type tag. A reply without
 * data, a null reply and transport errors all go to onFailed; only the reply without data also
 * shows a toast.
 */
package com.ellaria.function.position.model.position.search;

import android.content.Context;

import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ToastUtils;
import com.ellaria.function.position.LPNewPositionClient;

import java.util.List;

/**
 * 智能搜索model
 */
public class LPPositionSearchModel {

    private Context context;

    public LPPositionSearchModel(Context context){
        this.context = context;
    }

    /**
     * 职位搜索数据
     * @param callback 回调
     * @param keyword 搜索关键字
     * @param type 类型
     */
     public void getPositionData(String keyword,int type,String source,final PositionSearchCallback callback) {
        new NetOperate<LPPositionSearchResult>(context).urlV1(LPNewPositionClient.getInstance().getGatewayHost() + "/api/com.calrero.bd.suggest-title")
            .param(new LPPositionSearchParam(keyword, type,source))
         .callBack(new NetOperate.SimpleRequestCallBack<LPPositionSearchResult>() {
             @Override
             public void onResponse(LPPositionSearchResult result) {
                 // Order matters: if titleFormList has entries it is sent with tag "1" and
                 // jobtitleFormList is ignored even when non-empty; only an empty or null first
                 // list lets the second be sent with tag "2".
                 if (result != null && result.data != null) {
                     if(result.data.titleFormList!=null&&result.data.titleFormList.size()>0){
                         callback.onSuccess(result.data.titleFormList,"1");
                     }else if(result.data.jobtitleFormList!=null&&result.data.jobtitleFormList.size()>0){
                         callback.onSuccess(result.data.jobtitleFormList,"2");
                     }else{
                         // Both lists empty still counts as success, so callers must accept a null
                         // list paired with tag "3".
                         callback.onSuccess(null,"3");
                     }
                 } else if(result != null) {
                     callback.onFailed(result.code, result.msg);
                     ToastUtils.show(context, result.msg);
                 } else {
                     callback.onFailed("-1","服务器异常");
                 }
             }

             @Override
             public void onErrorResponse(HttpErrorProxy error) {
                 callback.onFailed(String.valueOf(error.msgcode), error.getMessage());
             }
         }, LPPositionSearchResult.class).doRequestV1();
    }



    /**
     * 智能搜索回调
     */
    public interface PositionSearchCallback {
        /**
         * type is "1", "2" or "3" and tells which reply list was passed, or that none was.
         */
        void onSuccess(List<LPPositionTitleJobtitleForm> list,String type);
        void onFailed(String code, String msg);
    }

}
