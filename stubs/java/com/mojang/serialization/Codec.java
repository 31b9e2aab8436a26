// Stand-in for DataFixerUpper's Codec (not available here): names how a component value is saved; the stand-in host
// keeps stacks in memory only, so no codec here encodes anything.
package com.mojang.serialization;

public final class Codec<A> {
    public static final Codec<Integer> INT = new Codec<>();
    public static final Codec<Long> LONG = new Codec<>();

    private Codec() {
    }
}
