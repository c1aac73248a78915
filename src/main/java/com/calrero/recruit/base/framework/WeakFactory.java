package com.calrero.recruit.base.framework;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Keeps the models it creates only weakly, so ModelFactory drops them once nobody else holds them.
 */
public abstract class WeakFactory implements Factory {

    @SuppressWarnings("unchecked")
    @Override
    public <F> F transform() {
        return (F) this;
    }

    @Override
    public <T extends Model> Reference<T> createReference(T model) {
        return new WeakReference<>(model);
    }
}
