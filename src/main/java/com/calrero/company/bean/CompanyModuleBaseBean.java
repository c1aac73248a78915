/*
 * An empty shared parent for the company module's beans; it adds nothing to BaseBean.
 */
package com.calrero.company.bean;

import com.calrero.base.bean.BaseBean;

public class CompanyModuleBaseBean extends BaseBean {
}
