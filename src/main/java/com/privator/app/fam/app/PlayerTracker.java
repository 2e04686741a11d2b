/*
 * Sends Piwik PRO analytics events for playback and player UI actions. Each event method builds a
 * label with buildEventLabel, takes the tracker from AppController's instance and sends one event
 * in category "player" or "player-ui" with a fixed action name; trackScreen sends a screen view
 * instead. Nothing is cached, so the tracker is looked up again on every call.
 */
package com.privator.app.fam.app;

import com.privator.app.fam.player.panels.PanelFragment;

import pro.piwik.sdk.Tracker;
import pro.piwik.sdk.extra.TrackHelper;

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
        // With type "live", position 125 and contentId "abc", the label is "live::125::abc"; the
        // position is written as a plain integer.
        String eventLabel = buildEventLabel(position, contentId, type);
        // The tracker is fetched on each call; if AppController.getInstance() returns null this
        // throws NullPointerException.
        Tracker tracker = AppController.getInstance().getTracker();
        // TrackHelper builds the event, the name field carries the label, and with(tracker) hands
        // the event to that tracker.
        TrackHelper.track()
            .event("player", "complete")
            .name(eventLabel)
            .with(tracker);
    }

    /**
     * Track playback error.
     */
    public static void trackError(int position, String contentId, String type) {
        // Same label and tracker steps as trackComplete; only the action string differs, as in
        // each player event below.
        String eventLabel = buildEventLabel(position, contentId, type);
        Tracker tracker = AppController.getInstance().getTracker();
        TrackHelper.track()
            .event("player", "error")
            .name(eventLabel)
            .with(tracker);
    }

    /**
     * Track fast-forward action.
     */
    public static void trackFastForward(int position, String contentId, String type) {
        // The action strings ffwd and rwd are sent exactly as written, so changing them changes
        // the recorded action name.
        String eventLabel = buildEventLabel(position, contentId, type);
        Tracker tracker = AppController.getInstance().getTracker();
        TrackHelper.track()
            .event("player", "ffwd")
            .name(eventLabel)
            .with(tracker);
    }

    /**
     * Track playback start.
     */
    public static void trackPlay(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        Tracker tracker = AppController.getInstance().getTracker();
        TrackHelper.track()
            .event("player", "play")
            .name(eventLabel)
            .with(tracker);
    }

    /**
     * Track playback pause.
     */
    public static void trackPause(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        Tracker tracker = AppController.getInstance().getTracker();
        TrackHelper.track()
            .event("player", "pause")
            .name(eventLabel)
            .with(tracker);
    }

    /**
     * Track player ready state.
     */
    public static void trackReady(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        Tracker tracker = AppController.getInstance().getTracker();
        TrackHelper.track()
            .event("player", "ready")
            .name(eventLabel)
            .with(tracker);
    }

    /**
     * Track rewind action.
     */
    public static void trackRewind(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        Tracker tracker = AppController.getInstance().getTracker();
        TrackHelper.track()
            .event("player", "rwd")
            .name(eventLabel)
            .with(tracker);
    }

    /**
     * Track a screen view.
     */
    public static void trackScreen(String screenName) {
        // A screen view uses screenName as both the screen path and the title and carries no
        // content label.
        Tracker tracker = AppController.getInstance().getTracker();
        TrackHelper.track()
            .screen(screenName)
            .title(screenName)
            .with(tracker);
    }

    // --- UI Interaction Events ---

    /**
     * Track aspect ratio change.
     */
    public static void trackChangeAspectRatio(int position, String contentId, String type) {
        // UI events share the label format but use category "player-ui", keeping them apart from
        // playback events.
        String eventLabel = buildEventLabel(position, contentId, type);
        Tracker tracker = AppController.getInstance().getTracker();
        TrackHelper.track()
            .event("player-ui", "change_aspect_ratio")
            .name(eventLabel)
            .with(tracker);
    }

    /**
     * Track quality change.
     */
    public static void trackChangeQuality(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        Tracker tracker = AppController.getInstance().getTracker();
        TrackHelper.track()
            .event("player-ui", "change_quality")
            .name(eventLabel)
            .with(tracker);
    }

    /**
     * Track favorites removal.
     */
    public static void trackRemoveFavorite(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        Tracker tracker = AppController.getInstance().getTracker();
        TrackHelper.track()
            .event("player-ui", "remove_favorite")
            .name(eventLabel)
            .with(tracker);
    }

    /**
     * Track favorites addition.
     */
    public static void trackAddFavorite(int position, String contentId, String type) {
        String eventLabel = buildEventLabel(position, contentId, type);
        Tracker tracker = AppController.getInstance().getTracker();
        TrackHelper.track()
            .event("player-ui", "add_favorite")
            .name(eventLabel)
            .with(tracker);
    }

    /**
     * Track panel open.
     */
    public static void trackOpenPanel(int position, String contentId, String type, PanelFragment panel) {
        // The panel's simple class name is appended as a fourth part, giving for example
        // "live::30::abc::SomePanel"; a null panel throws NullPointerException, and an anonymous
        // subclass has an empty simple name, so the label ends in "::".
        String eventLabel = buildEventLabel(position, contentId, type) + "::" + panel.getClass().getSimpleName();
        Tracker tracker = AppController.getInstance().getTracker();
        TrackHelper.track()
            .event("player-ui", "open_panel")
            .name(eventLabel)
            .with(tracker);
    }

    /**
     * Build standard event label format.
     */
    private static String buildEventLabel(int position, String contentId, String type) {
        // String concatenation turns a null type or contentId into the text "null" instead of
        // throwing, so a label such as "null::0::null" is possible.
        return type + "::" + position + "::" + contentId;
    }
}
