/*
 * Checks that JobArrayList's standard job list follows the order of the jobs in the whole list
 * after inserts by index, both single and bulk. The item with job id 0 is left out of the job list
 * in both cases.
 */
package com.calrero.base.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** The job mirror keeps the list's order of job items, whatever other items stand between them. */
public class JobArrayListTest {

    public static class Item {
        private final long jobId;

        Item(long jobId) {
            this.jobId = jobId;
        }

        public long getJobId() {
            return jobId;
        }
    }

    @Test
    public void insertsAfterOtherItemsKeepTheJobsInListOrder() {
        Item ad = new Item(0), first = new Item(1), second = new Item(2), third = new Item(3);
        JobArrayList<Item> list = new JobArrayList<>();
        list.add(ad);
        list.add(first);
        // Inserting third at 2, then second at 2, gives ad, first, second, third; the job list
        // drops ad and keeps first, second, third.
        list.add(2, third);
        list.add(2, second);
        assertEquals(Arrays.asList(first, second, third), list.getStandardJobList());

        JobArrayList<Item> top = new JobArrayList<>();
        top.add(first);
        // The bulk insert at the front puts the three items before first, so the job list must
        // follow list order, not the order of adding.
        top.addAll(0, Arrays.asList(ad, second, third));
        assertEquals(Arrays.asList(ad, second, third, first), top);
        assertEquals(Arrays.asList(second, third, first), top.getStandardJobList());
    }
}
