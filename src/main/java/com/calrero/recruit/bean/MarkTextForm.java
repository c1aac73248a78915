/*
 * Marks a span of text by a start and an end index, with optional content.
 */
package com.calrero.recruit.bean;

public class MarkTextForm {
    public Integer start;
    public Integer end;
    public String content;

    public MarkTextForm() {
    }

    public MarkTextForm(Integer start, Integer end) {
        this.start = start;
        this.end = end;
    }

    /**
     * True only when both indexes are non-null and non-negative and end is after start. For
     * example, (2, 5) passes, while (5, 5) and (3, null) fail. The null checks run first, so
     * unboxing never throws.
     */
    public boolean isAvailable() {
        return start != null && start >= 0 && end != null && end >= 0 && end > start;
    }
}
