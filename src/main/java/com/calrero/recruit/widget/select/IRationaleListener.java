/*
 * Receives a SelectItemModel together with an IRationale handle that offers resume.
 */
package com.calrero.recruit.widget.select;

public interface IRationaleListener {

    void onRationale(SelectItemModel selectItemModel, IRationale resume);
}
