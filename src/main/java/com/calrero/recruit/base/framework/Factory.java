package com.calrero.recruit.base.framework;

import java.lang.ref.Reference;

/**
 * don't user factory Concrete class,for some interface
 */
public interface Factory {

    <F> F transform();

    <T extends Model> Reference<T> createReference(T model);

    <T extends Model> T createModel(ModelType type, Factory factory);

}
