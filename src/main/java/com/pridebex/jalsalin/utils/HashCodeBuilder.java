/*
 * Accumulates one hash code across a chain of hash calls. Each call multiplies the running total
 * by 37 and adds the value's own hash. Narrow primitives widen to int, double goes through its
 * long bits, and arrays use Arrays.hashCode. Because each step multiplies first, hashing a then b
 * gives a different result from b then a. Call build after the last hash call.
 */
package com.pridebex.jalsalin.utils;

import java.util.Arrays;

public final class HashCodeBuilder {

    /**
     * Prime multiplier applied to the running hashcode before each value is added.
     */
    private static final int PRIME = 37;

    /**
     * Starting at 1 means even leading zeros change the result, for example hash(0).hash(5) gives
     * (1*37+0)*37+5 = 1374.
     */
    private int hashcode = 1;

    /**
     * @return Final hashcode
     */
    public int build() {
        return hashcode;
    }

    public HashCodeBuilder hash(byte x) {
        return hash((int) x);
    }

    public HashCodeBuilder hash(char x) {
        return hash((int) x);
    }

    public HashCodeBuilder hash(short x) {
        return hash((int) x);
    }

    public HashCodeBuilder hash(int x) {
        // Int arithmetic wraps silently on overflow and never throws.
        hashcode = hashcode * PRIME + x;
        return this;
    }

    /**
     * Folds the high and low 32 bits together with XOR.
     */
    public HashCodeBuilder hash(long x) {
        // The unsigned shift brings the high 32 bits down to XOR with the low 32 bits, for example
        // 1L<<32 folds to 1.
        hashcode = hashcode * PRIME + (int) (x ^ (x >>> 32));
        return this;
    }

    public HashCodeBuilder hash(float x) {
        hashcode = hashcode * PRIME + Float.floatToIntBits(x);
        return this;
    }

    public HashCodeBuilder hash(double x) {
        // The double is hashed through its raw long bits, so 0.0 and -0.0 give different
        // contributions.
        return hash(Double.doubleToLongBits(x));
    }

    public HashCodeBuilder hash(Object x) {
        // A null object adds 0 but still advances the total, so hash(null) on a fresh builder
        // gives 37.
        hashcode = hashcode * PRIME + (x == null ? 0 : x.hashCode());
        return this;
    }

    public HashCodeBuilder hash(byte[] x) {
        // Arrays.hashCode returns 0 for a null array, so a null array behaves like a null object.
        hashcode = hashcode * PRIME + Arrays.hashCode(x);
        return this;
    }

    public HashCodeBuilder hash(char[] x) {
        hashcode = hashcode * PRIME + Arrays.hashCode(x);
        return this;
    }

    public HashCodeBuilder hash(short[] x) {
        hashcode = hashcode * PRIME + Arrays.hashCode(x);
        return this;
    }

    public HashCodeBuilder hash(int[] x) {
        hashcode = hashcode * PRIME + Arrays.hashCode(x);
        return this;
    }

    public HashCodeBuilder hash(long[] x) {
        hashcode = hashcode * PRIME + Arrays.hashCode(x);
        return this;
    }

    public HashCodeBuilder hash(float[] x) {
        hashcode = hashcode * PRIME + Arrays.hashCode(x);
        return this;
    }

    public HashCodeBuilder hash(double[] x) {
        hashcode = hashcode * PRIME + Arrays.hashCode(x);
        return this;
    }

    public HashCodeBuilder hash(Object[] x) {
        // Elements are hashed with their own hashCode and not deeply, so a nested array counts by
        // identity.
        hashcode = hashcode * PRIME + Arrays.hashCode(x);
        return this;
    }
}
