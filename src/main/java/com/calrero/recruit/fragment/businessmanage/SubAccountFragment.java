/*
 * Base of the sub-account forms: binds an account EditText and a department row, loads the
 * company's department groups through SubAccountGroupPresenter and lets the user pick one in a
 * dialog. onViewCreated runs initView and then initData. After that, setCompId stores the company
 * and requests the list without opening the picker. getGroupList, the ISubGroupView callback,
 * stores the names and the group details and opens the picker only when the request asked for it.
 * getAccount returns the typed text, and getDepartment returns the id of the group at
 * selectorIndex.
 */
package com.calrero.recruit.fragment.businessmanage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.fragment.BaseFragmentV2;
import com.calrero.recruit.net.param.auth.SubAccountGroupLIstParam;
import com.calrero.recruit.net.result.SubAccountGroupResult;
import com.calrero.recruit.presenter.SubAccountGroupPresenter;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.view.ISubGroupView;
import com.calrero.recruit.widget.dialog.SmoothDialogInitiator;
import com.calrero.recruit.widget.dialog.ViewWrapper;
import com.calrero.recruit.widget.selector.SelectorAdapter;
import com.calrero.recruit.widget.selector.SelectorView;
import com.calrero.swift.util.ListUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.util.List;

/**
 * 新增账户业务集合
 */
abstract public class SubAccountFragment extends BaseFragmentV2 implements ISubGroupView, SmoothDialogInitiator.SmoothDialogInitView {
    private LinearLayout mDepartmentLayout;
    protected TextView mDepartmentTv;

    protected EditText mInputET;
    protected long mCompId;
    /**
     * mGroup and mDepartList are replaced together by getGroupList. The same selectorIndex reads a
     * name from one and an id from the other, so their entries are expected to line up position by
     * position.
     */
    protected List<SubAccountGroupResult.CompGroupDetail> mGroup;
    protected List<String> mDepartList;

    /**
     * Starts at 0, so the picker opens on the first entry. getDepartment also returns the first
     * group's id when groups are loaded but the user never confirmed a choice.
     */
    protected int selectorIndex = 0;
    /**
     * Built once and kept, and a fresh dialog is built from it on every showDepartment call.
     */
    private SmoothDialogInitiator.Builder mDepartmentDialog;
    private SubAccountGroupPresenter mPresenter;
    private InputMethodManager mInputManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // mPresenter is null until initData runs here, so setCompId must not be called before
        // onViewCreated.
        initData();
    }

    protected void initView() {
        mInputET = findViewById(R.id.et_account);
        mDepartmentLayout = findViewById(R.id.layout_department);
        mDepartmentTv = findViewById(R.id.tv_department);
        mDepartmentLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideKeyBoard();
                // With no names loaded yet, the list is requested with the flag set to true so
                // that getGroupList opens the picker when it arrives; otherwise the cached names
                // are shown at once.
                if (ListUtils.isEmpty(mDepartList)) {
                    mPresenter.getGroupList(getContext(), new SubAccountGroupLIstParam(mCompId), true);
                } else {
                    showDepartment();
                }
            }
        });
    }

    protected void initData() {

        mPresenter = new SubAccountGroupPresenter(this);
    }

    public void setCompId(long mCompId) {
        this.mCompId = mCompId;
        // Passes false so the list is preloaded without the picker popping up.
        mPresenter.getGroupList(getContext(), new SubAccountGroupLIstParam(mCompId), false);
    }

    private void showDepartment() {
        if (mDepartmentDialog == null) {
            mDepartmentDialog = new SmoothDialogInitiator.Builder()
                    .setContext(getContext())
                    .setIsCancelAble(false)
                    .setLayoutId(R.layout.recruit_dialog_sub_account_department)
                    .setOnInitView(this);
        }
        mDepartmentDialog.build().show();
    }

    //hide the keyboard if it exists
    public void hideKeyBoard() {
        // Does nothing when mInputET is null, as it is before initView has bound it.
        if (mInputET != null) {
            // The InputMethodManager is looked up on first use and cached for later calls.
            if (mInputManager == null) {
                mInputManager = (InputMethodManager) mInputET.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            mInputManager.hideSoftInputFromWindow(mInputET.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mInputET.clearFocus();
        }
    }

    @Override
    public void onInitView(final ViewWrapper viewWrapper) {
        // Called with the dialog's inflated layout because showDepartment registers this fragment
        // through setOnInitView.
        ViewGroup rootView = viewWrapper.getRootView();
        final SelectorView selectorView = rootView.findViewById(R.id.selector_department);
        selectorView.setAdapter(new SelectorAdapter() {
            @Override
            public int getItemCount() {
                // The adapter reads mDepartList each time it is asked, so it always reflects the
                // list held when the dialog is drawn.
                return mDepartList.size();
            }

            @Override
            public String getItemText(int index) {
                return mDepartList.get(index);
            }
        }, selectorIndex);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    // Analytics failures are swallowed so the dialog still closes.
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                viewWrapper.exit();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        rootView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {}
                viewWrapper.exit();
                // The selection is committed only on confirm; cancel leaves selectorIndex and the
                // department text unchanged.
                selectorIndex = selectorView.getSelectIndex();
                mDepartmentTv.setText(mDepartList.get(selectorIndex));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void getGroupList(List<SubAccountGroupResult.CompGroupDetail> departments, List<String> departmentNames, boolean needInitDialog) {
        mDepartList = departmentNames;
        mGroup = departments;
        if (needInitDialog) {
            showDepartment();
        }
    }

    public String getAccount() {
        return mInputET.getText().toString();
    }

    public long getDepartment() {
        // Guards an empty list and an index past its end, returning 0 in those cases. For example,
        // if no groups have loaded, the result is 0 rather than an exception.
        if (!ListUtils.isEmpty(mGroup) && selectorIndex < mGroup.size()) {
            return mGroup.get(selectorIndex).compGroupId;
        }
        return 0;
    }
}
