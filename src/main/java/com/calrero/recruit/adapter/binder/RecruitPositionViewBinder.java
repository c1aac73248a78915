/*
 * Binds position messages that carry a resume to RecruitPositionCardView rows under view type 9,
 * and handles the card's two click targets. matchIt accepts an item only when its bizData says to
 * show the resume. As a side effect, it may start an avatar lookup for the resume's IM id. During
 * onData, an outside user's IM id, name and avatar, supplied by the caller, override the resume's
 * name and photo. Clicking the resume opens the resume viewer for that one user, and clicking the
 * position opens the job detail in preview mode.
 */
package com.calrero.recruit.adapter.binder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.activity.JobDetailActivity;
import com.calrero.recruit.bean.ResumeCardBean;
import com.calrero.recruit.bean.model.item_model.ChatPositionItemModel;
import com.calrero.recruit.inter.IResumeViewModelHolder;
import com.calrero.recruit.net.param.ResumeDetailParam;
import com.calrero.recruit.net.result.IMBindResult;
import com.calrero.recruit.util.RecruitResumeManager;
import com.calrero.recruit.util.ResumeManager;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.recruit.util.imwapper.bean.bizdata.ResumeInfoBean;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.manager.ConversationManager;
import com.calrero.recruit.widget.im.RecruitPositionCardView;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

public class RecruitPositionViewBinder extends BaseTypedAdapter.TypeBinder<ChatPositionItemModel> implements RecruitPositionCardView.OnRecruitPositionCardClickListener {


    /**
     * Used to start both screens and to choose the resume tag. A resume click does nothing when it
     * is null.
     */
    private Activity hostActivity;

    @Override
    protected View onCreateView(ViewGroup parent) {
        RecruitPositionCardView msgView = new RecruitPositionCardView(parent.getContext());
        msgView.setCardClickListener(this);
        // Only the most recently created view is kept, and setOutsideUserInfo refreshes that one
        // view directly.
        mCurrentView = msgView;
        return msgView;
    }

    /**
     * Filled from the outside avatar or from a lookup result. Once it is non-empty,
     * reLoadUserAvatar stops requesting lookups.
     */
    private String userAvatar;

    private RecruitPositionCardView mCurrentView;

    @Override
    protected boolean matchIt(ChatPositionItemModel data) {

        // Runs on every matchIt call, so a lookup can be requested again on each call until a
        // result fills userAvatar.
        if (data.bizData != null && data.bizData.getResumeInfo() != null) {
            reLoadUserAvatar(data.bizData.getResumeInfo().getImId());
        }

        return data.bizData != null && data.bizData.isShowResume();
    }

    @Override
    protected int getSelfType() {
        return 9;
    }

    @Override
    protected boolean hasDuplicatedType() {
        return true;
    }

    @Override
    protected void onData(View convertView, ChatPositionItemModel data) {
        RecruitPositionCardView recruitPositionView = (RecruitPositionCardView) convertView;
        // The outside name replaces the resume name for any resume, whatever its IM id. The photo
        // below is replaced only when the IM id matches outsideUserImid.
        if (data.bizData != null && data.bizData.getResumeInfo() != null && !TextUtils.isEmpty(outsideUserName)) {
            data.bizData.getResumeInfo().setName(outsideUserName);
        }
        recruitPositionView.showUI(data);
        // Example: with outsideUserImid "a1" and an avatar set, a resume whose IM id is "a1" gets
        // the outside photo and the card reloads its name and avatar. A resume with IM id "b2"
        // keeps the photo drawn by showUI.
        if (!TextUtils.isEmpty(outsideUserAvatar) && !TextUtils.isEmpty(outsideUserImid) && data.bizData != null &&
                data.bizData.getResumeInfo() != null &&
                outsideUserImid.equals(data.bizData.getResumeInfo().getImId())) {
            data.bizData.getResumeInfo().setPhoto(outsideUserAvatar);
            recruitPositionView.reLoadUserAvatar(outsideUserName, outsideUserAvatar);
        }
    }

    @Override
    public void onResumeInfoViewClick(View v, PositionMsgBizDataBean data) {
        if (data != null && data.getResumeInfo() != null) {
            ResumeInfoBean resumeInfo = data.getResumeInfo();
            if (hostActivity == null) return;
            int resumeTag;
            // A host that implements IResumeViewModelHolder supplies its own tag; any other host
            // falls back to the shared RecruitResumeManager tag.
            if (hostActivity instanceof IResumeViewModelHolder) {
                resumeTag = ((IResumeViewModelHolder) hostActivity).modelTag();
            } else {
                resumeTag = RecruitResumeManager.getInstance().getResumeTag().intValue();
            }
            ArrayList<ResumeCardBean> resumeIds = new ArrayList<>();
            ResumeCardBean resumeCardBean = new ResumeCardBean();
            // Builds a one-entry list opened at index 0, carrying the resume's user id and name.
            // The position fields are blank: an empty job kind and job id 0.
            resumeCardBean.refer = "6";
            resumeCardBean.userName = resumeInfo.getName();
            resumeCardBean.param.usercId = resumeInfo.getUserId();
            resumeCardBean.param.viewScene = "3";
            resumeCardBean.param.bsData = new ResumeDetailParam.BsDataForm();
            resumeCardBean.param.bsData.jobKind = "";
            resumeCardBean.param.bsData.jobId = 0L;
            resumeIds.add(resumeCardBean);
            new ResumeManager.Builder().tag(resumeTag).index(0).addAll(resumeIds).build().toResume(hostActivity);
        } else {
            LPToast.normal("参数错误~~");
        }
    }

    @Override
    public void onPositionInfoViewClick(View v, PositionMsgBizDataBean data) {
        if (data != null) {
            // The job id stays 0 when the string is empty or not a number. For example, "12a"
            // makes parseLong throw, the stack trace is printed, and the detail screen still opens
            // with id 0.
            long jobId = 0;
            try {
                if (!TextUtils.isEmpty(data.getJobId())) {
                    jobId = Long.parseLong(data.getJobId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            JobDetailActivity.Build().setJobId(jobId)
                    .setJobKind(data.getJobKind())
                    .setPreview(true)
                    .start(hostActivity);
        } else {
            LPToast.normal("参数错误~~");
        }
    }

    /**
     * Decides whether a remote lookup is needed. If the IM id matches the outside user's, the
     * outside avatar is taken when known; otherwise a lookup runs only while userAvatar is empty.
     * Any other IM id is also looked up only while userAvatar is empty.
     */
    private void reLoadUserAvatar(String userImid) {
        if (!TextUtils.isEmpty(userImid)) {
            if (userImid.equals(outsideUserImid)) {
                if (!TextUtils.isEmpty(outsideUserAvatar)) {
                    userAvatar = outsideUserAvatar;
                } else if (TextUtils.isEmpty(userAvatar)) {
                    loadUserInfo(userImid);
                }
            } else if (TextUtils.isEmpty(userAvatar)) {
                loadUserInfo(userImid);
            }
        }
    }

    private void loadUserInfo(String userImid) {
        List<String> list = new ArrayList<>();
        list.add(userImid);
        // The lookup is asynchronous, and its callback only updates fields and local user info
        // without redrawing any card, so bound rows show the result only after their next bind.
        ConversationManager.grapExtInfo(list, new ConversationManager.ExtInfoCallback() {
            @Override
            public void onExtInfoBack(List<IMBindResult.ImcharBindForm> list) {
                // Only the first result is used. The avatar is stored only when it has an icon, and
                // the name only when it is also the outside user; local user info is updated either way.
                if (!ListUtils.isEmpty(list)) {
                    IMBindResult.ImcharBindForm imcharBindForm = list.get(0);
                    if (!TextUtils.isEmpty(imcharBindForm.userIcon)) {
                        userAvatar = imcharBindForm.userIcon;
                        if (userImid.equals(outsideUserImid)) {
                            outsideUserName = imcharBindForm.userName;
                        }
                    }
                    ConversationManager.updateLocalUserInfo(imcharBindForm);
                }
            }
        });
    }

    private String outsideUserAvatar;
    private String outsideUserImid;
    private String outsideUserName;

    /**
     * Compared with each resume's IM id both in the matchIt lookup and in onData, so it should be
     * set before items are bound.
     */
    public void setOutsideUserImid(String outsideUserImid) {
        this.outsideUserImid = outsideUserImid;
    }

    /**
     * Stores the override name and avatar and redraws only mCurrentView. Other rows that already
     * exist pick up the values when onData next binds them.
     */
    public void setOutsideUserInfo(String name, String outsideUserAvatar) {
        this.outsideUserAvatar = outsideUserAvatar;
        this.outsideUserName = name;
        if (mCurrentView != null) {
            mCurrentView.reLoadUserAvatar(name, outsideUserAvatar);
        }
    }

    public RecruitPositionViewBinder(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }
}
