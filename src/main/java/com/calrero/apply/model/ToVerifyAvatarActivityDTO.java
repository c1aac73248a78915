/*
 * Serializable holder for an ID number, a name and a boolean flag. The no-argument constructor
 * leaves the strings null and the flag false.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class ToVerifyAvatarActivityDTO implements Serializable {

    public String idNo;
    public String name;
    public boolean isFromVerifyIDActivity;

    public ToVerifyAvatarActivityDTO() {

    }

    public ToVerifyAvatarActivityDTO(String idNo, String name, boolean isFromVerifyIDActivity) {
        this.idNo = idNo;
        this.name = name;
        this.isFromVerifyIDActivity = isFromVerifyIDActivity;
    }

}
