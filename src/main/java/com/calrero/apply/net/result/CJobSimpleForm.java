/*
 * Plain holder of one jobName string; it does not extend BaseResult.
 */
package com.calrero.apply.net.result;

public class CJobSimpleForm {

	public String jobName;

}
