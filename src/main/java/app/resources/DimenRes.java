/*
 * Keeps integer IDs as mutable public static fields on an abstract class, read as
 * DimenRes.dimenIdNN. Because they are non-final, they are not constant expressions and cannot
 * appear in switch labels or annotation arguments.
 */
package app.resources;

public abstract class DimenRes {

    /**
     * dimenId01 through dimenId08 are consecutive values, each one higher than the last; a gap
     * follows before dimenId09.
     */
    public static int dimenId01 = 0x7f070551;
    public static int dimenId02 = 0x7f070552;
    public static int dimenId03 = 0x7f070553;
    public static int dimenId04 = 0x7f070554;
    public static int dimenId05 = 0x7f070555;
    public static int dimenId06 = 0x7f070556;
    public static int dimenId07 = 0x7f070557;
    public static int dimenId08 = 0x7f070558;
    public static int dimenId09 = 0x7f07055c;
    public static int dimenId10 = 0x7f07055d;
    public static int dimenId11 = 0x7f070597;
    public static int dimenId12 = 0x7f070598;
    public static int dimenId13 = 0x7f07059a;
    public static int dimenId14 = 0x7f0705c0;
    public static int dimenId15 = 0x7f0705c1;
    public static int dimenId16 = 0x7f0705c3;
    public static int dimenId17 = 0x7f0705c7;
    public static int dimenId18 = 0x7f0705c8;
    public static int dimenId19 = 0x7f0705c9;
    public static int dimenId20 = 0x7f0705d5;
    public static int dimenId21 = 0x7f0705d6;
    public static int dimenId22 = 0x7f0705d7;
    public static int dimenId23 = 0x7f0705d8;
    public static int dimenId24 = 0x7f0705d9;
    public static int dimenId25 = 0x7f0705ef;
    public static int dimenId26 = 0x7f0705f1;
    /**
     * From here the values alternate between two ranges: odd-numbered fields sit in the 0x7f0703xx
     * block and even-numbered ones in 0x7f0706xx. From dimenId41 on, the values rise steadily
     * again from 0x7f0703c4.
     */
    public static int dimenId27 = 0x7f070378;
    public static int dimenId28 = 0x7f07060e;
    public static int dimenId29 = 0x7f070382;
    public static int dimenId30 = 0x7f070630;
    public static int dimenId31 = 0x7f070391;
    public static int dimenId32 = 0x7f07063d;
    public static int dimenId33 = 0x7f070392;
    public static int dimenId34 = 0x7f07064a;
    public static int dimenId35 = 0x7f070395;
    public static int dimenId36 = 0x7f07064b;
    public static int dimenId37 = 0x7f070397;
    public static int dimenId38 = 0x7f07064c;
    public static int dimenId39 = 0x7f070398;
    public static int dimenId40 = 0x7f07064d;
    public static int dimenId41 = 0x7f0703c4;
    public static int dimenId42 = 0x7f0703c5;
    public static int dimenId43 = 0x7f0703c8;
    public static int dimenId44 = 0x7f0703c9;
    public static int dimenId45 = 0x7f0703ca;
    public static int dimenId46 = 0x7f0703cd;
    public static int dimenId47 = 0x7f0703d1;
    public static int dimenId48 = 0x7f0703d3;
    public static int dimenId49 = 0x7f070405;
    public static int dimenId50 = 0x7f070407;
    public static int dimenId51 = 0x7f070409;
    public static int dimenId52 = 0x7f07040a;
    public static int dimenId53 = 0x7f070465;
    /**
     * dimenId54 to dimenId59 run just below dimenId01, so the file's last value, 0x7f070550, comes
     * numerically right before its first, 0x7f070551.
     */
    public static int dimenId54 = 0x7f07053f;
    public static int dimenId55 = 0x7f070540;
    public static int dimenId56 = 0x7f070541;
    public static int dimenId57 = 0x7f070547;
    public static int dimenId58 = 0x7f07054f;
    public static int dimenId59 = 0x7f070550;
}
