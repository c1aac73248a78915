/*
 * Shows the progress of a single application. The header icon and label are chosen from
 * form.iconCode, the status nodes are drawn as a vertical timeline, a link opens the job, and a
 * recommendation list is shown below. The ApplyListForm arrives as a Serializable extra under
 * APPLY_LIST_FORM; intentApplyListDetailsActivity puts it there, initParam reads it, and initData
 * uses it. The value of jobKind decides which of the two recommendation layouts loads data.
 */
package com.calrero.apply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.apply.R;
import com.calrero.apply.model.ApplyListForm;
import com.calrero.apply.student.widget.positiondetail.StudentPositionDetailRecommendPositionLayout;
import com.calrero.apply.widget.adapter.BaseQuickAdapter;
import com.calrero.apply.widget.adapter.BaseViewHolder;
import com.calrero.apply.widget.cardview.RecommendPositionListLayout;
import com.calrero.base.activity.baseactivity.BaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

public class ApplyListDetailsActivity extends BaseActivity {

    private ImageView imgHead;


    private ApplyListDetailsAdapter mAdapter;

    private RecyclerView recycler;

    private TextView tvHead;

    private ApplyListForm form;
    private View toJob;
    private View line1;
    private View line2;
    /**
     * The same key is used by intentApplyListDetailsActivity to write the extra and by initParam
     * to read it back.
     */
    public static String APPLY_LIST_FORM = "ApplyListForm";
    private RecommendPositionListLayout mRecommendPositionLayout;
    private StudentPositionDetailRecommendPositionLayout mStudentPositionLayout;

    @Override
    protected int onContentLayoutId() {
        return R.layout.apply_activity_apply_list_details;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        imgHead = findViewById(R.id.imgHead);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        // The adapter is attached here while still empty; initData fills it later with the form's
        // status nodes.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        tvHead = (TextView) findViewById(R.id.tvHead);
        mAdapter = new ApplyListDetailsAdapter();
        recycler.setAdapter(mAdapter);
        toJob = findViewById(R.id.toJob);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        mRecommendPositionLayout = findViewById(R.id.recommendPosition);
        // The recommendation layout is given the fragment manager here, before initData asks it to
        // load data.
        mRecommendPositionLayout.setFragmentManager(getSupportFragmentManager());
        mRecommendPositionLayout.setHideTopView();
        mStudentPositionLayout = findViewById(R.id.studentPosition);

    }

    @Override
    protected void initParam() {
        // initData reads form without a null check, so this activity must be started with the
        // extra set.
        if (null != getIntent())
            form = (ApplyListForm) getIntent().getSerializableExtra(APPLY_LIST_FORM);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each iconCode from 1 to 6 sets its own drawable and label; for example, 3 shows
        // apply_head_v5 with "面试邀约". Any other code leaves the header exactly as the layout
        // defines it.
        if (form.iconCode == 1){
            imgHead.setImageResource(R.drawable.apply_head_v1);
            tvHead.setText("已投递");
        }
        else if(form.iconCode == 2){
            imgHead.setImageResource(R.drawable.apply_head_v3);
            tvHead.setText("已查看");
        }
        else if (form.iconCode == 3){
            imgHead.setImageResource(R.drawable.apply_head_v5);
            tvHead.setText("面试邀约");
        }
        else if(form.iconCode == 4){
            imgHead.setImageResource(R.drawable.apply_head_v6);
            tvHead.setText("不合适");
        }
        else if (form.iconCode == 5){
            imgHead.setImageResource(R.drawable.apply_head_v2);
            tvHead.setText("停止招聘");
        }
        else if(form.iconCode == 6){
            imgHead.setImageResource(R.drawable.apply_head_v4);
            tvHead.setText("反馈超时");
        }

        // Only iconCode 5 hides the job entry and line1. Every other code, including unknown ones,
        // shows them and opens the job detail screen with jobId and jobKind.
        if (form.iconCode == 5){
            toJob.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }else {
            toJob.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            toJob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    JobDetailFragmentActivity.startSingleActivity(getActivity(), form.jobId, form.jobKind);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }


        // Status nodes are bound in list order, and convert uses the first and last positions to
        // draw the ends of the timeline.
        mAdapter.setNewData(form.statusNodesNew);

        // A null jobKind hides both recommendation layouts and line2. Kinds 6 and 7 use the
        // student layout, and any other kind uses the general layout; for example, kind 3 hides
        // the student layout and loads the general one.
        if (null != form.jobKind){
            if (Integer.valueOf(form.jobKind) != 6 && Integer.valueOf(form.jobKind) != 7){
                mStudentPositionLayout.setVisibility(View.GONE);
                // line2 is shown or hidden according to the callback's isVisible result, and only
                // if the view still exists.
                mRecommendPositionLayout.getDataForNet(form.jobId, Integer.valueOf(form.jobKind), form.compId, 1, new RecommendPositionListLayout.Callback() {
                    @Override
                    public void isShow(boolean isVisible) {
                        if (line2 != null){
                            if (isVisible){
                                line2.setVisibility(View.VISIBLE);
                            }else {
                                line2.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }else {
                // The student layout gets the title "猜你喜欢", and its callback overrides nothing.
                mRecommendPositionLayout.setVisible(false);
                mStudentPositionLayout.setTvName("猜你喜欢");
                mStudentPositionLayout.getDataForNet(form.jobId, form.jobKind, form.compId, new StudentPositionDetailRecommendPositionLayout.Callback() {
                });
            }
        }else {
            mRecommendPositionLayout.setVisible(false);
            mStudentPositionLayout.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }
    }


    /**
     * Unlike startApplyListActivity, this starter applies no transition animation.
     */
    public static void intentApplyListDetailsActivity(Activity activity, ApplyListForm form) {
        Intent intent = new Intent(activity, ApplyListDetailsActivity.class);
        intent.putExtra(APPLY_LIST_FORM, form);
        activity.startActivity(intent);
    }

    /**
     * Draws each ApplyStatusNode as one timeline row, using separate red and grey line views above
     * and below a circle.
     */
    class ApplyListDetailsAdapter extends BaseQuickAdapter<ApplyListForm.ApplyStatusNode, BaseViewHolder> {

        public ApplyListDetailsAdapter() {
            super(R.layout.apply_layout_apply_detail_adapter);
        }

        @Override
        protected void convert(BaseViewHolder helper, ApplyListForm.ApplyStatusNode item) {
            TextView tvInfo = (TextView) helper.itemView.findViewById(R.id.info);
            TextView tvTime = (TextView) helper.itemView.findViewById(R.id.time);
            View topLineGrey = helper.itemView.findViewById(R.id.topLineGrey);
            View topLineRed = helper.itemView.findViewById(R.id.topLineRed);
            View bottomLineRed = helper.itemView.findViewById(R.id.bottomLineRed);
            View bottomLineGrey = helper.itemView.findViewById(R.id.bottomLineGrey);
            ImageView circular = (ImageView) helper.itemView.findViewById(R.id.circular);
            View footView = helper.itemView.findViewById(R.id.footView);

            tvInfo.setText(item.statusInfo);
            tvTime.setText(item.statusTime);

            // A node with isProcessing equal to 1 uses red lines, the v2 circle and dark text; any
            // other value uses grey lines, the v1 circle and light grey text.
            if (item.isProcessing == 1){
                topLineGrey.setVisibility(View.GONE);
                bottomLineGrey.setVisibility(View.GONE);
                topLineRed.setVisibility(View.VISIBLE);
                bottomLineRed.setVisibility(View.VISIBLE);
                circular.setImageResource(R.drawable.apply_icon_circular_v2);
                setTextColors(R.color.color_333333, R.color.color_999999, tvInfo, tvTime);
            }else {
                topLineRed.setVisibility(View.GONE);
                bottomLineRed.setVisibility(View.GONE);
                topLineGrey.setVisibility(View.VISIBLE);
                bottomLineGrey.setVisibility(View.VISIBLE);
                circular.setImageResource(R.drawable.apply_icon_circular_v1);
                setTextColors(R.color.color_neutrals_CCCCCC, R.color.color_neutrals_CCCCCC, tvInfo, tvTime);
            }
            // Position checks run after the colour setup. The last row hides its bottom lines and
            // shows the footer, and the first row hides its top lines. With a single node,
            // position 0 is also the last position, so only the first branch runs and that row's
            // top line stays visible.
            if (helper.getAdapterPosition() == mAdapter.getData().size() -1){
                bottomLineRed.setVisibility(View.GONE);
                bottomLineGrey.setVisibility(View.GONE);
                footView.setVisibility(View.VISIBLE);
            }else if (helper.getAdapterPosition() == 0){
                topLineGrey.setVisibility(View.GONE);
                topLineRed.setVisibility(View.GONE);
                footView.setVisibility(View.GONE);
            }else {
                footView.setVisibility(View.GONE);
            }
        }

        /**
         * colorId1 colours the info text and colorId2 colours the time text, both resolved through
         * the activity's context.
         */
        public void setTextColors(int colorId1, int colorId2, TextView tvInfo, TextView tvTime){
            tvInfo.setTextColor(ContextCompat.getColor(ApplyListDetailsActivity.this.getContext(), colorId1));
            tvTime.setTextColor(ContextCompat.getColor(ApplyListDetailsActivity.this.getContext(), colorId2));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, and the create-end mark follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected CharSequence onPageTitle() {
        // The page title is a fixed string rather than a string resource.
        return "投递进展";
    }

    @Override
    public void onRestart() {
        // Begin and end instrumentation calls bracket the super call, as in the other lifecycle
        // overrides.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
