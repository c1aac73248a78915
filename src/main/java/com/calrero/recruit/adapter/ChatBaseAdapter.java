/*
 * Abstract RecyclerView adapter that shows a list of IM cards, picking a holder for each card from
 * the card's own view-type code. getItemViewType asks each card for getIMViewType,
 * onCreateViewHolder turns that code into a BaseIMCardView subclass with its layout and hands it
 * whichever listeners the adapter holds at that moment, and onBindViewHolder fills the holder with
 * the card and the user info a subclass returns from getUserInfo. The listener setters therefore
 * need to be called before the list first creates holders. Cards sit in one backing list, which
 * the add, replace, update and remove methods change and then notify the RecyclerView about.
 */
package com.calrero.recruit.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.inter.im.ChatGroupImageItemLongClickListener;
import com.calrero.recruit.inter.im.ChatGroupResumeCardItemLongClickListener;
import com.calrero.recruit.inter.im.ChatGroupTextItemLongClickListener;
import com.calrero.recruit.inter.im.ChatGroupVoiceItemLongClickListener;
import com.calrero.recruit.util.imwapper.ui.listener.IChatMessageResendListener;
import com.calrero.recruit.util.imwapper.ui.listener.ILPChatRollbackListener;
import com.calrero.recruit.util.imwapper.ui.listener.ILPChatSendCommonWordsListener;
import com.calrero.recruit.util.imwapper.ui.listener.ILPIMMessageCheckEncodeNum;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.imholder.AlertLeftView;
import com.calrero.recruit.widget.imholder.AlertRightView;
import com.calrero.recruit.widget.imholder.BaseIMCardView;
import com.calrero.recruit.widget.imholder.Chat208MiddleCardView;
import com.calrero.recruit.widget.imholder.Chat210LeftView;
import com.calrero.recruit.widget.imholder.Chat211MiddleView;
import com.calrero.recruit.widget.imholder.ChatSpecialFavorMiddleView;
import com.calrero.recruit.widget.imholder.CommonHintWordView;
import com.calrero.recruit.widget.imholder.HopeReplyTextLeftView;
import com.calrero.recruit.widget.imholder.ImageLeftView;
import com.calrero.recruit.widget.imholder.ImageRightView;
import com.calrero.recruit.widget.imholder.MessageNotificaitionView;
import com.calrero.recruit.widget.imholder.MessageTimeView;
import com.calrero.recruit.widget.imholder.New209LeftView;
import com.calrero.recruit.widget.imholder.New209MiddleView;
import com.calrero.recruit.widget.imholder.New209RightView;
import com.calrero.recruit.widget.imholder.NewCommonPositionLeftView;
import com.calrero.recruit.widget.imholder.NewCommonPositionRightView;
import com.calrero.recruit.widget.imholder.Old209MiddleView;
import com.calrero.recruit.widget.imholder.OldCommonPositionMiddleView;
import com.calrero.recruit.widget.imholder.PersonResumeMiddleView;
import com.calrero.recruit.widget.imholder.PositionMiddleView;
import com.calrero.recruit.widget.imholder.PositionRightView;
import com.calrero.recruit.widget.imholder.Resume203LeftView;
import com.calrero.recruit.widget.imholder.Resume203RightView;
import com.calrero.recruit.widget.imholder.RevokeLeftView;
import com.calrero.recruit.widget.imholder.RevokeRightView;
import com.calrero.recruit.widget.imholder.SpecialFavorTextRightView;
import com.calrero.recruit.widget.imholder.TelView;
import com.calrero.recruit.widget.imholder.TextLeftView;
import com.calrero.recruit.widget.imholder.TextRightView;
import com.calrero.recruit.widget.imholder.UserResumeCardMiddleView;
import com.calrero.recruit.widget.imholder.VoiceLeftView;
import com.calrero.recruit.widget.imholder.VoiceRightView;
import com.calrero.recruit.widget.imholder.WechatView;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatBaseAdapter<T extends IMCard> extends RecyclerView.Adapter<BaseIMCardView<T>> {

    /**
     * Supplies the Context for inflation and for every holder, and is passed to each holder's
     * click and long-click handlers on bind.
     */
    protected final IChatByCardView mView;
    /**
     * Backing list for every position; getData hands out this same list, so changes made through
     * it need a matching notify call.
     */
    protected final List<T> mDatas;
    protected final LayoutInflater mInflater;

    /**
     * These listener fields are read only in onCreateViewHolder and handed to new holders; setting
     * one later does not reach holders already created, and a field still null at creation is
     * passed on as null.
     */
    protected ChatGroupTextItemLongClickListener mChatGroupTextItemLongClickListener;//文本卡片 长按监听
    protected ILPChatRollbackListener mLPChatGroupRollbackListener;//撤回消息 监听
    protected IChatMessageResendListener mChatGroupMessageResendListener;//消息重发 监听
    protected ChatGroupImageItemLongClickListener mChatGroupImageItemLongClickListener;//图片的长按监听
    protected ChatGroupVoiceItemLongClickListener mChatGroupVoiceItemLongClickListener;//语音的长按监听
    protected ChatGroupResumeCardItemLongClickListener mChatGroupResumeCardItemLongClickListener;//简历卡片 长按监听
    protected ILPChatSendCommonWordsListener mILPChatSendCommonWordsListener;

    /**
     * Shared by the tel (3001) and WeChat (4001) holders.
     */
    protected ILPIMMessageCheckEncodeNum mILPIMMessageCheckEncodeNum;

    public ChatBaseAdapter(IChatByCardView view) {
        mView = view;
        mDatas = new ArrayList<>();
        // The inflater is built once from the view's context, so the view must be non-null when
        // the adapter is constructed.
        mInflater = LayoutInflater.from(view.getContext());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public BaseIMCardView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.v("hqf::","viewtype::"+viewType);
        BaseIMCardView result = null;
        switch (viewType) {

            // 101 and 102 are the text pair; only the 102 holder also gets the resend listener.
            case 101:
                result = new TextLeftView(mView.getContext(), mInflater.inflate(R.layout.recruit_chat_group_left_text, parent, false));
                ((TextLeftView) result).setChatGroupTextItemLongClickListener(mChatGroupTextItemLongClickListener);
                break;
            case 102:
                result = new TextRightView(mView.getContext(), mInflater.inflate(R.layout.recruit_chat_group_right_text, parent, false));
                ((TextRightView) result).setChatGroupTextItemLongClickListener(mChatGroupTextItemLongClickListener);
                ((TextRightView) result).setChatGroupMessageResendListener(mChatGroupMessageResendListener);
                break;


            // Image pair: both get the image long-click listener, only 202 gets the resend
            // listener.
            case 201:
                result = new ImageLeftView(mView.getContext(), mInflater.inflate(R.layout.recruit_chat_group_left_image, parent, false));
                ((ImageLeftView) result).setChatGroupImageItemLongClickListener(mChatGroupImageItemLongClickListener);
                break;
            case 202:
                result = new ImageRightView(mView.getContext(), mInflater.inflate(R.layout.recruit_chat_group_right_image, parent, false));
                ((ImageRightView) result).setChatGroupMessageResendListener(mChatGroupMessageResendListener);
                ((ImageRightView) result).setChatGroupImageItemLongClickListener(mChatGroupImageItemLongClickListener);
                break;

            // Voice pair: both get the voice long-click listener, only 302 gets the resend
            // listener.
            case 301:
                result = new VoiceLeftView(mView.getContext(), mInflater.inflate(R.layout.recruit_chat_group_left_voice, parent, false));
                ((VoiceLeftView) result).setChatGroupVoiceItemLongClickListener(mChatGroupVoiceItemLongClickListener);
                break;
            case 302:
                result = new VoiceRightView(mView.getContext(), mInflater.inflate(R.layout.recruit_chat_group_right_voice, parent, false));
                ((VoiceRightView) result).setChatGroupVoiceItemLongClickListener(mChatGroupVoiceItemLongClickListener);
                ((VoiceRightView) result).setChatGroupMessageResendListener(mChatGroupMessageResendListener);
                break;

            // Revoke pair: only 802 gets the rollback listener; 801 gets none.
            case 801:
                result = new RevokeLeftView(mView.getContext(), mInflater.inflate(R.layout.recruit_chat_group_revoke_left, parent, false));
                break;
            case 802:
                result = new RevokeRightView(mView.getContext(), mInflater.inflate(R.layout.recruit_chat_group_revoke_right, parent, false));
                ((RevokeRightView)result).setLPChatGroupRollbackListener(mLPChatGroupRollbackListener);
                break;

            // Both resume holders get the resume-card long-click listener.
            case 901:
                result = new Resume203LeftView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_group_left_203,parent,false));
                ((Resume203LeftView)result).setChatGroupResumeCardItemLongClickListener(mChatGroupResumeCardItemLongClickListener);
                break;
            case 902:
                result = new Resume203RightView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_group_right_203,parent,false));
                ((Resume203RightView)result).setChatGroupResumeCardItemLongClickListener(mChatGroupResumeCardItemLongClickListener);
                break;

            case 8001:
                result = new AlertLeftView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_left_alert,parent,false));
                break;
            case 8002:
                result = new AlertRightView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_right_alert,parent,false));
                break;

            // Of 701 to 703, only 702 gets the resend listener.
            case 701:
                result = new New209LeftView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_group_left_new_209,parent,false));
                break;
            case 702:
                result = new New209RightView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_group_right_new_209,parent,false));
                ((New209RightView)result).setChatGroupMessageResendListener(mChatGroupMessageResendListener);
                break;
            case 703:
                result = new New209MiddleView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_group_middle_new_209,parent,false));
                break;

            case 603:
                result = new Old209MiddleView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_group_middle_old_209,parent,false));
                break;

            // The common-hint-word holder is the only one given mILPChatSendCommonWordsListener.
            case 1001:
                result = new CommonHintWordView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_group_common_hint_word,parent,false));
                ((CommonHintWordView)result).setLPChatSendCommonWordsListener(mILPChatSendCommonWordsListener);
                break;

            case 2001:
                result = new PersonResumeMiddleView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_resume_personal_middle,parent,false));
                break;

            // 3001 and 4001 both receive the same mILPIMMessageCheckEncodeNum instance.
            case 3001:
                result = new TelView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_tel,parent,false));
                ((TelView)result).setLPIMMessageCheckEncodeNum(mILPIMMessageCheckEncodeNum);
                break;
            case 4001:
                result = new WechatView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_wechat,parent,false));
                ((WechatView)result).setLPIMMessageCheckEncodeNum(mILPIMMessageCheckEncodeNum);
                break;
            // 502, 501 and the cases from 5001 through 20001 get no listener at all.
            case 502:
                result = new MessageTimeView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_group_message_time,parent,false));
                break;
            case 501:
                result = new MessageNotificaitionView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_group_system_notification,parent,false));
                break;
            case 5001:
                result = new Chat208MiddleCardView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_208_middle_card_view,parent,false));
                break;

            case 6001:
                result = new Chat210LeftView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_210_left_view,parent,false));
                break;

            case 7001:
                result = new Chat211MiddleView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_211_middle, parent, false));
                break;
            case 9001:
                result = new PositionMiddleView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_middle_position,parent,false));
                break;
            case 9002:
                result = new PositionRightView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_right_position, parent, false));
                break;
            case 9003:
                result = new NewCommonPositionLeftView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_new_common_position_left, parent, false));
                break;
            case 9004:
                result = new NewCommonPositionRightView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_new_common_position_right, parent, false));
                break;
            case 9005:
                result = new OldCommonPositionMiddleView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_old_commom_position_middle,parent,false));
                break;
            case 10001:
                result = new UserResumeCardMiddleView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_user_resume_card_middle,parent,false));
                break;
            case 20001:
                result = new ChatSpecialFavorMiddleView(mView.getContext(), mInflater.inflate(R.layout.recruit_chat_special_favor_middle_card, parent, false));
                break;
            // 30001 and 40001 get the text long-click listener, as 101 does.
            case 30001:
                result = new SpecialFavorTextRightView(mView.getContext(), mInflater.inflate(R.layout.recruit_chat_right_special_favor_right_text, parent, false));
                ((SpecialFavorTextRightView)result).setChatGroupTextItemLongClickListener(mChatGroupTextItemLongClickListener);
                break;
            case 40001:
                result = new HopeReplyTextLeftView(mView.getContext(),mInflater.inflate(R.layout.recruit_chat_hope_reply_left_text,parent,false));
                ((HopeReplyTextLeftView)result).setChatGroupTextItemLongClickListener(mChatGroupTextItemLongClickListener);
                break;
            // Any code not listed falls back to the 101 text holder and layout but without its
            // long-click listener, so every code still yields a holder.
            default:
                result = new TextLeftView(mView.getContext(), mInflater.inflate(R.layout.recruit_chat_group_left_text, parent, false));
                break;
        }

        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseIMCardView<T> holder, int position) {
        T data = mDatas.get(position);
        holder.updateData(data, getUserInfo(data));
        holder.addClick(data, mView);
        holder.addLongClick(data, mView);
    }

    @Override
    public int getItemViewType(int position) {
        // The card decides its own view type; a code not handled in onCreateViewHolder gets the
        // default text holder.
        int type = mDatas.get(position).getIMViewType();
        return type;
    }

    /**
     * 将集合中所有实体添加到当前数组
     * @param pllist
     */
    public void addList(List<T> pllist){
        // Appends at the end and rebinds the whole list.
        mDatas.addAll(pllist);
        notifyDataSetChanged();
    }

    /**
     * 添加一个实体
     * @param pldata
     */
    public void addData(T pldata) {
        // Even a single append triggers notifyDataSetChanged, so every visible row is rebound
        // rather than one insert being animated.
        mDatas.add(pldata);
        notifyDataSetChanged();
    }

    /**
     * 清空当前集合
     */
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 用对象替代某一位置
     * @param position
     * @param entity
     */
    public void updateItem(int position, T entity) {
        // Only this row is rebound; position must be from 0 to size minus 1, or ArrayList.set
        // throws IndexOutOfBoundsException.
        mDatas.set(position, entity);
        notifyItemChanged(position);
    }

    /**
     * 获取当前数据源
     * @return
     */
    public List<T> getData() {
        // Returns the live backing list, not a copy.
        return mDatas;
    }

    /**
     * 添加一个集合到指定位置
     * @param position
     * @param newlist
     */
    public void addListIndex(int position, List<T> newlist){
        // position may range from 0 to the current size; the new cards go before the card now at
        // position, so 0 puts them at the top.
        mDatas.addAll(position, newlist);
        notifyDataSetChanged();
    }

    /**
     * 替换当前所有数据
     * @param plList
     */
    public void replaceData(List<T> plList) {
        // Because the list is cleared before copying, plList must not be the list from getData, or
        // it is emptied first and the adapter ends up empty.
        mDatas.clear();
        mDatas.addAll(plList);
        notifyDataSetChanged();
    }

    /**
     * Takes effect only for holders created after this call.
     */
    public void setChatGroupTextItemLongClickListener(ChatGroupTextItemLongClickListener plListener) {
        mChatGroupTextItemLongClickListener = plListener;
    }

    public void setChatGroupMessageResendListener(IChatMessageResendListener plListener) {
        mChatGroupMessageResendListener = plListener;
    }

    public void setChatGroupImageItemLongClickListener(ChatGroupImageItemLongClickListener plListener){
        mChatGroupImageItemLongClickListener = plListener;
    }

    public void setChatGroupVoiceItemLongClickListener(ChatGroupVoiceItemLongClickListener plListener){
        mChatGroupVoiceItemLongClickListener = plListener;
    }

    public void setLPChatGroupRollbackListener(ILPChatRollbackListener plListener){
        mLPChatGroupRollbackListener = plListener;
    }

    public void setChatGroupResumeCardItemLongClickListener(ChatGroupResumeCardItemLongClickListener plListener){
        mChatGroupResumeCardItemLongClickListener = plListener;
    }
    /**
     * 获取用户信息
     * @param data
     * @return
     */
    protected abstract IMUserInfo getUserInfo(T data);

    public void setLPChatSendCommonWordsListener(ILPChatSendCommonWordsListener plListener) {
        mILPChatSendCommonWordsListener = plListener;
    }

    public void setLPIMMessageCheckEncodeNum(ILPIMMessageCheckEncodeNum ILPIMMessageCheckEncodeNum){
        mILPIMMessageCheckEncodeNum = ILPIMMessageCheckEncodeNum;
    }
    public void removeMessage(T card) {
        // indexOf matches by equals, so only the first equal card is removed and a card not in the
        // list is ignored; the single-item notification leaves other rows bound.
        int index = mDatas.indexOf(card);
        if (index >= 0) {
            mDatas.remove(index);
            notifyItemRemoved(index);
        }
    }
}
