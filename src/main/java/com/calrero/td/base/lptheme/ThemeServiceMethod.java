/*
 * Turns one proxied interface method into an invokable handler. parseAnnotations checks that the
 * declared generic return type is exactly ThemeSetter, builds a ThemeSetterFactory from the
 * method, and wraps it with the client's adapter in a ThemeSetterServiceMethod, whose invoke
 * yields the setter.
 */
package com.calrero.td.base.lptheme;

import com.calrero.td.base.lptheme.setter.ThemeSetterFactory;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * description： 主题设置者工厂
 */
abstract class ThemeServiceMethod {
    static ThemeServiceMethod parseAnnotations(ThemeSetClient client, Method method) {
        Type returnType = method.getGenericReturnType();
        if (returnType != ThemeSetter.class) {
            throw new IllegalArgumentException(method.getName() + "：Method return type must be ThemeSetterAction: " + returnType);
        }
        ThemeSetterFactory themeSetterFactory = ThemeSetterFactory.parseAnnotations(method);
        return ThemeSetterServiceMethod.parseAnnotations(client, themeSetterFactory);
    }

    protected abstract ThemeSetter invoke(Object[] args);
}
