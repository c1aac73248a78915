/*
 * Supplies the layout with a counted list of items, read by index.
 */
package com.calrero.recruit.widget.autolayout;

public interface AutoAdapter{

    AutoItem getItem(int position);

    int getItemCount();

}
