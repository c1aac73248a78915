/*
 * Receives the industry nodes chosen once a selection completes.
 */
package com.ellaria.industry.global;

import com.ellaria.industry.model.IndustryNode;

import java.util.List;

/**
 * 选择完成。
 */
public interface OnIndustryCallback {
    void onSelected(List<IndustryNode> selected);
}
