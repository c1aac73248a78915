/*
 * Style A dialog on a plain StyleABuilder whose content-layout hook returns -1 instead of a layout
 * id.
 */
package com.calrero.widget.basedialogfragment.impl;

import com.calrero.widget.basedialogfragment.core.StyleABuilder;
import com.calrero.widget.basedialogfragment.type.LPDialogStyleA;

public final class StyleADialogSimpleImpl  extends LPDialogStyleA<StyleABuilder>{


    @Override
    protected int onStyleAContentViewLayoutId() {
        return -1;
    }
}
