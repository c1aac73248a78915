/*
 * Abstract factory base that takes all of its behaviour from the inherited WeakFactory.
 */
package com.calrero.recruit.base.framework;

public abstract class BaseFactory extends WeakFactory {
}
