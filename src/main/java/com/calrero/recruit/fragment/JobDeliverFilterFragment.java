/*
 * Shows a bottom dialog that loads delivery-status options through JobDeliverFilterPresenter and
 * lists them with one code selected. The selected code starts from the "selectIndex" argument, or
 * -1 without it. It changes through the adapter's backData, and reset sets it back to -1. Confirm
 * passes the code to the listener and dismisses. StatusView shows loading until loadComplete,
 * loadError or loadNoNet switches it.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.adapter.JobDeliverFilterOptionAdapter;
import com.calrero.recruit.net.result.JobDeliverFilterResult;
import com.calrero.recruit.presenter.JobDeliverFilterPresenter;
import com.calrero.recruit.view.IJobDeliverFilterView;
import com.calrero.recruit.widget.StatusView;

/**
 * 职位投递管理-按投递状态筛选（底部弹出）：选一个状态后确定，-1 表示不筛选
 */
public class JobDeliverFilterFragment extends BaseBottomInOutDialogFragment implements IJobDeliverFilterView {

    public interface CallBackListener {
        void confirm(int which);
    }

    /**
     * Set through setListener rather than arguments. Without it, confirm only dismisses.
     */
    private CallBackListener mListener;
    private JobDeliverFilterOptionAdapter mAdapter;
    private StatusView mStatusView;
    private JobDeliverFilterPresenter mPresenter;
    /**
     * 当前选中的状态值，-1 为不筛选
     */
    private int mSelectCode = -1;

    /**
     * With no arguments, the starting code stays -1.
     */
    public JobDeliverFilterFragment() {
    }

    /**
     * @param bundle "selectIndex"：打开时已选的状态值
     */
    public JobDeliverFilterFragment(Bundle bundle) {
        setArguments(bundle);
    }

    public void setListener(CallBackListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recruit_dialog_job_deliver_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing key also leaves -1.
        if (getArguments() != null) {
            mSelectCode = getArguments().getInt("selectIndex", -1);
        }
        mStatusView = view.findViewById(R.id.status_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reports each tap as a code. Only mSelectCode changes; nothing is sent until
        // confirm.
        mAdapter = new JobDeliverFilterOptionAdapter(getContext(), new JobDeliverFilterOptionAdapter.DataCallback() {
            @Override
            public void backData(int code) {
                mSelectCode = code;
            }
        });
        // Applied before any options have loaded.
        mAdapter.updateSelectIndex(mSelectCode);
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears both the field and the adapter's selection without closing the
                // dialog.
                mSelectCode = -1;
                mAdapter.updateSelectIndex(-1);
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // For example, opened with selectIndex 2 and no tap, confirm passes 2; after
                    // reset it passes -1.
                    mListener.confirm(mSelectCode);
                }
                dismissAllowingStateLoss();
            }
        });
        // Loading starts last, after mAdapter and mStatusView exist, so the result callbacks can
        // use them.
        mPresenter = new JobDeliverFilterPresenter(this);
        mStatusView.showLoading();
        mPresenter.loadData();
    }

    @Override
    public void loadComplete(JobDeliverFilterResult.Data data) {
        mStatusView.showContent();
        // A null result passes null to the adapter.
        mAdapter.updateData(data == null ? null : data.datas);
    }

    @Override
    public void loadError() {
        mStatusView.showError();
    }

    @Override
    public void loadNoNet() {
        mStatusView.showNoNet();
    }

    @Override
    protected int getHeight() {
        // A fixed 420 dp height, converted to pixels for the base class.
        return SizeUtils.dp2px(420);
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        return true;
    }
}
