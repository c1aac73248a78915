/*
 * Shows long-press menus over chat messages by adding a full-size overlay layout to a given
 * ViewGroup. The overlay is removed again when an item or the empty area is tapped, or when the
 * soft keyboard pops up. showListDia renders a caller-supplied list and forwards taps to an
 * IItemClick. showDialog builds its own menu from the message's state and performs the chosen
 * action itself: quoting, saving as a common word, copying, revoking through the IM client, or
 * deleting. Results reach the chat screen as EventBus events, not as return values.
 */
package com.calrero.im.manager;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.base.interfaces.OnSoftKeyBoardPopListener;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SoftKeyboardUtils;
import com.calrero.base.utils.TDAnalyticsUtils;
import com.calrero.im.R;
import com.calrero.im.bean.MsgLongClickExtraInfoBean;
import com.calrero.im.dialog.ChatMsgLongClickLayout;
import com.calrero.im.dialog.LayoutBuilder;
import com.calrero.im.dialog.MsgLongClickItemView;
import com.calrero.im.dialog.MsgLongClickLayout;
import com.calrero.im.event.MsgDeleteEvent;
import com.calrero.im.event.QuoteMsgEvent;
import com.calrero.im.event.RevokeMsgEvent;
import com.calrero.im.interfaces.CommonWordAddListenerAdapter;
import com.calrero.im.mvp.view.IItemClick;
import com.calrero.im.net.param.CommonWordAddParam;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;

import java.util.ArrayList;
import java.util.List;

/*
回复消息
添加常用语
复制消息
撤回消息
删除消息(发送失败时)
 */
public class MessageHelper {

    /**
     * The overlay is sized to match its parent, so taps outside the menu land on it and count as
     * empty-area clicks. The anchor view's background is tinted to mark the pressed message.
     */
    public static void showListDia(final Activity context, final ViewGroup aimViewGroup, final View view, final List list, final IItemClick iItemClick){
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

        final MsgLongClickLayout layout = new MsgLongClickLayout(context);
        layout.setBuilder(new LayoutBuilder().setLocationMode(2));
        layout.setLayoutParams(layoutParams);
        aimViewGroup.addView(layout);
        view.setBackgroundColor(Color.parseColor("#fff5f7fa"));

        layout.setItemClickListener(new MsgLongClickLayout.OnMsgLongClickLayoutClickListener() {
            @Override
            public void onClickEmptyArea() {
                // Both tap paths remove the overlay before calling back, so the callback runs with
                // the menu already gone from the hierarchy.
                aimViewGroup.removeView(layout);
                iItemClick.onClickEmptyArea();
            }

            @Override
            public void onItemClick(String title) {
                aimViewGroup.removeView(layout);
                iItemClick.onItemClick(title);
            }
        }).renderUI(aimViewGroup,view,list,true);

        // A keyboard pop removes the overlay without notifying iItemClick. The listener asks to be
        // unregistered once BaseUtils.isActivitySafe reports false for the activity, so it does
        // not keep acting after the activity ends.
        SoftKeyboardUtils.registerKeyBoardPopListener(context, new OnSoftKeyBoardPopListener() {
            @Override
            public void onSoftKeyBoardPop(int i) {
                aimViewGroup.removeView(layout);
            }

            @Override
            public boolean canRemoveListener() {
                return !BaseUtils.isActivitySafe(context);
            }
        });
    }

    /**常用语/撤回/删除 弹框*/
    public static void showDialog(final Activity context, final ViewGroup aimViewGroup, final View view, final EMMessage message, final MsgLongClickExtraInfoBean extraInfoBean){
        // Nothing is shown for a null message or when the extra info says input is hidden.
        // extraInfoBean itself must be non-null, since it is dereferenced here.
        if(null == message || extraInfoBean.isHideInput()){
            return;
        }
        // Items are added in a fixed order (reply, add common word, copy, revoke, delete), and
        // each appears only when its own IMUtils check passes, so the menu's length varies from
        // zero to five.
        final List<MsgLongClickItemView> list = new ArrayList<>();
        if(IMUtils.canQuote(message)){
            MsgLongClickItemView tvBean0 = new MsgLongClickItemView(context);
            tvBean0.setContent("回复");
            tvBean0.setLocalIcon(R.drawable.im_icon_reply);
            list.add(tvBean0);
        }
        if(IMUtils.isTxtMsg(message) && IMUtils.isSuccessMsg(message)){
            MsgLongClickItemView tvBean12 = new MsgLongClickItemView(context);
            tvBean12.setContent("加常用语");
            tvBean12.setLocalIcon(R.drawable.im_icon_add_common_word);
            list.add(tvBean12);
        }
        if(IMUtils.canCopy(message)){
            MsgLongClickItemView tvBean1 = new MsgLongClickItemView(context);
            tvBean1.setContent("复制");
            tvBean1.setLocalIcon(R.drawable.im_icon_copy);
            list.add(tvBean1);
        }
        if(IMUtils.canRevoke(message, extraInfoBean.getConfigBean())){
            MsgLongClickItemView tvBean2 = new MsgLongClickItemView(context);
            tvBean2.setContent("撤回");
            tvBean2.setLocalIcon(R.drawable.im_icon_revoke);
            list.add(tvBean2);
        }
        if(IMUtils.isFailMsg(message)) {
            MsgLongClickItemView tvBean3 = new MsgLongClickItemView(context);
            tvBean3.setContent("删除");
            tvBean3.setLocalIcon(R.drawable.im_icon_delete_msg);
            list.add(tvBean3);
        }
        // If no check passed there is nothing to offer, so no overlay is added and no keyboard
        // listener is registered.
        if(ListUtils.isEmpty(list)){
            return;
        }
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

        final ChatMsgLongClickLayout layout = new ChatMsgLongClickLayout(context);
        layout.setLayoutParams(layoutParams);
        aimViewGroup.addView(layout);

        // Taps are dispatched by comparing the item's title string, so each label set above must
        // match the string tested below exactly. The boolean passed to renderUI tells the layout
        // whether the message was sent by the current user.
        layout.addChildItem(list).setItemClickListener(new ChatMsgLongClickLayout.OnItemLongClickListener() {

            @Override
            public void onClickEmptyArea() {
                aimViewGroup.removeView(layout);
            }

            @Override
            public void onItemClick(String s) {
                aimViewGroup.removeView(layout);
                if("加常用语".equalsIgnoreCase(s)){
                    TDAnalyticsUtils.addLogRequest("C000220770");
                    // Adding a common word proceeds only for a text body, matching the
                    // text-and-success condition under which the item was offered.
                    if(message.getMsgBody() instanceof TextMsgBody){
                        addCommonWord(((TextMsgBody)message.getMsgBody()).getMsg());
                    }
                }else if("复制".equalsIgnoreCase(s)){
                    copyToClipboard(((TextMsgBody)message.getMsgBody()).getMsg());
                }else if("撤回".equalsIgnoreCase(s)){
                    // Revoke passes the current user's IM id, the peer id and the message id.
                    // Success only posts a RevokeMsgEvent for listeners to refresh the chat, and
                    // failure shows the error's message text as a toast.
                    IM.getClient().revokeMsg(IM.getClient().IMID(), message.getToImId(), message.getMsgId(), new LPEMCommonCallback() {
                        @Override
                        public void onSuccess() {
                            //通知消息已撤回
                            EventBus.getDefault().post(new RevokeMsgEvent());
                        }

                        @Override
                        public void onFailed(LPEMException error) {
                            LPToast.normal(error.getMsg());
                        }
                    });
                }else if("回复".equalsIgnoreCase(s)){
                    EventBus.getDefault().post(new QuoteMsgEvent(message));
                }
                else if("删除".equalsIgnoreCase(s)){
                    // The message is deleted locally first, then announced through MsgDeleteEvent
                    // so that subscribers can drop it from their lists.
                    IMUtils.deleteMsg(message);
                    EventBus.getDefault().post(new MsgDeleteEvent(message));
                }
            }
        }).renderUI(aimViewGroup,view, EMMessage.Direct.SEND == message.getDirection());

        SoftKeyboardUtils.registerKeyBoardPopListener(context, new OnSoftKeyBoardPopListener() {
            @Override
            public void onSoftKeyBoardPop(int i) {
                aimViewGroup.removeView(layout);
            }

            @Override
            public boolean canRemoveListener() {
                return !BaseUtils.isActivitySafe(context);
            }
        });
    }

    /**
     * The same text fills the request field and is returned by getCommonWord, so the listener
     * reports exactly what was sent.
     */
    private static void addCommonWord(final String content){
        final CommonWordAddParam param = new CommonWordAddParam();
        param.commonLanguage = content;
        CommonWordManager.getInstance().addCommonWord(param, new CommonWordAddListenerAdapter() {
            @Override
            public String getCommonWord() {
                return content;
            }
        });
    }

    private static void copyToClipboard(String msg){
        BaseUtils.copyToClipboard(msg);
    }
}
