/*
 * Renders the common-phrase hint as a notice row whose fixed text ends in a colored, clickable
 * part. A click on that part passes the bound item to the listener given to the constructor; with
 * a null listener the click does nothing.
 */
package com.calrero.recruit.adapter.binder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.model.item_model.CommonWordHintItemModel;
import com.calrero.recruit.util.imwapper.ui.adaptor.BaseTypedAdapter;
import com.calrero.recruit.util.imwapper.ui.element.LPIMUIChatNoticeView;
import com.calrero.recruit.util.imwapper.ui.listener.LPIMMessageClickListener;

public class CommonWordHintBinder extends BaseTypedAdapter.TypeBinder<CommonWordHintItemModel> {

    LPIMMessageClickListener<CommonWordHintItemModel> mCommonPhraseClickListener;

    /**
     * A raw listener type is accepted and stored in a typed field, so the caller must pass a
     * listener that handles CommonWordHintItemModel.
     */
    public CommonWordHintBinder(LPIMMessageClickListener mCommonPhraseClickListener) {
        this.mCommonPhraseClickListener = mCommonPhraseClickListener;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        return new LPIMUIChatNoticeView(parent.getContext());
    }

    @Override
    protected int getSelfType() {
        return BinderTypeConst.COMMON_PHRASE_HINT;
    }

    @Override
    protected void onData(View view, final CommonWordHintItemModel data) {
        SpannableStringBuilder content = new SpannableStringBuilder("经常发送的内容，可以添加到常用语");
        // Offsets 13 to 16 cover the last three characters of the 16-character text; if the text
        // changes, these offsets must change in both setSpan calls.
        content.setSpan(new ForegroundColorSpan(view.getContext().getResources().getColor(R.color.recruit_color_0058FF)), 13, 16, Spannable
                .SPAN_EXCLUSIVE_INCLUSIVE);

        // A new span is built on every bind so that it captures the current data item.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (mCommonPhraseClickListener != null) {
                    mCommonPhraseClickListener.onClick(view, data);
                }
            }
        };
        content.setSpan(clickableSpan, 13, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((LPIMUIChatNoticeView) view).showUI(data, content);
    }

}
