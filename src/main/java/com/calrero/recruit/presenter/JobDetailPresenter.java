/*
 * Drives a job detail screen by calling the server through ENet and reporting results to an
 * IJobDetailView or a toast. It covers loading the detail, deleting, closing, opening a hot job,
 * sharing and loading the product guide. The detail data is kept in mJobDetailResult, and only a
 * successful loadData writes it. share and jumpPublishSuccess read it, so they do nothing until a
 * load has returned data. Closing runs end, then checkOperate, then an optional confirmation
 * dialog, then endJob. A successful close or hot-job open triggers loadData and loadProduct again,
 * so the page shows the new state.
 */
package com.calrero.recruit.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.calrero.recruit.R;
import com.calrero.recruit.activity.EditJobActivity;
import com.calrero.recruit.activity.PublishSuccessOpenJobActivity;
import com.calrero.recruit.bean.LPTLogConstants;
import com.calrero.recruit.dialog.BaseTwoButtonTitleDialog;
import com.calrero.recruit.net.param.JobBaseParam;
import com.calrero.recruit.net.param.JobControlParam;
import com.calrero.recruit.net.param.JobDetailParam;
import com.calrero.recruit.net.param.OpenHotJobParam;
import com.calrero.recruit.net.param.PauseEditJobParam;
import com.calrero.recruit.net.result.JobDetailProductGuideResult;
import com.calrero.recruit.net.result.JobDetailResult;
import com.calrero.recruit.net.result.OpenHotJobResult;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.util.net.NetStatus;
import com.calrero.recruit.util.share.PosterShareUtils;
import com.calrero.recruit.view.IJobDetailView;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

import java.util.Map;

public class JobDetailPresenter {

    /**
     * Last detail data a load returned; null until loadData succeeds with non-null data. Error
     * paths never clear it, so after a failed reload it still holds the earlier data.
     */
    private JobDetailResult.Data mJobDetailResult;

    private final IJobDetailView mView;

    public JobDetailPresenter(IJobDetailView view) {
        mView = view;
    }

    /**
     * Passes false, so a load through this overload never opens the publish-success screen.
     */
    public void loadData(long jobId, String jobKind, String scene) {
        loadData(jobId, jobKind, scene, false);
    }

    /**
     * Status checking is turned off on this request, so onSuccess checks codes itself. It handles
     * "5232" first, then uses NetStatus.checkStatus for everything else. A failed status or a null
     * data both end in showError.
     */
    public void loadData(final long jobId, final String jobKind, final String scene, final boolean isJumpPublish) {
        new ENet<JobDetailResult>(mView.getActivity())
                .url("/api/com.calrero.job.zzapp.get-job-detail-v2")
                .setCheckStatus(false)
                .param(new JobDetailParam(jobId, jobKind, scene))
                .doRequest(new INet.RequestCallBack<JobDetailResult>() {
                    @Override
                    public void onSuccess(JobDetailResult result) {

                        // Handled before the generic status check. The server message is toasted
                        // and given to showDelete, and the return leaves mJobDetailResult
                        // unchanged.
                        if ("5232".equals(result.code)) {
                            LPToast.normal(result.msg);
                            mView.showDelete(result.msg);
                            return;
                        }

                        if (NetStatus.checkStatus(result)) {

                            if (result.data != null) {
                                mJobDetailResult = result.data;
                                mView.inflateData(result.data);

                                // The publish-success screen opens only if all of these hold: the
                                // caller asked for it (only openJob passes true), and the
                                // "shareBtn" entry of viewCtrlVo is exactly "1". For example, "0",
                                // an empty value or a missing key all skip the jump.
                                if (mJobDetailResult != null
                                        && "1".equals(getMapData("shareBtn", mJobDetailResult.viewCtrlVo))
                                        && isJumpPublish) {
                                    jumpPublishSuccess();
                                }

                            } else {
                                mView.showError();
                            }

                        } else {
                            mView.showError();
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        mView.showNoNet();
                    }
                });
    }

    /**
     * Returns the map's value for the key, or null when the key is absent or its value is empty.
     * For example, {"shareBtn": ""} gives null. The map must be non-null, because containsKey is
     * called on it directly.
     */
    private String getMapData(String key, Map<String, String> map) {
        if (map.containsKey(key)) {
            String value = map.get(key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }


    /**
     * Asks for confirmation before deleting. Only the right button goes on to startDelete; the
     * left button just dismisses the dialog.
     */
    public void delete(final long jobId, final String jobKind) {
        new BaseTwoButtonTitleDialog(mView.getActivity())
                .setTitleStr("温馨提示")
                .setContent("确定删除该职位吗？")
                .setLeft("我再想想")
                .setRight("确定")
                .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog) {
                        dialog.dismiss();
                        startDelete(jobId, jobKind);
                    }
                })
                .show();
    }

    /**
     * Unlike loadData, this request does not turn off status checking, and onSuccess does not look
     * at the code. On success it toasts and finishes the host activity, because the job shown no
     * longer exists.
     */
    private void startDelete(long jobId, String jobKind) {

        new ENet<BaseResult>(mView.getActivity())
                .url("/api/com.calrero.job.zzapp.remove-job")
                .param(new JobControlParam(jobId, jobKind))
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        LPToast.normal("职位已删除");
                        mView.getActivity().finish();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        LPToast.normal(mView.getActivity().getString(R.string.recruit_net_not_work));
                    }
                });
    }


    /**
     * The isAdd flag from checkOperate decides whether a second prompt is needed. true arrives
     * only after the user has already confirmed the server's "9019" dialog, so the job closes at
     * once. false arrives on a plain successful check, and then a confirmation naming the job is
     * shown first.
     */
    public void end(final long jobId, final String jobKind, final String jobName, final String scene) {
        checkOperate(jobId, jobKind, scene, new CheckListener() {
            @Override
            public void checkComplete(boolean isAdd) {
                if (isAdd) {
                    endJob(jobId, jobKind, scene);
                } else {
                    new BaseTwoButtonTitleDialog(mView.getActivity())
                            .setTitleStr("温馨提示")
                            .setContent("确认关闭" + jobName + "职位吗？")
                            .setLeft("取消")
                            .setRight("确认")
                            .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                    endJob(jobId, jobKind, scene);
                                }
                            })
                            .show();
                }
            }
        });
    }

    /**
     * After a successful close, the detail is reloaded through the two-argument overload, so no
     * publish jump happens. The product guide is reloaded too, so both parts of the page reflect
     * the closed state.
     */
    private void endJob(final long jobId, final String jobKind, final String scene) {
        new ENet<BaseResult>(mView.getActivity())
                .url("/api/com.calrero.job.zzapp.end-job")
                .param(new JobControlParam(jobId, jobKind))
                .doRequest(new INet.RequestCallBack<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult result) {
                        LPToast.normal("已关闭");
                        loadData(jobId, jobKind, scene);
                        loadProduct(jobId, jobKind);
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        LPToast.normal(mView.getActivity().getString(R.string.recruit_net_not_work));
                    }
                });
    }

    /**
     * 开启热招
     * 已开启就刷新页面，未开启就跳转H5
     */
    public void openJob(final long jobId, final String jobKind, final String scene, final String rCode) {
        // An openStatus of "1" reloads the detail with isJumpPublish true, so the publish-success
        // screen opens if shareBtn is also "1". Any other status opens the hot-job H5 page with
        // rCode passed through.
        new ENet<OpenHotJobResult>(mView.getActivity())
                .param(new OpenHotJobParam(jobId, jobKind, scene))
                .clazz(OpenHotJobResult.class)
                .url("/api/com.calrero.job.zzapp.open")
                .doRequest(new INet.RequestCallBack<OpenHotJobResult>() {
                    @Override
                    public void onSuccess(OpenHotJobResult result) {
                        if ("1".equals(result.data.openStatus)) {
                            loadData(jobId, jobKind, scene, true);
                            loadProduct(jobId, jobKind);
                        } else {                                                                   //没开启热招
                            IntentUtil.openHotJobH5(mView.getActivity(), jobId, jobKind, rCode, false);
                        }
                    }
                });
    }

    /**
     * 跳转到发布成功
     */
    private void jumpPublishSuccess() {
        // Needs loaded job info; the screen is built from the stored jobInfo rather than from
        // caller arguments.
        if (mJobDetailResult != null && mJobDetailResult.jobInfo != null) {
            PublishSuccessOpenJobActivity.startActivity(mView.getActivity(), mJobDetailResult.jobInfo);
        }
    }

    /**
     * 分享
     */
    public void share() {
        // Uses the job id and kind from the loaded detail, not from any caller, and logs the share
        // event before the poster share opens. Before any successful load, nothing happens.
        if (mJobDetailResult != null && mJobDetailResult.jobInfo != null) {
            LPTLogConstants.TYPE_C.log("C000259502", "job_id", mJobDetailResult.jobInfo.jobId,
                    "job_kind", mJobDetailResult.jobInfo.jobKind);
            PosterShareUtils.getPositionPosterShare(mView.getActivity(), mJobDetailResult.jobInfo.jobId, mJobDetailResult.jobInfo.jobKind, "B-APP-职位》分享》职位海报");
        }
    }


    /**
     * 加载product数据
     */

    public void loadProduct(long jobId, String jobKind) {
        // Status is checked by hand here. On a failed status or no network the view is not called,
        // so the product area keeps whatever it showed before.
        new ENet<JobDetailProductGuideResult>(mView.getActivity())
                .url("/api/com.calrero.vas4r.app.productguide.in-jobdetail")
                .param(new JobBaseParam(jobId, jobKind))
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<JobDetailProductGuideResult>() {
                    @Override
                    public void onSuccess(JobDetailProductGuideResult result) {
                        if (NetStatus.checkStatus(result)) {
                            mView.inflateProduct(result.data);
                        }
                    }
                });
    }

    /**
     * 检查职位是否可操作
     */

    public void checkOperate(final long jobId, final String jobKind, final String scene, final CheckListener listener) {

        // scene is turned into an int for the request: empty or null gives -1, and "1" gives 1. A
        // non-numeric scene throws NumberFormatException here, before any request is sent.
        new ENet<BaseResult>(mView.getActivity())
                .url("/api/com.calrero.job.zzapp.check-operate")
                .param(new PauseEditJobParam(jobId, jobKind, TextUtils.isEmpty(scene) ? -1 : Integer.parseInt(scene)))
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        // "9019" shows a dialog with the server message. Its left button
                        // continues: scene "1" opens the edit screen, and any other scene reports
                        // checkComplete(true). The right button only dismisses, so the listener is
                        // never called.
                        if ("9019".equals(result.code)) {
                            new BaseTwoButtonTitleDialog(mView.getActivity())
                                    .setTitleStr("温馨提示")
                                    .setContent(result.msg)
                                    .setLeft("确定")
                                    .setLeftAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                            if (!TextUtils.isEmpty(scene) && "1".equals(scene)) {
                                                EditJobActivity.startActivity(mView.getActivity(), jobId, jobKind);
                                            } else {
                                                listener.checkComplete(true);
                                            }
                                        }
                                    })
                                    .setRight("取消")
                                    .setRightAction(new BaseTwoButtonTitleDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            // Without "9019": a successful status with scene "1" opens the edit
                            // screen, and a successful status with any other non-empty scene, e.g.
                            // "2", calls checkComplete(false). A failed status, or an empty scene,
                            // toasts the server message and never calls the listener.
                            if (NetStatus.checkStatus(result) && !TextUtils.isEmpty(scene) && "1".equals(scene)) {
                                EditJobActivity.startActivity(mView.getActivity(), jobId, jobKind);
                            } else if (NetStatus.checkStatus(result) && !TextUtils.isEmpty(scene) && !"1".equals(scene)) {
                                listener.checkComplete(false);
                            } else {
                                LPToast.normal(result.msg);
                            }
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        LPToast.normal(mView.getActivity().getString(R.string.recruit_net_not_work));
                    }
                });
    }

    /**
     * Callback from checkOperate; isAdd is true after the "9019" dialog was confirmed and false
     * after a plain successful check.
     */
    public interface CheckListener {

        void checkComplete(boolean isAdd);

    }

}
