/*
 * Text message builder that adds content to the base builder's defaults; setContent returns this
 * so calls can be chained.
 */
package com.calrero.live.net.param;

public class LiveTextMsgBuilderParam extends LiveMsgBaseBuilderParam<LiveTextMsgBuilderParam> {

    private String content;

    public String getContent() {
        return content;
    }

    public LiveTextMsgBuilderParam setContent(String content) {
        this.content = content;
        return this;
    }

}
