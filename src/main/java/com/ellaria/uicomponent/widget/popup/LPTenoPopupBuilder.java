package com.ellaria.uicomponent.widget.popup;

import com.calrero.widget.basedialogfragment.core.LPBaseDialogBuilder;

/** Builder of an LPTenoPopup: where it shows, its title and whether a line sits under the title. */
public abstract class LPTenoPopupBuilder<T extends LPTenoPopupBuilder> extends LPBaseDialogBuilder<T> {

    /** Location code of BaseDialogConfig: 1 top, 2 centre, 3 bottom, 4 full screen, 5 left, 6 right. */
    int popupType = 3;
    CharSequence title;
    boolean showDivider = true;

    public T setPopupType(int popupType) {
        this.popupType = popupType;
        return (T) this;
    }

    public T setTitle(CharSequence title) {
        this.title = title;
        return (T) this;
    }

    public T setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return (T) this;
    }
}
