package com.calrero.base.bean;

import java.io.Serializable;

/**
 * app base bean
 */
public class BaseBean extends com.calrero.td.base.model.BaseBean implements Serializable{
}
