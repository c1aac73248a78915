/*
 * Base for chat-settings screens that show one IM contact's profile and let the user pin the
 * conversation, block or unblock the contact, and clear the chat history. Arguments carry the
 * contact bean and an IM id, which initParam reads back while creating the presenter. initData
 * wires the click handlers only when a bean arrived, and every onResume asks the presenter to
 * refresh the profile and block status. Presenter callbacks come back through the view interface
 * and set the selected state of the two toggle images, which the click handlers then read to pick
 * add or remove. Subclasses must have the four view fields non-null by the time initData runs with
 * a bean.
 */
package com.calrero.im.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.fragment.BaseFragment;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.event.ClearChatHistory;
import com.calrero.im.event.DeleteEvent;
import com.calrero.im.mvp.presenter.ChatSettingPresenter;
import com.calrero.im.mvp.view.IChatSettingView;
import com.calrero.im.widget.ChatSettingUserInfoView;
import com.calrero.swift.event.EventBus;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;

public abstract class ChatSettingBaseFragment extends BaseFragment implements IChatSettingView {

    protected String imId;
    protected IMUserInfoBean userInfoBean;
    protected ChatSettingUserInfoView userInfoView;
    protected ImageView ivTopConversation;
    protected ImageView ivBlackList;
    protected LinearLayout llClear;

    protected ChatSettingPresenter presenter;

    /**
     * Stores the bean and id under the same two keys initParam reads, so a subclass factory and
     * initParam stay in step only while these strings match.
     */
    protected static Bundle getArgumentBundle(IMUserInfoBean imUserInfoBean, String imId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("USER_INFO", imUserInfoBean);
        bundle.putString("USER_IMID", imId);
        return bundle;
    }

    @Override
    protected void initParam() {
        presenter = new ChatSettingPresenter(this);
        // Without arguments both fields stay null: initData then wires no listeners, while
        // freshDataOnResume still passes a null imId to freshUserInfo.
        if (getArguments() != null) {
            userInfoBean = (IMUserInfoBean) getArguments().getSerializable("USER_INFO");
            imId = getArguments().getString("USER_IMID");
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (userInfoBean != null) {
            freshUserInfoUI();
            // Pinning is keyed by the bean's imId, whereas blocking below uses the bean's userId
            // and profile refresh uses the imId argument.
            presenter.checkTopConversationStatus(userInfoBean.imId);
            userInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toHomePage();
                }
            });
            ivTopConversation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected state mirrors the last status the presenter reported, so a
                    // click requests the opposite operation, and the icon changes only when
                    // onOperateTopConversationResult reports back.
                    if (ivTopConversation.isSelected()) {
                        presenter.removeTopConversation(userInfoBean.imId);
                    } else {
                        presenter.addTopConversation(userInfoBean.imId);
                    }
                }
            });
            ivBlackList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ivBlackList.isSelected()) {
                        presenter.removeBlackList(userInfoBean.userId);
                    } else {
                        presenter.addBlackList(userInfoBean.userId);
                    }
                }
            });
            llClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearChatMessage();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        freshDataOnResume();
    }

    @Override
    public void onFreshUserInfoSuccess(IMUserInfoBean imUserInfoBean) {
        // Replacing the bean means later clicks and resume checks use the refreshed ids, because
        // the listeners read the field rather than a captured copy.
        this.userInfoBean = imUserInfoBean;
        freshUserInfoUI();
    }

    @Override
    public void onBlackListStatus(boolean isBlackList) {
        ivBlackList.setSelected(isBlackList);
    }

    @Override
    public void onOperateBlackListResult(boolean isBlackList) {
        ivBlackList.setSelected(isBlackList);
    }

    @Override
    public void onTopConversationStatus(boolean isTop) {
        ivTopConversation.setSelected(isTop);
    }

    @Override
    public void onOperateTopConversationResult(boolean isTop) {
        ivTopConversation.setSelected(isTop);
    }

    @Override
    public void onDeleteFriendSuccess(String toImId) {
        // The activity is finished only when it is still usable, but the delete event is posted
        // either way so subscribers can drop the conversation for toImId.
        if (BaseUtils.isActivitySafe(getActivity())) {
            finishActivity();
        }
        DeleteEvent deleteEvent = new DeleteEvent();
        deleteEvent.setToImId(toImId);
        EventBus.getDefault().post(deleteEvent);
    }

    @Override
    public void onAddConversationReachMaxLimit(String toast) {
        new TDPopupDialogFragment.Builder()
                .setContent(toast)
                .setOneBtn(true)
                .setRightBtnContent("我知道了").create().safeShow(hostActivity);
    }

    private void toHomePage() {
        if (userInfoBean != null) {
            // An HR contact opens one home page with mode 2, and a hunter opens another; any other
            // type leaves the click with no effect.
            if (BaseUtils.isHRIm(userInfoBean.userImType)) {
                SchemeUtils.startOtherHomePageActivity(userInfoBean.userId, 2);
            } else if (BaseUtils.isHunterIm(userInfoBean.userImType)) {
                SchemeUtils.startSelvoLiaHomePageActivity(userInfoBean.userId);
            }
        }
    }

    private void clearChatMessage() {
        if (userInfoBean == null) {
            return;
        }
        new TDPopupDialogFragment.Builder()
                .setContent("确定清空与" + userInfoBean.userName + "的聊天记录？")
                .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                    @Override
                    public void onRightBtnClick(TDPopupDialogFragment fragment, View view) {
                        super.onRightBtnClick(fragment, view);
                        // Only the confirm button acts, and it just broadcasts the request, so the
                        // history is cleared by whichever subscriber handles ClearChatHistory.
                        EventBus.getDefault().post(new ClearChatHistory());
                    }
                }).create().safeShow(getActivity());
    }

    /**
     * Subclasses that override this should call super to keep the refresh. The block check waits
     * for a bean, so one delivered by this refresh is checked on the next resume.
     */
    protected void freshDataOnResume() {
        presenter.freshUserInfo(imId);
        if (userInfoBean != null) {
            presenter.checkBlackList(userInfoBean.userId);
        }
    }

    private void freshUserInfoUI() {
        // The view check lets a refresh callback that arrives before the subclass binds its views
        // pass without effect.
        if (userInfoView != null && userInfoBean != null) {
            userInfoView.loadUI(userInfoBean);
        }
    }
}
