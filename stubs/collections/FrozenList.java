/*
 * Stand-in for Guava's ImmutableList as ExoPlayer uses it: an unmodifiable copy of a collection.
 */
package collections;

import java.util.AbstractList;
import java.util.Collection;

public class FrozenList<E> extends AbstractList<E> {
    private final Object[] items;

    protected FrozenList(Collection<? extends E> items) {
        this.items = items.toArray();
    }

    public static <E> FrozenList<E> copyOf(Collection<? extends E> items) {
        return new FrozenList<>(items);
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
