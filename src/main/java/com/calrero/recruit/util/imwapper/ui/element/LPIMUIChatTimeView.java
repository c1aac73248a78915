/*
 * A frame layout that inflates the chat time row into itself when built and shows a base chat item
 * model's text in that row's time label.
 */
package com.calrero.recruit.util.imwapper.ui.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.util.imwapper.bean.cell_model.base_model.LPIMUIChatBaseItemModel;

/**
 * 按需给予显示时间
 */

public class LPIMUIChatTimeView extends FrameLayout {

    TextView timeLabel;

    public LPIMUIChatTimeView(Context context) {
        this(context,null);
    }

    public LPIMUIChatTimeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LPIMUIChatTimeView(Context context, AttributeSet attrs,int n) {
        super(context, attrs, n);
        initMore();
    }

    private void initMore(){
        LayoutInflater.from(getContext()).inflate(R.layout.recruit_wrapper_item_time,this);
        timeLabel = findViewById(R.id.tvTime);
    }

    /**
     * Copies model.text as it is. timeLabel is already set here because every constructor chains
     * to the three-argument one, which calls initMore.
     */
    public void render(LPIMUIChatBaseItemModel model){
        timeLabel.setText(model.text);
    }

}
