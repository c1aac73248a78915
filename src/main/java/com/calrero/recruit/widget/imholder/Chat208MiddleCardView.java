/*
 * Binds a message holding a ButtonImageBiz to one RecruitChatCardView, which shows a title,
 * content and up to two bottom buttons. updateData ignores the user info and only calls renderUi.
 * The click and long-click hooks are empty, so the button listeners set in renderUi are the card's
 * only tap handling. Each button URL-decodes its scheme and hands the resulting Uri to
 * SchemeManager with the holder's Context.
 */
package com.calrero.recruit.widget.imholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.im.IMUserInfo;
import com.calrero.recruit.bean.imdata.IM208Data;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.recruit.util.scheme.SchemeManager;
import com.calrero.recruit.view.IChatByCardView;
import com.calrero.recruit.widget.type47.ext_bean.ButtonImageBiz;

import java.net.URLDecoder;

public class Chat208MiddleCardView extends BaseIMGroupCardView<IM208Data> {

    /**
     * Looked up once in the constructor from R.id.chat_card, and used on every render.
     */
    private RecruitChatCardView mChatCardView ;

    public Chat208MiddleCardView(Context pContext, View itemView) {
        super(pContext, itemView);
        mChatCardView = itemView.findViewById(R.id.chat_card);
    }

    /**
     * pUserInfo is not used; no sender info is merged into the data for this card.
     */
    @Override
    public void updateData(IM208Data data, IMUserInfo pUserInfo) {
        renderUi(data);
    }

    /**
     * Left empty because the bottom buttons get their listeners in renderUi.
     */
    @Override
    public void addClick(IM208Data item, IChatByCardView pIChatByCardView) {

    }

    @Override
    public void addLongClick(IM208Data item, IChatByCardView pIChatByCardView) {

    }

    /**
     * A null ButtonImageBiz hides the card and returns before anything else is set.
     */
    public void renderUi(IM208Data pData) {
        final ButtonImageBiz buttonImageBiz = pData.getButtonImageBiz();
        if ( buttonImageBiz==null){
            mChatCardView.setVisibility(View.GONE);
            return;
        }
        mChatCardView.setVisibility(View.VISIBLE);
        // Title and content are set for any non-null ButtonImageBiz, even one without buttons.
        mChatCardView.setTitle( buttonImageBiz.title).setContent(buttonImageBiz.content);
         // With both buttons present, style 1001 puts subBtn on the left and mainBtn on the right.
         // With only mainBtn, style 1002 uses the single bottom button; with only subBtn, style
         // 1003 does. With neither button, no style or button listener is set in this call.
         if(buttonImageBiz.mainBtn!=null&&buttonImageBiz.subBtn!=null){
             mChatCardView.showBottomBtnByStyle(1001)
                     .setLeftBtnText(buttonImageBiz.subBtn.btnText)
                     .setLeftBtnClickListener(new OnMultiClickListener() {
                 @Override
                 public void onMultiClick(View v) {
                    // The scheme is URL-decoded before Uri.parse. The listener captures this
                    // bind's buttonImageBiz, so a tap uses the data from the bind that set it.
                    SchemeManager.getInstance().execute(mContext,
                              Uri.parse(URLDecoder.decode( buttonImageBiz.subBtn.scheme))
                     );
                 }
             }).setRightBtnText(buttonImageBiz.mainBtn.btnText)
                     .setRightBtnClickListener(new OnMultiClickListener() {
                 @Override
                 public void onMultiClick(View v) {
                     SchemeManager.getInstance().execute(mContext,
                             Uri.parse(URLDecoder.decode( buttonImageBiz.mainBtn.scheme))
                     );

                 }
             });

         }else if( buttonImageBiz.mainBtn!=null){
             mChatCardView.showBottomBtnByStyle(1002)
                     .setBottomBtnText(buttonImageBiz.mainBtn.btnText)
                     .setBottomBtnClickListener(new OnMultiClickListener() {
                 @Override
                 public void onMultiClick(View v) {
                     SchemeManager.getInstance().execute(mContext,
                             Uri.parse(URLDecoder.decode( buttonImageBiz.mainBtn.scheme))
                     );
                 }
             });
         }else if( buttonImageBiz.subBtn!=null){
             mChatCardView.showBottomBtnByStyle(1003)
                     .setBottomBtnText(buttonImageBiz.subBtn.btnText)
                     .setBottomBtnClickListener(new OnMultiClickListener() {
                 @Override
                 public void onMultiClick(View v) {
                     SchemeManager.getInstance().execute(mContext,
                             Uri.parse(URLDecoder.decode( buttonImageBiz.subBtn.scheme))
                     );
                 }
             });

         }
    }

}
