/*
 * Stand-in for Guava's empty ImmutableList (ImmutableList.of()) as ExoPlayer uses it: one shared
 * empty unmodifiable list.
 */
package collect;

import java.util.Collections;

import collections.FrozenList;

public final class EmptyMetadata extends FrozenList<Object> {
    public static final EmptyMetadata EMPTY = new EmptyMetadata();

    private EmptyMetadata() {
        super(Collections.emptyList());
    }
}
