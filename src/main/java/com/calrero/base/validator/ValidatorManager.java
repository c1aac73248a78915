/*
 * Keeps per-language validation rules loaded from the server and checks annotated objects or
 * single keyed values against them. The singleton holds zh and en rule maps plus validator maps
 * built from them by ValidatorFactory. BaseUtils.isEnglish() picks the pair to use on each lookup.
 * When rules are needed but not loaded, getConfig starts updateGlobalConstant, which fetches
 * through ValidatorModel, stores the data with saveResult and then reads again. Batch validate
 * reads @ValidationAnt fields by reflection, orders them by the annotation's order, checks each
 * key and reports only the first failure.
 */
package com.calrero.base.validator;

import com.calrero.base.manager.MemoryCacheManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.validator.annotation.ValidationAnt;
import com.calrero.base.validator.bean.ValidateResultBean;
import com.calrero.base.validator.bean.ValidationAntValueBean;
import com.calrero.base.validator.bean.ValidationRuleBean;
import com.calrero.base.validator.interfaces.IValidator;
import com.calrero.base.validator.interfaces.impl.EmptyValidatorImpl;
import com.calrero.base.validator.net.ValidatorResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.MapUtils;
import com.calrero.td.base.interfaces.ICommonCallback;
import com.calrero.widget.toast.LPToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class ValidatorManager {
    /**
     * Created eagerly, so every caller shares the same rules, validators and failure list.
     */
    private static ValidatorManager instance = new ValidatorManager();

    /**
     * Holds the failures of the batch in progress; it is cleared when each batch starts and read
     * after its latch is released.
     */
    private List<ValidateResultBean> failBeanList = new ArrayList<>();

    private ValidatorModel model;

    /**
     * The validator maps start as empty maps and saveResult always replaces them with non-null
     * maps. Before rules load, any lookup finds no validator and the value passes.
     */
    private Map<String, IValidator> zhValidator;
    /**
     * The rule maps stay null until saveResult receives a config for that language; null is what
     * makes getConfig fetch.
     */
    private Map<String, ValidationRuleBean> zhValidationConfig;
    private Map<String, ValidationRuleBean> enValidationConfig;
    private Map<String, IValidator> enValidator;

    /**
     * Set while a rule request is in flight, so an overlapping refresh returns null at once
     * instead of sending a second request.
     */
    private boolean isRequesting;

    public interface OnRequestCompleteListener {
        /**
         * Receives the loaded data, or null when the request failed, was skipped or returned no
         * data.
         */
        void onRequestComplete(ValidatorResult.Data data);
    }

    private ValidatorManager() {
        this.zhValidator = new HashMap<>();
        this.enValidator = new HashMap<>();
        this.model = new ValidatorModel();
    }

    public static ValidatorManager getInstance() {
        return instance;
    }

    /**
     * 批量校验入口  Toast提示
     */
    public <T> void validate(T param, final ICommonCallback<ValidateResultBean> callback) {
        // Shows a toast with the first failure message.
        validate(param, true, callback);
    }

    /**
     * 批量校验入口 是否弹Toast提示
     */
    public <T> void validate(T param, final boolean isToast, final ICommonCallback<ValidateResultBean> callback) {
        // Cleared before the null check so failures from an earlier batch never reach this result.
        failBeanList.clear();
        // A null object, or one without annotated fields, counts as passing.
        if (param == null) {
            if (callback != null) {
                callback.onCommonCallback(ValidateResultBean.getSuccessResult());
            }
            return;
        }
        Map<String, ValidationAntValueBean> keyValueMap = getKeyValueMap(param);
        if (MapUtils.isEmpty(keyValueMap)) {
            if (callback != null) {
                callback.onCommonCallback(ValidateResultBean.getSuccessResult());
            }
        } else {
            // One count per annotated key. await below blocks the calling thread until each key
            // has reported or a failure drains the count.
            CountDownLatch latch = new CountDownLatch(keyValueMap.size());
            for (final Map.Entry<String, ValidationAntValueBean> entry : keyValueMap.entrySet()) {
                // Keys are visited in ascending annotation order, because getKeyValueMap returns a
                // LinkedHashMap filled in that order.
                validate(entry.getKey(), entry.getValue().getKeyValue(), new ICommonCallback<ValidateResultBean>() {
                    @Override
                    public void onCommonCallback(ValidateResultBean result) {
                        ValidatorUtils.log("验证完1个  key == " + entry.getKey() + "   " + (result == null ? "" : result.toString()));
                        // Counts down for this key first; on a failure the loop below drains the
                        // rest. With 3 keys and the first failing, the count goes 3 to 2, then to
                        // 0.
                        latch.countDown();
                        synchronized (this) {
                            if (result != null && !result.isSuccess()) {
                                ValidatorUtils.log("发现有不通过的 当前CountDownLatch剩余任务数：" + latch.getCount());
                                // After a drain the for loop still checks the later keys, and
                                // their failures are added too, but only index 0 is reported.
                                failBeanList.add(result);
                                //发现不通过时手动减少CountDownLatch任务数，提前结束等待
                                while (latch.getCount() > 0) {
                                    ValidatorUtils.log("手动减少CountDownLatch任务数");
                                    latch.countDown();
                                }
                            }
                        }
                    }
                });
            }
            try {
                // Returns once the count is zero; counting down past zero has no effect.
                latch.await();
                if (ListUtils.isEmpty(failBeanList)) {//校验成功
                    if (callback != null) {
                        callback.onCommonCallback(ValidateResultBean.getSuccessResult());
                    }
                } else {//校验失败
                    if (callback != null) {
                        // Reports the earliest recorded failure as a new fail result with its
                        // message and key. The toast is shown only when a callback is given.
                        ValidateResultBean bean = failBeanList.get(0);
                        if (isToast) {
                            LPToast.normal(bean.getErrorMessage());
                        }
                        callback.onCommonCallback(ValidateResultBean.getFailResult(bean.getErrorMessage(), bean.getKey()));
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 单独验证某个值
     *
     * @param value 需要验证的值
     * @param key   字段key
     */
    @Deprecated
    public void singleValidate(String value, String key, final ICommonCallback<ValidateResultBean> callback) {
        // Checks one keyed value, treats a null result as success and always shows a toast on
        // failure. The reported result is rebuilt with the failure's message and key.
        validate(key, value, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean bean) {
                if (bean == null) {
                    bean = ValidateResultBean.getSuccessResult();
                }
                if (bean.isSuccess()) {
                    if (callback != null) {
                        callback.onCommonCallback(ValidateResultBean.getSuccessResult());
                    }
                } else {
                    LPToast.normal(bean.getErrorMessage());
                    if (callback != null) {
                        callback.onCommonCallback(ValidateResultBean.getFailResult(bean.getErrorMessage(), bean.getKey()));
                    }
                }
            }
        });
    }

    /**
     * 直接通过key进行值验证
     */
    public void singleValidateV1(Object o, String key, final ICommonCallback<ValidateResultBean> callback) {
        // Same flow as singleValidate, but takes any object, so an integer rule gets the raw value
        // rather than a string.
        validate(key, o, new ICommonCallback<ValidateResultBean>() {
            @Override
            public void onCommonCallback(ValidateResultBean bean) {
                if (bean == null) {
                    bean = ValidateResultBean.getSuccessResult();
                }
                if (bean.isSuccess()) {
                    if (callback != null) {
                        callback.onCommonCallback(ValidateResultBean.getSuccessResult());
                    }
                } else {
                    LPToast.normal(bean.getErrorMessage());
                    if (callback != null) {
                        callback.onCommonCallback(ValidateResultBean.getFailResult(bean.getErrorMessage(), bean.getKey()));
                    }
                }
            }
        });
    }


    /**
     * 获取校验规则，但不执行具体校验逻辑
     */
    public void getValidationRule(Object param, final ICommonCallback<Map<String, ValidationRuleBean>> callback) {
        // Returns only the loaded rules for the object's annotated keys, fetching rules first if
        // needed. callback is called without a null check, so it must be non-null.
        final List<String> keyList = getKeyList(param);
        if (ListUtils.isEmpty(keyList)) {
            // Without annotated keys the answer is an empty map and no config is read or fetched.
            callback.onCommonCallback(new HashMap<String, ValidationRuleBean>());
            return;
        }

        getConfig(new ICommonCallback<Map<String, ValidationRuleBean>>() {
            @Override
            public void onCommonCallback(Map<String, ValidationRuleBean> configMap) {
                if (configMap != null) {
                    callback.onCommonCallback(getResultValidationRuleMap(keyList, configMap));
                } else {
                    callback.onCommonCallback(new HashMap<String, ValidationRuleBean>());
                }
            }
        });
    }

    /**
     * Passes configMap.get(key), which is null for a key without a rule. listener must be
     * non-null.
     */
    public void getValidationRule(final String key, final ICommonCallback<ValidationRuleBean> listener) {
        getConfig(new ICommonCallback<Map<String, ValidationRuleBean>>() {
            @Override
            public void onCommonCallback(Map<String, ValidationRuleBean> configMap) {
                if (configMap != null) {
                    listener.onCommonCallback(configMap.get(key));
                } else {
                    listener.onCommonCallback(new ValidationRuleBean());
                }
            }
        });
    }

    /**
     * 刷新所有校验规则
     */
    public void updateGlobalConstant(final OnRequestCompleteListener listener) {
        // A refresh already running makes this caller's listener get null at once. A waiting
        // getConfig then reads config that may still be null and passes an empty map.
        if (isRequesting) {
            if (listener != null) {
                listener.onRequestComplete(null);
            }
            return;
        }
        isRequesting = true;
        model.loadValidators(new NetOperate.SimpleRequestCallBack<ValidatorResult>() {
            @Override
            public void onResponse(ValidatorResult result) {
                // Only a response with data is stored; a failed or empty response keeps the rules
                // already held.
                if (result != null && result.data != null) {
                    saveResult(result.data);
                }
                // The flag is cleared before the listener runs, so a listener may start another
                // refresh.
                isRequesting = false;
                if (listener != null) {
                    listener.onRequestComplete(result == null ? null : result.data);
                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                isRequesting = false;
                if (listener != null) {
                    listener.onRequestComplete(null);
                }
            }
        });
    }

    /**
     * Key names in ascending annotation order, or an empty list for null or unannotated objects.
     */
    private List<String> getKeyList(Object object) {
        Map<String, ValidationAntValueBean> keyValueMap = getKeyValueMap(object);
        List<String> keyList = new ArrayList<>();
        if (MapUtils.isEmpty(keyValueMap)) {
            return keyList;
        }
        keyList.addAll(keyValueMap.keySet());
        return keyList;
    }

    /**
     * 遍历带注解的字段
     */
    private Map<String, ValidationAntValueBean> getKeyValueMap(Object object) {
        // Walks the object's class and each superclass up to, but not including, Object. Fields
        // are read through setAccessible, so private ones count. A repeated key is overwritten by
        // the later put; subclass fields are seen first, so a superclass field with the same key
        // wins.
        Map<String, ValidationAntValueBean> keyValueMap = new HashMap<>();
        if (object == null) {
            return keyValueMap;
        }
        Class clazz = object.getClass();
        for (; clazz != null; clazz = clazz.getSuperclass()) {
            if (clazz == Object.class) {
                break;
            }
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                ValidationAnt annotation = field.getAnnotation(ValidationAnt.class);
                if (annotation == null) { //没注解的字段skip
                    continue;
                }
                try {

                    // The field's value is read now, so a later change to the object is not seen.
                    // On IllegalAccessException the field is skipped after the stack trace is
                    // printed.
                    ValidationAntValueBean keyValueBean = new ValidationAntValueBean(field.get(object), annotation.order());
                    String fieldName = annotation.key();
                    keyValueMap.put(fieldName, keyValueBean);
                    ValidatorUtils.log("解析注解结果: key == " + fieldName + "   " + keyValueBean.toString());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return getSortedMap(keyValueMap);
    }

    /**
     * Copies entries into a LinkedHashMap in ascending order. Collections.sort is stable, so equal
     * orders keep the HashMap's unspecified order: orders 2 and 1 give the order-1 key first.
     */
    private synchronized Map<String, ValidationAntValueBean> getSortedMap(Map<String, ValidationAntValueBean> map) {
        Map<String, ValidationAntValueBean> sortedMap = new LinkedHashMap<>();
        if (MapUtils.isEmpty(map)) {
            return sortedMap;
        }
        List<Map.Entry<String, ValidationAntValueBean>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, new ValueComparator());
        for (Map.Entry<String, ValidationAntValueBean> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    /**
     * Null entries or values compare as equal; Integer.compare cannot overflow the way subtracting
     * two orders could.
     */
    private static class ValueComparator implements Comparator<Map.Entry<String, ValidationAntValueBean>> {
        @Override
        public int compare(Map.Entry<String, ValidationAntValueBean> o1, Map.Entry<String, ValidationAntValueBean> o2) {
            if (o1 == null || o2 == null) {
                return 0;
            }
            ValidationAntValueBean value1 = o1.getValue();
            ValidationAntValueBean value2 = o2.getValue();
            if (value1 == null || value2 == null) {
                return 0;
            }
            return Integer.compare(value1.getOrderValue(), value2.getOrderValue());
        }
    }


    /**
     * Finds this key's validator and runs it. A ValidateException becomes a fail result with its
     * message and the key; passing, or having no validator, gives success. Other runtime
     * exceptions from validate are not caught here.
     */
    private void validate(final String key, final Object object, final ICommonCallback<ValidateResultBean> callback) {

        getValidator(key, new ICommonCallback<IValidator>() {
            @Override
            public void onCommonCallback(IValidator validator) {
                if (validator != null) {
                    try {
                        ValidatorUtils.log("通过 object == key == " + key + "   " + (object == null ? "" : object.toString()));
                        validator.validate(object);
                        if (callback != null) {
                            callback.onCommonCallback(ValidateResultBean.getSuccessResult());
                        }
                    } catch (ValidateException exception) {
                        ValidatorUtils.log("没有通过 object == " + key + "   " + (object == null ? "" : object.toString()) + "   失败原因：" + exception.toString());
                        exception.printStackTrace();
                        if (callback != null) {
                            callback.onCommonCallback(ValidateResultBean.getFailResult(exception.getMessage(), key));
                        }
                    }
                } else {
                    // A key with no validator, such as any key before rules load, is treated as
                    // passing.
                    ValidatorUtils.log("没有找到对应大比较器 认为通过：key == " + key);
                    if (callback != null) {
                        callback.onCommonCallback(ValidateResultBean.getSuccessResult());
                    }
                }

            }
        });

    }

    /**
     * Keeps only the requested keys that have a rule; keys missing from the config are left out,
     * not mapped to null.
     */
    private Map<String, ValidationRuleBean> getResultValidationRuleMap(List<String> keyList, Map<String, ValidationRuleBean> configMap) {
        Map<String, ValidationRuleBean> resultValidationMap = new HashMap<>();
        if (ListUtils.isEmpty(keyList)) {
            return resultValidationMap;
        }
        if (MapUtils.isEmpty(configMap)) {
            return resultValidationMap;
        }
        for (String key : keyList) {
            ValidationRuleBean validator = configMap.get(key);
            if (validator != null) {
                ValidatorUtils.log("比较器内容： " + validator.toString() + "   key == " + key);
                resultValidationMap.put(key, validator);
            }
        }

        return resultValidationMap;
    }


    /**
     * Answers at once when the current language's rules are loaded. Otherwise it refreshes and
     * reads again, and it always passes a non-null map, empty if loading did not supply rules.
     */
    private void getConfig(final ICommonCallback<Map<String, ValidationRuleBean>> callback) {

        Map<String, ValidationRuleBean> configMap = getConfigByLang();
        if (configMap != null) {
            callback.onCommonCallback(configMap);
        } else {
            updateGlobalConstant(new OnRequestCompleteListener() {
                @Override
                public void onRequestComplete(ValidatorResult.Data data) {
                    Map<String, ValidationRuleBean> configMap = getConfigByLang();
                    callback.onCommonCallback(configMap == null ? new HashMap<String, ValidationRuleBean>() : configMap);
                }
            });
        }
    }

    /**
     * The language is checked on each call, so switching language swaps the rule set without
     * reloading, as long as that language's config was loaded.
     */
    private Map<String, ValidationRuleBean> getConfigByLang() {
        return BaseUtils.isEnglish() ? enValidationConfig : zhValidationConfig;
    }

    /**
     * Because the validator maps are never null, this answers at once with the key's validator or
     * null.
     */
    private void getValidator(final String key, final ICommonCallback<IValidator> listener) {
        Map<String, IValidator> validatorByLang = getValidatorByLang();
        if (validatorByLang != null) {
            listener.onCommonCallback(validatorByLang.get(key));
        } else {
            updateGlobalConstant(new OnRequestCompleteListener() {
                @Override
                public void onRequestComplete(ValidatorResult.Data data) {
                    Map<String, IValidator> validatorByLang = getValidatorByLang();
                    if (validatorByLang != null) {
                        listener.onCommonCallback(validatorByLang.get(key));
                    } else {
                        listener.onCommonCallback(new EmptyValidatorImpl());
                    }
                }
            });
        }
    }

    private Map<String, IValidator> getValidatorByLang() {
        return BaseUtils.isEnglish() ? enValidator : zhValidator;
    }


    /**
     * Builds one validator per rule. A null map gives an empty map, and a null rule gives the
     * empty validator through the factory.
     */
    private Map<String, IValidator> getIValidatorMap(Map<String, ValidationRuleBean> map) {
        Map<String, IValidator> iValidatorHashMap = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, ValidationRuleBean> entry : map.entrySet()) {
                iValidatorHashMap.put(entry.getKey(), ValidatorFactory.getIValidator(entry.getValue()));
            }
        }
        return iValidatorHashMap;
    }

    /**
     * data must be non-null. A language missing from the response keeps its earlier rules, and
     * both validator maps are rebuilt even if only one language changed.
     */
    public void saveResult(ValidatorResult.Data data) {

        if (data.zhValidationConfig != null) {
            this.zhValidationConfig = data.zhValidationConfig;
        }
        if (data.enValidationConfig != null) {
            this.enValidationConfig = data.enValidationConfig;
        }
        // The validator maps are rebuilt from the stored rules first, so the puts inside
        // updateMajorUnRequired work on the first call too. It then changes the shared major rule
        // bean in place and replaces the major validator with one that has required set to false.
        zhValidator = getIValidatorMap(this.zhValidationConfig);
        enValidator = getIValidatorMap(this.enValidationConfig);
        updateMajorUnRequired();

    }

    /**
     * 修改专业名称验证配置，不是必填
     */
    public void updateMajorUnRequired() {
        // Changes the shared rule bean in place, so getValidationRule also returns the changed
        // flag. It then replaces only the major validator. A loaded config is expected to have a
        // resume_eduExpMajor rule with a validation part, because get or getValidation returning
        // null would throw here.
        if (zhValidationConfig != null) {
            ValidationRuleBean bean = zhValidationConfig.get("resume_eduExpMajor");
            bean.getValidation().setRequired(false);
            zhValidator.put("resume_eduExpMajor", ValidatorFactory.getIValidator(bean));
        }

        if (enValidationConfig != null) {
            ValidationRuleBean bean = enValidationConfig.get("resume_eduExpMajor");
            bean.getValidation().setRequired(false);
            enValidator.put("resume_eduExpMajor", ValidatorFactory.getIValidator(bean));
        }
    }

    /**
     * 专业名称验证配置 必填
     */
    public void updateMajorRequired() {

        // Mirror of updateMajorUnRequired with required set back to true; it has the same need for
        // the rule to exist in each loaded language.
        if (zhValidationConfig != null) {
            ValidationRuleBean bean = zhValidationConfig.get("resume_eduExpMajor");
            bean.getValidation().setRequired(true);
            zhValidator.put("resume_eduExpMajor", ValidatorFactory.getIValidator(bean));
        }

        if (enValidationConfig != null) {
            ValidationRuleBean bean = enValidationConfig.get("resume_eduExpMajor");
            bean.getValidation().setRequired(true);
            enValidator.put("resume_eduExpMajor", ValidatorFactory.getIValidator(bean));
        }
    }

    /**
     * 更新专业验证规则
     */
    public void updateMajorValidationRuleBean(String schoolName) {

        // The school decides whether the major field is required; the change applies to all later
        // checks of that key in both languages.
        if (MemoryCacheManager.getInstance().majorRequired(schoolName)) {
            ValidatorManager.getInstance().updateMajorRequired();
        } else {
            ValidatorManager.getInstance().updateMajorUnRequired();
        }
    }
}
