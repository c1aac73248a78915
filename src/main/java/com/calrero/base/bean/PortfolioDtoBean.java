package com.calrero.base.bean;

import java.io.Serializable;

public class PortfolioDtoBean implements Serializable {
    private int auditStatus;
    private PortfolioPictureCasingDtoBean portfolioPicture; // 作品图，和链接，页签间互斥，该项为 “[{ }]”
    private PortfolioLinkDtoBean portfolioLink; // 链接，自身为激活项
    private PortfolioFileDtoBean portfolioFile; // 文件，自身为激活项

    public PortfolioPictureCasingDtoBean getPortfolioPicture() {
        return portfolioPicture;
    }

    public void setPortfolioPicture(PortfolioPictureCasingDtoBean portfolioPicture) {
        this.portfolioPicture = portfolioPicture;
    }

    public PortfolioLinkDtoBean getPortfolioLink() {
        return portfolioLink;
    }

    public void setPortfolioLink(PortfolioLinkDtoBean portfolioLink) {
        this.portfolioLink = portfolioLink;
    }

    public PortfolioFileDtoBean getPortfolioFile() {
        return portfolioFile;
    }

    public void setPortfolioFile(PortfolioFileDtoBean portfolioFile) {
        this.portfolioFile = portfolioFile;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
