/*
 * Edits, adds or deletes one language-skill entry of a resume in a dialog that slides in from the
 * right. initParam either uses the Language passed through the Builder or, when only a positive
 * langId is given, fetches the entry from the server first. initData then fills the views from a
 * working copy held in the language field, and builder.language stays as the original for
 * comparison. Choosing a language clears degree and level, and the degree and level pickers take
 * their options from the cached language list, filtered by the current code. Save validates the
 * code and then posts the edit, delete posts a removal, and both report to OnLanguageSaveListener;
 * leaving with unsaved changes asks for confirmation first.
 */
package com.calrero.resume.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calrero.base.application.BaseApplication;
import com.calrero.base.bean.Language;
import com.calrero.base.bean.LanguageListBean;
import com.calrero.base.bean.NameCodeBean;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ResumeUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.base.widget.column.VerticalColumn;
import com.calrero.base.widget.dialog.type.TDFullScreenSingleChoiceDialog;
import com.calrero.base.widget.dialog.type.TDSingleInputDialog;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.resume.R;
import com.calrero.resume.model.param.DeleteLanguageParam;
import com.calrero.resume.model.param.EditLanguageParam;
import com.calrero.resume.model.result.EditLanguageResult;
import com.calrero.resume.mvp.model.ResumeModel;
import com.calrero.resume.net.param.LanguageInfoParam;
import com.calrero.resume.net.result.LanguageInfoResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.MapUtils;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogConfig;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;
import com.calrero.widget.popup.util.RomUtil;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;
import com.calrero.widget.titlebar.TDTitleBar;
import com.calrero.widget.toast.LPToast;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;
import java.util.Map;

/**
 * Also acts as the dialog's key listener so the hardware back key can go through the same
 * unsaved-changes check as the title-bar back button.
 */
public class LanguageSkillDialogFragment extends BaseDialogFragment<LanguageSkillDialogFragment.Builder> implements DialogInterface.OnKeyListener {
    private TDTitleBar titleBar;

    private VerticalColumn langNameColumn;
    private VerticalColumn langDegreeColumn;
    private VerticalColumn langLevelColumn;

    private TextView tvDelete;
    /**
     * Working copy that all pickers write into and that save sends; it stays null until initData
     * runs, either at once or after the fetch in initParam returns.
     */
    private Language language;

    @Override
    protected int onLayoutId() {
        return R.layout.diaog_fragment_language_skill;
    }

    @Override
    protected void initView() {
        // Views are looked up before any listener is set, and initData later writes into these
        // same columns.
        titleBar = findView(R.id.titleBar);
        langNameColumn = findView(R.id.langNameColumn);
        langDegreeColumn = findView(R.id.langDegreeColumn);
        langLevelColumn = findView(R.id.langLevelColumn);
        tvDelete = findView(R.id.tvDelete);

        // Save does not post directly: validate checks the language code first and calls save only
        // when that check passes.
        titleBar.getRightRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Any exception thrown by the view-click hook is swallowed, so the handler's own
                // action below still runs.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                validate();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        titleBar.getLeftRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // With no changes the dialog closes at once; otherwise backNote asks before
                // anything is discarded.
                if (canGoBack()) {
                    LanguageSkillDialogFragment.this.safeDismiss();
                } else {
                    backNote();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ResumeUtils.updateTitleBar(titleBar.getRightTextView());

        langNameColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                showLanguageList();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        langDegreeColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                showDegreeList();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        langLevelColumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                showLevelList();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                deleteNote();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    protected void initParam() {
        // Fetch only when no Language object was handed in but a positive id was; with neither
        // (langId defaults to 0) the dialog opens in add mode.
        if (builder.language == null && builder.langId > 0) {
            LanguageInfoParam param = new LanguageInfoParam();
            // The numeric id is sent as a decimal string, for example 42 becomes "42".
            param.langId = "" + builder.langId;
            param.resId = builder.resId;
            // An invalid param closes the dialog before any request is made.
            if (!param.isParamValid()) {
                LPToast.normal("参数非法");
                safeDismiss();
                return;
            }
            new ResumeModel().getLanguageInfo(param, new RequestCallbackAdapter<LanguageInfoResult>() {
                @Override
                public void onResponse(LanguageInfoResult listBeanRes) {
                    super.onResponse(listBeanRes);
                    // Data is used only when handleStatus accepts the result and both nested data
                    // levels are present.
                    if (ResumeUtils.handleStatus(BaseApplication.getGlobalContext(), listBeanRes) && listBeanRes.data != null && listBeanRes.data.data != null) {
                        // itemNum of 1 or less marks this as the resume's only language, which
                        // hides the delete button in initData; for example itemNum 1 gives true
                        // and itemNum 2 gives false.
                        builder.isOneLanguage = listBeanRes.data.itemNum <= 1;
                        builder.language = listBeanRes.data.data;
                        // Views are filled only once the response arrives, so they stay empty
                        // while the request is pending.
                        initData();
                    } else if (listBeanRes != null && "5000".equals(listBeanRes.code)) {
                        LPToast.normal(listBeanRes.msg);
                        safeDismiss();
                    }
                }
            });
        } else {
            // The entry is either known already or this is add mode, so the views are filled right
            // away.
            initData();
        }
    }

    @Override
    protected BaseDialogConfig onConfigBuild() {
        // Default config plus the right-in/right-out window animation and location value 4.
        return BaseDialogConfig.getDefaultConfig().setWindowAnimation(R.style.right_in_right_out).setLocation(4);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart, so the key listener is attached here to route the back key
        // through onKey.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(this);
            // The background behind the window is dimmed to half, except on MIUI, where the window
            // attributes are left as configured.
            if (getDialog().getWindow() != null && !RomUtil.isMiui()) {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.dimAmount = 0.5f;
                getDialog().getWindow().setAttributes(params);
            }
        }
    }

    private void initData() {
        // No builder entry means add mode with a new empty Language; otherwise edit mode works on
        // builder.language.copy() rather than on the instance itself, so canGoBack can compare the
        // two.
        if (builder.language == null) {
            ((TextView) findView(R.id.mTitle)).setText(getString(R.string.add_language_skill));
            language = new Language();
        } else {
            ((TextView) findView(R.id.mTitle)).setText(getString(R.string.edit_language_skill));
            language = builder.language.copy();
        }
        // A blank name or degree leaves the column showing its hint.
        if (!TextUtils.isEmpty(language.name)) {
            langNameColumn.setLeftContent(language.name);
        }
        if (!TextUtils.isEmpty(language.degreeName)) {
            langDegreeColumn.setLeftContent(language.degreeName);
        }
        // Hints load first; the degree and level updates that follow depend on language.code being
        // set.
        loadPlaceHolder();
        updateDegreeViewStatus();
        updateLevelViewStatus();
        // Delete is shown only when editing an existing entry that is not the resume's only
        // language.
        tvDelete.setVisibility(builder.language == null || builder.isOneLanguage ? View.GONE : View.VISIBLE);
    }

    private void loadPlaceHolder() {
        // Rule map is keyed by field name, and each rule's getSph() value becomes that column's
        // hint; an empty map, or a missing key, leaves the hint as it was.
        ValidatorManager.getInstance().getValidationRule(language, new ICommonCallback<Map<String, ValidationRuleBean>>() {
            @Override
            public void onCommonCallback(Map<String, ValidationRuleBean> map) {
                if (!MapUtils.isEmpty(map)) {
                    ValidationRuleBean nameRule = map.get("resume_language");
                    ValidationRuleBean degreeRule = map.get("resume_degree");
                    ValidationRuleBean levelRule = map.get("resume_level");
                    if (nameRule != null) {
                        langNameColumn.setLeftHint(nameRule.getSph());
                    }
                    if (degreeRule != null) {
                        langDegreeColumn.setLeftHint(degreeRule.getSph());
                    }
                    if (levelRule != null) {
                        langLevelColumn.setLeftHint(levelRule.getSph());
                    }
                }
            }
        });
    }

    private void showLanguageList() {
        // The cached language list is requested in English or not, according to
        // BaseUtils.isEnglish().
        MemoryCacheManager.getInstance().getLanguageList(BaseUtils.isEnglish(), new ICommonCallback<List<LanguageListBean>>() {
            @Override
            public void onCommonCallback(List<LanguageListBean> list) {
                // The list is flattened into name/code pairs; when that yields nothing, no picker
                // opens.
                final List<NameCodeBean> languageList = LanguageListBean.getLanguageList(list);
                if (!ListUtils.isEmpty(languageList)) {
                    // Auto-dismiss is off so the custom-language path can keep this list open
                    // behind the input dialog; the current code is highlighted.
                    new TDFullScreenSingleChoiceDialog.Builder<NameCodeBean>().setTitle(getString(R.string.languages)).setDataList(languageList).setAutoDismissAfterClick(false).setHighLightRule(language.code).setItemClickListener(new TDFullScreenSingleChoiceDialog.OnSingleChoiceItemClickListener() {
                        @Override
                        public void onSingleChoiceItemClick(final TDFullScreenSingleChoiceDialog singleChoiceDialog, BaseQuickAdapter adapter, View view, int position) {
                            // A position outside the list, or a null bean, just closes the picker
                            // without changing anything.
                            if (languageList.size() > position) {
                                final NameCodeBean bean = languageList.get(position);
                                if (bean != null) {
                                    // A custom language asks for free text prefilled with the
                                    // current content; the list closes only when the input is
                                    // confirmed, so cancelling returns to it.
                                    if (Language.isCustomLanguage(bean.getCode())) {
                                        new TDSingleInputDialog.Builder().setTitle(getString(R.string.custom_language))
                                                .setValidatorKey("resume_languageContent")
                                                .setInput(TextUtils.isEmpty(language.content) ? "" : language.content)
                                                .setBottomLeftContent(getString(R.string.cancel_language))
                                                .setBottomRightContent(getString(R.string.confirm_language))
                                                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDSingleInputDialog>() {
                                                    @Override
                                                    public void onRightBtnClick(TDSingleInputDialog dialog, View view) {
                                                        super.onRightBtnClick(dialog, view);
                                                        BaseUtils.close(singleChoiceDialog);
                                                        // The typed input is passed through
                                                        // getInputValidContent before it is stored as
                                                        // content.
                                                        afterSelectLanguage(bean, BaseUtils.getInputValidContent(dialog.getInput()));
                                                    }
                                                })
                                                .create()
                                                .safeShow(getActivity());
                                    } else {
                                        // An ordinary language closes the list and is applied with
                                        // empty content.
                                        BaseUtils.close(singleChoiceDialog);
                                        afterSelectLanguage(bean, "");
                                    }
                                } else {
                                    BaseUtils.close(singleChoiceDialog);
                                }
                            } else {
                                BaseUtils.close(singleChoiceDialog);
                            }
                        }
                    }).create().safeShow(getActivity());
                }
            }
        });
    }

    /**
     * The custom path compares content, not code: typing different text clears degree and level,
     * while the same text changes nothing. The standard path always clears content, and it clears
     * degree and level only when the code changes, so picking the same language again keeps them.
     */
    private void afterSelectLanguage(NameCodeBean bean, String content) {
        if (Language.isCustomLanguage(bean.getCode())) {
            if (!BaseUtils.equals(language.content, content)) {
                language.content = content;
                // For a custom language the column shows the typed text, while resetSkillAndLevel
                // stores the bean's own name in language.name.
                langNameColumn.setLeftContent(content);
                resetSkillAndLevel(bean);
            }
        } else {
            //清空自定义语言时自定义内容
            language.content = "";
            if (!TextUtils.equals(bean.getCode(), language.code)) {
                langNameColumn.setLeftContent(bean.getName());
                resetSkillAndLevel(bean);
            }
        }
    }

    /**
     * Degree and level options depend on the language code, so earlier choices are cleared. The
     * code is assigned before the view updates because both updates decide visibility from
     * language.code.
     */
    private void resetSkillAndLevel(NameCodeBean bean) {
        language.name = bean.getName();
        language.code = bean.getCode();
        language.degreeName = "";
        language.degreeCode = "";
        updateDegreeViewStatus();
        language.levelName = "";
        language.levelCode = "";
        updateLevelViewStatus();
    }

    private void showDegreeList() {
        MemoryCacheManager.getInstance().getLanguageList(BaseUtils.isEnglish(), new ICommonCallback<List<LanguageListBean>>() {
            @Override
            public void onCommonCallback(List<LanguageListBean> list) {
                // Options are filtered by the current code; with no code, or with no match, the
                // list is empty and nothing opens.
                final List<NameCodeBean> degreeList = LanguageListBean.getDegreeListByCode(list, language.code);
                if (!ListUtils.isEmpty(degreeList)) {
                    // Unlike the language picker, this one keeps the default auto-dismiss setting
                    // and has no close calls in its handler.
                    new TDFullScreenSingleChoiceDialog.Builder<NameCodeBean>().setTitle(getString(R.string.skill_level)).setDataList(degreeList).setHighLightRule(language.degreeCode).setItemClickListener(new TDFullScreenSingleChoiceDialog.OnSingleChoiceItemClickListener() {
                        @Override
                        public void onSingleChoiceItemClick(TDFullScreenSingleChoiceDialog dialog, BaseQuickAdapter adapter, View view, int position) {
                            if (degreeList.size() > position) {
                                NameCodeBean bean = degreeList.get(position);
                                if (bean != null) {
                                    language.degreeCode = bean.getCode();
                                    language.degreeName = bean.getName();
                                    langDegreeColumn.setLeftContent(language.degreeName);
                                }
                            }
                        }
                    }).create().safeShow(getActivity());
                }
            }
        });
    }

    private void showLevelList() {
        MemoryCacheManager.getInstance().getLanguageList(BaseUtils.isEnglish(), new ICommonCallback<List<LanguageListBean>>() {
            @Override
            public void onCommonCallback(List<LanguageListBean> list) {
                // Level options come from the same cached list, filtered by the current code; an
                // empty result opens no picker.
                final List<NameCodeBean> levelList = LanguageListBean.getLevelListByCode(list, language.code);
                if (!ListUtils.isEmpty(levelList)) {
                    new TDFullScreenSingleChoiceDialog.Builder<NameCodeBean>().setTitle(getString(R.string.language_level)).setDataList(levelList).setHighLightRule(language.levelCode).setItemClickListener(new TDFullScreenSingleChoiceDialog.OnSingleChoiceItemClickListener() {
                        @Override
                        public void onSingleChoiceItemClick(TDFullScreenSingleChoiceDialog dialog, BaseQuickAdapter adapter, View view, int position) {
                            if (levelList.size() > position) {
                                NameCodeBean bean = levelList.get(position);
                                if (bean != null) {
                                    language.levelCode = bean.getCode();
                                    language.levelName = bean.getName();
                                    langLevelColumn.setLeftContent(language.levelName);
                                }
                            }
                        }
                    }).create().safeShow(getActivity());
                }
            }
        });
    }

    private void validate() {
        // Only the language code is checked, against the resume_language rule; degree and level
        // are not validated here. Success clears the name column's highlight and saves, while
        // failure or a null result highlights the column.
        ValidatorManager.getInstance().singleValidate(language.code, "resume_language", new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean bean) {
                if (bean != null && bean.isSuccess()) {
                    langNameColumn.setHighMode(false);
                    save();
                } else {
                    langNameColumn.setHighMode(true);
                }
            }
        });
    }

    private void save() {
        // Every field comes from the working copy; resIdStr comes from the builder.
        EditLanguageParam param = new EditLanguageParam();
        param.code = language.code;
        param.resIdStr = builder.resId;
        param.degreeCode = language.degreeCode;
        param.levelCode = language.levelCode;
        param.content = language.content;
        // In edit mode originalCode carries the stored entry's code, which differs from param.code
        // when another language was picked; in add mode it stays unset.
        if (builder.language != null) {
            param.originalCode = builder.language.code;
        }
        // An invalid param shows a toast and sends nothing.
        if (!param.isParamValid()) {
            LPToast.normal(getString(R.string.param_not_valid));
            return;
        }
        new ResumeModel().editLanguage(param, new NetOperate.SimpleRequestCallBack<EditLanguageResult>() {
            @Override
            public void onResponse(EditLanguageResult editLanguageResult) {
                // On success the dialog is dismissed, desc is copied from data.data into the
                // working copy, and that copy goes to the listener with isDelete false.
                if (com.calrero.td.base.utils.BaseUtils.handleStatus(getContext(), editLanguageResult) && editLanguageResult.data != null) {
                    safeDismiss();
                    language.desc = editLanguageResult.data.data.desc;
                    if (builder.onLanguageSaveListener != null) {
                        builder.onLanguageSaveListener.onSaveLanguage(language, false);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                // The error's own message is shown when it has one; otherwise a fixed fallback
                // text is shown.
                LPToast.normal(!TextUtils.isEmpty(httpErrorProxy.getMessage()) ? httpErrorProxy.getMessage() : "请连接网络");
            }
        });
    }

    private boolean canGoBack() {
        // True when the working copy isSame as the original, or in add mode when nothing has been
        // filled in; for example, add mode after picking a language gives false, so back opens the
        // prompt.
        return language.isSame(builder.language) || (language.isEmpty() && builder.language == null);
    }

    /**
     * Deletion needs confirmation: the right button calls delete, and the left one only closes the
     * prompt.
     */
    private void deleteNote() {
        new TDPopupDialogFragment.Builder()
                .setLeftBtnContent(getString(R.string.cancel))
                .setRightBtnContent(getString(R.string.delete))
                .setContent(getString(R.string.delete_language_note))
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment dialog, View view) {
                        super.onRightBtnClick(dialog, view);
                        delete();
                    }
                })
                .create()
                .safeShow(getActivity());
    }

    /**
     * Deletion is keyed by the stored entry's language code and the resume id. An invalid param
     * stops it with a toast before any request.
     */
    private void delete() {
        DeleteLanguageParam param = new DeleteLanguageParam();
        // builder.language is set here, because initData shows the delete button only when it is
        // non-null.
        param.code = builder.language.code;
        param.resId = builder.resId;
        if (!param.isParamValid()) {
            LPToast.normal(getString(R.string.param_not_valid));
            return;
        }
        new ResumeModel().deleteLanguage(param, new NetOperate.SimpleRequestCallBack<BaseResult>() {
            @Override
            public void onResponse(BaseResult baseResult) {
                if (com.calrero.td.base.utils.BaseUtils.handleStatus(getContext(), baseResult)) {
                    safeDismiss();
                    if (builder.onLanguageSaveListener != null) {
                        // isDelete true tells the listener to remove this entry rather than update
                        // it. The Language passed in holds the code that was sent for deletion.
                        builder.onLanguageSaveListener.onSaveLanguage(builder.language, true);
                    }
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                LPToast.normal(!TextUtils.isEmpty(httpErrorProxy.getMessage()) ? httpErrorProxy.getMessage() : "请连接网络");
            }
        });
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int key, KeyEvent keyEvent) {
        // Only the back key's ACTION_DOWN is checked. Returning false lets the dialog handle back
        // normally and close; returning true consumes the key while the prompt shows. The
        // ACTION_UP event and other keys fall through to false.
        if (KeyEvent.KEYCODE_BACK == key && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (canGoBack()) {
                return false;
            } else {
                backNote();
                return true;
            }
        }
        return false;
    }

    private void backNote() {
        // Confirming in the unsaved-changes prompt dismisses this dialog, and the working copy is
        // dropped without being sent.
        DialogTypeUtils.showUnSaveNoteDialog(hostActivity, new BaseDialogBuilder.OnBaseDialogBtnClickListener() {
            @Override
            public void OnBtnClick(DialogFragment baseDialogFragment, View view) {
                safeDismiss();
            }
        });
    }

    /**
     * The text is refreshed first, so a cleared degreeName empties the column; the column stays
     * hidden until a language code exists.
     */
    private void updateDegreeViewStatus() {
        langDegreeColumn.setLeftContent(language.degreeName);
        langDegreeColumn.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(language.code)) {
            langDegreeColumn.setVisibility(View.GONE);
        }
    }

    /**
     * The level column is hidden when there is no code or the language is custom. Otherwise it is
     * shown at once and hidden later only if the cached list is non-empty and has no level options
     * for this code; an empty cached list leaves it visible.
     */
    private void updateLevelViewStatus() {
        langLevelColumn.setLeftContent(language.levelName);
        langLevelColumn.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(language.code)) {
            langLevelColumn.setVisibility(View.GONE);
        } else if (language.isCustomLanguage()) {
            langLevelColumn.setVisibility(View.GONE);
        } else {
            MemoryCacheManager.getInstance().getLanguageList(BaseUtils.isEnglish(), new ICommonCallback<List<LanguageListBean>>() {
                @Override
                public void onCommonCallback(List<LanguageListBean> list) {
                    if (!ListUtils.isEmpty(list)) {
                        List<NameCodeBean> levelList = LanguageListBean.getLevelListByCode(list, language.code);
                        if (ListUtils.isEmpty(levelList)) {
                            langLevelColumn.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }


    /**
     * Carries either a Language for edit mode or a langId to fetch, plus the resume id and the
     * result listener; the fields are read directly by the fragment.
     */
    public static class Builder extends BaseDialogBuilder<Builder> {
        private Language language;
        private String resId;
        /**
         * Hides the delete button when true; initParam overwrites it when the entry is fetched.
         */
        private boolean isOneLanguage;
        /**
         * The default 0 means nothing is fetched.
         */
        private long langId;
        private OnLanguageSaveListener onLanguageSaveListener;

        public Builder setLanguage(Language language) {
            this.language = language;
            return this;
        }

        public Builder setOnLanguageSaveListener(OnLanguageSaveListener onLanguageSaveListener) {
            this.onLanguageSaveListener = onLanguageSaveListener;
            return this;
        }

        public Builder setResId(String resId) {
            this.resId = resId;
            return this;
        }

        public Builder setOneLanguage(boolean oneLanguage) {
            this.isOneLanguage = oneLanguage;
            return this;
        }

        public Builder setLangId(long langId) {
            this.langId = langId;
            return this;
        }

        @Override
        protected BaseDialogFragment createDialog() {
            return new LanguageSkillDialogFragment();
        }

    }

    /**
     * Called after a successful save with the working copy and false, or after a successful delete
     * with the original entry and true; safeDismiss has already been called by then.
     */
    public interface OnLanguageSaveListener {
        void onSaveLanguage(Language language, boolean isDelete);
    }
}
