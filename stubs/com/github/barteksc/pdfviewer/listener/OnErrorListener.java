// Stand-in for the Android PDF viewer library (com.github.barteksc.pdfviewer): load error callback.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
