/*
 * Single-method contract for starting a request; the implementations here return false when one is
 * already running.
 */
package com.calrero.recruit.net.request;

public interface IRequest {

    boolean request();
}
