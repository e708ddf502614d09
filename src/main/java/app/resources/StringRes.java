/*
 * Keeps integer IDs as public static, non-final fields of an abstract class, read as
 * StringRes.stringIdNN and open to reassignment by any code.
 */
package app.resources;

public abstract class StringRes {

    /**
     * stringId01 and stringId02 hold the two highest values; from stringId03 on, the values rise
     * steadily from 0x7f120033 to 0x7f120154.
     */
    public static int stringId01 = 0x7f12018f;
    public static int stringId02 = 0x7f1201db;
    public static int stringId03 = 0x7f120033;
    public static int stringId04 = 0x7f120050;
    public static int stringId05 = 0x7f120051;
    public static int stringId06 = 0x7f120052;
    public static int stringId07 = 0x7f120054;
    public static int stringId08 = 0x7f12008e;
    public static int stringId09 = 0x7f120099;
    public static int stringId10 = 0x7f1200c9;
    public static int stringId11 = 0x7f1200cd;
    /**
     * stringId13 to stringId18 and stringId24 to stringId28 form runs of consecutive values.
     */
    public static int stringId12 = 0x7f120121;
    public static int stringId13 = 0x7f12012a;
    public static int stringId14 = 0x7f12012b;
    public static int stringId15 = 0x7f12012c;
    public static int stringId16 = 0x7f12012d;
    public static int stringId17 = 0x7f12012e;
    public static int stringId18 = 0x7f12012f;
    public static int stringId19 = 0x7f12013a;
    public static int stringId20 = 0x7f12013b;
    public static int stringId21 = 0x7f120140;
    public static int stringId22 = 0x7f120141;
    public static int stringId23 = 0x7f120149;
    public static int stringId24 = 0x7f120150;
    public static int stringId25 = 0x7f120151;
    public static int stringId26 = 0x7f120152;
    public static int stringId27 = 0x7f120153;
    public static int stringId28 = 0x7f120154;
}
