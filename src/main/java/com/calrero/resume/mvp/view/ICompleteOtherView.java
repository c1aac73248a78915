/*
 * A single callback that shows or hides the work-label section.
 */
package com.calrero.resume.mvp.view;

public interface ICompleteOtherView {
    void showWorkLabel(boolean show);
}
