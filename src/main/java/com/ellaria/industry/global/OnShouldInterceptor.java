/*
 * Lets a caller inspect the current selection and decide whether to intercept it.
 */
package com.ellaria.industry.global;

import com.ellaria.industry.model.IndustryNode;

import java.util.List;

public interface OnShouldInterceptor {

    boolean shouldIntercept(List<IndustryNode> selected);
}
