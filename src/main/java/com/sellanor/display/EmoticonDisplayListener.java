/*
 * Callback given a context, a spannable, an image uri, a text start and end offset, and a divider
 * size.
 */
package com.sellanor.display;

import android.content.Context;
import android.text.Spannable;

public interface EmoticonDisplayListener {
    void onEmojiDisplay(Context context, Spannable spannable, String imageUri, int imageTextStart, int imageTextEnd, int dividerSize);
}
