package com.calrero.core.bean;

/**
 * <p/>描述       ：  基础Bean
 **/
public class LPBaseBean {


}
