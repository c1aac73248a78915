/*
 * A single callback that ends a parse-process confirmation with an int status.
 */
package com.calrero.resume.mvp.view;

public interface IResumeParseProcessBaseView {
    void confirmEnd(int status);
}
