/*
 * Process-wide registry of models, keyed by a long built from the model type and an optional
 * owner. createModel returns a live entry if one exists. Otherwise it asks the given Factory to
 * build a model, stamps the key on it, wraps it in a Reference from that factory and stores it,
 * then tells a KeyHolder owner the key. An entry is removed when its model drops, or when tryGet
 * finds the referent cleared.
 */
package com.calrero.recruit.base.framework;

import java.lang.ref.Reference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * the only Key factory for keyCode model
 * note that : for no-static inner this,it is can not to use expressly
 *
 */
 public class ModelFactory  {

    private Map<Long, Reference<? extends Model>> modelList;

    private static volatile ModelFactory sModelFactory;

    private ModelFactory() {
        modelList = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking, where the volatile field makes the published instance fully visible
     * to other threads.
     */
    public static ModelFactory getInstance() {
        if (sModelFactory == null) {
            synchronized (ModelFactory.class) {
                if (sModelFactory == null) {
                    sModelFactory = new ModelFactory();
                }
            }
        }
        return sModelFactory;
    }

    public <T extends Model> T createModel(ModelType modelType, Factory factory) {
        return createModel(modelType, null, factory);
    }

    public <T extends Model> T createModel(ModelType modelType, Object obj, Factory factory) {

        long keyCode = getKeyCode(modelType, obj);

        Model model = tryGet(keyCode);

        if (model != null) {
            return (T) model;
        }

        // A second lookup under the class lock stops two threads that both missed from each
        // creating and storing a model for the same key.
        synchronized (ModelFactory.class) {

            model = tryGet(keyCode);

            if (model != null) {
                return (T) model;
            }

            model = onCreateMode(modelType, keyCode, factory);

            // A null model, which is always the result when the factory is null, is returned
            // without being stored, and a factory that gives no reference falls back to the one
            // from EmptyFactory.
            if (model != null && factory != null) {
                Reference<T> reference = factory.createReference((T) model);
                if (reference == null) {
                    reference = new EmptyFactory().createReference((T) model);
                }
                transitoryStore(keyCode, obj, reference);
            }

            return (T) model;
        }
    }

    private <T extends Model> T onCreateMode(ModelType modelType, long keyCode, Factory factory) {
        Model model = null;
        if (factory != null) {
            model = factory.createModel(modelType, factory);
            if (model != null) {
                model.setModelKeyCode(keyCode);
            }
        }
        return (T) model;
    }

     void dropMode(long keyCode) {
        modelList.remove(keyCode);
    }

    Model getModel(long keyCode) {
        return tryGet(keyCode);
    }

    private <T extends Model> T tryGet(long keyCode) {
        Reference<? extends Model> reference = modelList.get(keyCode);
        if (reference != null) {
            Model model = null;
            try {
                model = reference.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A cleared reference means the model was collected, so the stale entry is removed,
            // and an exception from get is printed and handled the same way.
            if (model == null) {
                modelList.remove(keyCode);
                return null;
            }
            return (T) model;
        }
        return null;
    }

    private <T extends Model> void transitoryStore(long keyCode, Object obj, Reference<T> reference) {
        if (reference != null) {
            modelList.put(keyCode, reference);
            if (obj instanceof KeyHolder) {
                ((KeyHolder) obj).saveKey(keyCode);
            }
        }
    }

    private long getKeyCode(ModelType modelType, Object obj) {

        // The low 24 bits come from the owner's hash and the high 32 bits from the type's hash.
        // For example, type hash 0x12 and owner hash 0x7ABCDEF0 give the key 0x1200BCDEF0.
        long low = (obj == null ? 0 : obj.hashCode()) & 0xFFFFFFL;
        long high = (long) modelType.hashCode() << 32;

        return high | low;
    }

    /**
     * Used only for its inherited createReference.
     */
    private class EmptyFactory extends BaseFactory {
        @Override
        public <T extends Model> T createModel(ModelType modelType, Factory factory) {
            return null;
        }
    }

}
