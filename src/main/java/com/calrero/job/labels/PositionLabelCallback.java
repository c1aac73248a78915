/*
 * Async result channel with three outcomes: a network error, success with data, or failure.
 */
package com.calrero.job.labels;

public interface PositionLabelCallback<Data> {

     void netError();

     void loadSuccess(Data data);

     void loadFail();


}
