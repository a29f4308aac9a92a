/*
 * Declares a larger set of public static native entry points with no Java bodies, callable on the
 * class without an instance. Results and side effects come from native code once its library is
 * loaded, and a call before that throws UnsatisfiedLinkError. Besides void, long, int and boolean,
 * several methods return String, String[], byte[] or long[], and one accepts a Throwable. Many
 * signatures repeat those declared in GJ.GN, and several methods within this class share identical
 * parameter lists. At a call site, the method name is therefore often the only thing that tells
 * two of them apart.
 */
package J;

/** Native method declarations; the implementations live in native code. */
public class N {
    public static native void M$lotPPc(int value);
    public static native void M14GZgiH(long handle, Object target);
    public static native long M1UV95tj();
    /**
     * Java performs no null checks before a native call, so a null string or byte array reaches
     * native code as is.
     */
    public static native boolean M1jycjxU(String text, byte[] bytes);
    /**
     * Same parameter list and boolean result as MJbYA4in below, so calling one in place of the
     * other compiles and runs without a type error.
     */
    public static native boolean M21CWxxV(long handle, Object target, Object target2, int value, int value2);
    public static native long M2V8Vm_L();
    public static native void M2jrbUOP(long handle, Object target, String text, String text2);
    public static native void M2n_z3BB();
    public static native void M2ni33Tk(long handle, Object target, boolean flag, String text, String text2, String text3, boolean flag2, String text4);
    public static native void M3RaWo13(long handle, long handle2);
    public static native void M3Tck9nA(long handle, Object target);
    public static native long M3b_yKC0(Object target);
    public static native void M3xsE8SK(long handle, Object target);
    /**
     * Shares its full signature, long result included, with Mx1k0LvC; its four consecutive int
     * parameters make argument order easy to get wrong.
     */
    public static native long M45N7QIN(String text, long handle, int value, int value2, int value3, int value4);
    public static native void M4C6WZaz(long handle, Object target, int value, int value2, int value3);
    public static native String M5gAmtvn(int value);
    public static native void M5yUVmrW(String text, String text2);
    public static native void M6$xRvea(long handle, Object target);
    public static native void M6R6NWXS(String text);
    public static native void M6WZ7Wt0(long handle, String text, int value, int value2);
    public static native void M88o6Bs3(String text, long handle, long handle2);
    public static native long M89UGLMC(Object target, long handle, long handle2);
    public static native void M8F7L$JR();
    public static native void M8MvK2gp(String text);
    public static native void M91PEePw(long handle, String text);
    public static native int M9S5qA8s(String text);
    /**
     * Passes a Throwable reference itself across the boundary, together with a boolean.
     */
    public static native void M9gfm$zh(boolean flag, Throwable error);
    public static native void MA5SsGAv(long handle, Object target, String[] strings, int value, int value2);
    public static native int MA6QAXj_();
    public static native void MAl9i79w(long handle, Object target);
    public static native boolean MBEGQVWX(String text);
    public static native void MBffe1lF();
    public static native void MBtj30QU(long handle, Object target, String text, int value);
    /**
     * The (String, long, int, long) parameter list is also used by MjWH5Jmd, MoB6dYvZ and
     * MvvW3g4w, so only the name distinguishes these four at a call site.
     */
    public static native void MCawLSFP(String text, long handle, int value, long handle2);
    public static native void MCzpxGQD(long handle, Object target);
    public static native void MDZjmtTn(long handle, Object target, String text, String text2);
    public static native void MELAwTDU();
    public static native void MFMoBdtW(long handle, Object target);
    public static native void MG$DT18r(long handle, Object target);
    public static native void MG8THDlb(long handle);
    public static native void MH0muaR3(long handle, Object target, String text, int value, String text2);
    public static native void MHUcn7PP(long handle, Object target, boolean flag);
    public static native void MHps7uOC(long handle, Object target, boolean flag, boolean flag2, boolean flag3);
    public static native void MIZelAXD(String text, String text2);
    public static native void MIb9tt7_(long handle, Object target, boolean flag);
    public static native void MJ_h_2p2(long handle, Object target, long handle2);
    public static native boolean MJbYA4in(long handle, Object target, Object target2, int value, int value2);
    public static native void MK0SE_Ub(long handle, Object target);
    /**
     * Identical in parameters and long result to M89UGLMC above.
     */
    public static native long MKATyFlf(Object target, long handle, long handle2);
    public static native void MKlPFTpb(String text, long handle);
    public static native void MKmGe$35(long handle, Object target, String text, String text2);
    public static native void MKwsFZ4t(long handle, Object target);
    public static native void ML2WrLQ6(long handle, Object target, long handle2);
    public static native void ML5dVOOG(long handle, Object target);
    public static native void MLD5kgKi(long handle, long handle2);
    public static native void MLiR9ZbW(long handle, Object target);
    /**
     * Same parameter list and long result as GJ.GN.MFnsGL9N, and its first five parameters
     * reappear at the front of Mwr17eXX.
     */
    public static native long MLtH82Um(int value, int value2, boolean flag, boolean flag2, byte byteValue, byte[] bytes);
    public static native String MMOYzh2u(String text);
    public static native void MNAF9eXw(long handle, Object target, boolean flag, boolean flag2, boolean flag3);
    public static native void MOF$UaiJ(long handle, String text);
    public static native void MP5WQt3J(String text);
    public static native long MPJAsrFC(Object target, long handle, int value, String[] strings, int value2, int value3);
    public static native void MPONMQm_(long handle, Object target, String text);
    /**
     * A byte[][] is an array of array references, so each inner array may have its own length or
     * be null; native code receives only the outer reference.
     */
    public static native void MPSDM6Fi(long handle, byte[][] byteArrays);
    public static native long MRAGjNeT(Object target, long handle);
    public static native void MRTGlzo1(long handle, Object target, Object target2, String text);
    public static native void MRbsmdgu(long handle, String text);
    public static native void MRfZ_7V_(long handle, Object target, Object target2);
    public static native void MRnDfpSi(long handle, Object target, String text);
    public static native void MSKUcgE4(long handle);
    /**
     * Three booleans in a row, then an int, another boolean and an int; with no named arguments in
     * Java, a shifted boolean still compiles.
     */
    public static native long MSnVviPU(Object target, long handle, boolean flag, boolean flag2, boolean flag3, int value, boolean flag4, int value2);
    public static native void MTZ7mkhc(long handle, String[] strings, byte[] bytes, byte[] bytes2);
    public static native void MTnadCLu();
    public static native void MU8nwPRG();
    public static native long MV$7$UuP(String text, long handle, int value);
    public static native void MVIMN27T();
    public static native String MVlvYo_c();
    public static native void MVrBbeuj(long handle, Object target, boolean flag);
    public static native void MWO0Al6e(long handle, Object target, Object target2);
    public static native void MWb1lJ5e(long handle, Object target, String[] strings, byte[] bytes, byte[] bytes2);
    /**
     * Eleven positional parameters alternate longs, ints and strings (long, int, long, int), so a
     * value placed one slot off can still type-check in several positions.
     */
    public static native void MWq0tMul(long handle, Object target, int value, String text, long handle2, int value2, long handle3, String text2, int value3, String text3, boolean flag);
    public static native long MYPj82kt(String text, long handle, boolean flag);
    /**
     * Nothing in the Java declaration ties the lengths of the Object[] and the two int[] arrays
     * together; Java passes each array exactly as given.
     */
    public static native boolean MYRRygif(long handle, Object target, Object[] objects, int[] ints, int[] ints2, boolean flag);
    public static native int MYXbCNUx(String text, int value);
    public static native void MYsxiVBk(long handle, Object target, int value, boolean flag);
    public static native String MYxI9sCa();
    public static native void MZ5e75rQ(long handle, Object target, long handle2, int value);
    public static native void MZSU27YP(String[] strings);
    public static native String MaCXZYAa(String text);
    public static native void MaFGwSbC(long handle, Object target, int value);
    /**
     * Returns a whole String[] to the caller, unlike the other String-returning methods here,
     * which return a single String.
     */
    public static native String[] MahsXrQs();
    public static native void MajVTFsV(String text, String text2);
    public static native void MawtMrJF(String text);
    public static native void Mbnl3sIw(long handle, Object target, boolean flag);
    public static native String McGsvqvj(String text);
    public static native int Mcaj_8qf();
    public static native void Mcfn2q8$(long handle, Object target, String text);
    public static native boolean Md1lGM43();
    public static native byte[] MdOiNSC0();
    public static native void Mdu$OLLN(long handle, Object target);
    public static native void Me3xdZoU(long handle, Object target, long handle2);
    public static native void MeYG7FqD(boolean flag);
    public static native String MfcktC_e(String text);
    public static native boolean MfdvbiJC(long handle, Object target, String text);
    public static native void MgN9hn8A(long handle, Object target, String text);
    public static native void Mgj4Pmlq(long handle, String text);
    public static native void MhCyx70S(long handle, Object target);
    public static native void MhETl_ev(long handle, Object target);
    public static native boolean MhlgTxh2(String text);
    public static native void MiUfkLIq(String text);
    public static native void Mj4Pi_Pa(long handle, Object target, String text);
    public static native void MjJzrRFH(long handle, Object target, int value, long handle2);
    public static native void MjOVh1Zv(String[] strings);
    public static native void MjS9m1YQ(long handle);
    public static native void MjWH5Jmd(String text, long handle, int value, long handle2);
    public static native void MjXrJVoa(String text, long handle);
    public static native void MjbEhTZs(long handle, Object target);
    public static native void Mk1UqBGq(long handle, Object target, boolean flag);
    public static native void MksRT8QX(long handle, Object target, int value);
    /**
     * Combines a string, a byte[][] with the layout rules noted at MPSDM6Fi, a boolean and two
     * longs.
     */
    public static native void Mkx3KULb(long handle, String text, byte[][] byteArrays, boolean flag, long handle2);
    public static native void MlH1XMiR(long handle, Object target, String text);
    public static native long[] MlOQJZ8w();
    public static native void MljCyOuh(String text);
    public static native void Mm3sCch3();
    public static native void MmSvKAJE(long handle, Object target, Object target2);
    /**
     * Seventeen positional parameters: five strings, eight booleans, two ints and two longs.
     * Inserting or reordering one shifts every later value, and runs of booleans such as flag2 to
     * flag4 or flag5 to flag8 let a swap compile silently.
     */
    public static native long Mmo_MQVE(String text, String text2, boolean flag, String text3, boolean flag2, boolean flag3, boolean flag4, int value, long handle, String text4, long handle2, boolean flag5, boolean flag6, boolean flag7, boolean flag8, String text5, int value2);
    /**
     * Twelve parameters, including five booleans and four ints interleaved, returning a long; the
     * same ordering caution as Mmo_MQVE applies.
     */
    public static native long MnXVOzVo(Object target, long handle, String text, int value, int value2, boolean flag, boolean flag2, boolean flag3, boolean flag4, int value3, boolean flag5, int value4);
    public static native boolean MnwWsRxg(int value);
    public static native void MoB6dYvZ(String text, long handle, int value, long handle2);
    public static native void MoFhTgyz(long handle);
    public static native void MohIB14s(String text, long handle, long handle2);
    public static native void MolcG1Wq();
    public static native long Mp6JctwD(Object target);
    public static native void MqNJnYjG(long handle, Object target, int value);
    /**
     * Eight String parameters in a row follow the leading long and Object, so the compiler cannot
     * detect two strings passed in the wrong order.
     */
    public static native void MqjX8qD1(long handle, Object target, String text, String text2, String text3, String text4, String text5, String text6, String text7, String text8);
    public static native void MryGlWzK(long handle, Object target, boolean flag);
    public static native void Ms7JLaGI(long handle, Object target, long handle2);
    public static native void MsAf1sYp(long handle, Object target, int value, String text);
    public static native boolean MsTaj7yX(String text, String text2);
    public static native String Msd5Ns7Y(String text, String text2);
    public static native void MssT8yD3(long handle, Object target, long handle2);
    /**
     * Like MfdvbiJC above it returns a boolean from (long, Object, String), but it also takes a
     * trailing boolean flag.
     */
    public static native boolean Mt89JXhb(long handle, Object target, String text, boolean flag);
    public static native boolean MtJFji5x(long handle, Object target, String text, String text2);
    public static native void MtXZ30qk(long handle, Object target, String text, int value, String text2, String[] strings);
    public static native void MtcJpO95(long handle, boolean flag);
    public static native void MtuV2SWL();
    public static native void MuR7zLrb(long handle, Object target, String text, boolean flag, int value);
    public static native long MuixiOYs(long handle);
    public static native void MuvJZ5jK(String text);
    public static native void Mv2a151P(long handle, Object target);
    public static native void MvMFfChw(int value, String text);
    /**
     * Six consecutive String parameters; order is checked only by position.
     */
    public static native void MvNr6crm(long handle, Object target, String text, String text2, String text3, String text4, String text5, String text6);
    public static native void Mvd960xb(long handle);
    /**
     * Same (long, Object, long[]) signature as GJ.GN.M6YbgXvI.
     */
    public static native void Mvng38R0(long handle, Object target, long[] longs);
    public static native void MvvW3g4w(String text, long handle, int value, long handle2);
    /**
     * Mirrors GJ.GN.Mds9s_8v parameter for parameter.
     */
    public static native void Mwr17eXX(int value, boolean flag, boolean flag2, byte byteValue, byte[] bytes, Object target, long handle);
    public static native long Mx1k0LvC(String text, long handle, int value, int value2, int value3, int value4);
    public static native void Mx3T_YwB(long handle);
    public static native void MxETr4iO();
    public static native void MxViw_go(String text, long handle);
    public static native void My0p82p4(long handle, Object target, boolean flag);
    public static native void MyS7kauI();
    /**
     * Same leading parameters as MtXZ30qk and GJ.GN.M6AhC9fN, with an extra boolean and an int
     * result.
     */
    public static native int MycrIbGr(long handle, Object target, String text, int value, String text2, String[] strings, boolean flag);
    public static native void MyweRqSS();
    public static native int MyyJ5zsH(int value);
    public static native boolean Mz$BG_4y(long handle);
    public static native void Mz5qii_R(String text, String text2);
    public static native void MzKjGz9N(long handle, Object target);
    public static native void MzV1TXLS();
    public static native boolean MzhBrODy(String text, String text2);
    /**
     * Same (long, Object, String, String) list as M2jrbUOP, MDZjmtTn, MKmGe$35 and GJ.GN.MLDVOapF;
     * MtJFji5x also takes it but returns a boolean.
     */
    public static native void Mzisx1kZ(long handle, Object target, String text, String text2);
}
