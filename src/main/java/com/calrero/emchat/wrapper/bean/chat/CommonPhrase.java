/*
 * Represents a reusable text phrase keyed by a numeric id and ordered with larger ids first. A
 * static helper merges one phrase into a list, replacing the entry with the same id or else
 * putting the phrase at the front.
 */
package com.calrero.emchat.wrapper.bean.chat;

import java.io.Serializable;
import java.util.List;

public class CommonPhrase implements Serializable, Comparable<CommonPhrase> {
    public String content;
    public long contentID;

    public CommonPhrase(String content, long contentID) {
        this.content = content;
        this.contentID = contentID;
    }

    /**
     * Uses the current time in milliseconds as the id, so a later phrase sorts before an earlier
     * one.
     */
    public CommonPhrase(String content){
        this(content, System.currentTimeMillis());
    }

    public CommonPhrase(){
        this("");
    }

    /**
     * Sorts larger contentID first: with another at 5 and this at 3, the positive result places
     * this after another.
     */
    @Override
    public int compareTo(CommonPhrase another) {
        return Long.compare(another.contentID, contentID);
    }

    public static void updateCommonWordsInList(List<CommonPhrase> commonWords, CommonPhrase commonWord){
        if(commonWords == null || commonWord == null){
            return;
        }
        int sameIndex = -1;
        for(int i = 0, len = commonWords.size(); i < len; i++){
            CommonPhrase item = commonWords.get(i);
            if(item == null){
                continue;
            }
            // Ids of zero or below never match, so such a phrase is always inserted at the front
            // rather than replacing an entry.
            if(item.contentID > 0 && item.contentID == commonWord.contentID){
                sameIndex = i;
                break;
            }
        }
        if(sameIndex >= 0){
            // Replaces in place so the phrase keeps its position; only the first matching entry is
            // replaced.
            commonWords.remove(sameIndex);
            commonWords.add(sameIndex, commonWord);
        }else{
            commonWords.add(0, commonWord);
        }
    }
}
