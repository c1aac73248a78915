/*
 * Adds company fields (id, name, logo, industry, stage, tags, scale, match flag) to a Position, so
 * a company can be handled as a Position.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class TabCompanyForm extends Position implements Serializable {

	public long compId;
	public String industryName;
	public String compName;
	public String compLogo;
	public String ecompField;
	public String ecompStage;
	public String ecompTags;
	public int matchMe;
	public String ecompScaleName;

}
