/*
 * Carries an allowRecommend flag fixed at construction; because the no-argument constructor is
 * private, other classes must pass the flag.
 */
package com.calrero.base.event;

public class ExactRecommendEvent {
    private boolean allowRecommend;

    public boolean isAllowRecommend() {
        return allowRecommend;
    }

    public ExactRecommendEvent(boolean allowRecommend) {
        this.allowRecommend = allowRecommend;
    }

    private ExactRecommendEvent() {
    }
}
