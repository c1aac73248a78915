/*
 * Opens the QR scanner once the shared batch constants have loaded, so the scanner can show a
 * description taken from them. BatchTinyConstsManager calls back with loadComplete, or with
 * loadError, which forwards to loadComplete with null. Either way the scanner starts from the top
 * activity, only without a description when there is no result data. The params JSON may carry
 * closePage, which also finishes the top activity if it is a web view page.
 */
package com.calrero.recruit.util.scheme.tasks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.CommonWebViewActivity;
import com.calrero.recruit.activity.RecruitScanqrActivity;
import com.calrero.recruit.net.result.BatchTinyResult;
import com.calrero.recruit.util.BatchTinyConstsManager;
import com.calrero.recruit.util.scheme.ISchemeTask;
import com.calrero.scanqr.ScanqrActivity;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开扫一扫
 */
public class SchemeOpenScan implements ISchemeTask {
    @Override
    public void execute(Context context, final Uri uri) {

        BatchTinyConstsManager.get(context, false, new BatchTinyConstsManager.BatchTinyConstsManagerListener() {
            @Override
            public void loadComplete(BatchTinyResult result) {
                // The top activity is looked up inside the callback, so it is the screen in front
                // when the data arrives rather than when the load began.
                Activity topActivity = RecruitApplication.getInstance().getTopActivity();
                if(topActivity != null){
                    String qds = uri.getQueryParameter("params");

                    try {
                        // A missing params value becomes "{}", so closePage reads false and the
                        // scanner still opens.
                        String decode = qds == null ? "{}" : (qds.trim().startsWith("{") ? qds : URLDecoder.decode(qds));
                        JSONObject jsonObject = new JSONObject(decode);
                        boolean closePage = jsonObject.optBoolean("closePage");
                        ScanqrActivity.Param param = new ScanqrActivity.Param();
                        if(result != null && result.data != null){
                            param.qrDesc = result.data.rscan;
                        }

                        ScanqrActivity.forResult(topActivity , RecruitScanqrActivity.class, param);
                        // The page is finished only after the scanner has been launched from it,
                        // and only when it is a CommonWebViewActivity. Other screens stay open.
                        if (closePage){
                            if (topActivity instanceof CommonWebViewActivity) {
                                topActivity.finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void loadError() {
                loadComplete(null);
            }

        });

    }
}
