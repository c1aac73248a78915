package com.calrero.swift.emchat.utils;

/**
 * The chat module's name for the shared string helpers.
 */
public class StringUtils extends com.calrero.swift.util.StringUtils {
}
