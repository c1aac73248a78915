/*
 * Single completion callback.
 */
package com.calrero.recruit.view;

public interface ISayHelloEditView {

    void complete();
}
