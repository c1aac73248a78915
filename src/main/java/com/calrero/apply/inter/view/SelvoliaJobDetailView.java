/*
 * Job detail view on ISocialPositionBaseView; RpoJobDetailView declares the same eight methods.
 */
package com.calrero.apply.inter.view;

public interface SelvoliaJobDetailView extends ISocialPositionBaseView {
	void showAvailableCardView();
	void setTitle(String title);
	String getFrom();
	String getBsData();
	long getJobId();
	int getHeadHeight();
	int getJobKind();
	String getReferer();
}
