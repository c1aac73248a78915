package com.calrero.face.bean;

import com.calrero.face.exception.LPFaceError;

/**
 * Failure of one step of a face session. retry lets the client start the session again, isReport
 * sends the error to the server's failure log first.
 */
public class LPFaceProtocolResult {

    public LPFaceError error;

    public boolean retry;

    public boolean isReport;

    public LPFaceProtocolResult(LPFaceError error, boolean retry, boolean isReport) {
        this.error = error;
        this.retry = retry;
        this.isReport = isReport;
    }
}
