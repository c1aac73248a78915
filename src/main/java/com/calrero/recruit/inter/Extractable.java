/*
 * Single-method interface that receives a value of type T through extract.
 */
package com.calrero.recruit.inter;

public interface Extractable<T> {
    
    public void extract(T t);
}
