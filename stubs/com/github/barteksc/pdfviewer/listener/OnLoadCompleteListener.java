// Stand-in for android-pdf-viewer's load listener (com.github.barteksc.pdfviewer): told the page
// count once the document is open and its first page shown.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
