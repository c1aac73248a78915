/*
 * Shows a full-width dialog with one text field, where the user types a value or picks a
 * suggestion or a recommend tag, and hands the chosen SuggestBaseModel to whichever listener is
 * set. onCreate builds a SingleInputPresenter for the suggestion model class, and onStart sizes
 * the window once. onViewCreated binds the views and a soft-keyboard listener, then initData
 * applies the argument Bundle and calls the presenter. Typing switches between the tag area and
 * the suggestion list and colours text past the length limit. Every pick goes through complete.
 * onCreate and onResume do their real work only through closures handed to FragmentCreateTimeAop,
 * and NBSFragmentSession calls bracket most lifecycle steps.
 */
package com.calrero.base.widget.singleinput;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.base.interfaces.OnSoftKeyBoardPopListener;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.ScreenUtils;
import com.calrero.base.utils.SoftKeyboardUtils;
import com.calrero.base.validator.ValidatorManager;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.base.widget.inputbox.SingleLineInputBox;
import com.calrero.pagecollection.timecounter.hooker.FragmentCreateTimeAop;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.R;
import com.calrero.widget.dialog.BaseDialogFragment;
import com.calrero.widget.flowlayout.FlowLayout2;
import com.calrero.widget.popup.util.RomUtil;
import com.calrero.widget.singleinput.SuggestBaseModel;
import com.calrero.widget.titlebar.TDTitleBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the TextWatcher of its own input field and as the adapter's item-click listener, so
 * tapping a suggestion row goes straight to complete.
 */
public class SingleInputDialogFragment extends BaseDialogFragment implements TextWatcher, ISingleInputDialogFragment,
        SingleInputBaseAdapter.onItemClickListener {
    // join point descriptors for the page timing aspect around onCreate / onResume
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * Both parts are filled by the static initializer at class load, before any instance builds a
     * join point from them.
     */
    private static JoinPoint.StaticPart onResumeStaticPart = null;

    private TDTitleBar mTitle;
    private EditText mInput;
    private boolean showSave;
    private RecyclerView recycler;
    private FlowLayout2 recommend;
    /**
     * Starts at 20. The MAX_LENGTH argument and then a fetched validation rule can replace it. In
     * the code shown it only picks the text colour in onTextChanged.
     */
    private int mMaxLength = 20;
    /**
     * Kept from SHOW_BTN so showList can bring btn and tips back only when the arguments asked for
     * them.
     */
    private boolean mBtnVisibility;
    private TextView btn;
    private TextView tips;
    /**
     * Overlay shown when CAN_INPUT is false; it takes taps meant for the disabled field and passes
     * them to mIEditTextClickListener.
     */
    private View coverUp;
    private ICompleteListener mCompleteListener;
    /**
     * When set, complete sends the pick here instead of to mCompleteListener.
     */
    private IRationaleListener mRationaleListener;
    private IBtnListener iBtnClickListener;
    private ISaveListener iSaveListener;
    private IEditTextClickListener mIEditTextClickListener;
    private SingleInputBaseAdapter mAdapter;
    private SingleInputPresenter mPresenter;
    /**
     * May be set before onCreate; onCreateAroundBody hands it to the new presenter, and
     * setSuggestResource forwards any later change.
     */
    private Class<? extends SuggestBaseModel> mClazz;
    /**
     * Holds the VALIDATOR_KEY argument, or an empty string when it is absent, and is passed with
     * every right-button validation.
     */
    private String validatorKey;
    private View mStatusBar;
    private IXPathParamListener iXPathParamListener;
    private CharSequence topRightContent;
    private String mTipText;
    /**
     * Set by dismiss, dismissAllowingStateLoss and onDismiss, and read by the keyboard listener's
     * canRemoveListener.
     */
    private boolean isDismiss;

    private ICompleteFromTextViewListener mICompleteFromTextViewListener;
    /**
     * Lets onStart configure the window once per instance; later onStart calls leave the size and
     * dim as they are.
     */
    private boolean hasInit = false;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        // Builds method-execution descriptors for onCreate(Bundle) and onResume(), which the join
        // points made in those methods pass to FragmentCreateTimeAop.
        Factory factory = new Factory("SingleInputDialogFragment.java", SingleInputDialogFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calrero.base.widget.singleinput.SingleInputDialogFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calrero.base.widget.singleinput.SingleInputDialogFragment",
                "", "", "", "void"), 0);
    }

    /**
     * Real onResume work, reached from OnResumeClosure.run; super.onResume runs between the resume
     * begin and end markers.
     */
    static final void onResumeAroundBody(SingleInputDialogFragment fragment, JoinPoint joinPoint) {
        NBSFragmentSession.fragmentSessionResumeBegin(fragment.getClass().getName(),
                "com.calrero.base.widget.singleinput.SingleInputDialogFragment");
        // A static method cannot call super, so this goes through the private superOnResume
        // bridge.
        fragment.superOnResume();
        NBSFragmentSession.fragmentSessionResumeEnd(fragment.getClass().getName(),
                "com.calrero.base.widget.singleinput.SingleInputDialogFragment");
    }

    /**
     * Does not call super itself. It packs this, the Bundle and a join point into an
     * OnCreateClosure for onPageCollectionCreateTimesV4. super.onCreate, the style and the
     * presenter are set up only when the aspect runs that closure, which calls onCreateAroundBody.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Order must match the casts in OnCreateClosure.run: fragment, then Bundle, then
        // JoinPoint.
        Object[] args = {this, savedInstanceState, joinPoint};
        // 69648: AspectJ closure flags
        aop.onPageCollectionCreateTimesV4(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void onResume() {
        JoinPoint joinPoint = Factory.makeJP(onResumeStaticPart, this, this);
        FragmentCreateTimeAop aop = FragmentCreateTimeAop.aspectOf();
        // Order must match OnResumeClosure.run: fragment, then JoinPoint.
        Object[] args = {this, joinPoint};
        aop.onPageCollectionResumeV4(new OnResumeClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Until this runs mPresenter is null, which is why setSuggestResource checks for null before
     * forwarding the class.
     */
    static final void onCreateAroundBody(SingleInputDialogFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        NBSTraceEngine.startTracingInFragment(fragment.getClass().getName());
        fragment.superOnCreate(savedInstanceState);
        // DialogFragment reads the style when it creates the dialog, so it is set here in onCreate
        // before onCreateDialog.
        fragment.setStyle(BaseDialogFragment.STYLE_NO_TITLE, 0);

        fragment.mPresenter = new SingleInputPresenter(fragment);
        fragment.mPresenter.setDataResource(fragment.mClazz);
        NBSFragmentSession.fragmentOnCreateEnd(fragment.getClass().getName());
    }

    /**
     * Every return path calls fragmentStartEnd so the session opened by fragmentSessionStarted is
     * always closed.
     */
    @Override
    public void onStart() {

        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.calrero.base.widget.singleinput.SingleInputDialogFragment");

        super.onStart();
        // Without a dialog or window there is nothing to size. hasInit stays false, so a later
        // onStart can still do the setup.
        if (getDialog() == null) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.widget.singleinput.SingleInputDialogFragment");
            return;
        }

        Window mWindow = getDialog().getWindow();
        if (mWindow == null) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.widget.singleinput.SingleInputDialogFragment");
            return;
        }

        if (hasInit){
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.widget.singleinput.SingleInputDialogFragment");
            return;
        }

        hasInit = true;

        // A transparent window background leaves the inflated layout as the only thing drawn.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = mWindow.getAttributes();
        // Dim stays 0 when RomUtil.isMiui() returns true and becomes 0.5 otherwise.
        params.dimAmount = 0f;
        if (!RomUtil.isMiui()) {
            params.dimAmount = .5f;
        }
        mWindow.setAttributes(params);
        mWindow.setWindowAnimations(R.style.dialog_anim);
        // getContentHeight returns 0 without an activity, which falls back to MATCH_PARENT. For
        // example, a visible frame 2200 px tall gives a full-width window 2200 px high.
        int height = getContentHeight();
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height);
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.calrero.base.widget.singleinput.SingleInputDialogFragment");
    }

    /**
     * Uses the activity decor view's visible display frame, the area not covered by system
     * decorations, as the dialog height. Returns 0 when the fragment has no activity.
     */
    protected int getContentHeight() {
        if (getActivity() == null) {
            return 0;
        }
        Rect r = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

        return r.height();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.calrero.base.widget.singleinput.SingleInputDialogFragment", container);

        // attachToRoot is false because the dialog attaches the returned view itself.
        View view = inflater.inflate(com.calrero.base.R.layout.basemodule_fragment_single_input_dialog, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.calrero.base.widget.singleinput.SingleInputDialogFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initData runs last because it writes into the views looked up here.
        super.onViewCreated(view, savedInstanceState);
        mTitle = (TDTitleBar) view.findViewById(com.calrero.base.R.id.basemodule_title_bar);
        // The left icon hides the keyboard and closes the dialog; dismiss sets isDismiss and hides
        // the keyboard again.
        mTitle.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Analytics failures are swallowed so the click action still runs.
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                hideInputMethod();
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        btn = view.findViewById(com.calrero.base.R.id.btn);
        coverUp = view.findViewById(com.calrero.base.R.id.cover_up);
        // The field used everywhere is the EditText inside the SingleLineInputBox, not the box
        // itself.
        mInput = ((SingleLineInputBox) view.findViewById(com.calrero.base.R.id.input_edit)).getEditText();
        mStatusBar = view.findViewById(com.calrero.base.R.id.status_view);
        recommend = view.findViewById(com.calrero.base.R.id.recommend);
        recycler = view.findViewById(com.calrero.base.R.id.recycler_view);
        tips = view.findViewById(com.calrero.base.R.id.tips);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An adapter supplied through setAdapter before this point is kept; otherwise a
        // SingleInputAdapterImpl is created. The XPath and click listeners are attached to
        // whichever adapter is used.
        if (mAdapter == null) {
            mAdapter = new SingleInputAdapterImpl(getActivity());
        }
        mAdapter.setXPathParamListener(iXPathParamListener);
        recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        mInput.addTextChangedListener(this);
        mInput.requestFocus();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                if (iBtnClickListener != null) {
                    iBtnClickListener.onClick(v, mInput);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        final RelativeLayout llRoot = (RelativeLayout) view.findViewById(com.calrero.base.R.id.llRoot);
        // When the root is laid out, the window grows and the root gets bottom padding equal to
        // the keyboard height, e.g. 800 px of padding for an 800 px keyboard. A height of 0 resets
        // the padding to 0, and the window is grown again.
        SoftKeyboardUtils.registerKeyBoardPopListener(getActivity(), new OnSoftKeyBoardPopListener() {
            @Override
            public void onSoftKeyBoardPop(int keyboardHeight) {
                if (llRoot.getHeight() > 0) {
                    reSizeRootViewHeight();
                    llRoot.setPadding(0, 0, 0, keyboardHeight);
                }
                if (keyboardHeight > 0) {
                    SoftKeyboardUtils.requestEditTextFocus(mInput);
                } else {
                    reSizeRootViewHeight();
                }
            }

            @Override
            public boolean canRemoveListener() {
                // The listener may be dropped once the dialog has been dismissed.
                return isDismiss;
            }
        });

        initData();
    }

    // grows the dialog window to screen height minus the status bar
    private void reSizeRootViewHeight() {
        int displayHei = ScreenUtils.getScreenHeight();
        int statusBarHei = ScreenUtils.getStatusBarHeight();

        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();

            // Only grows the window, never shrinks it. With a 2340 px screen and an 80 px status
            // bar the target is 2260; a height of 2200, or MATCH_PARENT (-1), becomes 2260.
            if (attributes.height < displayHei - statusBarHei) {
                attributes.height = displayHei - statusBarHei;
                getDialog().getWindow().setAttributes(attributes);
            }
        }
    }

    /**
     * A rationale listener takes precedence; otherwise the complete listener gets the model after
     * the keyboard is hidden, and the dialog closes. The text-view listener is checked separately:
     * it gets tips and btn, showList(false) shows the list, and the model's name is written back
     * into the field, which fires the TextWatcher.
     */
    private void complete(SuggestBaseModel receiveModel) {
        if (mRationaleListener != null) {
            mRationaleListener.onRationale(receiveModel, new IRationale() {

            });
        } else if (mCompleteListener != null) {
            hideInputMethod();
            mCompleteListener.onComplete(receiveModel);
            dismiss();
        }

        if (mICompleteFromTextViewListener != null) {
            hideInputMethod();
            mICompleteFromTextViewListener.onComplete(tips, btn, receiveModel);
            showList(false);
            mInput.setText(receiveModel.name);
        }
    }

    /**
     * Reads the argument keys. With no arguments, only the CAN_INPUT and max length defaults apply, and the
     * presenter is still invoked at the end.
     */
    private void initData() {
        Bundle data = getArguments();
        if (data != null) {
            String title = data.getString("TITLE");
            mTitle.getMiddleTextView().setText(title);
            // A missing MAX_LENGTH keeps the default of 20.
            mMaxLength = data.getInt("MAX_LENGTH", 20);
            String data_code = data.getString("DATA_CODE");
            String data_name = data.getString("DATA_NAME");
            final String singleData = data.getString("SINGLE_DATA");
            // The presenter receives the initial text, code and name only when each is non-empty.
            if (!TextUtils.isEmpty(singleData)) {
                mPresenter.setSingleData(singleData);
            }
            if (!TextUtils.isEmpty(data_code)) {
                mPresenter.setCode(data_code);
            }
            if (!TextUtils.isEmpty(data_name)) {
                mPresenter.setName(data_name);
            }
            // The status bar view is made visible only when SHOW_STATUS_BAR is true; otherwise it
            // keeps the layout's visibility.
            boolean show_status_bar = data.getBoolean("SHOW_STATUS_BAR", false);
            if (show_status_bar) {
                mStatusBar.setVisibility(View.VISIBLE);
            }
            // btn and tips are shown together, and both only when SHOW_BTN is true.
            mBtnVisibility = data.getBoolean("SHOW_BTN", false);
            if (mBtnVisibility) {
                btn.setVisibility(View.VISIBLE);
                tips.setVisibility(View.VISIBLE);
            }
            String btn_text = data.getString("BTN_TEXT", "");
            if (!TextUtils.isEmpty(btn_text)) {
                btn.setText(btn_text);
            }
            mTipText = data.getString("TIP_TEXT", "");
            if (!TextUtils.isEmpty(mTipText)) {
                tips.setText(mTipText);
            }
            // Falls back to the sure string when RIGHT_CONTENT is empty or absent.
            topRightContent = data.getCharSequence("RIGHT_CONTENT");
            if (!TextUtils.isEmpty(topRightContent)) {
                mTitle.setRightText(topRightContent);
            } else {
                mTitle.setRightText(getString(com.calrero.base.R.string.sure));
            }
            // The field content is checked against validatorKey. On success, if the first adapter
            // item's name equals the raw field text exactly, that item is completed with its data.
            // Otherwise a new SuggestBaseImpl with the text and an empty code is completed. For
            // example, "Apple" against a first item named "Apple" passes that item; "Appl" becomes
            // SuggestBaseImpl("Appl", ""). A failed or null result does nothing.
            mTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    ValidatorManager.getInstance().singleValidate(BaseUtils.getInputValidContent(mInput), validatorKey, new ICommonCallback<ValidateResultBean>() {
                        @Override
                        public void onCommonCallback(ValidateResultBean bean) {
                            if (bean != null && bean.isSuccess()) {
                                if (mAdapter.getItemCount() > 0) {
                                    SuggestBaseModel suggestBaseModel = mAdapter.getItem(0);
                                    if (suggestBaseModel != null) {
                                        String resultStr = mInput.getText() == null ? "" : mInput.getText().toString();
                                        if (!TextUtils.isEmpty(suggestBaseModel.name) && suggestBaseModel.name.equals(resultStr)) {
                                            complete(suggestBaseModel);
                                            return;
                                        }
                                    }
                                }
                                complete(new SuggestBaseImpl(mInput.getText().toString(), ""));
                            }
                        }
                    });
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // SHOW_SAVE replaces the right button's text, look and click listener set above, so
            // the validate-and-complete path no longer runs; the save listener gets the field
            // instead.
            showSave = data.getBoolean("SHOW_SAVE", false);
            if (showSave) {
                mTitle.setRightText(getString(com.calrero.base.R.string.save));
                mTitle.getRightTextView().setTextColor(getContext().getResources().getColor(com.calrero.base.R.color.color_ffffffff));
                mTitle.getRightTextView().setBackgroundResource(com.calrero.base.R.drawable.base_basemodule_bg_single_save_btn);
                mTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        try {
                            AspectExecution.onViewClick(v);
                        } catch (Exception e) {}
                        if (iSaveListener != null) {
                            iSaveListener.save(mInput);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            // With a key, the hint, length limit and initial text come from the fetched rule, and
            // singleData reaches the field only when that rule is non-null. Without a key,
            // INPUT_HINT and singleData are applied directly.
            String key = data.getString("VALIDATOR_KEY", "");
            validatorKey = key;
            if (!TextUtils.isEmpty(key)) {
                ValidatorManager.getInstance().getValidationRule(key,new ICommonCallback<ValidationRuleBean>() {
                    @Override
                    public void onCommonCallback(ValidationRuleBean bean) {
                        if (bean != null) {
                            mInput.setHint(bean.getPlaceholder());
                            if (bean.getValidation() != null) {
                                // Replaces any MAX_LENGTH argument once the rule arrives.
                                mMaxLength = bean.getValidation().getMaxLengthValue();
                            }
                            if (!TextUtils.isEmpty(singleData)) {
                                mInput.setText(singleData);
                                // Places the caret after the preset text.
                                mInput.setSelection(singleData.length());
                            }
                        }
                    }
                });
            } else {
                String hint = data.getString("INPUT_HINT");
                if (!TextUtils.isEmpty(hint)) {
                    mInput.setHint(hint);
                }
                if (!TextUtils.isEmpty(singleData)) {
                    mInput.setText(singleData);
                    mInput.setSelection(singleData.length());
                }
            }
            // A non-empty RECOMMEND_LIST rebuilds the tag area from scratch and shows it instead
            // of the list. Each tag completes with an EmptySuggestModel that has an empty code.
            List<String> tagList = (List<String>) data.getSerializable("RECOMMEND_LIST");
            if (!ListUtils.isEmpty(tagList)) {
                recommend.removeAllViews();
                recycler.setVisibility(View.GONE);
                recommend.setVisibility(View.VISIBLE);
                for (final String tag : tagList) {
                    TextView textView = createTagItem(getContext(), tag);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            try {
                                AspectExecution.onViewClick(view);
                            } catch (Exception e) {}
                            complete(new EmptySuggestModel(tag, ""));
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                    recommend.addView(textView);
                }
            } else {
                recycler.setVisibility(View.VISIBLE);
                recommend.setVisibility(View.GONE);
            }
        }
        // Editing is allowed when there are no arguments or CAN_INPUT is absent or true.
        boolean isEdit = data == null || data.getBoolean("CAN_INPUT", true);
        mInput.setEnabled(isEdit);
        if (isEdit) {
            coverUp.setVisibility(View.GONE);
            // The soft keyboard is requested 300 ms after this point rather than immediately.
            mInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseUtils.showSoftInputKeyBoard(getContext(), mInput);
                }
            }, 300);
        } else {
            coverUp.setVisibility(View.VISIBLE);
            coverUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        AspectExecution.onViewClick(v);
                    } catch (Exception e) {}
                    if (mIEditTextClickListener != null) {
                        mIEditTextClickListener.click();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        // Called last, after the presenter has received the initial text, code and name from the
        // arguments.
        mPresenter.invoke();
    }

    /**
     * Builds one wrap-content tag chip for FlowLayout2 with 13sp centred text and the selector
     * background and text colours.
     */
    private TextView createTagItem(Context context, String tag) {
        TextView tagView = new TextView(context);
        FlowLayout2.LayoutParams layoutParams = new FlowLayout2.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tagView.setLayoutParams(layoutParams);

        tagView.setGravity(Gravity.CENTER);

        tagView.setBackgroundResource(com.calrero.base.R.drawable.bg_tag_selector);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ColorStateList csl = getResources().getColorStateList(com.calrero.base.R.color.search_info_text_color_selector);
        tagView.setTextColor(csl);
        tagView.setText(tag);
        return tagView;
    }

    /**
     * Works before or after onCreate: the stored class is picked up at creation, and a later call
     * goes straight to the presenter.
     */
    public void setSuggestResource(Class<? extends SuggestBaseModel> clazz) {
        this.mClazz = clazz;
        if (mPresenter != null) {
            mPresenter.setDataResource(clazz);
        }
    }

    public void setOnCompleteListener(ICompleteListener listener) {
        this.mCompleteListener = listener;
    }

    public void setOnRationaleListener(IRationaleListener listener) {
        this.mRationaleListener = listener;
    }

    public void setXPathParamListener(IXPathParamListener listener) {
        this.iXPathParamListener = listener;
    }

    public void setBtnClickListener(IBtnListener listener) {
        this.iBtnClickListener = listener;
    }

    public void setSaveListener(ISaveListener listener) {
        this.iSaveListener = listener;
    }

    public void setEditTextClickListener(IEditTextClickListener listener) {
        this.mIEditTextClickListener = listener;
    }

    public void setCompleteFromTextViewListener(ICompleteFromTextViewListener listener) {
        this.mICompleteFromTextViewListener = listener;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Text longer than mMaxLength turns the colour resource color_base_FF6644; otherwise
     * color_neutrals_333333 is used. With a limit of 20, 21 characters turn it and 20 do not.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > mMaxLength) {
            mInput.setTextColor(getResources().getColor(R.color.color_base_FF6644));
        } else {
            mInput.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
        }
    }

    /**
     * Any text shows the suggestion list and hides the tag area; an empty field shows the tag area
     * even when it holds no tags.
     */
    @Override
    public void afterTextChanged(Editable s) {
        recommend.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
        recycler.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public EditText getInputEditText() {
        return mInput;
    }


    @Override
    public SingleInputBaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Returns the host activity, which is null once the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * true shows the tag area and hides the list; false does the reverse. btn and tips appear only
     * for true when SHOW_BTN was set.
     */
    @Override
    public void showList(boolean show) {
        recommend.setVisibility(show ? View.VISIBLE : View.GONE);
        recycler.setVisibility(show ? View.GONE : View.VISIBLE);
        btn.setVisibility(show && mBtnVisibility ? View.VISIBLE : View.GONE);
        tips.setVisibility(show && mBtnVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing unless BaseUtils.isActivitySafe accepts the current activity; the keyboard is
     * closed through the field's window token.
     */
    private void hideInputMethod() {
        if (!BaseUtils.isActivitySafe(getActivity())) {
            return;
        }


        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }


    @Override
    public void onItemClick(SuggestBaseModel suggest) {
        complete(suggest);
    }


    /**
     * Takes effect only when called before onViewCreated, since the recycler receives its adapter
     * there.
     */
    public void setAdapter(SingleInputBaseAdapter adapter) {
        mAdapter = adapter;
    }


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());


        super.onPause();
    }


    @Override
    public void dismiss() {
        // isDismiss is set before closing so the keyboard listener can be removed.
        isDismiss = true;
        hideInputMethod();
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        isDismiss = true;
        hideInputMethod();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Also marks dismissals that bypass dismiss and dismissAllowingStateLoss.
        isDismiss = true;
        super.onDismiss(dialog);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Lets the static around-body methods reach the superclass onResume and onCreate.
     */
    private void superOnResume() {
        super.onResume();
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
