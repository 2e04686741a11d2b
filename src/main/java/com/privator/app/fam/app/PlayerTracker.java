package com.privator.app.fam.app;

import com.privator.app.fam.player.panels.PanelFragment;

import pro.piwik.sdk.extra.d_2;

/**
 * Analytics helper for player-related events.
 * Uses Piwik Pro SDK for tracking playback analytics.
 *
 * Event categories:
 * - player: Core playback events (play, pause, complete)
 * - player-ui: User interface actions (change quality, panels)
 *
 * Event format:
 * - Event label: "{type}::{position}::{content_id}"
 */
public abstract class PlayerTracker {

    /**
     * Track playback completion.
     */
    public static void trackComplete(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .e("player", "complete")
            .d(eventLabel)
            .c(tracker);
    }

    /**
     * Track playback error.
     */
    public static void trackError(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .e("player", "error")
            .d(eventLabel)
            .c(tracker);
    }

    /**
     * Track fast-forward action.
     */
    public static void trackFastForward(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .e("player", "ffwd")
            .d(eventLabel)
            .c(tracker);
    }

    /**
     * Track playback start.
     */
    public static void trackPlay(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .e("player", "play")
            .d(eventLabel)
            .c(tracker);
    }

    /**
     * Track playback pause.
     */
    public static void trackPause(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .e("player", "pause")
            .d(eventLabel)
            .c(tracker);
    }

    /**
     * Track player ready state.
     */
    public static void trackReady(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .e("player", "ready")
            .d(eventLabel)
            .c(tracker);
    }

    /**
     * Track rewind action.
     */
    public static void trackRewind(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .e("player", "rwd")
            .d(eventLabel)
            .c(tracker);
    }

    /**
     * Track a screen view.
     */
    public static void trackScreen(String screenName) {
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .j(screenName)
            .d(screenName)
            .c(tracker);
    }

    // --- UI Interaction Events ---

    /**
     * Track aspect ratio change.
     */
    public static void trackChangeAspectRatio(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .e("player-ui", "change_aspect_ratio")
            .d(eventLabel)
            .c(tracker);
    }

    /**
     * Track quality change.
     */
    public static void trackChangeQuality(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .e("player-ui", "change_quality")
            .d(eventLabel)
            .c(tracker);
    }

    /**
     * Track favorites removal.
     */
    public static void trackRemoveFavorite(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .e("player-ui", "remove_favorite")
            .d(eventLabel)
            .c(tracker);
    }

    /**
     * Track favorites addition.
     */
    public static void trackAddFavorite(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .e("player-ui", "add_favorite")
            .d(eventLabel)
            .c(tracker);
    }

    /**
     * Track panel open.
     */
    public static void trackOpenPanel(int position, String contentId, String type, PanelFragment panel) {
        String eventLabel = buildEventLabel(position, contentId, type) + "::" + panel.getClass().getSimpleName();
        X0.h_2 tracker = AppController.getInstance().getTracker();
        d_2.k()
            .e("player-ui", "open_panel")
            .d(eventLabel)
            .c(tracker);
    }

    /**
     * Build standard event label format.
     */
    private static String buildEventLabel(int position, String contentId, String type) {
        return type + "::" + position + "::" + contentId;
    }
}
