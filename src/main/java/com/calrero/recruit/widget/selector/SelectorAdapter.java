/*
 * Supplies the row count and the text for each row of the vertical selector.
 */
package com.calrero.recruit.widget.selector;

public interface SelectorAdapter {

    int getItemCount();

    String getItemText(int position);
}
