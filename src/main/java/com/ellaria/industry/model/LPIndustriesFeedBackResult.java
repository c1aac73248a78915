/*
 * Result of a feedback request; adds no fields to the base result.
 */
package com.ellaria.industry.model;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class LPIndustriesFeedBackResult extends BaseResult {
}
