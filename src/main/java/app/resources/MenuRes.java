/*
 * Twenty integer IDs held as mutable public static fields of an abstract class; because they are
 * non-final, they cannot be switch case labels.
 */
package app.resources;

public abstract class MenuRes {

    /**
     * Values rise with field number from 0x7f0d004f to 0x7f0d00c4, with short consecutive runs
     * such as menuId09 to menuId11.
     */
    public static int menuId01 = 0x7f0d004f;
    public static int menuId02 = 0x7f0d0050;
    public static int menuId03 = 0x7f0d0057;
    public static int menuId04 = 0x7f0d0058;
    public static int menuId05 = 0x7f0d0059;
    public static int menuId06 = 0x7f0d0084;
    public static int menuId07 = 0x7f0d0085;
    public static int menuId08 = 0x7f0d0086;
    public static int menuId09 = 0x7f0d0088;
    public static int menuId10 = 0x7f0d0089;
    public static int menuId11 = 0x7f0d008a;
    public static int menuId12 = 0x7f0d00b4;
    public static int menuId13 = 0x7f0d00b5;
    public static int menuId14 = 0x7f0d00b6;
    public static int menuId15 = 0x7f0d00b8;
    public static int menuId16 = 0x7f0d00ba;
    public static int menuId17 = 0x7f0d00bd;
    public static int menuId18 = 0x7f0d00be;
    public static int menuId19 = 0x7f0d00c3;
    public static int menuId20 = 0x7f0d00c4;
}
