/*
 * Today-match view; adds nothing to the base view contract.
 */
package com.calrero.apply.inter.view;

import com.calrero.swift.inter.view.common.IBaseView;

public interface ITodayMatchView extends IBaseView {
}
