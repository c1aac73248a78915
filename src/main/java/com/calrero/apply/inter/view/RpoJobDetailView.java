package com.calrero.apply.inter.view;

/**
 * Declares exactly the methods of SelvoliaJobDetailView, so both must change together.
 */
public interface RpoJobDetailView extends ISocialPositionBaseView {
	void showAvailableCardView();
	void setTitle(String title);
	String getFrom();
	String getBsData();
	long getJobId();
	int getHeadHeight();
	int getJobKind();
	String getReferer();
}
