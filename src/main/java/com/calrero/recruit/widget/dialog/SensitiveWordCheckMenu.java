/*
 * Shows a dialog that lists text paragraphs with their sensitive words colored, plus an optional
 * hint line. The user can either save anyway or go back and edit. markSensitiveWord turns items
 * that expose words and a paragraph into colored text through markWord, and that list goes to
 * setSensitiveWordList. After show stores the listener, the dialog initiator calls onInitView,
 * which adds one text row per entry and wires the buttons.
 */
package com.calrero.recruit.widget.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.R;
import com.calrero.recruit.util.OnMultiClickListener;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 对敏感词和敏感段落加红展示，然后选择是否还要强制保存该页面信息.
 */

public class SensitiveWordCheckMenu implements SmoothDialogInitiator.SmoothDialogInitView {

    private SensitiveWordCheckListener mListener;

    /**
     * 检测出敏感词列表.
     */
    private List<CharSequence> mSensitiveWordList;

    /**
     * 提示文字.
     */
    private CharSequence mRemindWord;

    @Override
    public void onInitView(final ViewWrapper viewWrapper) {
        viewWrapper.getRootView().findViewById(R.id.back_btn).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                viewWrapper.exit();
            }
        });

        // A null or empty hint hides its view instead of leaving a blank line.
        if(TextUtils.isEmpty(mRemindWord)){
            viewWrapper.getRootView().findViewById(R.id.remind_word).setVisibility(View.GONE);
        }else{
            TextView remindWord = (TextView) viewWrapper.getRootView().findViewById(R.id.remind_word);
            remindWord.setText(mRemindWord);
        }

        if(null != mSensitiveWordList && mSensitiveWordList.size()>0){
            LinearLayout contentLayout = (LinearLayout) viewWrapper.getRootView().findViewById(R.id.content_layout);
            //代码创建TextView，并且加上敏感词
            for(CharSequence word:mSensitiveWordList){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                int padding = SizeUtils.dp2px(22);
                params.bottomMargin = padding;
                TextView wordTextView = new TextView(viewWrapper.getContext());
                wordTextView.setText(word);
                wordTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f);
                wordTextView.setTextColor(viewWrapper.getContext().getResources().getColor(R.color.color_neutrals_333333));
                wordTextView.setLayoutParams(params);
                contentLayout.addView(wordTextView);
            }
        }

        //设置监听事件
        if (mListener != null) {
            viewWrapper.getRootView().findViewById(R.id.continue_save).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    //继续保存
                    mListener.continueSave();
                    viewWrapper.exit();
                }
            });

            viewWrapper.getRootView().findViewById(R.id.modify).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    //取消：去修改
                    mListener.cancel();
                    viewWrapper.exit();
                }
            });
        }
    }


    /**
     * The listener is stored before the dialog is built, because onInitView reads it to decide
     * whether to wire the save and modify buttons.
     */
    public void show(Context context,SensitiveWordCheckListener listener) {
        mListener = listener;
        new SmoothDialogInitiator.Builder().setContext(context)
                .setLayoutId(R.layout.recruit_menu_sensitive_word_check)
                .setOnInitView(this)
                .build()
                .show();
    }

    public SensitiveWordCheckMenu setRemindWord(CharSequence remindWord) {
        mRemindWord = remindWord;
        return this;
    }

    public SensitiveWordCheckMenu setSensitiveWordList(List<CharSequence> sensitiveWordList) {
        mSensitiveWordList = sensitiveWordList;
        return this;
    }

    /**
     * Returns null for a null or empty input. Otherwise it returns a list, possibly empty, with
     * one marked paragraph per item. Items whose markWord result is null or empty, because they
     * have no words or no paragraph, are skipped.
     */
    public static List<CharSequence> markSensitiveWord(List<? extends SensitiveWordExtractor> sensitiveWordCheckItems, int markLightRed) {
        if (sensitiveWordCheckItems == null || sensitiveWordCheckItems.size() <= 0) {
            return null;
        }
        List<CharSequence> list = new ArrayList<>();
        for (SensitiveWordExtractor item : sensitiveWordCheckItems) {
            CharSequence mark = markWord(item.getSensitiveWord(), item.getParagraph(), markLightRed);
            if (!TextUtils.isEmpty(mark)) {
                list.add(mark);
            }
        }
        return list;
    }

    public static CharSequence markWord(List<String> sensitiveWords, String paragraph, int markLightRedColor) {
        if (ListUtils.isEmpty(sensitiveWords) || TextUtils.isEmpty(paragraph)) {
            return null;
        }
        SpannableString spannableString = new SpannableString(paragraph);
        for (String sensitiveWord: sensitiveWords) {
            // Empty words are skipped because indexOf of "" returns startIndex itself. fEnd would
            // then equal fStart and the loop would never advance.
            if (TextUtils.isEmpty(sensitiveWord)) {
                continue;
            }
            int startIndex = 0;
            // Matches are found left to right and never overlap, because the search resumes at the
            // end of the last match. "aa" in "aaaa" colors 0-2 and 2-4, while "aa" in "aaa" colors
            // only 0-2.
            while (paragraph.indexOf(sensitiveWord, startIndex) >= 0) {
                int fStart = paragraph.indexOf(sensitiveWord, startIndex); //获取本次出现的位置
                int fEnd = fStart + sensitiveWord.length();//截取的开始和结束：一共 sensitiveWord.length() 个字符
                ForegroundColorSpan fSpan = new ForegroundColorSpan(markLightRedColor);//设置颜色
                spannableString.setSpan(fSpan, fStart, fEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                startIndex = fEnd; //从本次出现的结尾继续查找下一次出现的位置
            }
        }
        return spannableString;
    }

    public interface SensitiveWordCheckListener {
        /**
         * 继续保存.
         */
        void continueSave();

        /**
         * 取消：去修改.
         */
        void cancel();
    }

    public interface SensitiveWordExtractor {
        /**
         * 获取敏感词列表.
         */
        List<String> getSensitiveWord();

        /**
         * 获取敏感词段落.
         */
        String getParagraph();
    }
}
