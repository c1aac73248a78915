/*
 * Ad module provider contract that adds nothing beyond what IModuleBaseProvider declares.
 */
package com.calrero.lovebridge.provider;

public interface IBridgeAdProvider extends IModuleBaseProvider {
}
