/*
 * Filters every conversation in ConversationManager by search text and colours the matching part
 * of each title. If the text contains any character in U+4E00–U+9FA5, titles are matched as plain
 * substrings. Otherwise titles are matched on pinyin: first against the abbreviation string, then
 * against the full pinyin. setTitle is called on the conversation objects themselves, since the
 * ArrayList copy holds the same references.
 */
package com.calrero.recruit.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.imdata.core.ConversationManager;
import com.calrero.imdata.inter.IBaseConversationInfo;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.PinyinBean;
import com.calrero.recruit.util.PinyinUtils;
import com.calrero.recruit.view.ILetterSearchView;
import com.calrero.united.span.LPSpanStringBuilder;
import com.calrero.united.span.style.ForegroundColorStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LetterSearchPresenter {

    private final ILetterSearchView mView;

    /**
     * The highlight colour is resolved once, at construction.
     */
    private final int mLightColor;

    public LetterSearchPresenter(Context context, ILetterSearchView view) {
        mView = view;
        mLightColor = context.getResources().getColor(R.color.recruit_color_0058FF);
    }

    /**
     * 搜索会话
     */
    public void search(String content) {

        List<IBaseConversationInfo> all = new ArrayList<>(ConversationManager.get().getAllConversation());
        List<IBaseConversationInfo> conversationList = new ArrayList<>();

        boolean isChinese = hasChinese(content);

        for (IBaseConversationInfo info : all) {

            // A null or empty title becomes "", so such conversations can never match.
            String title = TextUtils.isEmpty(info.title()) ? "" : info.title().toString();

            if (isChinese) {

                // For example, title "高级工程师" with content "工程" gives start 2 and end 4, so
                // characters 2 and 3 are coloured. Only the first occurrence is highlighted.
                int startSearch = title.indexOf(content);
                if (startSearch != -1) {
                    int endSearch = startSearch + content.length();
                    info.setTitle(LPSpanStringBuilder.newBuilder(title).addSpan(new ForegroundColorStyle(mLightColor), startSearch, endSearch).build());
                    conversationList.add(info);
                }

            } else {

                PinyinBean pinYinBean = PinyinUtils.getPinYin(title, PinyinUtils.Type.LOWERCASE);
                if (PinyinBean.isValid(pinYinBean)
                        && checkTextPinYinForEnglish(info, pinYinBean, content)) {
                    //展示结果
                    conversationList.add(info);
                }
            }
        }

        mView.searchComplete(conversationList, content);
    }

    /**
     * For an abbreviation match, the found index is mapped through getOutAbbreviationInfo to a
     * title index, and filterText.length() title characters are coloured from there. For a
     * full-pinyin match, the span ends at getEndIndex + 1. Any exception, such as a null info
     * entry or a span out of range, is caught and the result is false.
     */
    private boolean checkTextPinYinForEnglish(IBaseConversationInfo info, PinyinBean pinYinBean, String filterText) {
        try {
            String title = info.title() == null ? "" : info.title().toString();
            int startSearch = getValidIndex(pinYinBean, pinYinBean.getOutAbbreviation(), filterText, 0, false);
            if (startSearch != -1) {
                int startIndex = Objects.requireNonNull(pinYinBean.getOutAbbreviationInfo().get(startSearch)).getIndex();
                int endIndex = startIndex + filterText.length();
                info.setTitle(LPSpanStringBuilder.newBuilder(title).addSpan(new ForegroundColorStyle(mLightColor), startIndex, endIndex).build());
                return true;
            }

            //前面匹配不到再去匹配整个拼音
            startSearch = getValidIndex(pinYinBean, pinYinBean.getOutStr(), filterText, 0, true);
            if (startSearch != -1) {
                int startIndex = Objects.requireNonNull(pinYinBean.getOutStrCharInfo().get(startSearch)).getIndex();
                int endIndex = pinYinBean.getEndIndex(startSearch, filterText) + 1;
                info.setTitle(LPSpanStringBuilder.newBuilder(title).addSpan(new ForegroundColorStyle(mLightColor), startIndex, endIndex).build());
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Finds the first occurrence of filterText that PinyinBean accepts as valid. totalIndex
     * carries the offset of the substring being searched. Example: content "abab", filter "ab",
     * and index 0 rejected: the search recurses on "bab" with offset 1, finds index 1, and returns
     * 2. Each rejected match adds one level of recursion.
     */
    private int getValidIndex(PinyinBean pinYinBean, String content, String filterText, int totalIndex, boolean isChineseToAllPinYin) {
        int startSearch = content.indexOf(filterText);
        if (startSearch == -1) {
            return startSearch;
        }
        if (pinYinBean.isValidIndex(startSearch + totalIndex, isChineseToAllPinYin)) {
            return startSearch + totalIndex;
        } else {
            startSearch++;
            return getValidIndex(pinYinBean, content.substring(startSearch), filterText, startSearch + totalIndex, isChineseToAllPinYin);
        }
    }

    /**
     * Returns true as soon as one character lies in U+4E00–U+9FA5. Mixed text like "a高" counts as
     * Chinese and takes the substring path.
     */
    private boolean hasChinese(String content) {
        boolean result = false;
        char[] cs = content.toCharArray();
        int start = 0x4E00;// \u4e00
        int end = 0X9FA5;// \u9fa5
        for (char c : cs) {
            if (c < start || c > end) {
                continue;
            }
            result = true;
            break;
        }
        return result;
    }

}
