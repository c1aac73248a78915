/*
 * Extends PortfolioFileBuilder with the data of a file-selection event, and copies another
 * builder's settings into this one through setData.
 */
package com.calrero.base.fragment.builder;

import com.calrero.base.event.FileSelectEvent;

import java.io.Serializable;

public class PortfolioFileFragmentBuilder extends PortfolioFileBuilder implements Serializable {
    private FileSelectEvent.Data mFileSelectedData;

    public PortfolioFileFragmentBuilder() {
    }

    public void setFileSelectedData(FileSelectEvent.Data fileSelectedData) {
        this.mFileSelectedData = fileSelectedData;
    }

    public FileSelectEvent.Data getFileSelectedData() {
        return this.mFileSelectedData;
    }

    /**
     * Copies four fields one at a time; mFileSelectedData is left unchanged, and a null builder
     * throws NullPointerException.
     */
    public void setData(PortfolioFileBuilder builder) {
        setType(builder.getType());
        setFile(builder.getFile());
        setNeedGetFileForNet(builder.isNeedGetFileForNet());
        setListener(builder.getListener());
    }
}
