package com.privator.app.fam;

/**
 * The value of each field is the number in its name, and renaming or re-valuing one side alone
 * breaks that match. The fields are not final, so any code can reassign them, and they cannot be
 * used as switch case labels.
 */
public abstract class Styles {
    public static int style_2131951828 = 2131951828;
    public static int style_2131951829 = 2131951829;
    public static int style_2131951830 = 2131951830;
    public static int style_2131951831 = 2131951831;
    public static int style_2131951832 = 2131951832;
    public static int style_2131951833 = 2131951833;
    public static int style_2131951834 = 2131951834;
    public static int style_2131951835 = 2131951835;
    public static int style_2131951836 = 2131951836;
    public static int style_2131951877 = 2131951877;
    public static int style_2131951878 = 2131951878;
    public static int style_2131951879 = 2131951879;
    public static int style_2131951943 = 2131951943;
    public static int style_2131951944 = 2131951944;
    public static int style_2131951951 = 2131951951;
    public static int style_2131951958 = 2131951958;
    public static int style_2131951959 = 2131951959;
    public static int style_2131951960 = 2131951960;
    public static int style_2131951968 = 2131951968;
    public static int style_2131951971 = 2131951971;
    public static int style_2131951974 = 2131951974;
    public static int style_2131951975 = 2131951975;
    public static int style_2131951976 = 2131951976;
    public static int style_2131951977 = 2131951977;
    public static int style_2131951986 = 2131951986;
    public static int style_2131951989 = 2131951989;
    /**
     * The order here is not numeric, since 2131951622 comes after 2131951989. No initializer reads
     * another field, so reordering or inserting entries changes no value.
     */
    public static int style_2131951622 = 2131951622;
    public static int style_2131951990 = 2131951990;
    public static int style_2131951623 = 2131951623;
    public static int style_2131951991 = 2131951991;
    public static int style_2131951624 = 2131951624;
    public static int style_2131951996 = 2131951996;
    public static int style_2131951625 = 2131951625;
    public static int style_2131951997 = 2131951997;
    public static int style_2131951668 = 2131951668;
    public static int style_2131952010 = 2131952010;
    public static int style_2131951669 = 2131951669;
    public static int style_2131952016 = 2131952016;
    public static int style_2131951671 = 2131951671;
    public static int style_2131951672 = 2131951672;
    public static int style_2131951677 = 2131951677;
    public static int style_2131951699 = 2131951699;
    public static int style_2131951707 = 2131951707;
    public static int style_2131951708 = 2131951708;
    public static int style_2131951709 = 2131951709;
    public static int style_2131951710 = 2131951710;
    public static int style_2131951712 = 2131951712;
    public static int style_2131951720 = 2131951720;
    public static int style_2131951721 = 2131951721;
    public static int style_2131951722 = 2131951722;
    public static int style_2131951777 = 2131951777;
    public static int style_2131951782 = 2131951782;
    public static int style_2131951784 = 2131951784;
    public static int style_2131951789 = 2131951789;
    public static int style_2131951790 = 2131951790;
    public static int style_2131951791 = 2131951791;
    public static int style_2131951800 = 2131951800;
    public static int style_2131951801 = 2131951801;
}
