/*
 * Shows a time label row. The constructor chain inflates wrapper_item_time into this FrameLayout
 * and caches its tvTime TextView, and render copies an item model's text into it.
 */
package com.calrero.emchat.wrapper.ui.element;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrero.emchat.wrapper.R;
import com.calrero.emchat.wrapper.bean.cell_model.base_model.LPIMUIChatBaseItemModel;

/**
 * 时间标签
 */

public class LPIMUIChatTimeView extends FrameLayout {

    TextView timeLabel;

    public LPIMUIChatTimeView(@NonNull Context context) {
        this(context, null);
    }

    public LPIMUIChatTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LPIMUIChatTimeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMore();
    }

    /**
     * Runs once from the three-argument constructor, which the other two constructors reach, so
     * timeLabel is set before render can be called.
     */
    private void initMore() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
       inflater.inflate(R.layout.wrapper_item_time,this);

        timeLabel = (TextView) this.findViewById(R.id.tvTime);
    }

    public void render(LPIMUIChatBaseItemModel itemModel) {
                  // The model's text is shown as given, with no formatting here.
                  timeLabel.setText(itemModel.text);
    }
}
