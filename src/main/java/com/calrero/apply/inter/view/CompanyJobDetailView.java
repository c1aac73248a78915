package com.calrero.apply.inter.view;

/**
 * Same getters as SelvoliaJobDetailView and RpoJobDetailView, but without setTitle and
 * getHeadHeight.
 */
public interface CompanyJobDetailView extends ISocialPositionBaseView {
	void showAvailableCardView();
	String getFrom();
	String getBsData();
	long getJobId();
	int getJobKind();
	String getReferer();
}
