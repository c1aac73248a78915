/*
 * Fills a RecruitChatSpecialFavorCardView from IM214Data's biz data: icon URL, title, content and
 * the bottom button's text, plus a button click that runs the button's scheme through
 * SchemeManager. updateData passes the biz data to showUi. addClick, addLongClick and setInfo have
 * empty bodies.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IM214Data;
import com.calrero.recruit.util.Global;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.view.IChatByCardView;

/**
 * 对应IM214Data的卡片
 */
public class ChatSpecialFavorMiddleView extends BaseIMGroupCardView<IM214Data> {

    private RecruitChatSpecialFavorCardView mChatCardView;

    public ChatSpecialFavorMiddleView(Context context, View parent) {
        super(context, parent);
        mChatCardView = parent.findViewById(R.id.chat_card);

    }

    @Override
    public void updateData(IM214Data imCard, IMUserInfo imUserInfo) {//imCard:直显的粗粒度的Model
        showUi(imCard.getBizData());
    }


    private void showUi(final IM214Data.BizData bizData) {

        // The icon URL is built from Global.DEFAULT_USER_HEAD together with bizData.iconUrl.
        String url = Utils.createImageUrl(Global.DEFAULT_USER_HEAD,bizData.iconUrl);
        // Each setter returns the card view, so the calls chain. bizData.btn must be non-null,
        // because its text is read here and its scheme is read later when the button is clicked.
        mChatCardView.setIcon(url).setTitle(bizData.title).setContent(bizData.content).setBottomText(bizData.btn.btnText)
                .setBottomBtnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        SchemeManager.getInstance().execute(v.getContext(), Uri.parse(bizData.btn.scheme));
                    }

                });

    }


    @Override
    public void addClick(IM214Data imCard, IChatByCardView chatByCardView) {

    }

    @Override
    public void addLongClick(IM214Data imCard, IChatByCardView chatByCardView) {

    }

    public void setInfo(IM214Data.BizData bizData) {
    }

}
