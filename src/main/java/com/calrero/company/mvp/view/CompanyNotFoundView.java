/*
 * Outcome callbacks for a submission: success carries a message, and failure carries a code and a
 * message.
 */
package com.calrero.company.mvp.view;

public interface CompanyNotFoundView {
    void submitSuccess(String msg);
    void submitFail(String errorCode,String errorMsg);
}
