// Stand-in for the Android PDF viewer library (com.github.barteksc.pdfviewer): load complete callback.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
