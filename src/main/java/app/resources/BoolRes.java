/*
 * Six integer IDs held as mutable public static fields of an abstract class, read without an
 * instance.
 */
package app.resources;

public abstract class BoolRes {

    public static int boolId01 = 0x7f060064;
    public static int boolId02 = 0x7f0602d7;
    public static int boolId03 = 0x7f060309;
    public static int boolId04 = 0x7f060324;
    public static int boolId05 = 0x7f060325;
    public static int boolId06 = 0x7f060328;
}
