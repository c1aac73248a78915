/*
 * Notice row that finds a single text view in its layout and exposes it through getConnect,
 * leaving the text to the caller.
 */
package com.calrero.im.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calrero.im.R;

public class SystemView extends BaseMessageView {

    @Override
    protected int getLayoutId() {
        return R.layout.im_message_item_system;
    }


    public SystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SystemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private TextView mConnect;         //文本内容

    @Override
    protected void onViewCreated() {
        // mConnect stays null until onViewCreated assigns it, so getConnect returns null before
        // then.
        mConnect = (TextView) findViewById(R.id.tv_system_message);
    }

    public TextView getConnect() {
        return mConnect;
    }
}
