/*
 * Loads job description templates for a job kind and sends typed description text to the server
 * for checking. Both results go to a JobTemplateView, and both requests use the Context given at
 * construction.
 */
package com.calrero.recruit.presenter;

import android.content.Context;

import com.calrero.recruit.R;
import com.calrero.recruit.net.param.GetTemplateParam;
import com.calrero.recruit.net.param.InputWeakCheck;
import com.calrero.recruit.net.result.CheckWeakResult;
import com.calrero.recruit.net.result.GetTemplateResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.JobTemplateView;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.widget.toast.LPToast;

import java.util.List;

public class JobTemplatePresenter {

    private Context mContext;

    private JobTemplateView mView;

    public JobTemplatePresenter(Context context,JobTemplateView view){
        mContext=context;
        mView=view;
    }

    /**
     * 加载职位描述模板
     */
    public void loadJobTemplate(String jobKind){

        // loadComplete gets the template list when data is present; that list itself may be null.
        // It gets null when data is absent or there is no network, so the view must treat null as
        // both empty and failed.
        new ENet<GetTemplateResult>(mContext)
                .url("/api/com.calrero.job.zzapp.get-job-description-template-dto-list-v2")
                .param(new GetTemplateParam(jobKind))
                .locker(mContext)
                .doRequest(new INet.RequestCallBack<GetTemplateResult>() {
                    @Override
                    public void onSuccess(GetTemplateResult result) {


                        if (result.data!=null){
                            List<GetTemplateResult.JobTitleTemplateForm> datas=result.data.jobDescTemplateList;
                            mView.loadComplete(datas);
                        }else {

                            mView.loadComplete(null);
                        }
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        mView.loadComplete(null);
                    }
                });
    }

    /**
     * 检查文字
     */
    public void checkWeakInput(final String str){

        // Status checking is off and onSuccess forwards result.data whatever the code. The
        // original str goes along with it, so the view can tell which text the result belongs to.
        // With no network only a toast is shown and the view is not called.
        new ENet<CheckWeakResult>(mContext)
                .url("/api/com.calrero.job.zzapp.job-desc-check")
                .param(new InputWeakCheck(str))
                .setCheckStatus(false)
                .doRequest(new INet.RequestCallBack<CheckWeakResult>() {
                    @Override
                    public void onSuccess(CheckWeakResult result) {
                        mView.checkWeakSuccess(result.data, str);
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        super.noNet(proxy);
                        LPToast.normal(mContext.getResources().getString(R.string.recruit_net_not_work));
                    }
                });
    }
}
