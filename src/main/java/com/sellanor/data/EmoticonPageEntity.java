package com.sellanor.data;

import java.util.List;

/** One page of an emoticon grid: its emoticons, the grid size and where the delete button goes. */
public class EmoticonPageEntity<T> extends PageEntity<EmoticonPageEntity> {

    /** GONE: no delete button; FOLLOW: right after the emoticons; LAST: in the last cell. */
    public enum DelBtnStatus {
        GONE, FOLLOW, LAST
    }

    private List<T> mEmoticonList;
    private int mLine;
    private int mRow;
    private DelBtnStatus mDelBtnStatus = DelBtnStatus.GONE;

    public List<T> getEmoticonList() {
        return mEmoticonList;
    }

    public void setEmoticonList(List<T> emoticonList) {
        mEmoticonList = emoticonList;
    }

    public int getLine() {
        return mLine;
    }

    public void setLine(int line) {
        mLine = line;
    }

    public int getRow() {
        return mRow;
    }

    public void setRow(int row) {
        mRow = row;
    }

    public DelBtnStatus getDelBtnStatus() {
        return mDelBtnStatus;
    }

    public void setDelBtnStatus(DelBtnStatus delBtnStatus) {
        mDelBtnStatus = delBtnStatus;
    }
}
