/*
 * Serializable holder for one boolean flag, set by the constructor or left false by the
 * no-argument one.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class ToFaceRecognitionActivityDTO implements Serializable {

    public boolean isFromVerifyAvatarActivity;

    public ToFaceRecognitionActivityDTO(boolean isFromVerifyAvatarActivity) {
        this.isFromVerifyAvatarActivity = isFromVerifyAvatarActivity;
    }

    public ToFaceRecognitionActivityDTO() {
    }
}
