/*
 * A popup shown before a jump to an outside page, configured through the nested Builder, which
 * holds the job id, job kind and target URL. initView sets the two button labels and attaches one
 * shared job_id/job_kind map as click data to both buttons and the close view. It then wires the
 * left button to dismiss, and the right button to open builder.outSideUrl through
 * StudentUtils.jump and then dismiss.
 */
package com.calrero.apply.widget;

import com.calrero.apply.R;
import com.calrero.apply.student.util.StudentUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.ellaria.analytics.view.AutoTlogHelper;
import com.ellaria.uicomponent.widget.buttoncombination.LPTenoButtonCombination;
import com.ellaria.uicomponent.widget.buttoncombination.LPTenoButtonCombinationListener;
import com.ellaria.uicomponent.widget.popup.LPTenoPopup;
import com.ellaria.uicomponent.widget.popup.LPTenoPopupBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 *  @描述：第三方的提示
 *
 */

public class OutsidePositionJumpWarnDialog extends LPTenoPopup<OutsidePositionJumpWarnDialog.Builder> {

    @Override
    protected int onStyleContentViewLayoutId() {
        return R.layout.apply_layout_outside_position_jump_warn;
    }

    private LPTenoButtonCombination mBtnCob;

    @Override
    protected void initView() {
        super.initView();

        mBtnCob = (LPTenoButtonCombination) findView(R.id.btn_cob);
        mBtnCob.setLeftButtonText("暂不访问");
        mBtnCob.setRightButtonText("继续访问");

        final Map<String, String> map = new HashMap<>();
        // jobId is 0 if setJobId is never called and is sent as "0"; an unset jobKind goes in as
        // null, which HashMap accepts.
        map.put("job_id", String.valueOf(builder.jobId));
        map.put("job_kind", builder.jobKind);
        // The same map instance is attached to all three views, so they report identical data.
        AutoTlogHelper.setClickDataInfo(mBtnCob.getRightButton(), map);
        AutoTlogHelper.setClickDataInfo(mBtnCob.getLeftButton(), map);
        AutoTlogHelper.setClickDataInfo(mClose, map);

        mBtnCob.setListener(new LPTenoButtonCombinationListener() {
            @Override
            public void onLeftBtnClick() {
                safeDismiss();
            }

            @Override
            public void onRightBtnClick() {
                StudentUtils.jump(hostActivity, builder.outSideUrl);
                safeDismiss();
            }
        });
    }

    /**
     * Setters return the builder for chaining. createDialog supplies a new popup, and initView
     * reads these fields through builder, so they must be set before initView runs.
     */
    public static class Builder extends LPTenoPopupBuilder<Builder> {

        private long jobId;

        private String jobKind;

        private String outSideUrl;

        public Builder setJobKind(String jobKind) {
            this.jobKind = jobKind;
            return this;
        }

        public Builder setJobId(long jobId) {
            this.jobId = jobId;
            return this;
        }

        public Builder setOutSideUrl(String outSideUrl) {
            this.outSideUrl = outSideUrl;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new OutsidePositionJumpWarnDialog();
        }
    }
}
