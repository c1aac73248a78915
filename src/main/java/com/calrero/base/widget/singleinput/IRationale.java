/*
 * Empty marker type, passed along with a model to IRationaleListener.onRationale.
 */
package com.calrero.base.widget.singleinput;

public interface IRationale {
}
