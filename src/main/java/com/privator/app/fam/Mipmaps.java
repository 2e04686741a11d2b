package com.privator.app.fam;

/**
 * This class has a single field, which follows the same rule: its value matches its name.
 */
public abstract class Mipmaps {
    public static int mipmap_2131755008 = 2131755008;
}
