/*
 * Holds a single integer ID in a mutable public static field.
 */
package app.resources;

public abstract class RawRes {

    public static int rawId01 = 0x7f100000;
}
