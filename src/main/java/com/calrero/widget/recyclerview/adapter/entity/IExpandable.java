/*
 * Contract for a list item that can be expanded to show its typed sub-items, at a given nesting
 * level.
 */
package com.calrero.widget.recyclerview.adapter.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
