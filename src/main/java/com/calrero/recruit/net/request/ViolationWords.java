/*
 * Sends a company description to the server for a sensitive-word check. The answer becomes a
 * reminder text and a highlighted copy of the flagged paragraphs. Builder.request validates the
 * description, sends it through ViolatedReq.perform and reports through OnResult. On success,
 * ViolatedData.paragraphs() joins the paragraphs, records the character range of each matched word
 * and sets the violated flag, so it must run before violated() is read. Its span result is cached
 * after the first call.
 */
package com.calrero.recruit.net.request;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.calrero.commtool.SizeUtils;
import com.calrero.recruit.bean.MarkTextForm;
import com.calrero.recruit.util.SpannableStringUtils;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 涉及违规词判断
 */

public class ViolationWords {

    /**
     * One paragraph of the description with the words found in it. A null or empty set means the
     * paragraph has no hits.
     */
    public static class ViolatedParagraph {
        /**
         * 段落文本
         */
        public String paragraph;
        /**
         * 命中的敏感词
         */
        public Set<String> sensitiveWords;
    }

    public static class ViolatedData {
        /**
         * 公司违规的提示语
         */
        public String remindWord;
        public List<ViolatedParagraph> sensitiveWordList;

        /**
         * Cache filled by the first paragraphs() call; later calls return it without rebuilding.
         */
        private Spannable builder = null;

        /**
         * Stays false until paragraphs() meets a paragraph with at least one word, so violated()
         * is only meaningful after paragraphs() has run.
         */
        private boolean violated = false;

        public boolean violated() {
            return this.violated;
        }

        public CharSequence paragraphs() {
            if (builder != null) {
                return builder;
            }

            // Paragraphs without hits are appended with no separator. Each flagged paragraph is
            // preceded by two CRLF pairs once any text exists. For example, "A" without hits
            // followed by "BC" with the word "C" gives "A\r\n\r\nBC" and the range [6,7).
            List<MarkTextForm> markTextFormList = new ArrayList<>();
            SpannableStringBuilder allParagraphs = new SpannableStringBuilder();
            for (ViolatedParagraph real : sensitiveWordList) {
                // Empty paragraphs are dropped entirely and add no separator.
                if (TextUtils.isEmpty(real.paragraph)) {
                    continue;
                }

                if (real.sensitiveWords == null || real.sensitiveWords.size() == 0) {
                    allParagraphs.append(real.paragraph);
                    continue;
                }

                if (allParagraphs.length() > 0) {
                    allParagraphs.append("\r\n\r\n");
                }

                violated = true;

                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(real.paragraph);
                // The offset where this paragraph will start in the joined text, taken after the
                // separator has been added.
                int base = allParagraphs.length();
                // Finds every non-overlapping occurrence of each word by searching the rest of the
                // paragraph after each hit. For example, "abcab" with "ab" gives ranges [0,2) and
                // [3,5), while "aaa" with "aa" gives only [0,2). Ranges are then shifted by the
                // paragraph's start in the joined text.
                for (String word : real.sensitiveWords) {
                    String msg = real.paragraph;
                    int pad = word.length();
                    int origin = msg.indexOf(word);
                    // The upper bound keeps each recorded range inside the paragraph.
                    while (origin >= 0 && origin <= stringBuilder.length() - pad) {
                        MarkTextForm form = new MarkTextForm(base + origin, base + origin + pad);
                        markTextFormList.add(form);
                        int index = origin + pad;
                        origin = msg.substring(index).indexOf(word);
                        if (origin < 0) {
                            break;
                        }
                        origin += index;
                    }
                }
                allParagraphs.append(stringBuilder);
            }

            // SpannableStringUtils applies the highlighting over the plain joined text, using the
            // collected ranges and two sizes of 2dp. The result fills the cache.
            builder = SpannableStringUtils.getSpanForJobDetailV1(allParagraphs.toString(), markTextFormList, SizeUtils.dp2px(2.0F), SizeUtils.dp2px(2.0F));
            return builder;
        }
    }

    public static class ViolatedRsp extends BaseResult {
        public ViolatedData data;
    }

    /**
     * Request body whose single annotated field is the description to check.
     */
    public static class ViolatedReq extends BaseParamBean {
        @Parma
        public String companyDesc;

        public ViolatedReq() {
        }

        public ViolatedReq(String desc) {
            companyDesc = desc;
        }

        /**
         * Sends a fresh ViolatedReq copied from this one's description, and names ViolatedRsp as
         * the response class.
         */
        public void perform(final Context context, INet.RequestCallBack<ViolatedRsp> callback) {
            new ENet<ViolatedRsp>(context)
                    .url("/api/com.calrero.comp.bapp.check-comp-desc-sensitive")
                    .param(new ViolatedReq(companyDesc))
                    .clazz(ViolatedRsp.class)
                    .doRequest(callback);
        }

    }

    public interface OnResult {
        void onResult(boolean success, CharSequence remindMsg, CharSequence violatedMsg);
    }

    /**
     * Holds one request whose description is set by setDesc; each call to request() reuses it.
     */
    public static final class Builder {
        ViolatedReq req = new ViolatedReq();

        public Builder setDesc(String desc) {
            req.companyDesc = desc;
            return this;
        }

        public void request(Context context, final OnResult result) {
            // A null or empty description fails at once, without a network call, with empty texts.
            if (req == null || TextUtils.isEmpty(req.companyDesc)) {
                result.onResult(false, "", "");
                return;
            }

            INet.RequestCallBack<ViolatedRsp> callBack = new INet.RequestCallBack<ViolatedRsp>() {
                @Override
                public void onFail(ViolatedRsp httpResponse) {
                    if (result != null) {
                        result.onResult(false, "", "");
                    }
                }

                @Override
                public void noNet(HttpErrorProxy httpErrorProxy) {
                    if (result != null) {
                        result.onResult(false, "", "");
                    }
                }

                @Override
                public void onSuccess(ViolatedRsp httpResponse) {
                    CharSequence remindMsg = "";
                    CharSequence violatedMsg = "";
                    // A missing or empty word list counts as success with no messages.
                    if (httpResponse.data == null || httpResponse.data.sensitiveWordList == null || httpResponse.data.sensitiveWordList.size() == 0) {
                        remindMsg = "";
                        violatedMsg = "";
                    } else {
                        // paragraphs() is called before violated() because it is what sets the
                        // flag. If no paragraph had words, both messages are cleared even though
                        // the joined text exists.
                        violatedMsg = httpResponse.data.paragraphs();
                        if (!httpResponse.data.violated()) {
                            violatedMsg = "";
                        }

                        if (!httpResponse.data.violated()) {
                            remindMsg = "";
                        } else {
                            remindMsg = httpResponse.data.remindWord;
                        }
                    }

                    if (result != null) {
                        // success only means the check completed; whether the description was
                        // flagged shows in whether the messages are empty.
                        result.onResult(true, remindMsg, violatedMsg);
                    }
                }
            };

            req.perform(context, callBack);
        }
    }
}
