/*
 * Holds integer IDs as public static, non-final fields of an abstract class, so they are read
 * through the class name, are not constant expressions and may be reassigned by any code.
 */
package app.resources;

public abstract class IdRes {

    /**
     * viewId01 to viewId17 rise from 0x7f0a028f. viewId18 restarts at 0x7f0a00e1 and the values
     * climb to viewId43 at 0x7f0a028e, one below viewId01, so the fields form two runs rather than
     * one sorted sequence.
     */
    public static int viewId01 = 0x7f0a028f;
    public static int viewId02 = 0x7f0a0292;
    public static int viewId03 = 0x7f0a0299;
    public static int viewId04 = 0x7f0a029b;
    public static int viewId05 = 0x7f0a029f;
    public static int viewId06 = 0x7f0a032d;
    public static int viewId07 = 0x7f0a0344;
    public static int viewId08 = 0x7f0a0345;
    public static int viewId09 = 0x7f0a0385;
    /**
     * viewId11 to viewId16 are six consecutive values, 0x7f0a0388 to 0x7f0a038d.
     */
    public static int viewId10 = 0x7f0a0386;
    public static int viewId11 = 0x7f0a0388;
    public static int viewId12 = 0x7f0a0389;
    public static int viewId13 = 0x7f0a038a;
    public static int viewId14 = 0x7f0a038b;
    public static int viewId15 = 0x7f0a038c;
    public static int viewId16 = 0x7f0a038d;
    public static int viewId17 = 0x7f0a03d4;
    public static int viewId18 = 0x7f0a00e1;
    public static int viewId19 = 0x7f0a00f0;
    public static int viewId20 = 0x7f0a00f2;
    public static int viewId21 = 0x7f0a0102;
    public static int viewId22 = 0x7f0a0121;
    public static int viewId23 = 0x7f0a0122;
    public static int viewId24 = 0x7f0a0172;
    public static int viewId25 = 0x7f0a01c3;
    public static int viewId26 = 0x7f0a0221;
    public static int viewId27 = 0x7f0a0222;
    public static int viewId28 = 0x7f0a0223;
    public static int viewId29 = 0x7f0a0226;
    public static int viewId30 = 0x7f0a0228;
    public static int viewId31 = 0x7f0a0229;
    public static int viewId32 = 0x7f0a022b;
    public static int viewId33 = 0x7f0a0232;
    public static int viewId34 = 0x7f0a024d;
    public static int viewId35 = 0x7f0a024f;
    public static int viewId36 = 0x7f0a0250;
    public static int viewId37 = 0x7f0a0251;
    public static int viewId38 = 0x7f0a0252;
    public static int viewId39 = 0x7f0a028a;
    public static int viewId40 = 0x7f0a028b;
    public static int viewId41 = 0x7f0a028c;
    public static int viewId42 = 0x7f0a028d;
    public static int viewId43 = 0x7f0a028e;
}
