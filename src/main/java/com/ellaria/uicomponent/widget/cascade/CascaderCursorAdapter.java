/*
 * Empty abstract base over the raw BaseAdapter type, so subclasses implement every contract method
 * themselves.
 */
package com.ellaria.uicomponent.widget.cascade;

public abstract class CascaderCursorAdapter implements BaseAdapter {
}
