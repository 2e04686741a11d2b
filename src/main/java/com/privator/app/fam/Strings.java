package com.privator.app.fam;

/**
 * These five fields follow the same rule: each holds the number its name ends in, and none of them
 * is final.
 */
public abstract class Strings {
    public static int string_2132017154 = 2132017154;
    public static int string_2132017167 = 2132017167;
    public static int string_2132017168 = 2132017168;
    public static int string_2132017448 = 2132017448;
    public static int string_2132017940 = 2132017940;
}
