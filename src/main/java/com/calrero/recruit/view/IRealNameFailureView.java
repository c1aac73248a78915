/*
 * Offers a single action, goCustomerVideo, to its implementer.
 */
package com.calrero.recruit.view;

/**
 * desc   : 人脸识别失败视图层
 */
public interface IRealNameFailureView {
    void goCustomerVideo();
}
