/*
 * Empty parent class with a public no-argument constructor; ImageMessageConfig extends it.
 */
package com.calrero.recruit.util.imwapper.bean.uiconfig;

public class BaseConfig {

    public BaseConfig(){

    }
}
