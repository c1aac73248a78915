/*
 * Shows a sheet listing reminder notes and flagged text for a checked submission, built from a
 * CheckWeakResult.Data passed in the fragment arguments. show() packs the data and listener into a
 * new instance and hands it to BaseDialogActivity. onViewCreated wires the three buttons, looks up
 * the views and then calls initData(), which fills the reminder list and the highlighted
 * paragraphs. After layout, the sheet's height is capped so it fits on screen. Only the save
 * button reaches the listener; every button ends by calling finish().
 */
package com.calrero.recruit.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.ScreenUtils;
import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.activity.BaseDialogActivity;
import com.calrero.recruit.bean.MarkTextForm;
import com.calrero.recruit.fragment.BaseActivityDialogFragment;
import com.calrero.recruit.net.result.CheckWeakResult;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.swift.util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SensitiveWordDetectedDialog extends BaseActivityDialogFragment {
    private LinearLayout mParent;
    private TextView mConnect;
    private LinearLayout mRemind;
    private View mLine;
    private SensitiveWordDetectedListener mListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // Dims the host activity's whole window with translucent black, as the backdrop behind
            // the sheet.
            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#77000000")));
        }
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // nextAnim is ignored, and the dialog always slides in or out from the bottom depending
        // only on enter.
        return enter ? AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_in) : AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bottom_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recruit_sensitive_word_detected_dialog, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        view.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so a null listener makes save behave like close.
                if (mListener != null) mListener.save();
                finish();
            }
        });
        view.findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mParent = view.findViewById(R.id.parent);
        mConnect = view.findViewById(R.id.word_sensitive);
        mRemind = view.findViewById(R.id.word_remind);
        mLine = view.findViewById(R.id.line);
        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // With no arguments at all, the views stay as inflated and the dialog stays open. A bundle
        // without data instead calls finish() below.
        if (bundle == null) return;
        CheckWeakResult.Data data = (CheckWeakResult.Data) bundle.getSerializable("data");
        if (data == null) {
            finish();
            return;
        }
        List<String> remindList = data.remindList;
        if (!ListUtils.isEmpty(remindList)) {
            for (int i = 0; i < remindList.size(); i++) {
                String s = "• " + remindList.get(i);
                View item = View.inflate(getContext(), R.layout.recruit_sensitive_word_detected_item, null);
                // Items after the first get a 5dp top margin, so the spacing falls only between
                // bullets, never above the first one.
                if (i > 0) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = SizeUtils.dp2px(5);
                    item.setLayoutParams(layoutParams);
                }
                TextView word = item.findViewById(R.id.word_remind_item);
                word.setText(s);
                mRemind.addView(item);
            }
            if (mRemind.getChildCount() > 0) mRemind.setVisibility(View.VISIBLE);
        }
        List<CheckWeakResult.sensitiveWordForm> sensitiveWordList = data.sensitiveWordList;
        if (!ListUtils.isEmpty(sensitiveWordList)) {
            List<MarkTextForm> markTextForms = new ArrayList<>();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            for (CheckWeakResult.sensitiveWordForm word : sensitiveWordList) {
                // Records where this paragraph begins so the search skips earlier paragraphs. For
                // example, if the first paragraph is "abc", the builder holds "abc\n\n" (length
                // 5), and the second paragraph's matches start at 5 or later.
                int start = ssb.length();
                ssb.append(word.paragraph).append("\n\n");
                if (word.sensitiveWords != null) {
                    for (String s : word.sensitiveWords) {
                        // Snapshot taken after this paragraph is appended, so it ends with the
                        // current paragraph and its blank line.
                        String all = ssb.toString();
                        // mark every occurrence of the word from the start of this paragraph on
                        int from = start;
                        // Matches do not overlap because from jumps to each match's end. For
                        // example, "aa" in "aaa" yields only [0,2). Every range is an absolute
                        // offset into the full text passed to the span helper.
                        while (all.indexOf(s, from) >= 0) {
                            int s1 = all.indexOf(s, from);
                            int s2 = s1 + s.length();
                            from = s2;
                            markTextForms.add(new MarkTextForm(s1, s2));
                        }
                    }
                }
            }
            mConnect.setVisibility(View.VISIBLE);
            mConnect.setText(SpannableStringUtils.getSpanForJobDetailV1(ssb.toString(), markTextForms, SizeUtils.dp2px(2), SizeUtils.dp2px(2)));
            // The remind section was filled first, so the divider shows only when both sections
            // are present.
            if (mRemind.getVisibility() == View.VISIBLE) mLine.setVisibility(View.VISIBLE);
            // Posting defers the check until after layout, so mParent.getHeight() is measured. For
            // example, with a 2000px screen at density 3, the cap is 2000−132=1868, and a 1900px
            // sheet is shrunk to 1868.
            mConnect.post(new Runnable() {
                @Override
                public void run() {
                    int allHeight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(44);
                    if (allHeight - mParent.getHeight() < 0) {
                        // The cast requires mParent to sit directly inside a FrameLayout in the
                        // layout file.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mParent.getLayoutParams();
                        layoutParams.height = allHeight;
                        mParent.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    public void setListener(SensitiveWordDetectedListener listener) {
        this.mListener = listener;
    }

    /**
     * Preferred entry point, since it puts data under the "data" key that initData() reads.
     */
    public static void show(Context context, CheckWeakResult.Data data, SensitiveWordDetectedListener listener) {
        SensitiveWordDetectedDialog dialog = new SensitiveWordDetectedDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        dialog.setArguments(bundle);
        dialog.setListener(listener);
        BaseDialogActivity.showDialog(dialog, context);
    }

    public interface SensitiveWordDetectedListener extends Serializable {
        void save();
    }
}
