/*
 * Ten integer IDs held as mutable public static fields; every value rises with its field number,
 * and drawableId04 to drawableId06 are consecutive.
 */
package app.resources;

public abstract class DrawableRes {

    public static int drawableId01 = 0x7f080169;
    public static int drawableId02 = 0x7f080342;
    public static int drawableId03 = 0x7f080344;
    public static int drawableId04 = 0x7f080379;
    public static int drawableId05 = 0x7f08037a;
    public static int drawableId06 = 0x7f08037b;
    public static int drawableId07 = 0x7f080384;
    public static int drawableId08 = 0x7f080385;
    public static int drawableId09 = 0x7f080387;
    public static int drawableId10 = 0x7f08039d;
}
