/*
 * Builds an image message that points at a remote URL rather than a local file, with the given
 * size, resource type and chat type. It attaches the JSON of an EmotionImageExt built from the
 * content text as the payload ext. Sending goes through the inherited send(), which drops the
 * message when generateMessage returns null.
 */
package com.calrero.recruit.util.imwapper;

import com.calrero.recruit.bean.data.EmotionImageExt;
import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.Size;
import com.calrero.swift.emchat.message.param.ImageMsgFromUrlParam;

import org.json.JSONException;

public class EmotionSender extends BaseMsgSender {

    /**
     * Same object as the parent's private builder, kept with the concrete type so generateMessage
     * can read the emotion-specific fields.
     */
    Builder builder;

    private EmotionSender(Builder builder) {
        super(builder);
        this.builder = builder;
    }

    @Override
    public EMMessage generateMessage() {
        // Width and height stay 0 when their setters are never called.
        Size size = new Size(builder.width, builder.height);
        ImageMsgFromUrlParam imageMsgParam = new ImageMsgFromUrlParam
                .Builder()
                .setImId(builder.imId)
                .setToImId(builder.toImId)
                .setUrl(builder.url)
                .setResType(builder.resType)
                .setChatType(builder.chatType)
                .setSize(size)
                .build();
        EMMessage message = null;
        // Either failure returns null. A JSONException from the ext thus discards a message that
        // was already created, and send() then skips it without calling the listener.
        try {
            message = EMMessage.createImageFromUrlMessage(imageMsgParam);
            EmotionImageExt emotionImageExt = new EmotionImageExt(builder.content);
            message.setPayLoadExt(emotionImageExt.toJson());
        } catch (EMMessageException e1) {
            return null;
        } catch (JSONException e2) {
            return null;
        }

        return message;
    }

    public static class Builder extends BaseMsgSender.Builder {

        String imId;

        String toImId;

        ChatType chatType;

        String url;

        int width, height;

        String resType;

        String content;

        /**
         * Chat type defaults to SINGLE; setChatType can replace it, including with null.
         */
        public Builder() {
            this.chatType = ChatType.SINGLE;
        }

        public Builder imId(String imId) {
            this.imId = imId;
            return this;
        }

        public Builder toImId(String toImId) {
            this.toImId = toImId;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder resType(String resType) {
            this.resType = resType;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder setChatType(ChatType chatType) {
            this.chatType = chatType;
            return this;
        }

        @Override
        public EmotionSender build() {
            // The sender keeps this builder by reference, so setters called after build() still
            // change what generateMessage reads.
            return new EmotionSender(this);
        }
    }
}
