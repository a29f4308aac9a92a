/* Stand-in for the push SDK's triple (the vendor push SDK is closed). */
package com.ss.android.push;

public final class e<A, B, C> {
    public final A first;
    public final B second;
    public final C third;

    private e(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static <A, B, C> e<A, B, C> of(A first, B second, C third) {
        return new e<>(first, second, third);
    }
}
