/*
 * Stand-in for ExoPlayer's com.google.android.exoplayer2.ext.ima.ImaAdsLoader (extension-ima), which is not
 * served, nor is the IMA SDK it drives. Only the members the app calls: Builder(Context),
 * Builder.setImaSdkSettings(..), Builder.build(), setPlayer(Player), plus the AdsLoader interface that
 * AdsMediaSource needs. With no ad server to ask, it answers every ad tag with an empty ad schedule, so the
 * content plays without IMA ads (the app's own adverts, those with a video link, play as ordinary sources).
 */
package com.google.android.exoplayer2.ext.ima;

import android.content.Context;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.ui.AdViewProvider;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class ImaAdsLoader implements AdsLoader {

    public static final class Builder {
        private final Context context;
        private ImaSdkSettings imaSdkSettings;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setImaSdkSettings(ImaSdkSettings imaSdkSettings) {
            this.imaSdkSettings = imaSdkSettings;
            return this;
        }

        public ImaAdsLoader build() {
            return new ImaAdsLoader(context, imaSdkSettings);
        }
    }

    private final Context context;
    private final ImaSdkSettings imaSdkSettings;
    private Player player;

    private ImaAdsLoader(Context context, ImaSdkSettings imaSdkSettings) {
        this.context = context;
        this.imaSdkSettings = imaSdkSettings;
    }

    @Override
    public void setPlayer(Player player) {
        this.player = player;
    }

    @Override
    public void release() {
        player = null;
    }

    @Override
    public void setSupportedContentTypes(int... contentTypes) {
    }

    @Override
    public void start(AdsMediaSource adsMediaSource, DataSpec adTagDataSpec, Object adsId,
                      AdViewProvider adViewProvider, EventListener eventListener) {
        // No ad groups: the content plays straight away.
        eventListener.onAdPlaybackState(new AdPlaybackState(adsId));
    }

    @Override
    public void stop(AdsMediaSource adsMediaSource, EventListener eventListener) {
    }

    @Override
    public void handlePrepareComplete(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup) {
    }

    @Override
    public void handlePrepareError(AdsMediaSource adsMediaSource, int adGroupIndex, int adIndexInAdGroup,
                                   IOException exception) {
    }
}
