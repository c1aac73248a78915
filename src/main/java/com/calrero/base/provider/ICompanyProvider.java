/*
 * Company module provider that adds only a video page name lookup.
 */
package com.calrero.base.provider;

public interface ICompanyProvider extends IApplyModuleBaseProvider {
    String getCompanyVideoPageName();
}
