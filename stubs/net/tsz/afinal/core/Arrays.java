/*
 * Small stand-in for the outside library net.tsz.afinal (core.Arrays), written from this
 * project's callers.
 */
package net.tsz.afinal.core;

import java.util.ArrayList;
import java.util.List;

public class Arrays {

    /**
     * A new modifiable list holding the given items in order.
     */
    @SafeVarargs
    public static <T> List<T> asList(T... array) {
        List<T> list = new ArrayList<>(array.length);
        for (T item : array) {
            list.add(item);
        }
        return list;
    }
}
