/*
 * A generic page of list results: the items plus a flag that says whether another page follows.
 */
package com.calrero.base.net.result;

import java.util.List;

public class BaseListResultDataBean<T> {
    public boolean hasNextPage;
    public List<T> datas;
}
