package com.sellanor.interfaces;

/** Told when an emoticon (or the delete button, with isDelBtn true) is tapped. */
public interface EmoticonClickListener<T> {

    void onEmoticonClick(T o, int actionType, boolean isDelBtn);
}
