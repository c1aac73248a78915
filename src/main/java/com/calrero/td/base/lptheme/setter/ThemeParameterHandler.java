/*
 * Turns each annotated parameter value of a theme method into a call on a ThemeSetterBuilder. Each
 * nested subclass handles one kind of value: a color int, color string, color resource, image
 * resource, image URL, placeholder resource, reference view, views or view ids. Its apply forwards
 * the value to the matching builder setter, sometimes after a cast, unboxing or a host prefix.
 * Getter-based subclasses pull the value from a ThemeSourceGetter and use their stored Type to
 * pick the setter. PHView and PHViewId first pass the value through a Converter, so that a single
 * view or id becomes the array the builder takes.
 */
package com.calrero.td.base.lptheme.setter;

import android.view.View;

import com.calrero.td.base.lptheme.ThemeSourceGetter;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

/**
 * @des 参数注解处理类
 */
abstract class ThemeParameterHandler<T> {

    /**
     * Called with the argument already typed as T; each subclass writes it into its own builder
     * field or slot, so calls for different handlers on one builder do not overwrite each other.
     */
    abstract void apply(ThemeSetterBuilder themeSetterBuilder, @Nullable T value);

    /**
     * Supplies the Converter instances that PHView and PHViewId use to turn their argument into
     * the array the builder expects.
     */
    static class ConverterFactory {
        static <T, R> Converter<T, R> defaultConverter() {
            return new Converter<T, R>() {
                @Override
                public R convert(T obj) {
                    // Unchecked cast only, so no check happens here; a wrong type surfaces where
                    // the caller casts the result, such as PHView's cast to View[].
                    return (R) obj;
                }
            };
        }
        static <T> Converter<T, View[]> viewArrayConverter(){
            return new Converter<T, View[]>() {
                @Override
                public View[] convert(T obj) {
                    // Wraps a single View into a one-element array, so view v becomes [v]; a
                    // non-View argument throws ClassCastException.
                    return new View[]{(View) obj};
                }
            };
        }
        static <T> Converter<T, int[]> intArrayConverter(){
            return new Converter<T, int[]>() {
                @Override
                public int[] convert(T obj) {
                    // Unboxes the Integer into a one-element array, so 5 becomes [5]; a null
                    // argument throws NullPointerException.
                    return new int[]{(Integer) obj};
                }
            };
        }
    }

    interface Converter<T, R> {
        R convert(T value);
    }

    static final class PHColor extends ThemeParameterHandler<Integer> {
        private final Method method;
        private final int parameterIndex;
        private boolean asDefault;

        PHColor(Method method, int parameterIndex, boolean asDefault) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
            this.asDefault = asDefault;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, Integer color) {
            // asDefault true stores the color in the builder's slot 1 and false in slot 0, so a
            // method can carry both a main and a default color without one replacing the other.
            themeSetterBuilder.setThemeColor(color, asDefault);
        }
    }

    static final class PHColorString extends ThemeParameterHandler<String> {
        private final Method method;
        private final int parameterIndex;
        private boolean asDefault;

        PHColorString(Method method, int parameterIndex, boolean asDefault) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
            this.asDefault = asDefault;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, String color) {
            themeSetterBuilder.setThemeColor(color, asDefault);
        }
    }

    static final class PHColorRes extends ThemeParameterHandler<Integer> {
        private final Method method;
        private final int parameterIndex;
        private boolean asDefault;

        PHColorRes(Method method, int parameterIndex, boolean asDefault) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
            this.asDefault = asDefault;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, Integer colorRes) {
            // The Integer is passed to an int parameter and unboxed, so a null colorRes throws
            // NullPointerException.
            themeSetterBuilder.setThemeColorRes(colorRes, asDefault);
        }
    }

    static final class PHColorGetter<R> extends ThemeParameterHandler<ThemeSourceGetter<R>> {
        private final Method method;
        private final int parameterIndex;
        private boolean asDefault;
        private Type type;

        PHColorGetter(Method method, int parameterIndex, boolean asDefault, Type type) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
            this.asDefault = asDefault;
            this.type = type;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, ThemeSourceGetter<R> value) {
            // type is compared by identity with the boxed classes, so only Integer.class and
            // String.class match; for any other Type nothing is written and get() is never called.
            if (type == Integer.class) {
                themeSetterBuilder.setThemeColor((Integer) value.get(), asDefault);
            } else if (type == String.class) {
                themeSetterBuilder.setThemeColor((String) value.get(), asDefault);
            }
        }
    }

    static final class PHColorResGetter<R> extends ThemeParameterHandler<ThemeSourceGetter<R>> {
        private final Method method;
        private final int parameterIndex;
        private boolean asDefault;

        PHColorResGetter(Method method, int parameterIndex, boolean asDefault) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
            this.asDefault = asDefault;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, ThemeSourceGetter<R> value) {
            // The getter's result is cast to Integer and unboxed, so a non-Integer result throws
            // ClassCastException and a null result throws NullPointerException.
            themeSetterBuilder.setThemeColorRes((Integer) value.get(), asDefault);
        }
    }

    static final class PHImageRes extends ThemeParameterHandler<Integer> {
        private final Method method;
        private final int parameterIndex;

        PHImageRes(Method method, int parameterIndex) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, Integer imgRes) {
            themeSetterBuilder.setThemeImgRes(imgRes);
        }
    }

    static final class PHImageUrl extends ThemeParameterHandler<String> {
        private final Method method;
        private final int parameterIndex;
        private String host;

        PHImageUrl(Method method, int parameterIndex, String host) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
            this.host = host;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, String themeImgUrl) {
            // The stored URL is the host prefix followed by the given path, so host "img/" and
            // "a.png" give "img/a.png"; when host is null, an empty string is stored instead.
            themeSetterBuilder.setThemeImgUrl(host == null ? "" : (host + themeImgUrl));
        }
    }

    static final class PHImageUrlHolderGetter<R> extends ThemeParameterHandler<ThemeSourceGetter<R>> {
        private final Method method;
        private final int parameterIndex;
        private boolean asError;
        private Type type;

        PHImageUrlHolderGetter(Method method, int parameterIndex, boolean asError, Type type) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
            this.asError = asError;
            this.type = type;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, ThemeSourceGetter<R> getter) {
            // Only an Integer-typed getter writes a placeholder resource, with asError true going
            // to slot 1 and false to slot 0; other types leave the builder unchanged.
            if (type == Integer.class) {
                themeSetterBuilder.setThemeImgUrlHolderRes((Integer) getter.get(), asError);
            }
        }
    }

    static final class PHImageGetter<R> extends ThemeParameterHandler<ThemeSourceGetter<R>> {
        private final Method method;
        private final int parameterIndex;
        private String host;
        private Type type;

        PHImageGetter(Method method, int parameterIndex, String host, Type type) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
            this.host = host;
            this.type = type;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, ThemeSourceGetter<R> value) {
            // Integer getters set an image resource and String getters set a URL built with the
            // host prefix as in PHImageUrl; any other type sets nothing.
            if (type == Integer.class) {
                themeSetterBuilder.setThemeImgRes((Integer) value.get());
            } else if (type == String.class) {
                themeSetterBuilder.setThemeImgUrl(host == null ? "" : (host + value.get()));
            }
        }
    }

    static final class PHImageResHolder extends ThemeParameterHandler<Integer> {
        private final Method method;
        private final int parameterIndex;
        private boolean asError;

        PHImageResHolder(Method method, int parameterIndex, boolean asError) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
            this.asError = asError;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, Integer imgResHolder) {
            themeSetterBuilder.setThemeImgUrlHolderRes(imgResHolder, asError);
        }
    }

    static final class PHReferView<T extends View> extends ThemeParameterHandler<T> {
        private final Method method;
        private final int parameterIndex;


        PHReferView(Method method, int parameterIndex) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, T referView) {
            // The builder keeps one reference view, so a later call on the same builder replaces
            // this one.
            themeSetterBuilder.setThemeReferView(referView);
        }
    }
    static final class PHView<T> extends ThemeParameterHandler<T> {
        private final Method method;
        private final int parameterIndex;
        private ThemeParameterHandler.Converter<T, ?> converter;

        PHView(Method method, int parameterIndex, ThemeParameterHandler.Converter<T, ?> converter) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
            this.converter = converter;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, T view) {
            // The converter must yield a View[]: viewArrayConverter for a single View, or
            // defaultConverter when the argument already is a View[]; any other result fails this
            // cast.
            View[] views = (View[]) converter.convert(view);
            themeSetterBuilder.setThemeViews(views);
        }
    }
    static final class PHViewId<T> extends ThemeParameterHandler<T> {
        private final Method method;
        private final int parameterIndex;
        private ThemeParameterHandler.Converter<T, ?> converter;

        PHViewId(Method method, int parameterIndex, ThemeParameterHandler.Converter<T, ?> converter) {
            super();
            this.method = method;
            this.parameterIndex = parameterIndex;
            this.converter = converter;
        }

        @Override
        void apply(ThemeSetterBuilder themeSetterBuilder, T id) {
            // The converter must yield an int[]: intArrayConverter for a single Integer, or
            // defaultConverter when the argument already is an int[]; anything else fails this
            // cast.
            int[] ids = (int[]) converter.convert(id);
            themeSetterBuilder.setThemeViewIds(ids);
        }
    }
}
