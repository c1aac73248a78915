/*
 * Lists the preset replies, a send-nothing choice and a cancel choice. Each reply's label is also
 * the text passed to the listener. Send-nothing passes an empty string and cancel passes nothing,
 * and every choice then finishes the host activity.
 */
package com.calrero.recruit.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 标记为不合适时选择发给对方的话（在 BaseDialogActivity 中显示）；选“不发送”则只标记不发消息
 */
public class SelectInappropriateInfo extends Fragment {

    private static final String[] MESSAGES = {
            "您好，您的经历与我们的职位要求不太匹配，感谢您的关注，祝您早日找到满意的工作。",
            "您好，该职位已有合适人选，感谢您的关注。",
            "您好，您的期望与该职位暂不匹配，后续有合适的机会再联系您。"
    };

    public interface SelectInappropriateListener {
        void onSelected(String text);
    }

    /**
     * May be null; clicks then only close the activity.
     */
    private SelectInappropriateListener mListener;

    public void setListener(SelectInappropriateListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(getContext());
        title.setText("标记为不合适，并告知对方");
        root.addView(title);
        for (final String message : MESSAGES) {
            root.addView(option(message, message, padding));
        }
        // Empty string, so the listener still fires and can tell this choice apart from a reply.
        root.addView(option("不发送", "", padding));
        // Null text means cancel: no callback, only finish.
        TextView cancel = option("取消", null, padding);
        root.addView(cancel);
        return root;
    }

    /**
     * @param text 选中后回调的话；null 表示取消，不回调
     */
    private TextView option(String label, final String text, int padding) {
        TextView view = new TextView(getContext());
        view.setText(label);
        // Half the outer padding above and below each option; at 32 px that is 16 px.
        view.setPadding(0, padding / 2, 0, padding / 2);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text != null && mListener != null) {
                    mListener.onSelected(text);
                }
                // Finishes the host activity, not just this fragment. getActivity is null once the
                // fragment is detached, and then nothing closes.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        return view;
    }
}
