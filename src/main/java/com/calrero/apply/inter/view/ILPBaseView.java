/*
 * Combines the status-view and base-view contracts and declares nothing of its own.
 */
package com.calrero.apply.inter.view;

import com.calrero.apply.util.statusview.IStatusView;
import com.calrero.swift.inter.view.common.IBaseView;

public interface ILPBaseView extends IStatusView, IBaseView {
}
