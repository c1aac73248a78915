/*
 * Binds a sent text message. formatData turns the text body into a Spannable kept in mConnect, and
 * inflate later writes it through the emoticon filter, sets long-click and send status, then
 * updates the quote line, the special-favor styling and, depending on an A/B test flag, link click
 * handling. formatData must run before inflate, otherwise the text shows as empty.
 */
package com.calrero.im.bean.message;

import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sellanor.utils.SimpleCommonUtils;
import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.net.result.ABTestResult;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.UserInfoStore;
import com.calrero.im.R;
import com.calrero.im.bean.bizData.MsgQuoteBizDataBean;
import com.calrero.im.mvp.presenter.ChatPresenter;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMUtils;
import com.calrero.im.widget.adapter.IMBaseViewHolder;
import com.calrero.im.widget.message.STextView;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.TextMsgBody;
import com.calrero.td.base.interfaces.ICommonCallback;

public class SText extends BaseBinder {
    private Spannable mConnect;


    @Override
    public void inflate(IMBaseViewHolder holder, int position) {
        super.inflate(holder, position);
        final STextView stc = (STextView) holder.getItem();
        stc.getConnect().setOnLongClickListener(this);
        showMessageStatus(stc.getStatusView(), mMessage);
        loadSHeadIco(stc.getHeadIco());
        // Only the Spannable's plain string is passed on, so the filter rebuilds the shown text
        // from its characters; a null mConnect becomes the empty string.
        SimpleCommonUtils.spannableEmoticonFilter(stc.getConnect(), (mConnect == null ? "" : mConnect.toString()));
        loadQuoteView(stc);
        loadSpecFavorView(stc);
        // Link interception is applied only when the A/B test data is present and its live switch
        // is on; otherwise links stay as the filter set them.
        MemoryCacheManager.getInstance().getABTestData(new ICommonCallback<ABTestResult.Data>() {
            @Override
            public void onCommonCallback(ABTestResult.Data data) {
                if (data != null && data.isLiveSwitch()){
                    IMUtils.checkSetLiveHyperLinkClickIntercept(stc.getConnect());
                }
            }
        });
    }

    private void loadQuoteView(STextView stc) {
        MsgQuoteBizDataBean msgQuote = IMUtils.getQuoteBean(mMessage);
        TextView quoteMessageView = stc.getQuoteMessage();
        if(quoteMessageView == null){
            return;
        }
        // Hidden first so a view that showed a quote earlier stays hidden when this message has
        // none or its content is empty.
        quoteMessageView.setVisibility(View.GONE);
        if (msgQuote != null && !TextUtils.isEmpty(msgQuote.getMsgContent())) {
            quoteMessageView.setVisibility(View.VISIBLE);
            String name = "";
            // The quoted sender's name is the user's own show name when the quote's IM ID matches
            // the client's; otherwise the other party's user name, or empty when that info is
            // null.
            if (BaseUtils.equals(msgQuote.getImId(), IM.getClient().IMID())) {
                name = UserInfoStore.getShowName();
            } else {
                name = ChatPresenter.getOppositeInfo() == null ? "" : ChatPresenter.getOppositeInfo().userName;
            }
            Spannable tmp = IMUtils.getSpannableString(IMUtils.getQuoteMsg(name, msgQuote.getMsgContent()));
            SimpleCommonUtils.spannableEmoticonFilter(quoteMessageView, tmp != null ? tmp.toString() : "");
        }
    }

    private void loadSpecFavorView(STextView stc) {
        boolean isSpecFavor = IMUtils.isSpecialFavorSendMsg(mMessage);
        stc.getSpecialFavorImgView().setVisibility(isSpecFavor ? View.VISIBLE : View.GONE);
        stc.getSpecialFavorTextView().setVisibility(isSpecFavor ? View.VISIBLE : View.GONE);
        stc.getConnect().setBackgroundResource(isSpecFavor ? R.drawable.im_bg_msg_send_spec_favor : R.drawable.im_bg_msg_send);
    }

    @Override
    public IMBinder formatData(FragmentActivity context, EMMessage message) {
        // The super call runs for its side effects, but this binder returns itself rather than the
        // super result.
        super.formatData(context, message);
        TextMsgBody body = (TextMsgBody) message.getMsgBody();
        mConnect = IMUtils.getSpannableString(body.getMsg());
        return this;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
