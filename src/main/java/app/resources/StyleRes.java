/*
 * Twenty integer IDs held as mutable public static fields of an abstract class, usable without an
 * instance but not as constant expressions.
 */
package app.resources;

public abstract class StyleRes {

    /**
     * Values rise with the field number from 0x7f1301a8 to 0x7f1304b7, with consecutive runs at
     * styleId07 to styleId09, styleId11 to styleId12, styleId15 to styleId16 and styleId17 to
     * styleId18.
     */
    public static int styleId01 = 0x7f1301a8;
    public static int styleId02 = 0x7f1301d7;
    public static int styleId03 = 0x7f130217;
    public static int styleId04 = 0x7f13023c;
    public static int styleId05 = 0x7f130347;
    public static int styleId06 = 0x7f13038a;
    public static int styleId07 = 0x7f130390;
    public static int styleId08 = 0x7f130391;
    public static int styleId09 = 0x7f130392;
    public static int styleId10 = 0x7f130420;
    public static int styleId11 = 0x7f13044a;
    public static int styleId12 = 0x7f13044b;
    public static int styleId13 = 0x7f130453;
    public static int styleId14 = 0x7f130461;
    public static int styleId15 = 0x7f13046b;
    public static int styleId16 = 0x7f13046c;
    public static int styleId17 = 0x7f130473;
    public static int styleId18 = 0x7f130474;
    public static int styleId19 = 0x7f1304af;
    public static int styleId20 = 0x7f1304b7;
}
