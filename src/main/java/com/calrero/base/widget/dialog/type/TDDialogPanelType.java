package com.calrero.base.widget.dialog.type;

import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;
import com.calrero.widget.basedialogfragment.core.BaseDialogFragment;

/**
 * 对话框样式，只能提供对话框样式，方便继承并且修改样式, 通用对话框
 */
public abstract class TDDialogPanelType extends BaseDialogFragment<BaseDialogBuilder> {

}
