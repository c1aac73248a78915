/*
 * One shared instance maps each class to its model, guarded by the synchronized get and saveAll.
 */
package com.calrero.recruit.base.store;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局的 Model 仓库, 每个 Model 类一个实例, 第一次取时创建并恢复.
 */
public class Store {

    private static final Store sInstance = new Store();

    private final Map<Class<?>, Model> models = new HashMap<>();

    public static Store get() {
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Model> T get(Class<T> clazz) {
        Model model = models.get(clazz);
        if (model == null) {
            try {
                // Needs a public no-argument constructor. If creation fails, the error is printed,
                // null is returned and nothing is cached, so the next get tries again.
                model = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            models.put(clazz, model);
        }
        model.init();
        return (T) model;
    }

    /**
     * 保存所有已创建的 Model
     */
    synchronized void saveAll() {
        for (Model model : models.values()) {
            model.save();
        }
    }
}
