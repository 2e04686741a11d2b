/*
 * Lists four placement constants and resolves raw place text to one of them by an exact,
 * case-sensitive name match, so "TL" matches but "tl", null or any unknown text yields BR.
 */
package com.privator.app.fam.api.model.structure;

public enum AdvertismentPlace {
    TL,
    TR,
    BR,
    BL;

    public static AdvertismentPlace fromString(String strPlace) {
        for (AdvertismentPlace value : AdvertismentPlace.values()) {
            if (value.name().equals(strPlace)) {
                return value;
            }
        }

        return BR;
    }

}
