/*
 * Lets the user confirm or change the job category stored for their latest work experience, then
 * save it. The builder supplies one result object. initParam copies its identifiers and current
 * category code into a save parameter, puts the company name in the subtitle, and lists the
 * suggested categories between a header row and a "more" row. Picking a suggestion, or a category
 * from the full picker, only changes the label and the parameter's code; nothing is sent until
 * Save is tapped. initParam reads views and the adapter that initView assigns, so it only works
 * after initView has run.
 */
package com.calrero.resume.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.interfaces.OnRequestListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.PositionTypeManager;
import com.calrero.base.manager.resume.ResumeInfoManager;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.resume.R;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.net.param.SaveLastWorExpPositionKindParam;
import com.calrero.resume.net.result.LastWorExpPositionResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;
import com.ellaria.function.position.Position;
import com.ellaria.function.position.PositionForm;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新岗位类别
 */
public class PositionKindUpdateDialogFragment extends BaseDialogFragment<PositionKindUpdateDialogFragment.Builder> {
    private ResumeModel resumeModel;

    private RecyclerView recyclerView;
    private Adapter adapter;
    private ImageView ivArrowUp;
    private TextView tvPositionName;
    private TextView tvSubTitle;
    //折叠模式标记
    private boolean isCollapseMode;
    /**
     * Once wrapped, this is the same list object as the result's jobtitles. Index 0 is the header,
     * the last index is the "more" row, and the rows in between are real suggestions. The click
     * handler depends on this layout.
     */
    private List<NameCodeBean> positionKindList;
    /**
     * Holds the category code the user has currently chosen. The close button compares it with the
     * original code to detect unsaved changes, and Save sends it.
     */
    private SaveLastWorExpPositionKindParam saveParam;

    public static class Builder extends BaseDialogBuilder<Builder> {
        /**
         * Required: initParam shows a toast and dismisses the dialog when this is null.
         */
        private LastWorExpPositionResult.Data positionResult;

        public Builder setPositionResult(LastWorExpPositionResult.Data positionResult) {
            this.positionResult = positionResult;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new PositionKindUpdateDialogFragment();
        }
    }

    @Override
    protected int onLayoutId() {
        return R.layout.resume_dialog_update_position_kind;
    }

    @Override
    protected void initView() {
        findView(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unchanged code means nothing would be lost, so the dialog closes at once.
                // Otherwise a confirmation is shown first, and only its right button closes this
                // dialog.
                if (BaseUtils.equals(builder.positionResult.jobtitleCode, saveParam.jobtitle)) {
                    safeDismiss();
                } else {
                    new TDPopupDialogFragment.Builder()
                            .setTitle("修改内容未保存")
                            .setRightBtnContent("退出")
                            .setContent("修改内容未保存，确定要退出吗？")
                            .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                                @Override
                                public void onRightBtnClick(TDPopupDialogFragment dialog,
                                                            View v) {
                                    super.onRightBtnClick(dialog, v);
                                    safeDismiss();
                                }
                            })
                            .create()
                            .safeShow(hostActivity);
                }

            }
        });
        findView(R.id.ivArrowUp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCollapseMode = !isCollapseMode;
                recyclerView.setVisibility(isCollapseMode ? View.GONE : View.VISIBLE);
                ivArrowUp.setImageResource(isCollapseMode ? R.drawable.basemodule_icon_arror_down_black : R.drawable.basemodule_icon_arror_up_black);
            }
        });
        findView(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savePositionKind();
            }
        });
        tvSubTitle = findView(R.id.tvSubTitle);
        tvPositionName = findView(R.id.tvPositionName);
        // Starts unselected while the original category is shown; afterChoosePositionKind marks it
        // selected once the user picks one.
        tvPositionName.setSelected(false);
        ivArrowUp = findView(R.id.ivArrowUp);
        adapter = new Adapter();
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        BaseUtils.initRecyclerView(recyclerView, false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks past the end of the list. With three suggestions the list has
                // five rows: row 0 is the header and does nothing, row 4 opens the full picker,
                // and rows 1 to 3 apply the tapped suggestion.
                if (positionKindList.size() > position) {
                    if (position == 0) {
                        //非选项
                    } else if (position == positionKindList.size() - 1) {
                        //非选项
                        choosePositionKind();
                    } else {
                        NameCodeBean item = positionKindList.get(position);
                        if (item == null) {
                            return;
                        }
                        afterChoosePositionKind(item.getName(), item.getCode());
                    }
                }
            }
        });
    }

    /**
     * Looks up the current resume id first, then opens the category picker limited to one choice.
     * The first selected form is applied the same way a suggestion is. If the id lookup fails,
     * nothing happens.
     */
    private void choosePositionKind() {
        //选择岗位
        ResumeInfoManager.getInstance().getResumeId(true, new OnRequestListener<String>() {
            @Override
            public void onSuccess(String resId) {
                PositionTypeManager.getInstance()
                        .getDefaultPosition()
                        .setLange(BaseUtils.equals(resId, builder.positionResult.resId) ? "1" : "0")
                        .setMaxCount(1)
                        .setListener(new Position.OnPositionSelectedListener() {
                            @Override
                            public void onSelected(List<PositionForm> positionFormList) {
                                if (!ListUtils.isEmpty(positionFormList)) {
                                    PositionForm form = positionFormList.get(0);
                                    afterChoosePositionKind(form.name, form.code);
                                }
                            }
                        })
                        .start(hostActivity);

            }

            @Override
            public void onFail(String e) {
                //获取ResId失败
            }
        });

    }

    /**
     * Shared by the suggestion rows and the picker. It updates the label's style and text and
     * stores the code in saveParam, which both the close check and Save read.
     */
    private void afterChoosePositionKind(String positionName, String positionKind) {
        tvPositionName.setSelected(true);
        tvPositionName.setTypeface(Typeface.DEFAULT_BOLD);
        tvPositionName.setText(positionName);
        saveParam.jobtitle = positionKind;
    }

    @Override
    protected void initParam() {
        // Without a result nothing can be shown or saved, so the dialog closes before any of the
        // state below is set up.
        if (builder.positionResult == null) {
            LPToast.normal("参数非法");
            safeDismiss();
            return;
        }
        initSubtitle();
        initSaveParam();
        // Falls back to an empty list when there are no suggestions. In that case no header or
        // "more" row is added, and the list shows nothing.
        positionKindList = new ArrayList<>();
        if (builder.positionResult.jobtitles != null) {
            // Uses the result's own list, so wrapperDataList adds its two rows to that same object
            // rather than to a copy.
            positionKindList = builder.positionResult.jobtitles;
            wrapperDataList();
        }
        adapter.setNewData(positionKindList);
        resumeModel = new ResumeModel();
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig().setLocation(3);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Makes the dialog the full screen height minus the status bar.
                params.height = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight();
                window.setAttributes(params);
            }
        }
    }

    private void initSubtitle() {
        // The quoted company name is shown in bold. The prefix contains no quote marks, so indexOf
        // finds the name right after the seven-character prefix. For a name ABC, text is five
        // characters long and the span covers 7 to 12. A null name becomes the word null through
        // string concatenation.
        String text = "\"" + builder.positionResult.compName + "\"";
        String subtitle = "请重新确认你在" + text + "的职位";
        int startIndex = subtitle.indexOf(text);
        SpannableString spannableString = new SpannableString(subtitle);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, text.length() + startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSubTitle.setText(spannableString);
    }

    private void savePositionKind() {
        // Happens when the original code was empty and the user has not picked a category yet.
        if (TextUtils.isEmpty(saveParam.jobtitle)) {
            LPToast.normal("请修改职位");
            return;
        }
        resumeModel.saveRecommendPositionForLatestWorkExp(saveParam, new RequestCallbackAdapter<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                super.onResponse(baseResult);
                // The dialog stays open unless filterResult returns true for the response.
                if (ApplyProviderManager.getInstance().filterResult(BaseApplication.getGlobalContext(), baseResult)) {
                    LPToast.normal("保存成功");
                    safeDismiss();
                }
            }
        });
    }

    private void initSaveParam() {
        saveParam = new SaveLastWorExpPositionKindParam();
        // Starts from the existing code, so closing without making a pick counts as no change.
        saveParam.jobtitle = builder.positionResult.jobtitleCode;
        saveParam.resId = builder.positionResult.resId;
        saveParam.workId = builder.positionResult.workId;
        tvPositionName.setText(builder.positionResult.jobtitleName);
    }

    /**
     * 数据处理
     */
    private void wrapperDataList() {
        // Inserting at index 0 shifts every suggestion down by one. The click handler and the
        // adapter find the header and "more" rows only by their index.
        NameCodeBean topTipModel = new NameCodeBean();
        topTipModel.setName("建议选择以下职位");
        topTipModel.setCode(topTipModel.getName());
        positionKindList.add(0, topTipModel);
        NameCodeBean moreRoleTypeModel = new NameCodeBean();
        moreRoleTypeModel.setName("没有，查看更多的职位类别");
        moreRoleTypeModel.setCode(topTipModel.getName());
        positionKindList.add(moreRoleTypeModel);
    }

    private static class Adapter extends BaseQuickAdapter<NameCodeBean, BaseViewHolder> {

        Adapter() {
            super(R.layout.resume_item_update_position_kind);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, NameCodeBean nameCodeBean) {
            int adapterPosition = baseViewHolder.getAdapterPosition();
            TextView tvPositionName = baseViewHolder.getView(R.id.tvPositionName);
            ImageView ivArrow = baseViewHolder.getView(R.id.ivArrow);
            View dividerLine = baseViewHolder.getView(R.id.dividerLine);
            View placeHolder = baseViewHolder.getView(R.id.placeHolder);

            // Rows are recycled, so every bind first resets text size, color, arrow, divider and
            // placeholder to the plain-row style. The header and last-row styles then override
            // these.
            tvPositionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvPositionName.setTextColor(tvPositionName.getResources().getColor(R.color.color_neutrals_333333));
            ivArrow.setVisibility(View.GONE);
            dividerLine.setVisibility(View.VISIBLE);
            placeHolder.setVisibility(View.GONE);
            // Header row: smaller accent-colored text and no divider.
            if (adapterPosition == 0) {
                tvPositionName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvPositionName.setTextColor(tvPositionName.getResources().getColor(R.color.color_base_FF6644));
                dividerLine.setVisibility(View.GONE);
            }
            // The last row is the "more" entry, shown with accent text, an arrow and the
            // placeholder. A wrapped list always has at least two rows, so the header and the last
            // row are never the same row.
            if (adapterPosition == getData().size() - 1) {
                tvPositionName.setTextColor(tvPositionName.getResources().getColor(R.color.color_base_FF6644));
                ivArrow.setVisibility(View.VISIBLE);
                placeHolder.setVisibility(View.VISIBLE);
            }
            tvPositionName.setText(nameCodeBean.getName());
        }
    }

}
