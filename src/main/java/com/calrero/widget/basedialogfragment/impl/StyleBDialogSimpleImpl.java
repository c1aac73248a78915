package com.calrero.widget.basedialogfragment.impl;

import com.calrero.widget.basedialogfragment.core.StyleBBuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleB;

/**
 * Style B dialog on a plain StyleBBuilder that adds nothing to the base.
 */
public final class StyleBDialogSimpleImpl extends LPDialogStyleB<StyleBBuilder> {

}
