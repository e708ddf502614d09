/*
 * Holds one integer ID as a mutable public static field.
 */
package app.resources;

public abstract class LayoutRes {

    public static int layoutId01 = 0x7f0b0039;
}
