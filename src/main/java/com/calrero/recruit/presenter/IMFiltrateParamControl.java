/*
 * Opens the quick-filter dialog. showDialog first fetches the available filter tags and stores
 * them in the static mData. Only then does it show an IMFilterParamDialogFragment seeded from the
 * given parameter. If the tag request fails or there is no network, the callbacks only call super
 * and no dialog is opened.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.calrero.recruit.fragment.IMFilterParamDialogFragment;
import com.calrero.recruit.net.param.IMFiltrateParam;
import com.calrero.recruit.net.result.IMFiltrateTagsResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 * 类说明: 快速筛选弹框业务集合
 */

public class IMFiltrateParamControl {

    /**
     * Static state shared by all callers. Each successful tag request overwrites it, and nothing
     * here clears it.
     */
    public static IMFiltrateTagsResult mData;

    public static void showDialog(Context context, FragmentManager manager) {
        showDialog(context, manager, null);
    }

    public static void showDialog(Context context, FragmentManager manager, IMFiltrateParam param) {
        new ENet<IMFiltrateTagsResult>(context)
                .url("/api/com.calrero.im.crecruit.base.filter-tags")
                .doRequest(new INet.RequestCallBack<IMFiltrateTagsResult>() {
                    @Override
                    public void onSuccess(IMFiltrateTagsResult result) {
                        IMFiltrateParamControl.mData = result;
                        openFiltrate(manager, param);
                    }

                    @Override
                    public void onFail(IMFiltrateTagsResult result) {
                        super.onFail(result);
                    }

                    @Override
                    public void noNet(HttpErrorProxy errorProxy) {
                        super.noNet(errorProxy);
                    }
                });
    }

    private static void openFiltrate(FragmentManager manager, IMFiltrateParam param) {
        // A null parameter is replaced by a new IMFiltrateParam, so the dialog opens with that
        // object's default field values.
        if (param == null) {
            param = new IMFiltrateParam();
        }
        IMFilterParamDialogFragment.newInstance(param.msgSourceKey, param.msgStatusKey,param.jobId,param.jobKind)
                .show(manager, "IMFilterParamDialogFragment");
    }
}
