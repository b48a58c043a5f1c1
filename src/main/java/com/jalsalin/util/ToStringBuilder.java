/*
 * Builds debug strings of the form (Name a=1, b="x"): the constructor opens the text with the
 * class name, each field call appends name=value, and toString closes it. Values are rendered by
 * generalToString, which dispatches on runtime type and recurses through lists, maps, Optionals
 * and arrays, so nested elements follow the same quoting and suffix rules.
 */
package com.jalsalin.util;

import android.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.jalsalin.error.Validate;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ToStringBuilder {
    private static final String LONG_POSTFIX = "L";

    private static final String NO_SEPARATOR = "";
    private static final String SEPARATOR = ", ";

    private final StringBuilder mStringBuilder;
    private String mSeparator;

    public ToStringBuilder(final Object className) {
        // Uses the simple name of the argument's runtime class, so passing this gives the caller's
        // class name; a null argument throws NullPointerException.
        this(className.getClass().getSimpleName());
    }

    public ToStringBuilder(final String className) {
        // The separator starts empty so the first field has no leading ", "; writeField switches
        // it after each field.
        mSeparator = NO_SEPARATOR;
        mStringBuilder = new StringBuilder().append("(").append(className).append(" ");
    }

    public ToStringBuilder field(final String name, final Object value) {
        return writeField(name, generalToString(value));
    }

    private ToStringBuilder writeField(final String name, final String valueStr) {
        mStringBuilder.append(mSeparator).append(name).append("=").append(valueStr);
        mSeparator = SEPARATOR;
        return this;
    }

    private static String optionalToString(final Optional<?> opt) {
        if (!opt.isPresent()) {
            return "Nothing";
        } else {
            return "Just "  + generalToString(opt.get());
        }
    }

    public static String listToString(final List<?> lst) {
        if (lst == null) {
            return StringUtils.NULL;
        }
        // Elements are rendered recursively through generalToString and joined with ", ", so a
        // list of 1 and "a" gives [1, "a"].
        return "[" + Stream.of(lst).custom(collectAsStrings()) + "]";
    }

    private static String mapToString(final Map<?, ?> map) {
        if (map == null) {
            return StringUtils.NULL;
        }
        final List<Pair<String, String>> lst = new ArrayList<>();
        for (final Map.Entry<?, ?> entry : map.entrySet()) {
            lst.add(Pair.create(generalToString(entry.getKey()),
                                generalToString(entry.getValue())));
        }
        // Entries appear in the map's own iteration order, with keys rendered like values, so a
        // map of "k" to 1 gives {"k"=1}.
        return "{" + StringUtils.joinPairs(SEPARATOR, "=", lst) + "}";
    }

    private static String arrayToString(final Object obj) {
        if (obj == null) {
            return StringUtils.NULL;
        }
        final Class<?> cls = obj.getClass();
        final Stream<Object> streamArray = arrayToObjects(obj);
        // The label comes from the component type, so an int array holding 1 and 2 prints as
        // int[]{1, 2}.
        return cls.getComponentType().getSimpleName() + "[]" + "{" + streamArray.custom(collectAsStrings()) + "}";
    }

    private static Stream<Object> arrayToObjects(final Object arrayObject) {
        Validate.argNotNull(arrayObject, "arrayObject");

        if (!arrayObject.getClass().isArray()) {
            throw new IllegalArgumentException("Not an array");
        }

        if (arrayObject instanceof Object[]) {
            return Stream.of((Object[]) arrayObject);
        }

        // Primitive arrays are walked through reflection
        final Iterator<Object> it = new Iterator<Object>() {
            // Array.get boxes each primitive element, letting primitive arrays share the Stream
            // path used for Object arrays.
            final int mSize = Array.getLength(arrayObject);
            int mIndex = 0;

            @Override
            public boolean hasNext() {
                return mIndex < mSize;
            }
            @Override
            public Object next() {
                final Object obj = Array.get(arrayObject, mIndex);
                mIndex++;
                return obj;
            }
            @Override
            public void remove() {
                throw new RuntimeException("not supported");
            }
        };
        return Stream.of(it);
    }

    public static String generalToString(final Object obj) {
        if (obj == null) {
            return StringUtils.NULL;
        }

        final Class<?> cls = obj.getClass();
        if (obj instanceof String) {
            // Strings are quoted, with double quotes, newlines and carriage returns escaped so the
            // output stays on one line.
            return "\"" + ((String) obj).replace("\"", "\\\"")
                                        .replace("\n", "\\n")
                                        .replace("\r", "\\r") + "\"";
        } else if (obj instanceof List) {
            return listToString((List<?>) obj);
        } else if (obj instanceof Map) {
            return mapToString((Map<?, ?>) obj);
        } else if (obj instanceof Optional) {
            return optionalToString((Optional<?>) obj);
        } else if (obj instanceof Long) {
            // Long values get an "L" suffix, so a Long 5 prints as 5L while an Integer 5 prints as
            // 5.
            return obj.toString() + LONG_POSTFIX;
        } else if (cls.isArray()) {
            return arrayToString(obj);
        } else {
            return obj.toString();
        }
    }

    @Override
    public String toString() {
        // The closing parenthesis is added to a copy, so toString can be called repeatedly and
        // more fields can still be added; with no fields the result is "(Name )".
        return mStringBuilder.toString() + ")";
    }

    private static <T> Function<Stream<T>, String> collectAsStrings() {
        return stream -> stream.map(o -> generalToString(o)).collect(Collectors.joining(SEPARATOR));
    }
}
