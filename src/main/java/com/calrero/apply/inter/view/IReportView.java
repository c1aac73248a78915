/*
 * Report screen: image upload returns URLs or fails, plus submit success and no-network.
 */
package com.calrero.apply.inter.view;

import java.util.List;

public interface IReportView {
    void showNoNetwork();

    void successCommitImg(List<String> urlList);

    void success();

    void failCommitImg();
}
