package com.calrero.im.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.im.R;
import com.calrero.im.widget.ChatSettingUserInfoView;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * Chat settings variant that adds a delete-friend entry. Its visibility follows the user's friend
 * status.
 */
public class ToCChatSettingFragment extends ChatSettingBaseFragment {

    private TextView tvDelete;

    @Override
    protected int onLayoutId() {
        return R.layout.im_fragment_to_c_chat_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fills fields declared in ChatSettingBaseFragment. The user header never shows the right
        // arrow here.
        userInfoView = (ChatSettingUserInfoView) findViewById(R.id.user_info);
        userInfoView.goneRightArrow();
        ivTopConversation = (ImageView) findViewById(R.id.iv_chat_top);
        ivBlackList = (ImageView) findViewById(R.id.iv_black_list);
        llClear = (LinearLayout) findViewById(R.id.ll_clear);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                deleteFriend();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }


    @Override
    protected void initParam() {
        super.initParam();
        BaseUtils.sendCustomLog("ToCChatSettingFragment", "ToCChatSettingFragment");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }


    /**
     * The delete entry is only re-evaluated after fresh user info arrives.
     */
    @Override
    public void onFreshUserInfoSuccess(IMUserInfoBean userInfoBean) {
        super.onFreshUserInfoSuccess(userInfoBean);
        freshDeleteStatus();
    }

    //删除好友
    private void deleteFriend() {
        // No dialog appears while the user info has not been loaded.
        if (userInfoBean != null) {
            new TDPopupDialogFragment.Builder()
                    .setTitle("删除好友")
                    .setContent("将好友" + userInfoBean.userName + "删除，聊天记录会被同步删除哦！")
                    .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {
                        @Override
                        public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                            super.onRightBtnClick(dialogFragment, view);
                            // The deletion is sent only when the dialog's right button is pressed,
                            // and it uses userId.
                            presenter.deleteFriend(userInfoBean.userId);
                        }
                    }).create().safeShow(getActivity());
        }
    }

    @Override
    public void onOperateBlackListResult(boolean addBlackList) {
        super.onOperateBlackListResult(addBlackList);
        // Blocking the user hides the delete entry. If the view is not bound yet, this does
        // nothing.
        if (addBlackList && tvDelete !=  null) {
            tvDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteFriendSuccess(String userId) {
        super.onDeleteFriendSuccess(userId);
        // The screen is closed only when the activity can still be finished.
        if(BaseUtils.isActivitySafe(getActivity())){
            finishActivity();
        }
    }

    /**
     * The entry is hidden when the user info is absent or the user is not a friend.
     */
    private void freshDeleteStatus() {
        if (userInfoBean != null && userInfoBean.isFriend()) {
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
        }
    }


    /**
     * Arguments are packed by getArgumentBundle, so the base fragment reads them back.
     */
    public static ToCChatSettingFragment getInstance(IMUserInfoBean userInfoBean, String userId) {
        ToCChatSettingFragment cChatSettingFragment = new ToCChatSettingFragment();
        Bundle bundle = getArgumentBundle(userInfoBean, userId);
        cChatSettingFragment.setArguments(bundle);
        return cChatSettingFragment;
    }

}
