package com.calrero.swift.application;

/**
 * 添加growIO初始化异常
 */
public class GrowIoException extends Exception {

}
