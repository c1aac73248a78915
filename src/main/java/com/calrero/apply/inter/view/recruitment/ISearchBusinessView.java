/*
 * Callback pair: one receives a CityForm result, the other signals failure.
 */
package com.calrero.apply.inter.view.recruitment;

import com.calrero.apply.model.CityForm;

public interface ISearchBusinessView {

    void onListSuccess(CityForm cityForm);

    void onListFail();

}
