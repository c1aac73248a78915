/*
 * Social security contract: data as a JSON string, load failure, and invalidation success or an
 * error message.
 */
package com.calrero.recruit.view;

public interface ISocialSecurityView {
    void getDateSuccess(String dataJson);

    void getDateFailure();

    void invalidSuccess();

    void invalidFailure(String errorMsg);
}
