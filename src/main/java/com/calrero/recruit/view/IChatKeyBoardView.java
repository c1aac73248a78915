/*
 * Marker type for a chat keyboard view; it declares no methods.
 */
package com.calrero.recruit.view;

public interface IChatKeyBoardView {

}
