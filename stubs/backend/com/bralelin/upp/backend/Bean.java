/*
 * Stand-in for the app's server (test code): part of the small in-memory replacement of the backend that
 * the tests and the start command run. This file turns plain maps into the app's own DTO classes (by their
 * Java property names) and reads request DTOs back, so the JSON is written and read by the app's Gson.
 */
package com.bralelin.upp.backend;

import com.google.gson.Gson;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneId;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Builds instances of the app's classes from nested maps keyed by Java property names (a setter
 * setX or a field x), and reads properties back (getX/isX or the field). A key ending in "?" is
 * optional: it is skipped when the class has no such property; any other unknown key fails loudly.
 */
public final class Bean {

    private static final Gson PLAIN = new Gson();

    private Bean() {
    }

    /** Ordered map from alternating keys and values. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    public static <T> T build(Class<T> type, Object value) {
        return (T) convert(type, value);
    }

    /** A new instance, through the no-argument constructor when there is one. */
    @SuppressWarnings("unchecked")
    public static <T> T make(Class<T> c) {
        try {
            Constructor<T> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            return k.newInstance();
        } catch (NoSuchMethodException e) {
            return PLAIN.fromJson("{}", c);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + c.getName(), e);
        }
    }

    /** Reads a property: getter getX/isX, else the field x (or isX). Null when the bean is null. */
    public static Object get(Object bean, String prop) {
        if (bean == null) {
            return null;
        }
        String cap = Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (String n : new String[]{"get" + cap, "is" + cap}) {
                try {
                    Method m = c.getDeclaredMethod(n);
                    m.setAccessible(true);
                    return m.invoke(bean);
                } catch (NoSuchMethodException ignored) {
                    // next form
                } catch (Exception e) {
                    throw new IllegalStateException(n + " on " + c.getName(), e);
                }
            }
        }
        Field f = field(bean.getClass(), prop);
        if (f == null) {
            throw new IllegalArgumentException("no property '" + prop + "' in " + bean.getClass().getName());
        }
        try {
            return f.get(bean);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Long getLong(Object bean, String prop) {
        return (Long) convert(Long.class, get(bean, prop));
    }

    public static Integer getInt(Object bean, String prop) {
        return (Integer) convert(Integer.class, get(bean, prop));
    }

    public static String getString(Object bean, String prop) {
        Object v = get(bean, prop);
        return v == null ? null : v.toString();
    }

    public static boolean getBool(Object bean, String prop) {
        Object v = get(bean, prop);
        return v != null && (Boolean) convert(Boolean.class, v);
    }

    public static LocalDate getDate(Object bean, String prop) {
        return (LocalDate) convert(LocalDate.class, get(bean, prop));
    }

    public static LocalTime getTime(Object bean, String prop) {
        return (LocalTime) convert(LocalTime.class, get(bean, prop));
    }

    /** Reads a property that some shapes of the class may lack; null then. */
    public static Object opt(Object bean, String prop) {
        try {
            return get(bean, prop);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Sets one property, converting the value to the setter's or field's type. */
    public static void set(Object bean, String prop, Object value) {
        boolean optional = prop.endsWith("?");
        String name = optional ? prop.substring(0, prop.length() - 1) : prop;
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        RuntimeException failure = null;
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(setter) && m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())) {
                    try {
                        Object v = convert(m.getGenericParameterTypes()[0], value);
                        if (v == null && m.getParameterTypes()[0].isPrimitive()) {
                            continue;
                        }
                        m.setAccessible(true);
                        m.invoke(bean, v);
                        return;
                    } catch (RuntimeException e) {
                        failure = e;
                    } catch (Exception e) {
                        throw new IllegalStateException(setter + " on " + c.getName(), e);
                    }
                }
            }
        }
        Field f = field(bean.getClass(), name);
        if (f == null) {
            if (failure != null) {
                throw failure;
            }
            if (optional || value == null) {
                return;
            }
            throw new IllegalArgumentException("no property '" + name + "' in " + bean.getClass().getName());
        }
        try {
            Object v = convert(f.getGenericType(), value);
            if (v == null && f.getType().isPrimitive()) {
                return;
            }
            f.set(bean, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        String alt = "is" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (String n : new String[]{name, alt}) {
                try {
                    Field f = c.getDeclaredField(n);
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    return f;
                } catch (NoSuchFieldException ignored) {
                    // next
                }
            }
        }
        return null;
    }

    /** Converts a value (a map for beans, a collection for lists) to the given type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object convert(Type type, Object value) {
        if (value == null) {
            return null;
        }
        if (type instanceof WildcardType) {
            return convert(((WildcardType) type).getUpperBounds()[0], value);
        }
        if (type instanceof TypeVariable) {
            return value;
        }
        if (type instanceof GenericArrayType) {
            return toArray(((GenericArrayType) type).getGenericComponentType(), value);
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            if (Collection.class.isAssignableFrom(raw)) {
                Collection out = Set.class.isAssignableFrom(raw) ? new HashSet() : new ArrayList();
                for (Object o : asIterable(value)) {
                    out.add(convert(p.getActualTypeArguments()[0], o));
                }
                return out;
            }
            if (Map.class.isAssignableFrom(raw)) {
                Map out = (raw.isInterface() && !SortedMap.class.isAssignableFrom(raw)) ? new LinkedHashMap()
                        : SortedMap.class.isAssignableFrom(raw) ? new TreeMap() : (Map) make(raw);
                for (Map.Entry e : ((Map<?, ?>) value).entrySet()) {
                    out.put(convert(p.getActualTypeArguments()[0], e.getKey()),
                            convert(p.getActualTypeArguments()[1], e.getValue()));
                }
                return out;
            }
            return convert(raw, value);
        }
        Class<?> c = (Class<?>) type;
        if (c.isPrimitive()) {
            c = box(c);
        }
        if (c == Object.class) {
            return value;
        }
        if (c.isArray()) {
            return toArray(c.getComponentType(), value);
        }
        if (value instanceof Map && !Map.class.isAssignableFrom(c)) {
            Object bean = make(c);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                set(bean, (String) e.getKey(), e.getValue());
            }
            return bean;
        }
        if (c.isInstance(value) && !(value instanceof Collection && c == Object.class)) {
            return value;
        }
        if (Collection.class.isAssignableFrom(c)) {
            return new ArrayList((Collection) asIterable(value));
        }
        if (c == String.class) {
            return value.toString();
        }
        if (value instanceof String && (Number.class.isAssignableFrom(c))) {
            value = new BigDecimal((String) value);
        }
        if (value instanceof Boolean && Number.class.isAssignableFrom(c)) {
            value = ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (c == Long.class) return n.longValue();
            if (c == Integer.class) return n.intValue();
            if (c == Short.class) return n.shortValue();
            if (c == Byte.class) return n.byteValue();
            if (c == Double.class) return n.doubleValue();
            if (c == Float.class) return n.floatValue();
            if (c == BigDecimal.class) return new BigDecimal(n.toString());
            if (c == Boolean.class) return n.intValue() != 0;
            if (c.isEnum()) return enumOf(c, n.intValue());
            if (c == Date.class) return new Date(n.longValue());
        }
        if (c == Boolean.class && value instanceof String) {
            return Boolean.valueOf((String) value);
        }
        if (c.isEnum() && value instanceof String) {
            return Enum.valueOf((Class) c, (String) value);
        }
        if (c == Date.class) {
            return toDate(value);
        }
        if (c == LocalDate.class) {
            if (value instanceof Date) return toLocalDateTime((Date) value).toLocalDate();
            if (value instanceof LocalDateTime) return ((LocalDateTime) value).toLocalDate();
            if (value instanceof String) return LocalDate.parse(((String) value).substring(0, 10));
        }
        if (c == LocalTime.class) {
            if (value instanceof Date) return toLocalDateTime((Date) value).toLocalTime();
            if (value instanceof LocalDateTime) return ((LocalDateTime) value).toLocalTime();
            if (value instanceof String) return LocalTime.parse((String) value);
        }
        if (c == LocalDateTime.class) {
            if (value instanceof Date) return toLocalDateTime((Date) value);
            if (value instanceof LocalDate) return ((LocalDate) value).atStartOfDay();
        }
        throw new IllegalArgumentException("cannot convert " + value.getClass().getName() + " to " + c.getName());
    }

    private static Iterable<?> asIterable(Object value) {
        if (value instanceof Iterable) {
            return (Iterable<?>) value;
        }
        if (value.getClass().isArray()) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                l.add(Array.get(value, i));
            }
            return l;
        }
        throw new IllegalArgumentException("not a list: " + value.getClass().getName());
    }

    private static Object toArray(Type component, Object value) {
        List<Object> items = new ArrayList<>();
        for (Object o : asIterable(value)) {
            items.add(convert(component, o));
        }
        Class<?> raw = component instanceof Class ? (Class<?>) component : (Class<?>) ((ParameterizedType) component).getRawType();
        Object arr = Array.newInstance(raw, items.size());
        for (int i = 0; i < items.size(); i++) {
            Array.set(arr, i, items.get(i));
        }
        return arr;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumOf(Class c, int v) {
        for (Object k : c.getEnumConstants()) {
            try {
                Method m = c.getMethod("getValue");
                Object kv = m.invoke(k);
                if (kv instanceof Number && ((Number) kv).intValue() == v) {
                    return k;
                }
            } catch (NoSuchMethodException e) {
                break;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return c.getEnumConstants()[v];
    }

    private static Class<?> box(Class<?> c) {
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return c;
    }

    /** Local date and times of the JVM's zone, as the app's date adapters use. */
    public static Date toDate(Object value) {
        LocalDateTime t;
        if (value instanceof LocalDateTime) {
            t = (LocalDateTime) value;
        } else if (value instanceof LocalDate) {
            t = ((LocalDate) value).atStartOfDay();
        } else if (value instanceof LocalTime) {
            t = LocalDate.of(1970, 1, 1).atTime((LocalTime) value);
        } else if (value instanceof Date) {
            return (Date) value;
        } else {
            throw new IllegalArgumentException("not a date: " + value);
        }
        return new Date(t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    public static LocalDateTime toLocalDateTime(Date d) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(d.getTime()), ZoneId.systemDefault());
    }
}
