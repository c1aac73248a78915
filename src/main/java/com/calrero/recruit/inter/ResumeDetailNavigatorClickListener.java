/*
 * Reports a click on the resume detail navigator, with the target group id.
 */
package com.calrero.recruit.inter;

public interface ResumeDetailNavigatorClickListener {
    void onNavigatorClick(String groupId);
}
