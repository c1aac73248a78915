/*
 * Empty base type that the image message settings extend; it declares no members.
 */
package com.calrero.emchat.wrapper.bean.uiconfig;

public class BaseConfig{

}
