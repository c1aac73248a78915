/*
 * Popup-menu entry holding an int tag, a title, a typed payload and a click listener, all fixed by
 * the constructor. The listener is stored as a raw type, so the caller passes tag() and data() to
 * listener().onClick without a compile-time type check.
 */
package com.calrero.recruit.bean.data;

public class PopMenuItem<T>{

    public interface OnClickListener<T>{
        void onClick(int tag, T data);
    }

    private int mTag;
    private String mTitle;
    private T mData;
    private OnClickListener mListener;


    public PopMenuItem(int  tag, String title, T data, OnClickListener listener){
        mTag = tag;
        mTitle = title;
        mData = data;
        mListener = listener;
    }


    public OnClickListener listener() {
        return mListener;
    }

    public String title() {
        return mTitle;
    }

    public T  data(){
        return mData;
    }

    public int  tag(){
        return mTag;
    }


}
