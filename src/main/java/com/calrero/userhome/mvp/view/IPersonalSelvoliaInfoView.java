/*
 * View callbacks for an info screen: deliver data, or signal no network, an error, or an empty
 * result.
 */
package com.calrero.userhome.mvp.view;

import com.calrero.userhome.net.result.SelvoLiaInfoResult;

public interface IPersonalSelvoliaInfoView {
    void setData(SelvoLiaInfoResult result);

    void noNet();

    void showError();

    void showEmpty();
}
