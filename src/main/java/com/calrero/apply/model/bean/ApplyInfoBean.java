package com.calrero.apply.model.bean;

/**
 * 企业：服务完善，投递规则，优先投递，toB
 */
public class ApplyInfoBean {
	/**
	 * An int field defaults to 0, so an unset value means the hidden state.
	 */
	public int applyPriorCnt;//优先投递量,0 --不展示
}
