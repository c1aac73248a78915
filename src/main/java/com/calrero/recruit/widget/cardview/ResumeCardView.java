/*
 * Shows a resume card message in chat and opens the full resume when the card is tapped.
 * onAddContent inflates the layout and initView builds a holder that is stored as the tag. showUI
 * hands the data bean to RecruitUserResumeCardViewV2 and installs a click listener. On a tap, the
 * listener builds a one-entry ResumeCardBean list and opens it through ResumeManager on the
 * activity given to setHostActivity. Without a host activity, taps do nothing.
 */
package com.calrero.recruit.widget.cardview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.im.UserResumeBizDataBean;
import com.calrero.recruit.bean.model.item_model.UserResumeCardItemModel;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.imwapper.widget.LPIMUIChatMessageView;
import com.calrero.recruit.widget.im.RecruitUserResumeCardViewV2;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;

public class ResumeCardView extends LPIMUIChatMessageView<UserResumeCardItemModel> {


    /**
     * Static, so all instances share it. It serves both as the layout to inflate and as the tag
     * key.
     */
    private static int layoutId = R.layout.recruit_chat_resume_item;
    private RecruitUserResumeCardViewV2 resumeCardView;

    public void setTag() {
        setTag(layoutId, mHolder);
    }

    @Override
    public ResumeCardViewHolder getTag() {
        Object object = getTag(layoutId);
        if (object instanceof ResumeCardViewHolder) {
            return (ResumeCardViewHolder) object;
        }
        return null;
    }

    public ResumeCardView(Context context) {
        this(context, null);
    }

    public ResumeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResumeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAddContent(ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(layoutId, parent, true);
        initView();
    }

    @Override
    public void messageChanged(UserResumeCardItemModel objectModel) {
        quickRefresh();
    }


    private ResumeCardViewHolder mHolder;

    private void initView() {
        resumeCardView = findViewById(R.id.resume_card_view);
        mHolder = new ResumeCardViewHolder();
        mHolder.resumeCardView = resumeCardView;
        fillVH(mHolder);
        setTag();
    }

    /**
     * The click listener is rebuilt on every bind and replaces the old one, so each tap uses the
     * data of the current binding.
     */
    public void showUI(UserResumeCardItemModel data) {
        renderParent(data);
        if (!isShowUI()) {
            return;
        }
        resumeCardView.showUI(data.dataBean);
        resumeCardView.setCardClickListener(new RecruitUserResumeCardViewV2.OnResumeCardClickListener() {
            @Override
            public void onResumeCardClick(View view, UserResumeBizDataBean data) {
                if (hostActivity == null) {
                    return;
                }

                // 跳转简历详情
                try {
                    int tag = 0;
                    // The resume tag comes from the host when it implements
                    // IResumeViewModelHolder, and from RecruitResumeManager otherwise.
                    if (hostActivity instanceof IResumeViewModelHolder) {
                        tag = ((IResumeViewModelHolder) hostActivity).modelTag();
                    } else {
                        tag = RecruitResumeManager.getInstance().getResumeTag();
                    }
                    ArrayList<ResumeCardBean> resumeList = new ArrayList<>();
                    ResumeCardBean resumeCardBean = new ResumeCardBean();
                    // Fixed refer and viewScene codes are sent unchanged. The job kind is empty
                    // and the job id 0, because the card is not tied to a job.
                    resumeCardBean.refer = "6";
                    resumeCardBean.userName = data.getName();
                    resumeCardBean.param.usercId = data.getUserId();
                    resumeCardBean.param.viewScene = "3";
                    resumeCardBean.param.bsData = new ResumeDetailParam.BsDataForm();
                    resumeCardBean.param.bsData.jobKind = "";
                    resumeCardBean.param.bsData.jobId = 0l;
                    // Resume kind defaults to "1" when the info or its kind is missing. Kind "2"
                    // shows a toast saying the user account is closed and stops before navigating.
                    if (data.getResumeInfo() == null || TextUtils.isEmpty(data.getResumeInfo().getResumeKind())) {
                        resumeCardBean.resumeKind = "1";
                    } else {
                        resumeCardBean.resumeKind = data.getResumeInfo().getResumeKind();
                    }
                    if ("2".equals(resumeCardBean.resumeKind)) {
                        LPToast.normal("该用户已注销，不支持该操作");
                        return;
                    }
                    // The business source and info are copied only when non-empty; otherwise the
                    // BsDataForm defaults stay.
                    if (!TextUtils.isEmpty(data.getBsSource())) {
                        resumeCardBean.param.bsData.bsSource = data.getBsSource();
                    }
                    if (!TextUtils.isEmpty(data.getBsInfo())) {
                        resumeCardBean.param.bsData.bsInfo = data.getBsInfo();
                    }
                    resumeList.add(resumeCardBean);
                    // Index 0 selects the only entry in the list.
                    ResumeManager resumeManager = new ResumeManager.Builder()
                            .tag(tag)
                            .index(0)
                            .addAll(resumeList)
                            .build();
                    resumeManager.toResume(hostActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Must be set before a tap can navigate; the click handler returns early while it is null.
     */
    private FragmentActivity hostActivity;

    public void setHostActivity(FragmentActivity activity) {
        hostActivity = activity;
    }


    /**
     * Holds the embedded card view for fillVH and the tag.
     */
    public static class ResumeCardViewHolder extends LPIMUIChatMessageView.VH {
        RecruitUserResumeCardViewV2 resumeCardView;

    }
}
