// Stand-in for android-pdf-viewer's error listener (com.github.barteksc.pdfviewer): told when the
// document can't be opened or rendered.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
