/*
 * Reads responseItems as an array of ProfileCinemaOnlineSubscription; null when the key is absent.
 */
package com.privator.app.fam.api.model.output2;

import com.privator.app.fam.api.model.output.ProfileCinemaOnlineSubscription;

import java.util.List;

public class ProfileCinemaOnlineSubscriptionOutput extends Base2Output<List<ProfileCinemaOnlineSubscription>> {
}
