/*
 * Extends the same-package EmoticonDisplayListener with a method that maps an item to an int type.
 */
package com.sellanor.interfaces;

public interface DynamicEmojiDisplayListener<T> extends EmoticonDisplayListener {
    int getItemType(T t);
}
