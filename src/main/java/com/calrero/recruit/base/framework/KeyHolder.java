/*
 * Receives each key that ModelFactory stores for a model created for this owner.
 */
package com.calrero.recruit.base.framework;

public interface KeyHolder {
    void saveKey(long key);
}
