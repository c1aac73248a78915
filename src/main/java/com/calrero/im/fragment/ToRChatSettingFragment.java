package com.calrero.im.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.im.R;
import com.calrero.im.widget.ChatSettingUserInfoView;
import com.calrero.td.base.dialog.TDPopupDialogFragment;
import com.calrero.td.base.dialog.interfaces.DialogLeftRightBtnClickListenerAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

/**
 * Chat settings variant with report, preset greeting and delete-contact entries, plus a blacklist
 * hint chosen by the user's IM type.
 */
public class ToRChatSettingFragment extends ChatSettingBaseFragment {

    private TextView tv_delete;
    private TextView tvBlackHint;

    @Override
    protected int onLayoutId() {
        return R.layout.im_fragment_to_r_chat_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initParam dereferences userInfoView, so it relies on this binding.
        initHeadView();
        ivTopConversation = (ImageView) findViewById(R.id.iv_chat_top);
        ivBlackList = (ImageView) findViewById(R.id.iv_black_list);
        tvBlackHint = (TextView) findViewById(R.id.tv_black_hint);
        llClear = (LinearLayout) findViewById(R.id.ll_clear);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        //举报TA
        findViewById(R.id.ll_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                if (userInfoBean!=null) {
                    // The report confirmation text depends on hideBlacklistButton. When the
                    // blacklist entry is hidden, it is a short notice. Otherwise it also suggests
                    // blacklisting the user.
                    DialogTypeUtils.reportUser(getActivity(), "im", userInfoBean.userId, userInfoBean.userImType,userInfoBean.hideBlacklistButton ? "举报成功" : "我们会尽快核查并及时与您反馈，感谢您对示例平台的支持！若您想免受对方骚扰，可以将其加入黑名单哦");
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //预设聊天语
        findViewById(R.id.ll_auto_say).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                SchemeUtils.startSayHelloActivity();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //清空删除
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {
                    AspectExecution.onViewClick(v);
                } catch (Exception e) {
                }
                // The confirmation only appears when the user info is present. Confirming calls
                // deleteContact with imId, not userId, and clears the chat history along with the
                // contact.
                if (userInfoBean != null)
                    new TDPopupDialogFragment.Builder()
                            .setContent("将TA删除，同时清空和TA的聊天记录")
                            .setClickListener(new DialogLeftRightBtnClickListenerAdapter<TDPopupDialogFragment>() {

                                @Override
                                public void onRightBtnClick(TDPopupDialogFragment dialogFragment, View view) {
                                    super.onRightBtnClick(dialogFragment, view);
                                    presenter.deleteContact(userInfoBean.imId);
                                }
                            })
                            .create()
                            .safeShow(getActivity());
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void initHeadView(){
        userInfoView = (ChatSettingUserInfoView) findViewById(R.id.user_info);
    }

    @Override
    protected void initParam() {
        super.initParam();
        // The right arrow is hidden when there is no user info or when the IM type matches isHiIm.
        // Otherwise it is shown.
        if (userInfoBean == null){
            userInfoView.goneRightArrow();
        } else if(BaseUtils.isHiIm(userInfoBean.userImType)) {
            userInfoView.goneRightArrow();
        } else {
            userInfoView.showRightArrow();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (userInfoBean !=null){
            // The blacklist row and its divider are always shown or hidden together.
            findViewById(R.id.ll_black_list).setVisibility(userInfoBean.hideBlacklistButton?View.GONE:View.VISIBLE);
            findViewById(R.id.view_black).setVisibility(userInfoBean.hideBlacklistButton?View.GONE:View.VISIBLE);

            // Only the types matching isHunterIm and isHRIm get a specific hint. Any other type
            // keeps the layout's text.
            if (BaseUtils.isHunterIm(userInfoBean.userImType)){
                tvBlackHint.setText("打开后您将无法应聘对方发布的职位，对方无法查看您的简历，也无法给您发消息");
            }else if (BaseUtils.isHRIm(userInfoBean.userImType)){
                tvBlackHint.setText("打开后，对方将无法给您发消息");
            }

        }
    }

    @Override
    protected void freshDataOnResume() {
        super.freshDataOnResume();
    }


    /**
     * Arguments are built by the same getArgumentBundle used by the other settings fragment.
     */
    public static ToRChatSettingFragment getInstance(IMUserInfoBean userInfoBean, String userId) {
        ToRChatSettingFragment cChatSettingFragment = new ToRChatSettingFragment();
        Bundle bundle = getArgumentBundle(userInfoBean, userId);
        cChatSettingFragment.setArguments(bundle);
        return cChatSettingFragment;
    }

}
