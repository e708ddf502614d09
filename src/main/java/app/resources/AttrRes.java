/*
 * Holds integer IDs as public static fields of an abstract class, so they are read as
 * AttrRes.attrIdNN without an instance. The fields are not final, so they are not compile-time
 * constants: they cannot serve as switch case labels, and any code may reassign them at run time.
 */
package app.resources;

public abstract class AttrRes {

    /**
     * Every value shares the 0x7f04 upper half, but field order is not numeric order: from
     * attrId20 on the values drop back lower. Look IDs up by field name rather than assuming a
     * sorted range.
     */
    public static int attrId01 = 0x7f0403be;
    public static int attrId02 = 0x7f0403bf;
    public static int attrId03 = 0x7f0403c0;
    public static int attrId04 = 0x7f0403c5;
    public static int attrId05 = 0x7f0403c6;
    public static int attrId06 = 0x7f0403c8;
    public static int attrId07 = 0x7f0403cb;
    public static int attrId08 = 0x7f0403e8;
    public static int attrId09 = 0x7f040432;
    public static int attrId10 = 0x7f040495;
    public static int attrId11 = 0x7f0404bc;
    public static int attrId12 = 0x7f0404bd;
    public static int attrId13 = 0x7f0404fa;
    public static int attrId14 = 0x7f040508;
    public static int attrId15 = 0x7f04051a;
    public static int attrId16 = 0x7f040527;
    public static int attrId17 = 0x7f040538;
    public static int attrId18 = 0x7f040543;
    public static int attrId19 = 0x7f040572;
    public static int attrId20 = 0x7f040056;
    public static int attrId21 = 0x7f04006f;
    public static int attrId22 = 0x7f040095;
    public static int attrId23 = 0x7f0400cc;
    public static int attrId24 = 0x7f0400ea;
    public static int attrId25 = 0x7f040112;
    public static int attrId26 = 0x7f040113;
    public static int attrId27 = 0x7f040115;
    public static int attrId28 = 0x7f040125;
    public static int attrId29 = 0x7f04012e;
    public static int attrId30 = 0x7f040135;
    public static int attrId31 = 0x7f040145;
    public static int attrId32 = 0x7f0401eb;
    public static int attrId33 = 0x7f0401ed;
    public static int attrId34 = 0x7f0401ee;
    public static int attrId35 = 0x7f0401ef;
    public static int attrId36 = 0x7f04029e;
    public static int attrId37 = 0x7f04029f;
    public static int attrId38 = 0x7f04034c;
    public static int attrId39 = 0x7f04034d;
    public static int attrId40 = 0x7f04035a;
    public static int attrId41 = 0x7f040362;
    public static int attrId42 = 0x7f040370;
    public static int attrId43 = 0x7f0403b6;
    public static int attrId44 = 0x7f0403ba;
    public static int attrId45 = 0x7f0403bc;
}
