/*
 * Carries the options for an attachment screen whose int type selects the mode, from which the
 * title and icon are derived. It also holds the file bean, a flag for fetching the file over the
 * network and a completion listener. All setters except setListener return this so calls chain.
 */
package com.calrero.base.fragment.builder;

import com.calrero.base.R;
import com.calrero.base.bean.PortfolioFileDtoBean;
import com.calrero.core.interfaces.OnCompleteListener;

import java.io.Serializable;

public class PortfolioFileBuilder extends BaseFragmentBuilder implements Serializable {
    /**
     * The value 1 makes isFileSelect true and 0 makes isPortfolioSelect true; getTitle and getIcon
     * take their second branch for every value other than 1.
     */
    private int type;
    private PortfolioFileDtoBean file;
    /**
     * Reads false unless setNeedGetFileForNet(true) is called.
     */
    private boolean needGetFileForNet = false;
    private OnCompleteListener listener;

    public boolean isNeedGetFileForNet() {
        return this.needGetFileForNet;
    }

    public PortfolioFileBuilder setNeedGetFileForNet(boolean needGetFileForNet) {
        this.needGetFileForNet = needGetFileForNet;
        return this;
    }

    public String getTitle() {
        // Example: type 1 gives the first title; type 0, or any other value such as 2, gives the
        // second.
        return isFileSelect() ? "附件简历" : "附件作品";
    }

    public int getIcon() {
        return isFileSelect() ? R.drawable.ic_attachment_file : R.drawable.ic_attachment_portfolio;
    }

    public OnCompleteListener getListener() {
        return this.listener;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit in a call chain.
     */
    public void setListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public int getType() {
        return this.type;
    }

    public PortfolioFileBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public PortfolioFileDtoBean getFile() {
        return this.file;
    }

    public PortfolioFileBuilder setFile(PortfolioFileDtoBean file) {
        this.file = file;
        return this;
    }

    /**
     * True once setFile receives a non-null bean; setFile(null) makes it false again.
     */
    public boolean hasFileInfo() {
        return this.file != null;
    }

    public boolean isFileSelect() {
        return getType() == 1;
    }

    public boolean isPortfolioSelect() {
        return getType() == 0;
    }
}
