/*
 * Declares public static native entry points with no Java bodies, so callers invoke them on the
 * class without an instance. All behavior is decided on the native side, including what happens on
 * null references or out-of-range numbers. A call made before the matching native library is
 * loaded and linked fails with UnsatisfiedLinkError. Arguments cross the boundary as primitives,
 * strings, arrays and plain Object references, and many methods share a leading pair of a long
 * followed by an Object.
 */
package GJ;

/** Native method declarations; the implementations live in native code. */
public class GN {
    /**
     * One of four declarations here that return a long; Java sees the result only as a 64-bit
     * number and attaches no type, owner or lifetime to it.
     */
    public static native long M0vydn3L(long handle);
    public static native void M3D3GPdH(long handle, String text);
    public static native void M5Abgwd0(String text, int value, String text2, String text3, String text4);
    public static native void M6AhC9fN(long handle, Object target, String text, int value, String text2, String[] strings);
    /**
     * The long[] is handed over as one array reference, not element by element; the same (long,
     * Object, long[]) signature is declared in J.N as Mvng38R0.
     */
    public static native void M6YbgXvI(long handle, Object target, long[] longs);
    public static native void M86BNUmV(long handle, Object target);
    public static native void M86WTiFo(long handle, Object target, long handle2);
    public static native void M8dhAc$A(long handle, Object target, int value);
    public static native void MBXnYQ87(int value);
    public static native void MDzrKKNH(long handle, Object target);
    public static native void MEBVb2Jr();
    public static native void MFOhoPQA(boolean flag);
    public static native void MFhejmnK();
    /**
     * The first five parameters match Mds9s_8v below in type and order, and the same shape appears
     * in J.N as MLtH82Um and Mwr17eXX. A Java byte is signed, so a value such as 200 must be cast
     * and arrives as -56.
     */
    public static native long MFnsGL9N(int value, int value2, boolean flag, boolean flag2, byte byteValue, byte[] bytes);
    public static native void MIs14Q8d(long handle, Object target, long handle2, boolean flag);
    public static native void MLDVOapF(long handle, Object target, String text, String text2);
    public static native void MLN49VCa(long handle, Object target, long handle2);
    public static native int MMNMnD4P(int value);
    public static native void MMfGYFl9(long handle, Object target);
    public static native void MPF3Q4KN(long handle, Object target);
    public static native long MQC5YI1R(boolean flag, String text, int value);
    /**
     * Three int parameters sit side by side after the strings, so swapping two of them still
     * compiles; the compiler cannot catch that mix-up.
     */
    public static native long MQEZkfcW(Object target, long handle, int value, String[] strings, String text, int value2, int value3, int value4);
    public static native void MT_71ZX6();
    public static native void MVjPY0na();
    public static native void MWxI9u5U();
    /**
     * handle and handle2 are both plain longs passed by value, so passing them in the wrong order
     * compiles without any warning.
     */
    public static native void M_6bGapn(long handle, Object target, long handle2, int value, boolean flag);
    public static native void MaOxCSdb();
    /**
     * Its first five parameters line up with MFnsGL9N's full parameter list, followed by an Object
     * and a long.
     */
    public static native void Mds9s_8v(int value, boolean flag, boolean flag2, byte byteValue, byte[] bytes, Object target, long handle);
    public static native void Mdynhi05(long handle);
    public static native boolean MmRnwhVD(long handle);
    public static native void Mn22A8C3(long handle, Object target, String text);
    public static native void Mr_UA17Y(long handle, Object target, int value, long handle2);
    public static native void MwDCFGES(long handle, Object target);
}
