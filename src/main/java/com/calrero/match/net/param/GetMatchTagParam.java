/*
 * Request parameters for loading a tag template: the job title code, the channel, and a language
 * code derived from the device locale at construction.
 */
package com.calrero.match.net.param;

import android.content.Context;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.Locale;

public class GetMatchTagParam extends BaseParamBean {

    @Parma
    public int channel;

    @Parma
    public String jobTitleCode;

    @Parma
    public String language;

    public GetMatchTagParam(Context context, String jobTitleCode, int channel) {
        this.jobTitleCode = jobTitleCode;
        this.channel = channel;
        // The language is fixed when the object is built, so a later locale change needs a new
        // parameter object.
        this.language = currentIsChinese(context) ? "zh" : "en";
    }

    private boolean currentIsChinese(Context context) {
        // Without a context, the request falls back to zh.
        if (context == null) {
            return true;
        }
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null) {
            // Only the language part is compared, so zh_CN and zh_TW both give zh; any other
            // language, or a null locale, gives en.
            return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
        }
        return false;
    }

}
