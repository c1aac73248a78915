/*
 * Dialog shown after a job application succeeds, titled 应聘成功, offering to raise the application's
 * ranking. The create helper builds it through the nested Builder, which carries the job id, job
 * kind and ad info that the fragment later reads back from its inherited builder field. Tapping
 * the right button logs an analytics event and opens a web page for that job, and each dismissal
 * reports the ad as closed to LPAdSDKManager.
 */
package com.calrero.apply.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.calrero.apply.R;
import com.calrero.apply.activity.CommonWebViewActivity;
import com.calrero.apply.constants.ConstantValue;
import com.calrero.apply.util.IntentUtil;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.swift.ad.LPAdSDKManager;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.basedialogfragment.core.StyleBBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleB;

/**
 * 提升投递排名
 */
public class DeliverPositionDialogFragment extends LPDialogStyleB<DeliverPositionDialogFragment.Builder> {

    /**
     * @param jobId 职位ID
     */
    public static void create(FragmentActivity activity, long jobId, int jobKind, LPAdInfo adInfo, String identity) {
        // The cast relies on Builder.createDialog returning this class, and setOneBtn(false) keeps
        // both the 放弃提升 and 提升投递排名 buttons.
        DeliverPositionDialogFragment fragment = (DeliverPositionDialogFragment) new Builder()
                .setTitle("应聘成功")
                .setBottomRightBtnContent("提升投递排名")
                .setBottomLeftBtnContent("放弃提升")
                .setOneBtn(false)
                .setJobId(jobId)
                .setjobKind(jobKind)
                .setAdInfo(adInfo)
                .create();
        // identity is set on the built fragment rather than through the builder, and it must be
        // set before safeShow.
        fragment.setIdentity(identity);
        fragment.safeShow(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The ad info given to create is reported closed on every dismissal, whichever action
        // closed the dialog.
        LPAdSDKManager.getClient().didAdClose(((Builder) builder).adInfo);
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvContent = findView(R.id.tv_content);
        // The three strings fill the placeholders of new_get_goldencard, and Html.fromHtml renders
        // any markup the resource contains.
        String content = getString(R.string.new_get_goldencard, "激烈", "应聘优先", "提高本次投递简历排名？");
        tvContent.setText(Html.fromHtml(content));
    }

    @Override
    protected int onContentViewLayoutId() {
        return R.layout.fragment_deliver_success;
    }

    @Override
    protected void onBottomRightBtnClick(DialogFragment dialog, View v) {
        super.onBottomRightBtnClick(dialog, v);
        /*page:提升投递排名*/
        TDAnalyticsUtils.addLogRequest("C000010956");
        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
        // Query pairs are appended directly after GOLD_CARD_DELIVER_SUCCESS, so that constant must
        // already end with a query separator, e.g. jobId 123 and jobKind 1 give
        // ...jobId=123&jobKind=1&fromtype=priority.
        String url = ConstantValue.GOLD_CARD_DELIVER_SUCCESS + "jobId="+ ((Builder) builder).jobId+"&jobKind="+((Builder) builder).jobKind+"&fromtype=priority" ;
        intent.putExtra("redirectUrl", url);
        startActivity(intent);
        IntentUtil.openActivityAnim(getActivity());
    }


    /**
     * Adds job and ad fields to StyleBBuilder, which stay 0, 0 and null if their setters are
     * skipped.
     */
    public static class Builder extends StyleBBuilder<Builder> {

        private long jobId;
        private int jobKind;
        private LPAdInfo adInfo;

        @Override
        protected BaseDialogFragment createDialog() {
            return new DeliverPositionDialogFragment();
        }

        public Builder setJobId(long jobId) {
            this.jobId = jobId;
            return this;
        }

        public Builder setjobKind(int jobKind) {
            this.jobKind = jobKind;
            return this;
        }

        public Builder setAdInfo(LPAdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }
    }

}
