/*
 * Checks the gateway for a newer app version and shows an update dialog at most once per process.
 * checkVersion sends an UpdateParam carrying the stored patch code and app type "1". On success it
 * sets isShow, picks a preferences key from testFlight, and shows a closable dialog for update 0
 * (only for an unseen versionName) or a non-closable one for update 1. It then persists the url,
 * the image flag, the update level and the versionName. isShow is set only when a response
 * arrives, so calls made before then each send a request.
 */
package com.calrero.recruit.util.update;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.utils.SPUtils;
import com.calrero.td.base.utils.SettingStore;
import com.calrero.td.base.versionupdate.VersionUpdateConstant;
import com.calrero.united.widget.UpdateDialogHelper;

public class UpdateHelper {
    public static boolean isShow;

    /**
     * Removes every occurrence of the gateway endpoint constant from the path, because ENet is
     * already built with that endpoint as its base.
     */
    private static String updateUrl() {
        return "/api/com.calrero.mobile.public.version-update".replace(TDBaseUrlConstants.API_END_POINT_GATEWAY, "");
    }

    public static void checkVersion(final FragmentActivity activity) {
        if (isShow) return;

        new ENet<>(activity, TDBaseUrlConstants.API_END_POINT_GATEWAY)
                .url(updateUrl())
                .param(new UpdateParam())
                .doRequest(new INet.RequestCallBack<UpdateResult>() {
                    @Override
                    public void onSuccess(final UpdateResult result) {
                        isShow = true;

                        // Test-flight and recommended prompts are remembered under separate keys,
                        // so seeing one does not suppress the other.
                        String flag = result.data.testFlight ? VersionUpdateConstant.KEY_DIALOG_TEST_FLIGHT_SHOWN : VersionUpdateConstant.KEY_DIALOG_RECOMMEND_SHOWN;
                        if (result.data.update == 0) {
                            //弹窗是否展示过
                            String dialogShown = SPUtils.getString(flag);
                            // A null value means nothing was stored yet; for example, a stored "A"
                            // with a response of "A" skips the dialog, while a response of "B"
                            // shows it.
                            if (dialogShown == null || !dialogShown.equals(result.data.versionName)) {
                                updateDialog(activity, result, true, result.data.buttonName);
                            }
                        } else if (result.data.update == 1) {
                            // Update level 1 always shows a dialog that cannot be closed; any
                            // value other than 0 or 1 shows none.
                            updateDialog(activity, result, false, result.data.buttonName);
                        }
                        SPUtils.put("open_site_image", result.data.openSiteAndImgForIm);
                        SPUtils.put("version_url", result.data.url);
                        SettingStore.setVersionUpdate(result.data.update);
                        // Stored after the dialog check, so the comparison above sees the previous
                        // value and the next launch with the same versionName skips the optional
                        // dialog.
                        SPUtils.put(flag, result.data.versionName);
                    }
                });
    }

    /**
     * A null activity shows nothing, but the url is still stored by the caller.
     */
    private static void updateDialog(FragmentActivity activity, UpdateResult result, boolean cancelable, String buttonName) {
        if (activity != null) {
            SPUtils.put("version_url", result.data.url);
            UpdateDialogHelper helper = new UpdateDialogHelper(activity.getSupportFragmentManager());
            helper.setTitle(result.data.title).setContent(result.data.changeLog).setButton(buttonName).canClose(cancelable).show();
        }
    }

    public static class UpdateResult extends BaseResult {
        public Data data;

        public static class Data {
            private int update;
            private String url;
            private String changeLog;
            public String title;
            private String versionName;
            public boolean testFlight;
            public String subTitle;
            public String buttonName;
            private boolean openSiteAndImgForIm;
            //补丁升级标识
            public boolean needUpdatePatch;
            //补丁的下载链接
            public String patchUrl;
            //补丁编码
            public int patchCode;
        }
    }

    public static class UpdateParam extends BaseParamBean {
        @Parma
        public int patchCode = SPUtils.getInt("apachid", 0);
        @Parma
        public String app_type = "1";
    }
}
