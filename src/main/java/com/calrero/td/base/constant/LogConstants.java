package com.calrero.td.base.constant;

/**
 * Base of the log constant holders (TDLogConstants).
 */
public class LogConstants {
}
