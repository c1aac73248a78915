package com.calrero.swift.inter.view.common;

/**
 * The view side of a presenter: an Activity, Fragment or DialogFragment that presenters resolve
 * to a Context or Activity.
 */
public interface IBaseView {
}
