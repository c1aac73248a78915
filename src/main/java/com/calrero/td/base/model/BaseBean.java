/*
 * Empty base type that adds no fields or behavior.
 */
package com.calrero.td.base.model;

public class BaseBean {

}
