package com.calrero.swift.application;

/**
 * GrowingIO参数bean
 */
public class GrowingIOBean {

}
