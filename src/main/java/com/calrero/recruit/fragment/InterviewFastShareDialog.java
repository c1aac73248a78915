/*
 * Shows a bottom dialog with two share targets in a five-column grid. The tapped ShareModel goes
 * to the listener, then the dialog dismisses. showResumeShareDialogFragment creates the instance
 * and sets the candidate id and listener directly on its fields before showing it.
 */
package com.calrero.recruit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.adapter.ShareAdapter;
import com.calrero.recruit.bean.ShareModel;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 面试快-分享候选人简历（底部弹出）：微信、邮件
 */
public class InterviewFastShareDialog extends BaseBottomInOutDialogFragment {

    /**
     * Gets the chosen item before the dialog dismisses.
     */
    public interface OnClickShareListener {
        void onClick(ShareModel shareModel);
    }

    /**
     * Handed to ShareAdapter as a string.
     */
    private long mCanId;
    private OnClickShareListener mListener;

    public static void showResumeShareDialogFragment(FragmentManager manager, long canId, OnClickShareListener listener) {
        InterviewFastShareDialog dialog = new InterviewFastShareDialog();
        dialog.mCanId = canId;
        dialog.mListener = listener;
        // Uses the simple class name as the fragment tag.
        dialog.show(manager, InterviewFastShareDialog.class.getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recruit_dialog_resume_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Five columns, so both items sit in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        final ShareAdapter adapter = new ShareAdapter();
        adapter.setCanId(String.valueOf(mCanId));
        recyclerView.setAdapter(adapter);
        // List order fixes positions: 0 is the 微信 item and 1 is the 邮件 item.
        List<ShareModel> items = new ArrayList<>();
        items.add(model("微信", R.drawable.share_wx));
        items.add(model("邮件", R.drawable.recruit_email_2));
        adapter.setNewData(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                ShareModel item = adapter.getItem(position);
                // A missing item or listener still dismisses the dialog.
                if (item != null && mListener != null) {
                    mListener.onClick(item);
                }
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the listener.
                dismissAllowingStateLoss();
            }
        });
    }

    private static ShareModel model(String title, int img) {
        ShareModel model = new ShareModel();
        model.title = title;
        model.img = img;
        return model;
    }

    @Override
    protected int getHeight() {
        // Gives the base dialog class WRAP_CONTENT as its height.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        // Returns true for the base class's cancel-on-outside-touch setting.
        return true;
    }
}
