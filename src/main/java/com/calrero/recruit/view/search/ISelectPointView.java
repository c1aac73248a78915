/*
 * Reuses the point search callback for a point-selection screen and adds no methods of its own.
 */
package com.calrero.recruit.view.search;

public interface ISelectPointView extends ISearchPointView{

}
