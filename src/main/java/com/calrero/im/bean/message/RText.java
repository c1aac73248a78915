/*
 * Binds received text messages to RTextView. formatData turns the text body into a Spannable.
 * inflate sets the long-click listener and avatar, then fills the bubble, an optional
 * quoted-message line and the special-favor badge, and each of these steps re-checks
 * IMUtils.isSpecialFavorReceiveMsg. Hyperlink click interception is added only when cached A/B
 * test data reports the live switch on.
 */
package com.calrero.im.bean.message;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sellanor.utils.SimpleCommonUtils;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.net.result.ABTestResult;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.commtool.SizeUtils;
import com.calrero.im.R;
import com.calrero.im.bean.bizData.MsgQuoteBizDataBean;
import com.calrero.im.mvp.presenter.ChatPresenter;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.RTextView;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import com.calrero.td.base.interfaces.ICommonCallback;

public class RText extends BaseBinder {

    private Spannable mConnect;

    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        final RTextView item = (RTextView) holder.getItem();
        // The binder itself is passed as the long-click listener, through its base class.
        item.getConnect().setOnLongClickListener(this);
        loadRHeadIco(item.getHeadIco());
        loadConnectView(item);
        loadQuoteView(item);
        // The interceptor is applied inside the callback whenever the cache delivers data; with
        // null data or the switch off, nothing changes.
        MemoryCacheManager.getInstance().getABTestData(new ICommonCallback<ABTestResult.Data>() {
            @Override
            public void onCommonCallback(ABTestResult.Data data) {
                if (data != null) {
                    if (data.isLiveSwitch()) {
                        IMUtils.checkSetLiveHyperLinkClickIntercept(item.getConnect());
                    }
                }
            }
        });
        loadFavorView(item);
    }

    private void loadConnectView(RTextView item) {
        boolean specialFavorReceiveMsg = IMUtils.isSpecialFavorReceiveMsg(mMessage);

        TextView tvMsgView = item.getConnect();
        if (specialFavorReceiveMsg) {
            tvMsgView.setBackgroundResource(R.drawable.im_bg_msg_receive_special_favor);
        } else {
            tvMsgView.setBackgroundResource(R.drawable.im_bg_msg_receive);
        }

        // Padding is set after the background because assigning a background drawable can replace
        // the view's padding with the drawable's own; for example, 13dp horizontal and 9dp
        // vertical are restored here.
        tvMsgView.setPadding(SizeUtils.dp2px(13), SizeUtils.dp2px(9),
                SizeUtils.dp2px(13), SizeUtils.dp2px(9));
        // The filter receives plain text, so any spans in mConnect are dropped by toString; a null
        // Spannable shows as "".
        SimpleCommonUtils.spannableEmoticonFilter(tvMsgView, mConnect == null ? "" : mConnect.toString());
    }

    private void loadQuoteView(RTextView item) {
        // The quote line is shown only when a quote with non-empty content exists and the message
        // is not a special-favor one.
        boolean doubleTextCard = false;
        MsgQuoteBizDataBean quote = IMUtils.getQuoteBean(mMessage);
        if (quote != null && !TextUtils.isEmpty(quote.getMsgContent())) {
            doubleTextCard = true;
        }
        boolean specialFavorReceiveMsg = IMUtils.isSpecialFavorReceiveMsg(mMessage);
        if (specialFavorReceiveMsg) {
            //特殊文案不做引用处理
            doubleTextCard = false;
        }

        TextView refernceMessage = item.getQuoteMessage();
        // Layouts without a quote view skip this step entirely.
        if (refernceMessage == null) {
            return;
        }
        refernceMessage.setVisibility(View.GONE);
        if (doubleTextCard) {
            refernceMessage.setVisibility(View.VISIBLE);
            // The current user's display name is used when the quote's IM id equals the client's
            // own IM id; otherwise the opposite user's name from ChatPresenter is used.
            String showName = BaseUtils.equals(quote.getImId(), IM.getClient().IMID()) ? UserInfoStore.getShowName() : ChatPresenter.getOppositeInfo().userName;
            Spannable temp = IMUtils.getSpannableString(IMUtils.getQuoteMsg(showName, quote.getMsgContent()));
            SimpleCommonUtils.spannableEmoticonFilter(refernceMessage, temp == null ? "" : temp.toString());
        }
    }

    private void loadFavorView(RTextView item) {
        boolean specialFavorReceiveMsg = IMUtils.isSpecialFavorReceiveMsg(mMessage);
        TextView tvSpecialFavor = item.getTvSpecialFavor();
        ImageView ivSpecialFavor = item.getIvSpecialFavor();
        // Returns early only when both badge views are missing.
        if (tvSpecialFavor == null && ivSpecialFavor == null) {
            return;
        }
        // Both badge views are hidden first, then shown together for a special-favor message, so a
        // rebind clears any earlier badge.
        tvSpecialFavor.setVisibility(View.GONE);
        ivSpecialFavor.setVisibility(View.GONE);

        if (specialFavorReceiveMsg) {
            tvSpecialFavor.setVisibility(View.VISIBLE);
            ivSpecialFavor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public IMBinder formatData(FragmentActivity context, EMMessage emMessage) {
        super.formatData(context, emMessage);
        TextMsgBody textMsgBody = (TextMsgBody) emMessage.getMsgBody();
        mConnect = IMUtils.getSpannableString(textMsgBody.getMsg());
        return this;
    }

    @Override
    public int getItemType() {
        return 3;
    }

}
