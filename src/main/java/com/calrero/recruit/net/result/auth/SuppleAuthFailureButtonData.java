/*
 * Serializable button settings for a supplementary certification mode, held in CertificationData's
 * button list.
 */
package com.calrero.recruit.net.result.auth;

import java.io.Serializable;

public class SuppleAuthFailureButtonData implements Serializable{

    /**
     * supplementCertText	补充方式按钮文本
     * showSupplementCertBtn	是否展示补充方式按钮
     */

    public String supplementCertText;
    public boolean showSupplementCertBtn;
    /**
     * Mode code for this button.
     */
    public String supplementCertModeCode;
}
