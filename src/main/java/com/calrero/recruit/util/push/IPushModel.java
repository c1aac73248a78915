/*
 * Push payload that supplies the view object that renders it.
 */
package com.calrero.recruit.util.push;

public interface IPushModel {
    IPushWindowView getPushView();
}
