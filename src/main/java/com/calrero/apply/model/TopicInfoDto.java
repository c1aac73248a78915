/*
 * Serializable record of a topic id with an index and a length, all boxed so each may be null.
 */
package com.calrero.apply.model;

import java.io.Serializable;

public class TopicInfoDto implements Serializable{
    public Long topicId;
    public Integer index;
    public Integer length;

    @Override
    public String toString() {
        return "TopicInfoDto{" +
                "topicId=" + topicId +
                ", index=" + index +
                ", length=" + length +
                '}';
    }
}
