/*
 * Marker type for the position module; it declares no extra methods.
 */
package com.calrero.base.provider;

public interface IPositionProvider extends IApplyModuleBaseProvider {
}
