/*
 * Shows a bottom dialog that lists hide-resume reasons supplied through the Builder, lets the user
 * check at most one of them, and accepts free text of up to 200 characters. Item clicks keep the
 * checked flags in the shared reason list in step with selectedIndex. On every dismissal,
 * including the close and cancel buttons, onDismiss packs the chosen reason (or an empty bean)
 * plus the typed text and hands it to the Builder's result listener.
 */
package com.calrero.resume.fragment;

import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.resume.R;
import com.calrero.resume.widget.ResumeHideReasonItemLayout;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.recyclerview.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads its list, title variant and listener from the Builder that created it, so the Builder must
 * be filled before the dialog is shown.
 */
public class HideResumeReasonDialogFragment extends BaseDialogFragment<HideResumeReasonDialogFragment.Builder> {
    TextView tv_title;
    TextView tv_sub_title;
    HideResumeReasonAdapter adapter;
    /**
     * Position of the checked reason in builder.reasonList, or -1 when nothing is checked.
     */
    private int selectedIndex = -1;
    private EditText edInput;
    private LinearLayout llRoot;
    private RecyclerView recyclerView;

    /**
     * Stays empty here; it is only handed to the click-data helper for the close button.
     */
    private final Map<String, String> map = new HashMap<>();

    @Override
    protected int onLayoutId() {
        return R.layout.dialog_resume_hide_reason_hr_layout;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView() {
        // Each of the three close controls only dismisses; the reason is reported from onDismiss,
        // not from these handlers.
        findView(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findView(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findView(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                safeDismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tv_title = findView(R.id.tv_title);
        // A fromIndex of 0 selects the first title and subtitle text; any other value selects the
        // second pair.
        tv_title.setText(builder.fromIndex == 0 ? "\u7b80\u5386\u5df2\u5bf9\u4f01\u4e1aHR\u9690\u85cf" : "\u7b80\u5386\u5df2\u5bf9\u730e\u5934\u9690\u85cf");
        tv_sub_title = findView(R.id.tv_sub_title);
        tv_sub_title.setText(builder.fromIndex == 0
                ? "\u8bf7\u9009\u62e9\u60a8\u5bf9\u4f01\u4e1aHR\u5173\u95ed\u7b80\u5386\u7684\u539f\u56e0\uff0c\u5e2e\u52a9\u6211\u4eec\u505a\u7684\u66f4\u597d"
                : "\u8bf7\u9009\u62e9\u60a8\u5bf9\u730e\u5934\u5173\u95ed\u7b80\u5386\u7684\u539f\u56e0\uff0c\u5e2e\u52a9\u6211\u4eec\u505a\u7684\u66f4\u597d");

        AutoTlogHelper.setClickDataInfo(findView(R.id.tvClose), map);

        edInput = findView(R.id.edInput);
        // Caps the free-text reason at 200 characters, which also bounds what onDismiss passes on
        // as content.
        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        edInput.setFilters(filters);
        llRoot=findView(R.id.llRoot);

        recyclerView=findView(R.id.rvHideResume);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter holds the same list object as the Builder, so flag changes made in the click
        // handler show up after a notify.
        adapter=new HideResumeReasonAdapter(R.layout.resume_recycle_item_hide_resume_reason_layout,builder.reasonList);
        recyclerView.setAdapter(adapter);

        adapter.setNewData(builder.reasonList);

        // Single-choice toggle with deselect. Example with three items and item 1 checked:
        // clicking 1 clears it and sets selectedIndex to -1, while clicking 2 checks item 2,
        // clears item 1 and sets selectedIndex to 2.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,  int position) {
                // Calls size() on the Builder's list, so setData must have supplied a non-null
                // list.
                int size = builder.reasonList.size();
                HideResumeReasonItemBean child;
                for (int i = 0; i < size ; i++) {
                    child = builder.reasonList.get(i);
                    if (position==i) {
                        if (child.checked) {
                            child.checked = false;
                            selectedIndex = -1;
                        } else {
                            child.checked = true;
                            selectedIndex = position;
                        }
                    } else {
                        child.checked = false;
                    }
                }

                // Rebinds every row, because the loop may have changed flags in any row.
                HideResumeReasonDialogFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setLocation(3);
    }

    /**
     * Runs for every way the dialog closes, so the listener gets a result even when the user just
     * closes it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (builder != null) {
            if (builder.resultListener != null) {
                // Calls dismiss again from within dismissal, which relies on safeDismiss
                // tolerating a dialog that is already closing.
                safeDismiss();
                // With no selection, the listener gets a fresh bean whose reasonDesc and code are
                // null and whose checked is false.
                HideResumeReasonItemBean reasonItemBean = new HideResumeReasonItemBean();
                if (selectedIndex != -1)
                    reasonItemBean = builder.reasonList.get(selectedIndex);
                // Reads edInput, which initView sets, so this needs the view to have been built.
                reasonItemBean.setContent(edInput.getText().toString());
                builder.resultListener.onCommonCallback(reasonItemBean);
            }
        }
    }

    /**
     * Carries the configuration the fragment reads in initView and onDismiss; createDialog returns
     * a fragment that reads these fields directly.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private ICommonCallback<HideResumeReasonItemBean> resultListener;
        private List<HideResumeReasonItemBean> reasonList;
        /**
         * Defaults to 0, which selects the first title variant.
         */
        private int fromIndex;

        public Builder setResultListener(ICommonCallback<HideResumeReasonItemBean> resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public Builder setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
            return this;
        }

        /**
         * Stores the caller's list by reference; the dialog later flips its checked flags and sets
         * content on the chosen item.
         */
        public Builder setData(List<HideResumeReasonItemBean> items) {
            this.reasonList = items;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new HideResumeReasonDialogFragment();
        }
    }

    public static class HideResumeReasonAdapter extends BaseQuickAdapter<HideResumeReasonItemBean, BaseViewHolder> {

        public HideResumeReasonAdapter(int layoutResId,  List<HideResumeReasonItemBean> data) {
            super(layoutResId, data);

        }

        /**
         * Copies the description and checked state of each reason into the custom row view, so a
         * notify is enough to redraw selection changes.
         */
        @Override
        protected void convert(BaseViewHolder helper, HideResumeReasonItemBean item) {
            ResumeHideReasonItemLayout hideItem = (ResumeHideReasonItemLayout) helper.getView(R.id.reasonItem);
            hideItem.setContent(item.reasonDesc);
            hideItem.setReasonSelected(item.checked);

        }
    }

    /**
     * One reason row. checked drives the row's selected look, and content carries the user's typed
     * text back to the listener.
     */
    public static class HideResumeReasonItemBean {
        public String reasonDesc;
        public String code;
        public boolean checked;
        /**
         * Set only in onDismiss, with the input text, just before the bean is passed to the
         * listener.
         */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public HideResumeReasonItemBean() {

        }

        public HideResumeReasonItemBean(String reasonDesc,String code, boolean checked) {
            this.reasonDesc =reasonDesc;
            this.code=code;
            this.checked = checked;
        }
    }


}
