package com.calrero.base.widget.dialog.builder;

import com.calrero.widget.basedialogfragment.core.BaseDialogBuilder;

/**
 * 功能说明:底部弹出的Dialog的builder基类
 */
public abstract class TDBaseBottomDialogBuilder<T extends TDBaseBottomDialogBuilder> extends BaseDialogBuilder<T> {


}
