/*
 * Shows a full-screen input for the current company's name, with suggestions listed below the
 * field. SingleInputPresenter drives the suggestions through the input field and adapter this
 * fragment exposes. The suggestion source can be set before or after onCreate. Optional arguments
 * prefill the name and switch the wording to a variant for a company recruited on behalf of
 * another. Choosing a real suggestion passes it to the completion listener and closes the dialog.
 */
package com.calrero.recruit.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.KeyboardUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.RecruitmentCompanyAdapter;
import com.calrero.recruit.widget.TouchFrameLayout;
import com.calrero.recruit.widget.input.ICompleteListener;
import com.calrero.recruit.widget.input.ISingleInputDialogFragment;
import com.calrero.recruit.widget.input.SingleInputBaseAdapter;
import com.calrero.recruit.widget.input.SingleInputPresenter;
import com.calrero.recruit.widget.input.SuggestBaseModel;
import com.calrero.widget.Utils.statusbar.StatusBarCompat;

/**
 * 补充当前公司名称
 */
public class RecruitmentCompanyDialogFragment extends BaseActivityDialogFragment implements TextWatcher, ISingleInputDialogFragment, SingleInputBaseAdapter.onItemClickListener {
    public static final String DATA_NAME = "DATA_NAME";
    public static final String DATA_FROM = "DATA_FROM";

    private TextView mTitle;
    private TextView mSubTitle;
    private RecyclerView mRecycleView;
    private EditText mInput;

    private View mClear;
    private View mBack;
    /**
     * Stored so that a suggestion source set before onCreate still reaches the presenter created
     * there.
     */
    private Class<? extends SuggestBaseModel> mClazz;
    private RecruitmentCompanyAdapter mAdapter;
    private SingleInputPresenter mPresenter;

    private TouchFrameLayout frameLayout;
    private ICompleteListener mCompleteListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SingleInputPresenter(this);
        mPresenter.setDataResource(mClazz);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // Switches to a light status bar and sets the slide-in and slide-out animations before
            // the dialog is shown.
            StatusBarCompat.setLightStatusBar(getActivity().getWindow(), true);
        }
        setActivityInAnim(R.anim.left_in);
        setActivityOutAnim(R.anim.right_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recruit_fragment_company_input_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters here. initData creates mAdapter, and registerListener then attaches
        // the click listener to it, so swapping these two steps would throw a
        // NullPointerException. The presenter is started last, once the views and adapter are
        // ready.
        initView(view);
        initData();
        registerListener();
        mPresenter.invoke();
    }

    private void registerListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMethod();
                finish();
            }
        });
        // Any touch inside the root frame hides the soft keyboard.
        frameLayout.setOnTouchListener(new TouchFrameLayout.OnTouchListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent ev) {
                if (getActivity() != null) {
                    KeyboardUtils.hideSoftInput(getActivity());
                }
            }
        });

        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.setText("");
            }
        });
        mInput.addTextChangedListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    private void initView(View view) {
        mTitle = view.findViewById(R.id.title);
        mSubTitle = view.findViewById(R.id.sub_title);

        mRecycleView = view.findViewById(R.id.recycler_view);
        mInput = view.findViewById(R.id.input_edit);
        mClear = view.findViewById(R.id.input_clear);
        mBack = view.findViewById(R.id.title_cancel);
        frameLayout = view.findViewById(R.id.parent_touch);
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String name = arguments.getString(DATA_NAME);
            String from = arguments.getString(DATA_FROM);
            // The prefilled name goes to the presenter and the field, and the cursor is placed at
            // its end, so the clear button is shown at once.
            if (!TextUtils.isEmpty(name)) {
                mPresenter.setName(name);
                mPresenter.setSingleData(name);
                mInput.setText(name);
                mInput.setSelection(name.length());
                mClear.setVisibility(View.VISIBLE);
            }
            // Any non-empty DATA_FROM value, whatever it holds, switches the title, subtitle and
            // hint to the agency-recruiting wording.
            if (!TextUtils.isEmpty(from)) {
                mTitle.setText("代招企业全称");
                mSubTitle.setText("请填写真实代招企业名称，为保障猎头及猎头公司的隐私，您如果选择不公开代招企业全称，我们不会将企业的真实名称展示给候选人");
                mInput.setHint("请填写代招企业的全称");
            }
        }

        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is created only once, so it survives the view being recreated while the
        // fragment lives.
        if (mAdapter == null) {
            mAdapter = new RecruitmentCompanyAdapter(getActivity());
        }
        mRecycleView.setAdapter(mAdapter);

        // Posting delays the focus request until the field is attached and laid out, which the
        // soft keyboard needs in order to open.
        mInput.post(new Runnable() {
            @Override
            public void run() {
                mInput.requestFocus();
                //弹出输入法
                Activity activity = getActivity();
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(mInput, 0);
                    }
                }
            }
        });

    }

    /**
     * If the presenter already exists, the new source is applied at once. Otherwise onCreate
     * applies it later.
     */
    public void setSuggestResource(Class<? extends SuggestBaseModel> clazz) {
        this.mClazz = clazz;
        if (mPresenter != null) {
            mPresenter.setDataResource(clazz);
        }
    }

    public void setOnCompleteListener(ICompleteListener completeListener) {
        this.mCompleteListener = completeListener;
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
     * Returns the host activity, so this gives null while the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    private void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is visible only while the field has content. The text colour is reset
        // on every change.
        if (!com.calrero.widget.Utils.TextUtils.editTextHasContent(mInput)) {
            mClear.setVisibility(View.GONE);
        } else {
            mClear.setVisibility(View.VISIBLE);
        }
        mInput.setTextColor(getResources().getColor(R.color.color_neutrals_333333));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(SuggestBaseModel base) {
        hideInputMethod();
        // This placeholder entry means no company matched, so picking it only hides the keyboard
        // and leaves the dialog open. The name must be non-null, or equals throws.
        if (base.name.equals("未查找到该公司")) {
            return;
        }
        // Without a completion listener, the dialog stays open after a choice is made.
        if (mCompleteListener != null) {
            mCompleteListener.onComplete(base);
            finish();
        }

    }

}
