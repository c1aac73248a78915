/*
 * Binds each of the student's own online application records into a card showing the job title,
 * the company industry and logo, a status label, the status time and an action button. Each field
 * starts empty or zero and is overwritten only when its nested job, company or apply-info object
 * is present. This means a bean with missing parts shows blank values instead of failing. Tapping
 * the button builds a payload holding the application form URL and passes it to the resume
 * provider, which opens the form from the topmost activity.
 */
package com.calrero.apply.student.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.student.bean.MyOnlineApplicationListBean;
import com.calrero.apply.student.bean.StudentApplyInfoBean;
import com.calrero.base.adapter.BaseListStatusAdapter;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.net.param.QRLoginParam;
import com.calrero.base.provider.manager.ResumeProviderManager;
import com.calrero.base.utils.ImageLoader;
import com.calrero.base.utils.TimeUtils;
import com.calrero.core.manager.LPActivityStackManager;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * 网申流程 -> 我的网申数据列表 adapter
 */
public class MyOnlineApplicationListAdapter extends BaseListStatusAdapter<MyOnlineApplicationListBean> {
    public MyOnlineApplicationListAdapter() {
        super(R.layout.apply_item_card_my_online_application_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOnlineApplicationListBean bean) {
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvIndustry = helper.getView(R.id.tvIndustry);
        ImageView ivLogo = helper.getView(R.id.ivLogo);

        TextView tvStatus = helper.getView(R.id.tvStatus);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvEdit = helper.getView(R.id.tvEdit);

        // These defaults are used when the bean or a nested object is absent; a zero time is still
        // passed to the formatter below.
        String name = "";
        String industryName = "";
        String compLogo = "";
        String status = "";
        long serverTime = 0L;
        String buttonTxt = "";

        if (bean != null && bean.getJob() != null) {
            // 岗位名称
            name = bean.getJob().getTitle();
        }

        if (bean != null && bean.getComp() != null) {
            industryName = bean.getComp().getCompIndustry();
            compLogo = bean.getComp().getCompLogo();
        }

        if (bean != null && bean.getApplyInfo() != null) {
            StudentApplyInfoBean applyInfo = bean.getApplyInfo();
            // The checks run in the order not committed, committed, then done, and the first true
            // one wins; if none holds, the label stays empty.
            status = applyInfo.isNotCommit() ? "未提交" :
                    applyInfo.isCommitted() ? "已提交" : applyInfo.isDone() ? "已查看" : "";

            serverTime = bean.getApplyInfo().getStatusTime();

            // Both the not-committed and committed states show "继续编辑", and done shows "查看申请表". Any
            // other state leaves the button text empty, but the click listener is still attached.
            buttonTxt = applyInfo.isNotCommit()||applyInfo.isCommitted() ? "继续编辑" : applyInfo.isDone() ? "查看申请表" : "";
        }

        tvName.setText(name);
        tvIndustry.setText(industryName);
        // When the company is missing, the URL is just the image domain plus an empty string.
        ImageLoader.loadImage(BaseUrlConstants.IMG_DOMAIN_NORMAL + compLogo,ivLogo);

        tvStatus.setText(status);
        tvTime.setText(TimeUtils.formatYMMDDHHMM(serverTime));

        tvEdit.setText(buttonTxt);
        // A new listener replaces the previous one on every bind, so a recycled card always opens
        // the form of the bean it currently shows.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Errors from the analytics hook are swallowed so they never stop the navigation
                // below.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                QRLoginParam.Ext ext = new QRLoginParam.Ext();
                ext.type = 2;
                QRLoginParam.Biz biz = new QRLoginParam.Biz();
                // The URL falls back to an empty string when the apply info is missing, and the
                // provider call still runs.
                biz.url = bean != null && bean.getApplyInfo() != null ? bean.getApplyInfo().getApplyFormUrl() : "";
                ext.biz = biz;
                ResumeProviderManager.getInstance().startActivityForCompleteApplicationForm(LPActivityStackManager.getInstance().getTopActivity(),ext);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
