/*
 * Serializable name and code pair; unlike NameCodeModel, it has no validity or equality logic.
 */
package com.calrero.recruit.bean;

import java.io.Serializable;

public class JobNameTypeBean implements Serializable {
    public String name;
    public String code;
}
