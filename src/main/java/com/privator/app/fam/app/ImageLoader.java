/*
 * Static helpers that start Glide image loads into an ImageView after checking that the context
 * and the view can still take an image. Every method follows the same order: a lifecycle check,
 * then a null or blank URL clears any Glide request on the view, then the request is built and
 * started inside a try block. loadImage takes every option as a parameter, while the other four
 * use fixed mixes of placeholder, disk cache, scaling and cross-fade. The two private checks at
 * the end are shared by all of them.
 */
package com.privator.app.fam.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.privator.app.fam.Mipmaps;

/**
 * Utility class for loading images with Glide.
 * Provides lifecycle-safe loading helpers.
 */
public abstract class ImageLoader {

    /**
     * Primary image loading method with full configuration options.
     * Handles lifecycle checks and error recovery.
     */
    public static void loadImage(Context context, String url, ImageView imageView,
                                 boolean useFitCenter, boolean useCenterCrop,
                                 DiskCacheStrategy cacheStrategy,
                                 boolean showPlaceholder, int placeholderRes) {
        // Exit early if context or view is invalid
        if (!isContextAlive(context) || !isViewVisible(imageView)) {
            // Nothing is cleared or set when the check fails, so the view keeps whatever it
            // showed.
            return;
        }

        // Handle null or empty URL - show placeholder if enabled
        if (url == null || url.trim().isEmpty()) {
            // Clearing cancels any request still bound to the view, so an earlier URL cannot
            // finish later and overwrite the placeholder.
            Glide.with(context).clear(imageView);
            if (showPlaceholder && imageView != null) {
                imageView.setImageResource(placeholderRes);
            }
            return;
        }

        // An Activity gets the Glide.with(Activity) overload, which ties the request to that
        // activity's lifecycle. Setup errors thrown below land in the catch; failures of the
        // download itself are reported asynchronously by Glide and do not reach it.
        try {
            // Create Glide request
            RequestManager manager = context instanceof Activity
                    ? Glide.with((Activity) context)
                    : Glide.with(context);

            RequestBuilder<Drawable> request = manager.load(url);

            // Apply scaling options
            RequestOptions options = new RequestOptions();

            // fitCenter wins when both flags are true: (true, true) fits the image, (false, true)
            // crops it, and (false, false) sets no scaling option.
            if (useFitCenter) {
                options = options.fitCenter();
            } else if (useCenterCrop) {
                options = options.centerCrop();
            }

            // Apply cache strategy
            options = options.diskCacheStrategy(cacheStrategy);

            // Apply placeholder if enabled
            if (showPlaceholder) {
                options = options.placeholder(placeholderRes);
            }

            request.apply(options).into(imageView);

        } catch (Throwable t) {
            // Fallback to static placeholder on error
            if (showPlaceholder && imageView != null) {
                // The nested catch keeps a failure while setting the fallback from escaping.
                try {
                    imageView.setImageResource(placeholderRes);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Load image with cross-fade transition effect.
     */
    public static void loadWithCrossFade(Activity activity, String url, ImageView imageView) {
        // Activity lifecycle check
        if (!isContextAlive(activity) || !isViewVisible(imageView)) {
            // Returning here leaves the view untouched when the activity is destroyed or
            // finishing.
            return;
        }

        if (url == null || url.trim().isEmpty()) {
            // Only the request is cleared; unlike loadImage, no placeholder is set for a blank
            // URL.
            Glide.with(activity).clear(imageView);
            return;
        }

        try {
            Glide.with(activity)
                 .load(url)
                 .transition(DrawableTransitionOptions.withCrossFade())
                 .into(imageView);
        } catch (Throwable t) {
            // Load failures are ignored
        }
    }

    /**
     * Load with placeholder and center crop.
     */
    public static void loadWithPlaceholderCenterCrop(Context context, String url, ImageView imageView) {
        if (!isContextAlive(context) || !isViewVisible(imageView)) {
            return;
        }

        if (url == null || url.trim().isEmpty()) {
            if (imageView != null) {
                Glide.with(context).clear(imageView);
                // A blank URL shows Mipmaps.placeholder here, after any pending request has been
                // cleared.
                imageView.setImageResource(Mipmaps.placeholder);
            }
            return;
        }

        try {
            // Fixed options: a placeholder while loading, DiskCacheStrategy.ALL to cache both the
            // source and the transformed image, and centerCrop to fill the view.
            RequestOptions options = new RequestOptions()
                    .placeholder(Mipmaps.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop();

            Glide.with(context)
                 .load(url)
                 .apply(options)
                 .transition(DrawableTransitionOptions.withCrossFade())
                 .into(imageView);
        } catch (Throwable t) {
            // On a setup failure the placeholder is set directly, matching the blank-URL case.
            if (imageView != null) {
                try {
                    imageView.setImageResource(Mipmaps.placeholder);
                } catch (Throwable ignored) {}
            }
        }
    }

    /**
     * Simple center crop loading.
     */
    public static void loadCenterCrop(Context context, String url, ImageView imageView) {
        // Same steps as loadWithPlaceholderCenterCrop but with no placeholder, so a blank URL
        // leaves the view cleared and a setup failure leaves it unchanged.
        if (!isContextAlive(context) || !isViewVisible(imageView)) {
            return;
        }

        if (url == null || url.trim().isEmpty()) {
            Glide.with(context).clear(imageView);
            return;
        }

        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop();

            Glide.with(context)
                 .load(url)
                 .apply(options)
                 .transition(DrawableTransitionOptions.withCrossFade())
                 .into(imageView);
        } catch (Throwable t) {
            // Silent fail
        }
    }

    /**
     * Simple fit center loading.
     */
    public static void loadFitCenter(Context context, String url, ImageView imageView) {
        // Identical to loadCenterCrop except that fitCenter scales the whole image inside the view
        // instead of cropping it.
        if (!isContextAlive(context) || !isViewVisible(imageView)) {
            return;
        }

        if (url == null || url.trim().isEmpty()) {
            Glide.with(context).clear(imageView);
            return;
        }

        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .fitCenter();

            Glide.with(context)
                 .load(url)
                 .apply(options)
                 .transition(DrawableTransitionOptions.withCrossFade())
                 .into(imageView);
        } catch (Throwable t) {
            // Silent fail
        }
    }

    // --- Lifecycle Validation Helpers ---

    private static boolean isContextAlive(Context context) {
        // A null context makes every loader return before touching Glide.
        if (context == null) return false;

        // Only an Activity can be checked for being destroyed or finishing; any other context is
        // treated as alive.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }

        return true;
    }

    private static boolean isViewVisible(ImageView imageView) {
        // Null is rejected; a view that is not GONE passes even if detached, and a GONE view
        // passes while it still has a window token.
        if (imageView == null) return false;

        // View is valid if visible OR has a window token (not fully detached)
        return imageView.getVisibility() != View.GONE || imageView.getWindowToken() != null;
    }
}
