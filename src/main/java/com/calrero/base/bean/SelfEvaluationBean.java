/*
 * Wraps a resume's self-evaluation text, given at construction.
 */
package com.calrero.base.bean;

public class SelfEvaluationBean extends com.calrero.td.base.model.BaseBean {
    public String selfEvaluation;

    public SelfEvaluationBean(String selfEvaluation) {
        this.selfEvaluation = selfEvaluation;
    }
}
