package com.calrero.apply.model;

/**
 * Status row of the recommended-job list (item type TYPE_STATUS): 0 no data or error, 1 no net,
 * with the hint and the optional button shown in it.
 */
public class MainPositionStatusData extends Position {

    private final int status;
    private boolean showButton;
    private String hint;
    private String button;

    public MainPositionStatusData(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }
}
