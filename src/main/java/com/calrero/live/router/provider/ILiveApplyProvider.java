/*
 * Adds nothing to IBaseLiveProvider; it only gives the apply side its own provider type.
 */
package com.calrero.live.router.provider;

public interface ILiveApplyProvider extends IBaseLiveProvider {
}
