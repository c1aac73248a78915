/*
 * Shows a bottom dialog that lists the job wishes from the builder's result info, marks the first
 * three as selected, and lets the user toggle them while keeping between one and three selected.
 * The confirm button shows the current count. Confirming sends the selected ids through
 * ResumeModel. If the response passes ApplyProviderManager's filter, the dialog posts two EventBus
 * events, dismisses itself and tells the config listener. initParam uses the adapter and the
 * confirm button that initView assigns, so it depends on initView running first.
 */
package com.calrero.resume.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.bean.ApplyWishInfoBean;
import com.calrero.base.event.ApplyWishUpdateSuccessEvent;
import com.calrero.base.interfaces.OnApplyWishUpdateDialogConfigListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.SimpleItemViewDecoration;
import com.calrero.base.widget.MaxSizeLinearLayout;
import com.calrero.base.widget.dialog.builder.TDBaseBottomDialogBuilder;
import com.calrero.base.widget.dialog.picker.SalaryExpectationDialogFragment;
import com.calrero.base.widget.dialog.type.TDBaseBottomDialogFragment;
import com.calrero.resume.R;
import com.calrero.resume.model.bean.ApplyWishListResultInfo;
import com.calrero.resume.model.param.ApplyWishConfirmParam;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.LPBaseApplication;
import com.calrero.td.base.model.BaseEvent;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class ApplyWishUpdateDialogFragment extends TDBaseBottomDialogFragment<ApplyWishUpdateDialogFragment.Builder> {

    private MaxSizeLinearLayout llMaxSize;
    private TextView tvBottomRight;
    private Adapter adapter;

    /**
     * Created in initParam and used only by confirm, so a confirm can only run after initParam has
     * run.
     */
    private com.calrero.resume.mvp.model.ResumeModel resumeModel;

    @Override
    protected int onLayoutId() {
        return R.layout.resume_dialog_apply_wish_update;
    }

    @Override
    protected void initView() {
        llMaxSize = findView(R.id.llMaxSize);
        // Caps the dialog at 95% of the screen height, so a 2000px screen gives a limit of 1900px,
        // and a long list scrolls inside the RecyclerView instead.
        llMaxSize.setMaxHeight((int) (ScreenUtils.getScreenHeight() * 0.95D));

        RecyclerView recyclerView = findView(R.id.recyclerView);
        BaseUtils.initRecyclerView(recyclerView, false);

        SimpleItemViewDecoration decoration = new SimpleItemViewDecoration(20, 12, 0);
        adapter = new Adapter(hostActivity);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Ignores a click position that is beyond the current data.
                if (adapter.getData().size() > position) {
                    ApplyWishInfoBean bean = adapter.getData().get(position);
                    List<ApplyWishInfoBean> list = getSelectedList();
                    // Refuses to deselect the only selected item, so the selection never drops to
                    // zero through taps.
                    if (list.size() == 1 && bean.isSelected()) {
                        LPToast.normal("最少选择1个期望");
                        return;
                    }
                    // Refuses a fourth selection: with three selected, tapping an unselected item
                    // shows the toast and changes nothing.
                    if (list.size() == 3 && !bean.isSelected()) {
                        LPToast.normal("最多只能选择3个期望");
                        return;
                    }
                    // Flips the flag on the bean itself, which getSelectedList later reads. The
                    // full refresh redraws each row's background, and the label is then updated
                    // with the new count.
                    adapter.getData().get(position).setSelected(!adapter.getData().get(position).isSelected());
                    adapter.notifyDataSetChanged();
                    setBottomRightText();
                }
            }
        });
        tvBottomRight = findView(R.id.tvBottomRight);
        tvBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Drops taps that isFastClick reports as too quick, so a double tap does not send
                // the confirm request twice.
                if (BaseUtils.isFastClick(3000)) {
                    return;
                }
                confirm();
            }
        });
    }

    private void confirm() {
        // With nothing selected, the dialog closes without any request.
        List<ApplyWishInfoBean> list = getSelectedList();
        if (ListUtils.isEmpty(list)) {
            safeDismiss();
            return;
        }

        ApplyWishConfirmParam param = new ApplyWishConfirmParam();
        List<Long> selectedIds = new ArrayList<>();
        for (ApplyWishInfoBean applyWishInfoBean : list) {
            // Null entries are skipped. If no ids remain, the dialog closes as for an empty
            // selection.
            if (applyWishInfoBean != null) {
                selectedIds.add(applyWishInfoBean.getId());
            }
        }

        if (ListUtils.isEmpty(selectedIds)){
            safeDismiss();
            return;
        }

        param.selectedIds = selectedIds;
        // The request is asynchronous, and the dialog stays open until the callback accepts the
        // response.
        resumeModel.confirmApplyWish(param, new RequestCallbackAdapter<BaseResult>(){
            @Override public void onResponse(BaseResult response) {
                super.onResponse(response);
                // Only a response accepted by filterResult triggers the events and the dismissal.
                // Otherwise the dialog remains open and the user can confirm again.
                if (ApplyProviderManager.getInstance().filterResult(LPBaseApplication.getApplication(),response)){
                    EventBus.getDefault().post(new BaseEvent("SET_DEFAULT_RESUME"));
                    ApplyWishUpdateSuccessEvent event = new ApplyWishUpdateSuccessEvent();
                    // The event carries the same selected bean objects that the adapter holds, not
                    // copies made here.
                    event.setList(list);
                    EventBus.getDefault().post(event);
                    safeDismiss();
                    if (builder.configListener != null) {
                        builder.configListener.onConfirmSuccess();
                    }
                }
            }
        });
    }

    @Override
    protected void initParam() {
        resumeModel = new com.calrero.resume.mvp.model.ResumeModel();
        // A missing builder, missing result or empty wish list closes the dialog straight away. In
        // that case the adapter stays empty and onShown is never called.
        if (builder == null || builder.resultInfo == null || ListUtils.isEmpty(builder.resultInfo.jobWants)) {
            safeDismiss();
            return;
        }

        // Marks only indices 0 to 2 as selected and leaves the flags of later items as they are.
        // With five wishes, the first three start selected and the label reads 3 of 3. This
        // changes the beans inside the builder's result info in place.
        for (int i = 0; i < builder.resultInfo.jobWants.size(); i++) {
            if (i < 3) {
                builder.resultInfo.jobWants.get(i).setSelected(true);
            }
        }
        adapter.setNewData(builder.resultInfo.jobWants);
        setBottomRightText();
        if (builder.configListener != null) {
            builder.configListener.onShown();
        }
    }

    private void setBottomRightText() {
        // An empty list gets the plain label. Otherwise the label shows the selected count over
        // the fixed maximum of 3, such as 2/3.
        if (ListUtils.isEmpty(adapter.getData())) {
            tvBottomRight.setText("确定");
        } else {
            int selectedCount = getSelectedList().size();
            tvBottomRight.setText(String.format("确定（%d/3）", selectedCount));
        }
    }

    private List<ApplyWishInfoBean> getSelectedList() {
        // Builds a new list on each call from the adapter's current flags, so the count always
        // matches what is on screen.
        List<ApplyWishInfoBean> list = new ArrayList<>();
        if (!ListUtils.isEmpty(adapter.getData())) {
            for (ApplyWishInfoBean bean : adapter.getData()) {
                if (bean != null && bean.isSelected()) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    private static class Adapter extends BaseQuickAdapter<ApplyWishInfoBean, BaseViewHolder> {

        private final Context context;

        public Adapter(Context context) {
            super(R.layout.resume_item_apply_wish_update);
            this.context = context;
        }

        @Override protected void convert(BaseViewHolder helper, ApplyWishInfoBean item) {
            LinearLayout llRoot = helper.getView(R.id.llRoot);
            TextView tvCity = helper.getView(R.id.tvCity);
            TextView tvPosition = helper.getView(R.id.tvPosition);
            TextView tvMark = helper.getView(R.id.tvMark);
            TextView tvSalaryAndIndustry = helper.getView(R.id.tvSalaryAndIndustry);

            // The row background is the only visual sign of selection, which is why a toggle needs
            // the adapter refresh.
            if (item.isSelected()) {
                llRoot.setBackgroundResource(R.drawable.resume_bg_selected_item_dialog_apply_wish_update);
            } else {
                llRoot.setBackgroundResource(R.drawable.resume_bg_normal_item_dialog_apply_wish_update);
            }
            BaseUtils.showTextViewByContent(tvCity, item.getDqName());
			// Hides the whole city row, not only its text, when the bean has no city name.
			if(TextUtils.isEmpty(item.getDqName())){
				helper.getView(R.id.llCity).setVisibility(View.GONE);
			}else {
				helper.getView(R.id.llCity).setVisibility(View.VISIBLE);
			}
            BaseUtils.showTextViewByContent(tvPosition, item.getJobTitleName());
            BaseUtils.showTextViewByContent(tvMark, item.getGuideContent());

            // Builds the salary text from the low value, high value and month count, using the
            // months string and "×" as the separator for the months part.
            String salary = SalaryExpectationDialogFragment.getSalary(item.getWantSalaryLow(),
                item.getWantSalaryHigh(),
                item.getWantSalaryMonths(),
                context.getString(com.calrero.base.R.string.resume_months_v1),
                "×").toString(); // 期望薪资
            // Joins the industry names with "/" and then joins that to the salary with " · " into
            // one line.
            String sal = BaseUtils.generateMarkGapString(" · ",
                salary,
                BaseUtils.generateMarkGapString("/", item.getIndustryNames())); // 期望行业
            BaseUtils.showTextViewByContent(tvSalaryAndIndustry, sal);
        }
    }

    /**
     * Holds the result info and listener that the fragment reads through its builder field.
     * createDialog ties this builder to a new ApplyWishUpdateDialogFragment.
     */
    public static class Builder extends TDBaseBottomDialogBuilder<Builder> {

        private ApplyWishListResultInfo resultInfo;
        private OnApplyWishUpdateDialogConfigListener configListener;

        public Builder setConfigListener(OnApplyWishUpdateDialogConfigListener configListener) {
            this.configListener = configListener;
            return this;
        }

        public Builder setResultInfo(ApplyWishListResultInfo resultInfo) {
            this.resultInfo = resultInfo;
            return this;
        }

        @Override protected BaseDialogFragment createDialog() {
            return new ApplyWishUpdateDialogFragment();
        }
    }
}
