/*
 * Shows a bottom sheet for forwarding a resume; the static factory sets data, listener and id
 * before show. onViewCreated lays out a five-column grid, fills it from buildItems and sends each
 * tap, by item type, to the listener before closing. buildItems turns the flags on the data into
 * colleague entries, a divider, and a list of fixed and optional share channels.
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
import com.calrero.recruit.adapter.ResumeShareAdapter;
import com.calrero.recruit.bean.ShareModel;
import com.calrero.recruit.net.result.ResumeShareData;
import com.calrero.recruit.net.result.ResumeSharingForBResult;
import com.calrero.widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发简历（底部弹出）：上面一行是可直接转发的同事（最后一个是“更多”），下面是可用的转发方式
 */
public class ResumeShareDialog extends BaseBottomInOutDialogFragment {

    /**
     * onClickColleague receives colleague entries, including the synthetic "more" entry; onClick
     * receives channel entries.
     */
    public interface OnClickShareListener {
        void onClick(ShareModel shareModel);

        void onClickColleague(ResumeSharingForBResult.ColleagueInfoDto userColleague);
    }

    /**
     * These fields are set only by the factory and are not put in the arguments Bundle, so they
     * are null when the fragment is built any other way; buildItems and the tap handler check for
     * null.
     */
    private ResumeSharingForBResult.Data mData;
    private OnClickShareListener mListener;
    private String mResId;

    public static void showResumeShareDialogFragment(FragmentManager manager, ResumeSharingForBResult.Data data, OnClickShareListener listener, String resId) {
        ResumeShareDialog dialog = new ResumeShareDialog();
        dialog.mData = data;
        dialog.mListener = listener;
        dialog.mResId = resId;
        dialog.show(manager, ResumeShareDialog.class.getSimpleName());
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
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        final ResumeShareAdapter adapter = new ResumeShareAdapter();
        adapter.setCanId(mResId);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(buildItems());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                ResumeShareData item = adapter.getItem(position);
                // With no item or no listener the tap is ignored and the sheet stays open.
                if (item == null || mListener == null) {
                    return;
                }
                if (item.getItemType() == ResumeShareData.COLLEAGUE) {
                    mListener.onClickColleague(item.getColleagueInfo());
                } else if (item.getItemType() == ResumeShareData.OTHER) {
                    mListener.onClick(item.getShareModel());
                } else {
                    // Other types, such as the divider, return here so tapping them neither calls
                    // back nor dismisses.
                    return;
                }
                // dismissAllowingStateLoss still closes the sheet after state has been saved,
                // where plain dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    private List<ResumeShareData> buildItems() {
        List<ResumeShareData> items = new ArrayList<>();
        // With no data the list is empty; not even the two always-present channels are added.
        if (mData == null) {
            return items;
        }
        // Colleague rows need both the flag and a non-empty list. Example: two colleagues give
        // colleague, colleague, "more", divider, four items before any channel.
        if (mData.canColleagueShare && mData.colleagueList != null && !mData.colleagueList.isEmpty()) {
            for (ResumeSharingForBResult.ColleagueInfoDto dto : mData.colleagueList) {
                items.add(new ResumeShareData(ResumeShareData.COLLEAGUE, dto));
            }
            ResumeSharingForBResult.ColleagueInfoDto more = new ResumeSharingForBResult.ColleagueInfoDto();
            // The "more" entry is told apart only by this photo value and name; it is passed to
            // onClickColleague like a real colleague.
            more.photo = "more";
            more.name = "更多同事";
            items.add(new ResumeShareData(ResumeShareData.COLLEAGUE, more));
            items.add(new ResumeShareData(ResumeShareData.DIVIDING));
        }
        // The first two channels are always added, the rest by flag. Example: only canShareDd and
        // canCopyLink true gives four channels in this order: the two fixed ones, then the third,
        // then copy-link.
        items.add(new ResumeShareData(ResumeShareData.OTHER, model("微信", R.drawable.recruit_share_wx_new)));
        items.add(new ResumeShareData(ResumeShareData.OTHER, model("飞书", R.drawable.recruit_share_feishu)));
        if (mData.canShareDd) {
            items.add(new ResumeShareData(ResumeShareData.OTHER, model("钉钉", R.drawable.recruit_share_dd_new)));
        }
        if (mData.canShareToEmail) {
            items.add(new ResumeShareData(ResumeShareData.OTHER, model("邮件", R.drawable.recruit_email_new)));
        }
        // canColleagueShare adds this channel even when the colleague list was empty and no
        // colleague row appeared.
        if (mData.canColleagueShare) {
            items.add(new ResumeShareData(ResumeShareData.OTHER, model("推荐给同事", R.drawable.recruit_recommend_new)));
        }
        if (mData.canSendToCustomer) {
            items.add(new ResumeShareData(ResumeShareData.OTHER, model("发给客户", R.drawable.recruit_select_boss_new)));
        }
        if (mData.canCopyLink) {
            items.add(new ResumeShareData(ResumeShareData.OTHER, model("复制链接", R.drawable.recruit_link_new)));
        }
        return items;
    }

    /**
     * Only title and icon resource are set on the ShareModel that onClick later receives.
     */
    private static ShareModel model(String title, int img) {
        ShareModel model = new ShareModel();
        model.title = title;
        model.img = img;
        return model;
    }

    @Override
    protected int getHeight() {
        // The sheet's height follows its content.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        // Touching outside the sheet cancels it.
        return true;
    }
}
