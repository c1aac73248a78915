/*
 * Receives the company name read by OCR, or a failure that carries no details.
 */
package com.calrero.recruit.view;

public interface IGetCompanyNameByOcrView {
    void ocrSuccess(String companyName);

    void ocrFailed();
}
