/*
 * Walks a collection once to build a new ArrayList, a string or side effects; a null collection
 * gives an empty list, an empty string or no calls. Mapper, Filter, Predicate and Visitor are the
 * callbacks these helpers take.
 */
package com.tencent.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection checks, mapping, filtering and joining. A null collection counts as empty.
 */
public class CollectionUtils {

    /**
     * Maps one element. Subclasses implement either {@link #map} or {@link #apply}; each calls the
     * other by default.
     */
    public abstract static class Mapper<F, T> {
        /**
         * A subclass that overrides neither map nor apply makes the two call each other until
         * StackOverflowError.
         */
        public T map(F input) {
            return apply(input);
        }

        public T apply(F input) {
            return map(input);
        }
    }

    /**
     * Accepts elements. Subclasses implement either {@link #accept} or {@link #test}; each calls
     * the other by default.
     */
    public abstract static class Filter<T> {
        /**
         * As with Mapper, overriding neither accept nor test recurses without end.
         */
        public boolean accept(T item) {
            return test(item);
        }

        public boolean test(T item) {
            return accept(item);
        }
    }

    public interface Predicate<T> {
        boolean matches(T item);
    }

    public interface Visitor<T> {
        void visit(T item);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <F, T> List<T> map(Collection<? extends F> items, Mapper<? super F, ? extends T> mapper) {
        // Always a new list, even for null input, in the collection's iteration order.
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (F item : items) {
                result.add(mapper.map(item));
            }
        }
        return result;
    }

    public static <F, T> List<T> transform(Collection<? extends F> items, Mapper<? super F, ? extends T> mapper) {
        return map(items, mapper);
    }

    public static <T> List<T> filter(Collection<? extends T> items, Filter<? super T> filter) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                // Elements for which the filter returns true are kept in order, duplicates
                // included.
                if (filter.accept(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static <T> List<T> filter(Collection<? extends T> items, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (predicate.matches(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    public static <T> void forEach(Collection<? extends T> items, Visitor<? super T> visitor) {
        if (items != null) {
            for (T item : items) {
                visitor.visit(item);
            }
        }
    }

    /**
     * Joins the mapped elements with the separator, e.g. [a, b] with ", " gives "a, b".
     */
    public static <T> String join(Collection<? extends T> items, String separator, Mapper<? super T, String> mapper) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            boolean first = true;
            for (T item : items) {
                // The separator goes before every element but the first, so none trails; a null
                // mapped value is appended as "null".
                if (!first) {
                    sb.append(separator);
                }
                first = false;
                sb.append(mapper.map(item));
            }
        }
        return sb.toString();
    }
}
