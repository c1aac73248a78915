package com.calrero.recruit.view;

/**
 * Lets chat logic ask its screen to show a risk warning dialog.
 */
public interface ChatView {

    void showRiskDialog(String riskWarn);
}
