/*
 * Recruit module contract with a single call that opens a web page for the given URL.
 */
package com.calrero.lovebridge.provider;

public interface IBridgeRecruitProvider extends IModuleBaseProvider {
    void startRecruitWebViewActivity(String recruitUrl);
}
