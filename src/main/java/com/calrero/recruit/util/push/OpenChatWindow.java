/*
 * Shows the open-chat push as one title whose text can carry colored ranges. inflateData casts the
 * model to OpenChatPushModel and sends an exposure log with the text. It then either sets the
 * plain text or, when a highlight color is given, hands the text and its ranges to fillTextView.
 * fillTextView parses the color, falling back to a default, and adds one foreground-color span per
 * valid range before binding the result to the view.
 */
package com.calrero.recruit.util.push;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calrero.recruit.R;
import com.calrero.recruit.bean.OpenChatHighItemBean;
import com.calrero.recruit.bean.OpenChatPushModel;
import com.calrero.recruit.util.Utils;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ForegroundColorStyle;
import com.ellaria.analytics.request.LPTLogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:开聊对应类型的通讯体
 */
public class OpenChatWindow implements IPushWindowView {
    private View mView;

    @Override
    public View createView(Context context) {
        mView = View.inflate(context, R.layout.recruit_open_chat_push_window, null);
        return mView;
    }


    @Override
    public void inflateData(IPushModel model) {
        final OpenChatPushModel openChatPushModel = (OpenChatPushModel) model;
        sendPTLog(openChatPushModel);
        TextView tvTitle = mView.findViewById(R.id.tv_title);
        // An empty text leaves the title as the layout inflates it.
        if (!TextUtils.isEmpty(openChatPushModel.text)) {
            if (TextUtils.isEmpty(openChatPushModel.highColor)) {
                tvTitle.setText(openChatPushModel.text);
            } else {
                fillTextView(openChatPushModel.text, openChatPushModel.index, tvTitle, openChatPushModel.highColor);
            }
        }
    }

    private void fillTextView(String text, List<OpenChatHighItemBean> index, TextView textView, String colorStr) {
        if (index == null || index.size() == 0) {
            textView.setText(text);
            return;
        }
        // The default stays when colorStr fails to parse; the exception is printed and not
        // rethrown.
        int color = Color.parseColor("#FF6400");
        try {
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();

        }
        LPSpanStringBuilder builder = LPSpanStringBuilder.newBuilder(text);
        // A range is kept only if its start is at least 0, its length is positive and start plus
        // length fits the text. For a 10-character text, start 4 with length 3 colors characters 4
        // to 6, while start 8 with length 3 gives end 11 and is skipped without notice.
        for (int i = 0; i < index.size(); i++) {
            int start = index.get(i).start;
            if (start < 0 || index.get(i).length <= 0){
                continue;
            }
            int end = index.get(i).start + index.get(i).length;
            if (end <= text.length()) {
                ForegroundColorStyle colorStyle = new ForegroundColorStyle(color);
                builder.addSpan(colorStyle, start, end);
            }
        }
        builder.bindView(textView);

    }


    private void sendPTLog(OpenChatPushModel data) {
        Map<String, String> map = new HashMap<>();
        map.put("text", data.text);
        // The event path is built from this class plus the suffix /push.
        String path = Utils.getXPah(this.getClass()) + "/push";
        LPTLogManager.getInstance().sendTlogE("", "", path, map);
    }

}
