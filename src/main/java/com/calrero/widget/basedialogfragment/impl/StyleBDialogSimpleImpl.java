package com.calrero.widget.basedialogfragment.impl;

import com.calrero.widget.basedialogfragment.type.LPDialogStyleB;

/**
 * Style B dialog with an Object payload that adds nothing to the base.
 */
public final class StyleBDialogSimpleImpl extends LPDialogStyleB<Object> {

}
