/*
 * Runs a full-screen dialog where the user types a skill tag, sees server suggestions while
 * typing, and either picks one or confirms the typed text as a custom tag. Each text change stores
 * the Editable in currentInput and calls startSearch, which clears labels and queries
 * SkillTagModel. A reply is applied only if its query still equals the field's current valid
 * content, so late replies to older input are dropped. Both ways of choosing dismiss the dialog
 * before passing a SkillTagBean to the Builder's optional OnSaveSkillTagListener, and dismiss and
 * dismissAllowingStateLoss hide the soft keyboard first.
 */
package com.calrero.resume.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.interfaces.OnSoftKeyBoardPopListener;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SoftKeyboardUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.base.widget.dialog.builder.TDFullScreenBaseDialogBuilder;
import com.calrero.base.widget.dialog.type.TDFullScreenBaseDialogFragment;
import com.calrero.base.widget.inputbox.SingleLineInputBox;
import com.calrero.core.interfaces.TextWatcherAdapter;
import com.calrero.resume.R;
import com.calrero.resume.adapter.SkillTagSuggestAdapter;
import com.calrero.resume.model.bean.SkillTagBean;
import com.calrero.resume.mvp.model.SkillTagModel;
import com.calrero.resume.net.param.SkillTagSuggestParam;
import com.calrero.resume.net.result.SkillTagSuggestResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.ArrayList;
import java.util.List;

/**
 * 技能标签搜索弹框
 */
public class SkillTagSuggestDialogFragment extends TDFullScreenBaseDialogFragment<SkillTagSuggestDialogFragment.Builder> {

    private SingleLineInputBox singleInputBox;
    private SkillTagSuggestAdapter suggestAdapter;

    /**
     * Current suggestions, shared by search callbacks, the adapter and item clicks; cleared at the
     * start of every search and for an empty field, and filled only by an accepted reply.
     */
    private List<SkillTagBean> labels = new ArrayList<>();
    private SkillTagModel skillTagModel;
    /**
     * Latest Editable from the watcher; replies compare their query with its valid content to
     * detect stale results.
     */
    private Editable currentInput;

    @Override
    protected int onFullScreenDialogContentLayoutId() {
        return R.layout.dialog_fragment_full_screen_suggest;
    }

    @Override
    protected void initView() {
        super.initView();
        titleBar.setMiddleText("添加技能标签");
        titleBar.setRightText("确定");
        titleBar.getRightRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The custom tag is built from the field's valid content and validated
                // asynchronously; only a non-null successful result dismisses and saves, and any
                // other result leaves the dialog open.
                final SkillTagBean tagBean = SkillTagBean.getCustomSkillTagBean(BaseUtils.getInputValidContent(singleInputBox.getEditText()));
                ValidatorManager.getInstance().validate(tagBean, new ICommonCallback<ValidateResultBean>() {
                    @Override
                    public void onCommonCallback(ValidateResultBean validateResultBean) {
                        if (validateResultBean != null && validateResultBean.isSuccess()) {
                            safeDismiss();
                            if (builder.skillTagSaveListener != null) {
                                builder.skillTagSaveListener.onSaveSkillTag(tagBean);
                            }
                        }
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Whenever the keyboard reports a positive height the field regains focus;
        // canRemoveListener returns isDismiss so the registration can be dropped once the dialog
        // is dismissed.
        SoftKeyboardUtils.registerKeyBoardPopListener(hostActivity.getWindow(), new OnSoftKeyBoardPopListener() {
            @Override
            public void onSoftKeyBoardPop(int height) {
                if (height > 0) {
                    SoftKeyboardUtils.requestEditTextFocus(singleInputBox.getEditText());
                }
            }

            @Override
            public boolean canRemoveListener() {
                return isDismiss;
            }
        });
        singleInputBox = findView(R.id.singleInputBox);
        // The keyboard is opened after 300 ms and only if the host activity still passes
        // isActivitySafe.
        singleInputBox.getEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BaseUtils.isActivitySafe(hostActivity)) {
                    BaseUtils.showSoftInputKeyBoard(hostActivity, singleInputBox.getEditText());
                }
            }
        }, 300);
        singleInputBox.getEditText().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                currentInput = s;
                startSearch(s);
            }
        });
        singleInputBox.getEditText().requestFocus();

        initRecyclerView();
    }

    /**
     * Needs skillTagModel from initParam. labels is emptied before the request, so an item click
     * during the wait finds no entry and saves nothing, though the dialog still closes.
     */
    private void startSearch(final Editable text) {
        labels.clear();
        SkillTagSuggestParam param = new SkillTagSuggestParam();
        // input keeps the query that was sent so the reply can be matched against later typing.
        final String input = param.label = BaseUtils.getInputValidContent(text);
        skillTagModel.suggestSkillTag(param, new RequestCallbackAdapter<SkillTagSuggestResult>() {
            @Override
            public void onResponse(SkillTagSuggestResult response) {
                super.onResponse(response);
                // Example: typing "ja" then "jav" sends two requests; if the "ja" reply lands
                // after "jav" was typed, "ja" differs from "jav", so its labels are not copied and
                // refreshAfterSuggest returns without touching the list.
                if (com.calrero.td.base.utils.BaseUtils.handleStatus(hostActivity, response) && response.data != null
                        && input.equals(BaseUtils.getInputValidContent(currentInput))) {
                    labels.clear();
                    labels.addAll(response.data.labels);
                    refreshAfterSuggest(text, input);
                } else {
                    // A bad status, missing data or a network error still refreshes the adapter
                    // for a current query, showing the already-cleared list as empty.
                    refreshAfterSuggest(text, input);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                super.onErrorResponse(httpErrorProxy);
                refreshAfterSuggest(text, input);
            }
        });
    }

    private void refreshAfterSuggest(Editable text, String input) {
        // A response is shown only while its query still matches the field; an empty field
        // empties the list, so clearing the field clears the suggestions.
        if (!input.equals(BaseUtils.getInputValidContent(currentInput))) {
            return;
        }
        if (TextUtils.isEmpty(currentInput)) {
            labels.clear();
        }
        // The query is handed over for highlighting in the suggestion rows.
        suggestAdapter.setHighLightText(input);
        suggestAdapter.setNewData(labels);

    }

    @Override
    protected void initParam() {
        super.initParam();
        // The model must exist before the first text change calls startSearch.
        skillTagModel = new SkillTagModel();
        initValidator();
    }

    private void initValidator() {
        // Loads the rule keyed "resume_skillTag"; its placeholder becomes the hint, and a null
        // rule leaves the hint unchanged.
        ValidatorManager.getInstance().getValidationRule("resume_skillTag", new ICommonCallback<ValidationRuleBean>() {
            @Override
            public void onCommonCallback(ValidationRuleBean ob) {
                if (ob != null) {
                    singleInputBox.setHint(ob.getPlaceholder());
                }
            }
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findView(R.id.recyclerView);
        suggestAdapter = new SkillTagSuggestAdapter();
        BaseUtils.initRecyclerView(recyclerView, false);
        recyclerView.setAdapter(suggestAdapter);
        //item click
        suggestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog closes on any click; the tag is saved only if position is still
                // inside labels, which a newer search may have cleared since the row was drawn.
                safeDismiss();
                if (!ListUtils.isEmpty(labels) && labels.size() > position && builder.skillTagSaveListener != null) {
                    builder.skillTagSaveListener.onSaveSkillTag(labels.get(position));
                }
            }
        });
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Both dismiss overrides hide the keyboard before delegating to the base dismiss.
        BaseUtils.hideSoftInputKeyBoard(hostActivity, singleInputBox.getEditText());
        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        BaseUtils.hideSoftInputKeyBoard(hostActivity, singleInputBox.getEditText());
        super.dismiss();
    }


    /**
     * Carries the optional save listener; createDialog returns a fresh fragment that reads the
     * listener through builder.
     */
    public static class Builder extends TDFullScreenBaseDialogBuilder<Builder> {
        private OnSaveSkillTagListener skillTagSaveListener;

        public Builder setSkillTagSaveListener(OnSaveSkillTagListener skillTagSaveListener) {
            this.skillTagSaveListener = skillTagSaveListener;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new SkillTagSuggestDialogFragment();
        }
    }

    public interface OnSaveSkillTagListener {
        void onSaveSkillTag(SkillTagBean skillTagBean);
    }
}
