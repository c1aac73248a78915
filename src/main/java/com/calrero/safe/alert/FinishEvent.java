package com.calrero.safe.alert;

/**
 * Tells an open SafeWebViewActivity to close before a new safe page opens.
 */
public class FinishEvent {
}
