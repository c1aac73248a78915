/*
 * Company card form of Position, adding company identity, logo, card tags, scale and
 * related-company count and logos, and Serializable so it can be passed whole.
 */
package com.calrero.apply.model;

import java.io.Serializable;
import java.util.List;

public class CompForm extends Position implements Serializable {
	/** 公司ID */
	public long ecompId;
	/** 公司名字 */
	public String compName;
	/** 公司logo */
	public String compLogo;
	/** 公司卡片标签 */
	public List<String> compCardTags;
	/** 公司规模 */
	public String scale;
	/** 已关联公司数量 */
	public Integer relatedCompCnt;
	/** 已关联公司logo */
	public List<String> relatedCompLogos;
	
}
