/*
 * Holds a job id and kind; the constructor widens its int id to long.
 */
package com.calrero.apply.model;

public class PositionMirrorModel {
    public long Jobid;
    public String Jobkind;

    public PositionMirrorModel() {
    }

    public PositionMirrorModel(int jobid, String jobkind) {
        Jobid = jobid;
        Jobkind = jobkind;
    }
}
