/*
 * Builds runtime proxies for theme interfaces. create validates the interface and returns a Proxy
 * whose handler answers Object methods itself and runs interface default methods through
 * AndroidPlatform. Every other call goes to a ThemeServiceMethod that is parsed once per Method
 * and cached. Each such call yields a ThemeSetter made with the client's single ThemeSetAdapter.
 */
package com.calrero.td.base.lptheme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrero.emchat.wrapper.util.ImageLoader;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

public class ThemeSetClient {

    /**
     * 适配器：用户使用：根据自身情况，做定制化处理
     */
    final ThemeSetAdapter themeSetAdapter;

    ThemeSetClient(ThemeSetAdapter themeSetAdapter) {
        this.themeSetAdapter = themeSetAdapter;
    }

    /**
     * 主题管理者Client
     */
    public static final class Builder {
        private ThemeSetAdapter themeSetAdapter;

        /**
         * Fills in DefaultThemeSetAdapter when no adapter is set, so a client built here always
         * has one.
         */
        public ThemeSetClient build() {
            if (themeSetAdapter == null) {
                themeSetAdapter = new DefaultThemeSetAdapter();
            }
            return new ThemeSetClient(themeSetAdapter);
        }

    }

    /**
     * Shared by all proxies from this client; the concurrent map lets lookups skip the lock once a
     * method is parsed.
     */
    private final Map<Method, ThemeServiceMethod> serviceMethodCache = new ConcurrentHashMap<>();
    /**
     * Default methods get special handling only on API 24 (N) or later; below that isDefaultMethod
     * is always false.
     */
    AndroidPlatform androidPlatform = new AndroidPlatform(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        validateServiceInterface(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{ service }, new InvocationHandler() {
            private final Object[] emptyArgs = new Object[0];

            @Nullable
            @Override
            public Object invoke(Object proxy, Method method, @Nullable Object[] args) throws Throwable {
                // Object方法不处理
                if (method.getDeclaringClass() == Object.class) {
                    // Invoked on the handler itself, so equals, hashCode and toString on the proxy
                    // reflect the handler object, not the service interface.
                    return method.invoke(this, args);
                }
                if (androidPlatform.isDefaultMethod(method)) {
                    return androidPlatform.invokeDefaultMethod(method, service, proxy, args);
                }
                ThemeServiceMethod serviceMethod = loadServiceMethod(method);
                // A no-argument method arrives with args null; the empty array keeps null from
                // reaching the factory.
                return serviceMethod.invoke(args != null ? args : emptyArgs);
            }
        });
    }

    ThemeServiceMethod loadServiceMethod(Method method) {
        ThemeServiceMethod result = serviceMethodCache.get(method);
        // Fast path without locking. The lock and second read below mean each Method is parsed at
        // most once even when two threads miss together. If parsing throws, nothing is cached and
        // the next call parses again.
        if (result != null) return result;

        synchronized (serviceMethodCache) {
            result = serviceMethodCache.get(method);
            if (result == null) {
                result = ThemeServiceMethod.parseAnnotations(this, method);
                serviceMethodCache.put(method, result);
            }
        }
        return result;
    }

    private void validateServiceInterface(Class<?> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }

        // 检查接口及其所有父接口均不带类型参数
        Deque<Class<?>> check = new ArrayDeque<>(1);
        check.add(service);
        while (!check.isEmpty()) {
            Class<?> candidate = check.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ").append(candidate.getName());
                if (candidate != service) {
                    message.append(" which is an interface of ").append(service.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(check, candidate.getInterfaces());
        }
    }

    /** 默认的主题设置适配器，适用于所有适用Theme修改属性的场景 */
    public static class DefaultThemeSetAdapter extends ThemeSetAdapter{

        /**
         * 设置背景色
         */
        @Override
        public void setBackgroundColor(View view, int color) {
            if(view == null) {
                return;
            }
            // mutate gives this view its own drawable state, so recolouring does not change other
            // views sharing the same background resource.
            if (view.getBackground() instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
                drawable.setColor(color);
            } else {
                view.setBackgroundColor(color);
            }
        }

        /**
         * 图标设置
         * @param view 目标view
         * @param iconUrl 图标url
         * @param placeholderResId 占位图资源id
         * @param errorResId 错误图资源id
         */
        @Override
        public void setImageIcon(Context context, View view, String iconUrl, Integer placeholderResId, Integer errorResId) {
            if(view instanceof ImageView) {
                // Null resource ids become 0 before loading.
                ImageLoader.loadImage(context, iconUrl, (ImageView) view, placeholderResId == null ? 0 : placeholderResId, errorResId == null ? 0: errorResId);
            }
        }

        /** 设置drawable为图标 */
        @Override
        public void setImageIcon(View view, Drawable drawable) {
            if(view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        }

        /** 设置文本颜色 */
        @Override
        public void setTextColor(View view, int color) {
            if(view == null) {
                return;
            }
            // Views that are not a TextView are ignored.
            if(view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
    }
    
    static class AndroidPlatform {

        private final boolean hasJava8Types;
        @Nullable
        private final Constructor<MethodHandles.Lookup> lookupConstructor;

        public AndroidPlatform(boolean hasJava8Types) {
            this.hasJava8Types = hasJava8Types;


            // Stays null when the private Lookup(Class, int) constructor is absent;
            // invokeDefaultMethod then falls back to MethodHandles.lookup().
            Constructor<MethodHandles.Lookup> lookupConstructor = null;
            if (hasJava8Types) {
                try {
                    lookupConstructor = MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
                    lookupConstructor.setAccessible(true);
                } catch (NoClassDefFoundError | NoSuchMethodException ignored) {
                }
            }
            this.lookupConstructor = lookupConstructor;
        }

        boolean isDefaultMethod(Method method) {
            return hasJava8Types && method.isDefault();
        }

        @Nullable
        Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object,
                                   Object... args) throws Throwable {
            // On API 24 and 25 isDefaultMethod can return true but this throws, so a default
            // method on a theme interface fails there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                throw new UnsupportedOperationException(
                        "Calling default methods on API 24 and 25 is not supported");
            }
            Constructor<MethodHandles.Lookup> lookupConstructor = this.lookupConstructor;
            MethodHandles.Lookup lookup = lookupConstructor != null
                    ? lookupConstructor.newInstance(declaringClass, -1)
                    : MethodHandles.lookup();
            // unreflectSpecial binds the interface's own default body to the proxy, so the call
            // does not loop back into the handler.
            return lookup.unreflectSpecial(method, declaringClass).bindTo(object).invokeWithArguments(args);
        }
    }
}
