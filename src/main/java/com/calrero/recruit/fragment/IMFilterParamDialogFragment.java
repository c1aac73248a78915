/*
 * Bottom-sheet dialog that builds up to three filter rows, for message source, message status and
 * chat job. The tag data for these rows is left in the static IMFiltrateParamControl.mData. The
 * dialog preselects the values passed to newInstance. On confirm it opens IMFiltrateResultActivity
 * with the chosen values. The static data is used once and cleared in initData, so a dialog opened
 * without it dismisses itself at once. Reset clears every row; close only dismisses.
 */
package com.calrero.recruit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.IMFiltrateResultActivity;
import com.calrero.recruit.bean.NameCodeModel;
import com.calrero.recruit.net.result.IMFiltrateTagsResult;
import com.calrero.recruit.presenter.IMFiltrateParamControl;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.widget.IMFiltrateItemView;
import com.ellaria.uicomponent.utils.ScreenUtils;

/**
 * 类IMFilterParamDialogFragment的实现描述：分层管理筛选参数
 */
public class IMFilterParamDialogFragment extends BaseBottomSheetDialogFragment {

    /**
     * These keys serve twice: as argument keys for preselection and as extra keys in the result
     * intent.
     */
    public static final String MSG_SOURCE_KEY =  "MSG_SOURCE_KEY";
    public static final String MSG_STATUS_KEY =  "MSG_STATUS_KEY";
    public static final String JOB_ID =  "JOB_ID";
    public static final String JOB_KIND =  "JOB_KIND";

    /**
     * Kept after initData so that apply can tell which rows were built.
     */
    private IMFiltrateTagsResult.Data mData;

    //根据提供的数据动态添加出来
    private ViewGroup mList;

    public static IMFilterParamDialogFragment newInstance(String msgSource, String msgStatus,
                                                          long jobId, String jobKind){
        Bundle bundles = new Bundle();
        bundles.putString(MSG_SOURCE_KEY, msgSource);
        bundles.putString(MSG_STATUS_KEY, msgStatus);
        bundles.putLong(JOB_ID, jobId);
        bundles.putString(JOB_KIND, jobKind);
        IMFilterParamDialogFragment fragment = new IMFilterParamDialogFragment();
        fragment.setArguments(bundles);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recruit_fragment_im_filter_param;
    }

    @Override
    public void initView(View view) {
        mList = (ViewGroup) view.findViewById(R.id.list);

        view.findViewById(R.id.tv_confirm).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                apply();
            }
        });

        view.findViewById(R.id.tv_reset).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                reset();
            }
        });

        view.findViewById(R.id.close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {
        // With no tag data to show, the dialog closes at once.
        if(IMFiltrateParamControl.mData == null){
            dismiss();
            return;
        }
        mData = IMFiltrateParamControl.mData.data;
        //用完丢掉
        IMFiltrateParamControl.mData = null;
        if(mData != null) {
            if (mData.msgSource != null && mData.msgSource.nameCodeFormDtos != null
                    && mData.msgSource.nameCodeFormDtos.size() != 0) {
                // A row is added only when its list is non-empty; apply checks the same conditions
                // before looking the row up.
                IMFiltrateItemView view = new IMFiltrateItemView(getActivity());
                mList.addView(view);
                view.setData(mData.msgSource.tagTitle, mData.msgSource.nameCodeFormDtos);
                // Reads the arguments that newInstance set.
                String key = getArguments().getString(MSG_SOURCE_KEY);
                if(!TextUtils.isEmpty(key)){
                    view.setSelected(key);
                }
            }

            if (mData.msgStatus != null && mData.msgStatus.nameCodeFormDtos != null
                    && mData.msgStatus.nameCodeFormDtos.size() != 0) {
                IMFiltrateItemView view = new IMFiltrateItemView(getActivity());
                mList.addView(view);
                view.setData(mData.msgStatus.tagTitle, mData.msgStatus.nameCodeFormDtos);
                String key = getArguments().getString(MSG_STATUS_KEY);
                if(!TextUtils.isEmpty(key)){
                    view.setSelected(key);
                }
            }

            if (mData.chatJob != null && mData.chatJob.jobTagDetailDtos != null
                    && mData.chatJob.jobTagDetailDtos.size() != 0) {
                IMFiltrateItemView view = new IMFiltrateItemView(getActivity());
                mList.addView(view);
                view.setJobData(mData.chatJob.tagTitle, mData.chatJob.jobTagDetailDtos);
                // The job selection key is the id followed by the kind, for example jobId 12 and
                // kind "a" give "12a". It is applied only when the kind is non-empty and the id is
                // non-zero.
                long jobId = getArguments().getLong(JOB_ID, 0);
                String jobKind = getArguments().getString(JOB_KIND);
                if(!TextUtils.isEmpty(jobKind) && jobId != 0){
                    view.setSelected(jobId + jobKind);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the dialog's height to the full screen height each time it starts.
        setDialogHeight(ScreenUtils.getScreenHeight(getActivity()), false);
    }

    public void apply(){
        String currMsgSourceCode = null;
        String currMsgStatusCode = null;
        long currJobId = 0;
        String currJobKind = null;
        if(mData != null && mData.msgSource != null && mData.msgSource.nameCodeFormDtos != null &&
                mData.msgSource.nameCodeFormDtos.size() != 0) {
            // Finds the row by a tag equal to its title, the same title that initData passed to
            // setData.
            IMFiltrateItemView view = mList.findViewWithTag(mData.msgSource.tagTitle);
            NameCodeModel nameCodeModel = (NameCodeModel) view.getCurrentTag();
            currMsgSourceCode = nameCodeModel.code;
        }
        if(mData != null && mData.msgStatus != null && mData.msgStatus.nameCodeFormDtos != null &&
                mData.msgStatus.nameCodeFormDtos.size() != 0) {
            IMFiltrateItemView view = mList.findViewWithTag(mData.msgStatus.tagTitle);
            NameCodeModel nameCodeModel = (NameCodeModel) view.getCurrentTag();
            currMsgStatusCode = nameCodeModel.code;
        }
        if(mData != null && mData.chatJob != null && mData.chatJob.jobTagDetailDtos != null &&
                mData.chatJob.jobTagDetailDtos.size() != 0) {
            IMFiltrateItemView view = mList.findViewWithTag(mData.chatJob.tagTitle);
            // The job row's current tag is a FilterTagDetailDto, not a NameCodeModel like the
            // other two rows, so both id and kind come from it.
            IMFiltrateTagsResult.FilterTagDetailDto jobTagDetailDto = (IMFiltrateTagsResult.FilterTagDetailDto) view.getCurrentTag();
            currJobId = jobTagDetailDto.jobId;
            currJobKind = jobTagDetailDto.jobKind;
        }

        // All four extras are written even when left at null or 0.
        Intent intent = new Intent(getActivity(), IMFiltrateResultActivity.class);
        intent.putExtra(MSG_SOURCE_KEY, currMsgSourceCode);
        intent.putExtra(MSG_STATUS_KEY, currMsgStatusCode);
        intent.putExtra(JOB_ID, currJobId);
        intent.putExtra(JOB_KIND, currJobKind);

        // A filter counts as active when its code is non-empty and not "0", or, for the job, when
        // the kind is non-empty and the id is non-zero. For example, source "0", status "" and job
        // id 0 give false.
        boolean isStartActivity = (!TextUtils.isEmpty(currMsgSourceCode) && !"0".equals(currMsgSourceCode)) ||
                (!TextUtils.isEmpty(currMsgStatusCode) && !"0".equals(currMsgStatusCode)) ||
                (!TextUtils.isEmpty(currJobKind) && currJobId != 0);
        if(isStartActivity){
            startActivity(intent);
        }else{
            //返回上一级筛选列表
            for(Activity activity : RecruitApplication.getActivityList()){
                if(activity instanceof IMFiltrateResultActivity) {
                    startActivity(intent);
                    break;
                }
            }
        }

        // Closes the dialog on every path through apply.
        dismiss();
    }

    public void reset(){
        // Only IMFiltrateItemView children are reset. Nothing is applied until the user confirms.
        for(int i=0;i<mList.getChildCount(); i++ ){
            View view = mList.getChildAt(i);
            if(view instanceof IMFiltrateItemView){
                IMFiltrateItemView itemView = (IMFiltrateItemView) view;
                itemView.reset();
            }
        }
    }
}
