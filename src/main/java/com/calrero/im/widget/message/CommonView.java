/*
 * Shows a fixed system hint line in which the substring 常用语 is drawn in the im_common_word_add_tip
 * color.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrero.base.utils.SpannableStringUtils;
import com.calrero.im.R;

public class CommonView extends BaseMessageView {
    private TextView mConnect;

    public CommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_system;
    }

    @Override
    protected void onViewCreated() {
        mConnect = (TextView) findViewById(R.id.tv_system_message);
        // The text is built and set once at creation and not changed here afterwards. getConnect
        // hands the TextView out for any further setup.
        SpannableString msp = SpannableStringUtils.getHighLightText(getContext(),
                "经常发送的内容，可以添加到常用语",
                "常用语",
                getContext().getResources().getColor(R.color.im_common_word_add_tip));
        mConnect.setText(msp);
    }

    public TextView getConnect() {
        return mConnect;
    }
}
