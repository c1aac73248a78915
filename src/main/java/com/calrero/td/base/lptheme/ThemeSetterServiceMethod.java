/*
 * Binds the client's adapter at parse time, so each invoke passes that same adapter and the call's
 * arguments to the factory to get a ThemeSetter.
 */
package com.calrero.td.base.lptheme;

import com.calrero.td.base.lptheme.setter.ThemeSetterFactory;

/**
 * description： 主题设置适配器：设置的时候调用对应的适配器方法
 */
class ThemeSetterServiceMethod extends ThemeServiceMethod {
    static final ThemeServiceMethod parseAnnotations(ThemeSetClient client, ThemeSetterFactory themeSetterFactory) {
        return new ThemeSetterServiceMethod(client.themeSetAdapter, themeSetterFactory);
    }

    private ThemeSetAdapter adapter;
    private ThemeSetterFactory factory;
    public ThemeSetterServiceMethod(ThemeSetAdapter adapter, ThemeSetterFactory factory) {
        this.adapter = adapter;
        this.factory = factory;
    }
    @Override
    protected ThemeSetter invoke(Object[] args) {
        // ThemeSetClient passes an empty array rather than null for a no-argument method.
        return factory.createThemeSetter(adapter, args);
    }
}
