/*
 * Holds a remindWord and SensitiveWordDes entries, which implement
 * SensitiveWordCheckMenu.SensitiveWordExtractor so they can be passed wherever that interface is
 * expected.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.widget.dialog.SensitiveWordCheckMenu;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class DescriptionCheckResult extends BaseResult {

    public Data data;

    public static class Data {
        public String remindWord;
        public List<SensitiveWordDes> sensitiveWordList;
    }

    public static class SensitiveWordDes implements SensitiveWordCheckMenu.SensitiveWordExtractor {
        public List<String> sensitiveWords;  // 校验不合规的原始文字
        public String paragraph;  // 文章的段落（String）

        @Override
        public List<String> getSensitiveWord() {
            // Returns the stored list itself, or null if unset, so the caller sees the same list
            // object.
            return sensitiveWords;
        }

        @Override
        public String getParagraph() {
            return paragraph;
        }
    }
}
