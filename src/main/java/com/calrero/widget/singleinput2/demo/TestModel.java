/*
 * Demo suggestion source that answers every text change at once with twenty generated items.
 */
package com.calrero.widget.singleinput2.demo;

import android.content.Context;

import com.calrero.widget.singleinput.IRequestComplete;
import com.calrero.widget.singleinput.SuggestBaseModel;
import com.calrero.widget.singleinput.SuggestBaseImpl;

import java.util.ArrayList;
import java.util.List;

public class TestModel extends SuggestBaseModel {

    @Override
    public void onTextChanged(Context context, String s, IRequestComplete iRequestComplete) {
        List list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            SuggestBaseImpl impl = new SuggestBaseImpl();
            // Each name is the typed text, then the index, then a fixed suffix, so for input "ab"
            // item 3 starts with "ab3".
            impl.setName(s + i + "测试数据");
            list.add(impl);
        }
        // Results are delivered on the calling thread before this method returns.
        iRequestComplete.onComplete(list);
    }
}
