/*
 * Emoji record with a name and image urls; two instances are equal when their emojiName values are
 * equal, whatever their urls.
 */
package com.sellanor.request.entity;

import android.text.TextUtils;

import java.util.Objects;

public class EmojiVo {
    public String emojiName;
    public String tinyUrl;
    public String largeUrl;
    public String remote;

    /**
     * 是否是动态表情
     */
    public boolean isMagic() {
        // tinyUrl alone does not count; only a non-empty remote or largeUrl makes this true.
        return !TextUtils.isEmpty(remote) || !TextUtils.isEmpty(largeUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        EmojiVo emojiVo = (EmojiVo) o;
        return Objects.equals(emojiName, emojiVo.emojiName);
    }

    @Override
    public int hashCode() {
        // Hashes only emojiName, to stay consistent with equals.
        return Objects.hash(emojiName);
    }
}
