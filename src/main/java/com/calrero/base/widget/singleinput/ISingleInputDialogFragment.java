/*
 * View contract SingleInputPresenter relies on to reach the input field, adapter and context, and
 * to switch the suggestion list.
 */
package com.calrero.base.widget.singleinput;

import android.content.Context;
import android.widget.EditText;

/**
 * 单输入框弹窗，接口类，实现类为单输入框弹窗Fragement类
 */
public interface ISingleInputDialogFragment {

    SingleInputBaseAdapter getAdapter();

    EditText getInputEditText();

    void showList(boolean able);

    Context getContext();
}
