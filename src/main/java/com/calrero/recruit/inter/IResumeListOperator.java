/*
 * One-method hook that triggers load-more on a resume list.
 */
package com.calrero.recruit.inter;

public interface IResumeListOperator {
    
    /**
     * 加载更多
     */
    void loadMore();
}
