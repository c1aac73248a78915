/*
 * Result callback for IDataResource: a list on success, otherwise no-network or error.
 */
package com.calrero.recruit.widget.select;

import java.util.List;

public interface IRequestComplete {

    void onComplete(List<SelectItemModel> data);

    void onNoNet();

    void onError();
}
