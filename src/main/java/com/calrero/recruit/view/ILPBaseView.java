/*
 * Joins the platform base view with IStatusView so one type carries both sets of methods.
 */
package com.calrero.recruit.view;

import com.calrero.swift.inter.view.common.IBaseView;

public interface ILPBaseView extends IBaseView,IStatusView {

}
