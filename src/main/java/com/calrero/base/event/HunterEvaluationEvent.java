/*
 * Carries an evaluation id, 0 until set, and a public hunterId string that is read directly, since
 * it has only a setter.
 */
package com.calrero.base.event;

public class HunterEvaluationEvent {

    private long evaluationId;

    public long getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(long evaluationId) {
        this.evaluationId = evaluationId;
    }

    public String hunterId;

    public void setHunterId(String hunterId) {
        this.hunterId = hunterId;
    }
}
