/*
 * Success and failure callbacks for saving basic profile information.
 */
package com.calrero.resume.mvp.view;

/**
 * 完善信息 界面回调
 */
public interface IMakeUpInfoView {

    /**
     * 保存基本信息成功回调
     */
    void success();

    void fail();
}
