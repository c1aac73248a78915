/*
 * Plain success and failure callbacks for a single privacy action, with no data.
 */
package com.calrero.resume.mvp.view.privacy;

public interface IPrivacySingleView{

    void success();

    void fail();

}
