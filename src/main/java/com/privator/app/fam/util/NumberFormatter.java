package com.privator.app.fam.util;

/**
 * Converts Persian (۰-۹) and Arabic-Indic digits to Latin (0-9).
 */
public abstract class NumberFormatter {

    private static final char[] PERSIAN = {'۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹'};
    private static final char[] ARABIC = {'٠', '١', '٢', '٣', '٤', '٥', '٦', '٧', '٨', '٩'};

    /**
     * Persian and Arabic-Indic digits become Latin digits; other characters stay.
     */
    public static String persian2Latin(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= PERSIAN[0] && c <= PERSIAN[9]) {
                c = (char) ('0' + (c - PERSIAN[0]));
            } else if (c >= ARABIC[0] && c <= ARABIC[9]) {
                c = (char) ('0' + (c - ARABIC[0]));
            }
            out.append(c);
        }
        return out.toString();
    }

    public static String toEnglishDigits(String text) {
        return persian2Latin(text);
    }

    /**
     * Digits typed in any script become Latin digits, as the backend compares them.
     */
    public static String format(String text) {
        return persian2Latin(text);
    }

    public static String formatNumber(String text) {
        return format(text);
    }
}
