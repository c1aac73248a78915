/*
 * Turns one annotated method, read through reflection, into a reusable recipe for building theme
 * setters. The Builder reads the method's theme action annotation and each parameter's annotations
 * once, checks types and counts, and stores one parameter handler per parameter slot. Unannotated
 * slots get null. createThemeSetter then gives each call's arguments to the matching handlers,
 * which fill a ThemeSetterBuilder created from the action annotation, and builds the setter
 * against the given adapter. Static helpers format errors that name the method and parameter, and
 * reduce generic types to raw classes.
 */
package com.calrero.td.base.lptheme.setter;

import android.view.View;

import com.calrero.td.base.lptheme.ThemeSetAdapter;
import com.calrero.td.base.lptheme.ThemeSetter;
import com.calrero.td.base.lptheme.ThemeSourceGetter;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetBackgroundColor;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetImageIcon;
import com.calrero.td.base.lptheme.annotation.action.ThemeSetTextColor;
import com.calrero.td.base.lptheme.annotation.param.ThemeColor;
import com.calrero.td.base.lptheme.annotation.param.ThemeColorRes;
import com.calrero.td.base.lptheme.annotation.param.ThemeImgRes;
import com.calrero.td.base.lptheme.annotation.param.ThemeImgUrl;
import com.calrero.td.base.lptheme.annotation.param.ThemeImgUrlHolder;
import com.calrero.td.base.lptheme.annotation.param.ThemeReferView;
import com.calrero.td.base.lptheme.annotation.param.ThemeView;
import com.calrero.td.base.lptheme.annotation.param.ThemeViewId;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * All fields are final and set once from a Builder, so one parsed instance can be reused for every
 * call of its method.
 */
public class ThemeSetterFactory {
    /**
     * All annotation and type checks run here, so a badly declared method fails with
     * IllegalArgumentException at parse time rather than when createThemeSetter is called.
     */
    public static ThemeSetterFactory parseAnnotations(Method method) {
        return new Builder(method).build();
    }

    private final Method method;
    /**
     * Indexed by parameter position. An entry is null when that parameter carries none of the
     * recognized theme annotations.
     */
    private final ThemeParameterHandler<?>[] parameterHandlers;
    /**
     * Holds exactly one of ThemeSetBackgroundColor, ThemeSetImageIcon or ThemeSetTextColor,
     * because build rejects a method with none and parseMethodAnnotation rejects a second one.
     */
    private final Annotation themeMethod;

    ThemeSetterFactory(Builder builder) {
        method = builder.method;
        parameterHandlers = builder.parameterHandlers;
        themeMethod = builder.themeMethod;
    }

    /**
     * args must follow the method's parameter order. Each call starts a fresh ThemeSetterBuilder,
     * so what handlers write for one call never carries over to the next. Handlers are applied in
     * parameter order.
     */
    public ThemeSetter createThemeSetter(ThemeSetAdapter adapter, Object[] args) {
        @SuppressWarnings("unchecked") // It is an error to invoke a method with the wrong arg types.
                ThemeParameterHandler<Object>[] handlers = (ThemeParameterHandler<Object>[]) parameterHandlers;

        int argumentCount = args.length;
        // For example, a three-parameter method called with two args fails with "Argument count
        // (2) doesn't match expected count (3)".
        if (argumentCount != handlers.length) {
            throw new IllegalArgumentException("Argument count ("
                    + argumentCount + ") doesn't match expected count (" + handlers.length + ")");
        }

        ThemeSetterBuilder builder = new ThemeSetterBuilder(themeMethod);

        List<Object> argumentList = new ArrayList<>(argumentCount);
        for (int i = 0; i < argumentCount; i++) {
            argumentList.add(args[i]);
            // A null handler marks an unannotated parameter, so its argument is not applied to the
            // builder.
            if (handlers[i] != null) {
                handlers[i].apply(builder, args[i]);
            }
        }

        // The adapter reaches only this final build step; handlers see just the builder and their
        // own argument.
        return builder.build(adapter);
    }

    /**
     * p is zero-based while the message is one-based, so p = 0 produces "(parameter #1)".
     */
    static RuntimeException parameterError(Method method,
                                           int p, String message) {
        return methodError(method, message + " (parameter #" + (p + 1) + ")");
    }

    static RuntimeException methodError(Method method, String message) {
        return methodError(method, null, message);
    }


    /**
     * Every message passes through String.format, including those from parameterError and the
     * two-argument overload with no args, so a '%' in any message is read as a format specifier.
     * The result looks like "message\n    for method Api.setBg".
     */
    static RuntimeException methodError(Method method,
                                        @Nullable Throwable cause, String message, Object... args) {
        message = String.format(message, args);
        return new IllegalArgumentException(message
                + "\n    for method "
                + method.getDeclaringClass().getSimpleName()
                + "."
                + method.getName(), cause);
    }


    /**
     * Reduces any reflective Type to the class it erases to. For example, List<String> gives
     * List.class, T[] with a type variable T gives Object[].class, and ? extends View gives
     * View.class.
     */
    static Class<?> getRawType(Type type) {
        Objects.requireNonNull(type, "type == null");
        if (type instanceof Class<?>) {
            // Type is a default interface or concrete type (a class).
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            // Type is a parameterized type; use its raw type.
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type rawType = parameterizedType.getRawType();
            // A ParameterizedType whose raw type is not a Class throws with no message.
            if (!(rawType instanceof Class)) {
                throw new IllegalArgumentException();
            }
            return (Class<?>) rawType;
        }
        if (type instanceof GenericArrayType) {
            // Type is a generic array; build an array class of its raw component type.
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            // Type is a type variable; fall back to Object.
            return Object.class;
        }
        if (type instanceof WildcardType) {
            // Type is a wildcard; use the raw type of its first upper bound.
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }

        throw new IllegalArgumentException(
                "Expected a Class, ParameterizedType, or "
                        + "GenericArrayType, but <" + type + "> is of type " + type.getClass().getName());
    }

    /**
     * Holds the reflection data captured in the constructor plus flags that record which
     * annotation kinds were already seen across all parameters, so a duplicate on a different
     * parameter is still caught. It is used for one build() from parseAnnotations.
     */
    final static class Builder {

        final Method method;
        final Annotation[] methodAnnotations;
        final Type[] parameterTypes;
        final Annotation[][] parameterAnnotationsArray;

        Annotation themeMethod;

        ThemeParameterHandler<?>[] parameterHandlers;

        /**
         * ThemeColor and ThemeColorRes share gotThemeColor and gotThemeColorDefault, and
         * ThemeImgUrl and ThemeImgRes share gotThemeImg. A method can therefore have at most one
         * parameter from each pair in each slot.
         */
        boolean gotThemeViewIds;
        boolean gotThemeViews;
        boolean gotThemeColor;
        boolean gotThemeColorDefault;
        boolean gotThemeImg;
        boolean gotThemeReferView;
        boolean gotThemeImgUrlHolder;
        boolean gotThemeImgUrlErrorHolder;


        Builder(Method method) {
            this.method = method;
            // Reflection exposes only runtime-retained annotations, so theme annotations without
            // runtime retention would never be seen here.
            this.methodAnnotations = method.getAnnotations();
            // Generic types are kept so that a parameter such as ThemeSourceGetter<String> can
            // have its type argument inspected. This array lines up by index with
            // parameterAnnotationsArray.
            this.parameterTypes = method.getGenericParameterTypes();
            this.parameterAnnotationsArray = method.getParameterAnnotations();
        }

        ThemeSetterFactory build() {
            // Method annotations are parsed before parameters, so a missing theme action fails
            // before any parameter is examined.
            for (Annotation annotation : methodAnnotations) {
                parseMethodAnnotation(annotation);
            }

            if (themeMethod == null) {
                throw new IllegalArgumentException(
                        method.getName() + ", Theme method annotation is required (e.g., @ThemeSetBackgroundColor, @ThemeSetImageIcon，@ThemeSetTextColor, etc.).");
            }

            // The parameter count comes from the annotation array, which has one entry per
            // parameter even when that entry is empty.
            int parameterCount = parameterAnnotationsArray.length;
            parameterHandlers = new ThemeParameterHandler<?>[parameterCount];
            for (int p = 0; p < parameterCount; p++) {
                Type parameterType = parameterTypes[p];

                Annotation[] parameterAnnotations = parameterAnnotationsArray[p];

                parameterHandlers[p] = parseParameter(p, parameterType, parameterAnnotations);
            }

            // A @ThemeViewId parameter requires a @ThemeReferView parameter somewhere in the same
            // method. The check runs after all parameters are parsed, so the order of the two
            // parameters does not matter.
            if (gotThemeViewIds && !gotThemeReferView) {
                throw methodError(method, null, "Missing either @%s ThemeReferView or @ThemeReferView parameter.",
                        ThemeViewId.class.getSimpleName());
            }

            return new ThemeSetterFactory(this);
        }

        void parseMethodAnnotation(Annotation annotation) {
            if (themeMethod != null && (annotation instanceof ThemeSetBackgroundColor
                    || annotation instanceof ThemeSetImageIcon || annotation instanceof ThemeSetTextColor)) {
                throw new IllegalArgumentException(
                        method.getName() + ", Multiple Theme method annotations found.");
            }

            if (annotation instanceof ThemeSetBackgroundColor) {
                themeMethod = annotation;
            } else if (annotation instanceof ThemeSetImageIcon) {
                themeMethod = annotation;
            } else if (annotation instanceof ThemeSetTextColor) {
                themeMethod = annotation;
            }
        }

        private ThemeParameterHandler<?> parseParameter(
                int p, Type parameterType, @Nullable Annotation[] annotations) {
            ThemeParameterHandler<?> result = null;
            if (annotations != null) {
                for (Annotation annotation : annotations) {
                    ThemeParameterHandler<?> annotationAction = parseParameterAnnotation(p, parameterType, annotations, annotation);
                    if (annotationAction != null) {
                        if (result != null) {
                            throw parameterError(method, p, "Multiple Theme annotations found, only one allowed.");
                        }
                        result = annotationAction;
                    }
                }
            }
            return result;
        }

        /**
         * For each recognized annotation, this records its flag first and then accepts either a
         * plain value type or ThemeSourceGetter<X> with an allowed X. It returns null for any
         * other annotation, leaving the parameter unhandled.
         */
        @Nullable
        private ThemeParameterHandler<?> parseParameterAnnotation(
                int p, Type type, Annotation[] annotations, Annotation annotation) {
            if (annotation instanceof ThemeColor) {
                ThemeColor themeColor = (ThemeColor) annotation;
                // asDefault selects one of two slots. A method may have one default and one
                // non-default color parameter, but a second parameter in the same slot throws.
                if (themeColor.asDefault()) {
                    if (gotThemeColorDefault) {
                        throw parameterError(method, p,
                                "@ThemeColor annotation must assign a ThemeColorVariant.");
                    }
                    gotThemeColorDefault = true;
                } else {
                    if (gotThemeColor) {
                        throw parameterError(method, p,
                                "@ThemeColor annotation must assign a ThemeColorVariant.");
                    }
                    gotThemeColor = true;
                }

                Class<?> parameterType = getRawType(type);

                // The getter form is tested first. ThemeSourceGetter<String> yields a
                // PHColorGetter carrying String.class. A raw, non-parameterized ThemeSourceGetter
                // falls through to the plain-type checks and is rejected.
                if (type instanceof ParameterizedType && ThemeSourceGetter.class.isAssignableFrom(parameterType)) {
                    Class<?> themeGetterSourceType = getThemeGetterSourceType((ParameterizedType) type);

                    if (themeGetterSourceType == int.class || themeGetterSourceType == Integer.class || themeGetterSourceType == String.class) {
                        return new ThemeParameterHandler.PHColorGetter<>(method, p, themeColor.asDefault(), themeGetterSourceType);
                    }
                    throw parameterError(method, p, "@ThemeColor must be int/Integer/String type.");
                } else if (type == int.class || type == Integer.class) {
                    return new ThemeParameterHandler.PHColor(method, p, themeColor.asDefault());
                } else if (type == String.class) {
                    return new ThemeParameterHandler.PHColorString(method, p, themeColor.asDefault());
                } else {
                    throw parameterError(method, p, "@ThemeColor must be int/Integer/String type.");
                }
            } else if (annotation instanceof ThemeColorRes) {
                // Because this uses the same flags as ThemeColor, @ThemeColor and @ThemeColorRes
                // in the same slot are rejected with the @ThemeColor message.
                ThemeColorRes themeColor = (ThemeColorRes) annotation;
                if (themeColor.asDefault()) {
                    if (gotThemeColorDefault) {
                        throw parameterError(method, p,
                                "@ThemeColor annotation must assign a ThemeColorVariant.");
                    }
                    gotThemeColorDefault = true;
                } else {
                    if (gotThemeColor) {
                        throw parameterError(method, p,
                                "@ThemeColor annotation must assign a ThemeColorVariant.");
                    }
                    gotThemeColor = true;
                }

                Class<?> parameterType = getRawType(type);
                if (type instanceof ParameterizedType && ThemeSourceGetter.class.isAssignableFrom(parameterType)) {
                    Class<?> themeGetterSourceType = getThemeGetterSourceType((ParameterizedType) type);

                    if (themeGetterSourceType == int.class || themeGetterSourceType == Integer.class) {
                        // Unlike PHColorGetter, this getter handler is not given the source type,
                        // since only integer sources are allowed.
                        return new ThemeParameterHandler.PHColorResGetter<>(method, p, themeColor.asDefault());
                    }
                    throw parameterError(method, p, "@ThemeColorRes must be int/Integer type.");
                } else if (type == int.class || type == Integer.class) {
                    return new ThemeParameterHandler.PHColorRes(method, p, themeColor.asDefault());
                } else {
                    throw parameterError(method, p, "@ThemeColorRes must be int/Integer type.");
                }
            } else if (annotation instanceof ThemeImgUrl) {
                ThemeImgUrl themeImgUrl = (ThemeImgUrl) annotation;

                // Shares gotThemeImg with ThemeImgRes, so a method can take an image either by URL
                // or by resource, not both.
                if (gotThemeImg) {
                    throw parameterError(method, p, "Multiple @ThemeImgUrl method annotations found.");
                }
                gotThemeImg = true;

                Class<?> parameterType = getRawType(type);
                if (type instanceof ParameterizedType && ThemeSourceGetter.class.isAssignableFrom(parameterType)) {
                    Class<?> themeGetterSourceType = getThemeGetterSourceType((ParameterizedType) type);

                    if (themeGetterSourceType == String.class) {
                        // The host value from the annotation is passed on to the handler as it is.
                        return new ThemeParameterHandler.PHImageGetter<>(method, p, themeImgUrl.host(), themeGetterSourceType);
                    }
                    throw parameterError(method, p, "@ThemeImgUrl must be String type.");
                } else if (type == String.class) {
                    return new ThemeParameterHandler.PHImageUrl(method, p, themeImgUrl.host());
                } else {
                    throw parameterError(method, p, "@ThemeImgUrl must be String type.");
                }
            } else if (annotation instanceof ThemeImgUrlHolder) {
                ThemeImgUrlHolder themeImgHolder = (ThemeImgUrlHolder) annotation;
                // asError selects one of two holder slots, so a method can have one normal holder
                // and one error holder.
                if (themeImgHolder.asError()) {
                    if (gotThemeImgUrlErrorHolder) {
                        throw parameterError(method, p, "Multiple @ThemeImgUrl method annotations found.");
                    }
                    gotThemeImgUrlErrorHolder = true;
                } else {
                    if (gotThemeImgUrlHolder) {
                        throw parameterError(method, p, "Multiple @ThemeImgUrl method annotations found.");
                    }
                    gotThemeImgUrlHolder = true;
                }

                Class<?> parameterType = getRawType(type);
                if (type instanceof ParameterizedType && ThemeSourceGetter.class.isAssignableFrom(parameterType)) {
                    Class<?> themeGetterSourceType = getThemeGetterSourceType((ParameterizedType) type);

                    // The getter form accepts only ThemeSourceGetter<Integer>, while the plain
                    // form accepts int or Integer.
                    if (themeGetterSourceType == Integer.class) {
                        return new ThemeParameterHandler.PHImageUrlHolderGetter<>(method, p, themeImgHolder.asError(), themeGetterSourceType);
                    }
                    throw parameterError(method, p, "ImageHolder must be int/Integer type.");
                } else if (type == int.class || type == Integer.class) {
                    return new ThemeParameterHandler.PHImageResHolder(method, p, themeImgHolder.asError());
                } else {
                    throw parameterError(method, p, "ImageHolder must be int/Integer type.");
                }
            } else if (annotation instanceof ThemeImgRes) {
                if (gotThemeImg) {
                    throw parameterError(method, p, "Multiple @ThemeImgUrl method annotations found.");
                }
                gotThemeImg = true;

                Class<?> parameterType = getRawType(type);

                if (type instanceof ParameterizedType && ThemeSourceGetter.class.isAssignableFrom(parameterType)) {
                    Class<?> themeGetterSourceType = getThemeGetterSourceType((ParameterizedType) type);

                    if (themeGetterSourceType == Integer.class) {
                        // The getter form reuses PHImageGetter with a null host, the same handler
                        // class used for a ThemeImgUrl getter.
                        return new ThemeParameterHandler.PHImageGetter<>(method, p, null, themeGetterSourceType);
                    }
                    throw parameterError(method, p, "@ThemeImgRes must be int/Integer type.");
                } else if (type == int.class || type == Integer.class) {
                    return new ThemeParameterHandler.PHImageRes(method, p);
                } else {
                    throw parameterError(method, p, "@ThemeImgRes must be int/Integer type.");
                }
            } else if (annotation instanceof ThemeReferView) {
                if (gotThemeReferView) {
                    throw parameterError(method, p, "Multiple @ThemeReferView method annotations found.");
                }
                gotThemeReferView = true;

                Class<?> parameterType = getRawType(type);
                // Any View subclass passes, so a TextView parameter is accepted.
                if (!View.class.isAssignableFrom(parameterType)) {
                    throw parameterError(method, p, "@ThemeReferView must be View type.");
                }
                return new ThemeParameterHandler.PHReferView<>(method, p);
            } else if (annotation instanceof ThemeView) {
                if (gotThemeViews) {
                    throw parameterError(method, p, "Multiple @ThemeView method annotations found.");
                }
                gotThemeViews = true;

                Class<?> parameterType = getRawType(type);
                // The array component is checked too, so TextView[] passes but String[] fails. An
                // array gets defaultConverter, while a single View gets viewArrayConverter.
                if (parameterType.isArray()) {
                    if (!View.class.isAssignableFrom(parameterType.getComponentType())) {
                        throw parameterError(method, p, "@ThemeView must be View, or View[] type.");
                    }

                    return new ThemeParameterHandler.PHView<>(method, p,
                            ThemeParameterHandler.ConverterFactory.defaultConverter());
                } else if (View.class.isAssignableFrom(parameterType)) {
                    return new ThemeParameterHandler.PHView<>(method, p,
                            ThemeParameterHandler.ConverterFactory.viewArrayConverter());
                }

                throw parameterError(method, p, "@ThemeView must be View, or View[] type.");
            } else if (annotation instanceof ThemeViewId) {
                if (gotThemeViewIds) {
                    throw parameterError(method, p, "Multiple @ThemeViewId method annotations found.");
                }
                gotThemeViewIds = true;


                // Exact class identity is required, so a List<Integer> or long parameter fails
                // with the type error below.
                if (type == int.class || type == Integer.class) {
                    return new ThemeParameterHandler.PHViewId<>(method, p,
                            ThemeParameterHandler.ConverterFactory.intArrayConverter());
                } else if (type == int[].class || type == Integer[].class) {
                    return new ThemeParameterHandler.PHViewId<>(method, p,
                            ThemeParameterHandler.ConverterFactory.defaultConverter());
                }
                throw parameterError(method, p, "@ThemeViewId must be int/Integer, or int[]/Integer[] type.");
            }

            return null;
        }

        /**
         * Reads only the first type argument and erases it. For example, ThemeSourceGetter<String>
         * gives String.class, and ThemeSourceGetter<? extends Integer> gives Integer.class through
         * getRawType.
         */
        private Class<?> getThemeGetterSourceType(ParameterizedType type) {
            return getRawType(type.getActualTypeArguments()[0]);
        }
    }
}
