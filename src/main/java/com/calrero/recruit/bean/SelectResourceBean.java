/*
 * Serializable holder for a person's name, account, portrait, company, department and encoded
 * account id.
 */
package com.calrero.recruit.bean;

import java.io.Serializable;

public class SelectResourceBean implements Serializable {
    public String name;
    public String account;
    public String portrait;
    public String companyName;
    public String department;
    public String encodeAccountId;
}
