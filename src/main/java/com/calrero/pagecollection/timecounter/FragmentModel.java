/*
 * Holds start and end timestamps for a fragment's create, activity-created and resume steps.
 */
package com.calrero.pagecollection.timecounter;

public class FragmentModel {

    public long onCreateStartTime;
    public long onCreateOverTime;

    public long onActivityCreatedStartTime;
    public long onActivityCreatedOverTime;


    public long onResumeStartTime;
    public long onResumeOverTime;
}
