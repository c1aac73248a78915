/*
 * Callback contract with a single method for reacting to a left-side click.
 */
package com.calrero.resume.interfaces;

public interface IClickListener {

    public void onLeftClick();
}
