/*
 * Stores an unsigned 32-bit integer in a long so values from 0 to 4294967295 keep their magnitude,
 * and exposes them through the Number conversions, Comparable and equality.
 */
package com.duowan.qa.ybug.util.protocol;

public class Uint32 extends Number implements Comparable<Uint32> {

    private static final long serialVersionUID = 2512773791709683898L;

    private long value;

    /**
     * Constructs a new {@code Uint32} instance with the given value.
     */
    public Uint32(int i) {
        // The mask reads the int's bits as unsigned, so -1 becomes 4294967295.
        value = i & 0xffffffffl;
    }

    public Uint32(long l) {
        // The long and String constructors store the value unchanged, so the 32-bit range holds
        // only if the caller respects it.
        value = l;
    }

    public Uint32(String str) {
        value = Long.valueOf(str);
    }

    public static Uint32 toUInt(int value) {
        return new Uint32(value);
    }

    public static Uint32 toUInt(long value) {
        return new Uint32(value);
    }

    /**
     * Returns this object as a String.
     */
    @Override
    public String toString() {
        return Long.toString(value);
    }

    /**
     * Returns a hash code for this Uint.
     */
    @Override
    public int hashCode() {
        // Folds the high and low halves of the long, then adds 31.
        return ((int) (this.value ^ (this.value >>> 32))) + 31;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null)
            return false;

        // Requires the exact same class, so a subclass with an equal value is not equal.
        if (getClass() != o.getClass())
            return false;

        Uint32 other = (Uint32) o;
        if (this.value != other.value)
            return false;

        return true;
    }

    /**
     * compare to another Uint
     */
    @Override
    public int compareTo(Uint32 other) {
        return Long.compare(this.value, other.longValue());

    }

    @Override
    public int intValue() {
        // Narrowing drops the top bits, so 4294967295 comes back as -1.
        return (int) value;
    }

    @Override
    public long longValue() {
        return value;
    }

    @Override
    public float floatValue() {
        return (float) value;
    }

    @Override
    public double doubleValue() {
        return (double) value;
    }

}
