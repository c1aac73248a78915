/*
 * Shows a dialog asking why the user turns a notice off. It has a title, a subtitle, a column of
 * single-choice reason rows built from the builder's item list, and a free-text box. Every row
 * click and every text change runs updateReason. updateReason rescans the rows through
 * initSelectedItem into selectedIndex and selectedContent, then writes a "reason" and "scene" pair
 * into map, which is attached to the close button's click data. The close button dismisses the
 * dialog and then passes the chosen index and text, the typed text and a close event to the
 * builder's listener, if one is set. The X and cancel buttons only dismiss.
 */
package com.calrero.apply.fragment.dialogfragment;

import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.apply.R;
import com.calrero.apply.widget.MsgNoticeCloseReasonItemLayout;
import com.calrero.base.utils.BaseUtils;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;
import com.ellaria.analytics.view.AutoTlogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsgNoticeCloseReasonDialogFragmentNew extends BaseDialogFragment<MsgNoticeCloseReasonDialogFragmentNew.Builder> {

    /**
     * Bound in initView and read by updateReason and the close click, so neither may run before
     * initView.
     */
    private EditText edInput;
    private LinearLayout llContent;
    /**
     * Position of the selected row in llContent. initSelectedItem resets it to 0 when no row is
     * selected, so 0 alone does not prove a choice; selectedContent being null is what marks
     * "nothing chosen".
     */
    private int selectedIndex;
    private String selectedContent;

    /**
     * Click data for the close button. updateReason overwrites only its "reason" and "scene" keys,
     * so it holds at most those two entries, and it stays empty until the first row click or text
     * change.
     */
    private final Map<String, String> map = new HashMap<>();

    @Override
    protected int onLayoutId() {
        return R.layout.apply_dialog_msg_notice_close_reason_new;
    }

    @Override
    protected void initParam() {

    }

    @Override
    protected void initView() {
        TextView tvTitle = findView(R.id.tvTitle);
        // Builder text replaces the layout's text only when non-empty; otherwise the layout's own
        // text stays.
        if (!BaseUtils.isEmpty(builder.title)) {
            tvTitle.setText(builder.title);
        }

        TextView tvSubtitle = findView(R.id.tvSubtitle);
        if (!BaseUtils.isEmpty(builder.subtitle)) {
            tvSubtitle.setText(builder.subtitle);
        }

        findView(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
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
                } catch (Exception e) {}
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
                } catch (Exception e) {}
                // Dismisses first, then reports in a fixed order: selection, typed text, close
                // event. With no row chosen the listener receives index 0 and null content.
                safeDismiss();
                if (builder.resultListener != null) {
                    builder.resultListener.onSelectedContent(selectedIndex, selectedContent);
                    builder.resultListener.onInputContent(BaseUtils.getInputValidContent(edInput));
                    builder.resultListener.onCloseBtnClick();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This is the same map object that updateReason fills later.
        AutoTlogHelper.setClickDataInfo(findView(R.id.tvClose), map);

        edInput = findView(R.id.edInput);
        // Caps the typed reason at 200 characters.
        edInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        edInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateReason();
            }
        });

        llContent = findView(R.id.llContent);
        // Clears old rows so the list is rebuilt from itemList alone.
        llContent.removeAllViews();
        if (!ListUtils.isEmpty(builder.itemList)) {
            for (String t :
                    builder.itemList) {
                View itemView = createItemView(t);
                llContent.addView(itemView);
            }

            // The row count is captured once, and the click handlers below loop over this fixed
            // count.
            final int childCount = llContent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = llContent.getChildAt(i);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {}
                        // Deselects every other row so at most one stays selected. The clicked row
                        // is then toggled, so clicking an already selected row clears the choice.
                        for (int j = 0; j < childCount; j++) {
                            View child1 = llContent.getChildAt(j);
                            if (child1 instanceof MsgNoticeCloseReasonItemLayout) {
                                if (child1 != child) {
                                    ((MsgNoticeCloseReasonItemLayout) child1).setReasonSelected(false);
                                }
                            }
                        }

                        ((MsgNoticeCloseReasonItemLayout) child).setReasonSelected(!((MsgNoticeCloseReasonItemLayout) child).isReasonSelected());

                        // Recomputes the reason after the toggle so map reflects the new state.
                        updateReason();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * Inflates one row using llContent for layout params without attaching it (attachToRoot
     * false), so the caller must add it. The row's text is the given list entry.
     */
    private View createItemView(String content) {
        View itemView = inflater.inflate(R.layout.apply_item_dialog_msg_notice, llContent, false);
        MsgNoticeCloseReasonItemLayout itemLayout = itemView.findViewById(R.id.llItem);
        itemLayout.setContent(content);
        itemLayout.setSelected(false);
        return itemView;
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        return BaseDialogConfig.getDefaultConfig()
                .setLocation(3);
    }

    /**
     * Collects dialog options, which the fragment reads directly in initView, updateReason and the
     * close click; scene is only copied into map.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private CharSequence title;
        private CharSequence subtitle;
        private OnResultListener resultListener;
        private List<String> itemList;
        private String scene;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(CharSequence subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setResultListener(OnResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        public Builder setItemList(List<String> itemList) {
            this.itemList = itemList;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new MsgNoticeCloseReasonDialogFragmentNew();
        }
    }

    public interface OnResultListener {
        void onSelectedContent(int position, String content);

        void onInputContent(String content);

        void onCloseBtnClick();
    }

    /**
     * No-op implementation, so callers override only the callbacks they need.
     */
    public static abstract class OnResultListenerAdapter implements OnResultListener {
        @Override
        public void onSelectedContent(int position, String content) {
        }

        @Override
        public void onInputContent(String content) {
        }

        @Override
        public void onCloseBtnClick() {
        }
    }

    /**
     * Builds the reason value as selected text, an underscore, then typed text. For example, row
     * "Too busy" with input "noise" gives "Too busy_noise", and with no row selected the value
     * starts with "_". Any exception is printed and swallowed, so a text change or click never
     * fails here.
     */
    private void updateReason() {
        try {
            initSelectedItem();

            String reason = "";
            if (selectedContent != null) {
                reason = reason + selectedContent;
            }

            String inputContent = BaseUtils.getInputValidContent(edInput);

            String content = reason + "_" + inputContent;

            map.put("reason", content);
            map.put("scene", builder.scene);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans all rows, skipping children that are not MsgNoticeCloseReasonItemLayout; the last
     * selected row found wins, though the click handler keeps at most one selected. Content is
     * cast to String, so getContent must return a String whenever it is non-null.
     */
    private void initSelectedItem() {
        final int childCount = llContent.getChildCount();
        this.selectedIndex = 0;
        this.selectedContent = null;

        for (int i = 0; i < childCount; i++) {
            final View childAt = llContent.getChildAt(i);
            if (childAt instanceof MsgNoticeCloseReasonItemLayout) {
                if (((MsgNoticeCloseReasonItemLayout) childAt).isReasonSelected()) {
                    this.selectedIndex =i;

                    if (((MsgNoticeCloseReasonItemLayout) childAt).getContent() != null ) {
                        this.selectedContent = (String) ((MsgNoticeCloseReasonItemLayout) childAt).getContent();
                    }
                }
            }
        }
    }
}
