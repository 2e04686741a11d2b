/*
 * Image box that shows a progress indicator while Glide fetches an image from a URL. It then shows
 * the image or, on failure or an empty URL, an optional placeholder. Both constructors inflate the
 * layout and look up the image and progress views. All four public load methods route to the
 * private loadImage. The caching, scaling and placeholder settings are plain fields read at load
 * time, so set them before loading.
 */
package com.privator.app.fam.ui.custom.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Mipmaps;
import com.rey.material.widget.ProgressView;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class LoadingImageView extends FrameLayout {
    AppCompatImageView imageView;
    ProgressView progressView;
    @DrawableRes
    int imageHolder = Mipmaps.placeholderImage;
    boolean fitCenter = true;
    boolean fitXY = true;
    /**
     * Together with cacheSource, selects the disk cache strategy in loadImage. With the defaults,
     * only the decoded result is cached.
     */
    boolean cacheResult = true;
    boolean cacheSource = false;
    boolean skipMemoryCache = false;
    String currentUrl = "";
    /**
     * The constructor's context. loadImage checks it for a destroyed or finishing Activity before
     * each load.
     */
    Context context;

    public LoadingImageView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    void initViews(Context context) {
        LayoutInflater.from(context).inflate(Layouts.loadingImageLayout, this, true);
        imageView = findViewById(Ids.imageViewId);
        progressView = findViewById(Ids.progressViewId);
    }

    public LoadingImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        initViews(context);
    }

    private void loadImage(final Context context, String url, final boolean showPlaceholderOnFailure) {
        currentUrl = url;

        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // A destroyed or finishing Activity gets no load at all. Only the spinner is
                // hidden, and the image is left as it was.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    progressView.setVisibility(GONE);
                    return;
                }
            }

            progressView.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the image's space in the layout while the spinner
            // shows.
            imageView.setVisibility(INVISIBLE);
            if (url != null && url.length() > 0) {
                // Every URL load creates a new OkHttp client and replaces the loader for GlideUrl
                // in the registry of the shared Glide instance, so the change applies to all of
                // that instance's later loads.
                OkHttpClient okHttpClient = new OkHttpClient();
                OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(okHttpClient);
                Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, factory);

                RequestOptions options = new RequestOptions();
                RequestBuilder<Drawable> requestBuilder = Glide
                        .with(context)
                        .load(url)
                        .transition(new DrawableTransitionOptions().crossFade(1000));

                // Both flags give ALL, cacheResult alone gives RESOURCE (the default, since
                // cacheResult starts true and cacheSource false), cacheSource alone gives DATA,
                // and neither gives NONE.
                if (cacheResult && cacheSource) {
                    options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
                } else if (cacheResult) {
                    options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                } else if (cacheSource) {
                    options = options.diskCacheStrategy(DiskCacheStrategy.DATA);
                } else {
                    options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
                }

                if (skipMemoryCache) {
                    options = options.skipMemoryCache(true);
                }

                requestBuilder
                        .apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressView.setVisibility(GONE);
                        imageView.setVisibility(VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressView.setVisibility(GONE);
                        if (showPlaceholderOnFailure) {
                            // The placeholder load is posted through a Handler on the current
                            // thread's looper rather than started inside the failure callback. It
                            // goes into the same target that failed.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (context != null) {
                                        Glide
                                                .with(context)
                                                .load(imageHolder)
                                                .transition(new DrawableTransitionOptions().crossFade(1000))
                                                .into(target);
                                    }
                                }
                            });
                            imageView.setVisibility(VISIBLE);
                        } else {
                            imageView.setVisibility(INVISIBLE);
                        }
                        // Returning false leaves Glide to finish its own failure handling for the
                        // target.
                        return false;
                    }
                }).into(imageView);

                // FIT_XY is set only on the URL path, after the request starts. When fitXY is
                // false, the scale type is left as it already was.
                if (fitXY) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            } else {
                // For a null or empty URL there is no network request. The placeholder is loaded
                // from resources when requested; otherwise the image is hidden.
                progressView.setVisibility(GONE);
                if (showPlaceholderOnFailure) {
                    Glide
                            .with(context)
                            .load(imageHolder)
                            .transition(new DrawableTransitionOptions().crossFade(1000))
                            .into(imageView);

                    imageView.setVisibility(VISIBLE);
                } else {
                    imageView.setVisibility(INVISIBLE);
                }
            }
        } else {
            // With no context, only the spinner is hidden.
            progressView.setVisibility(GONE);
        }
    }

    /**
     * loadImageWithPlaceholder, loadImage and load behave the same and show the placeholder on
     * failure. loadImageWithoutPlaceholder leaves the image invisible instead.
     */
    public void loadImageWithPlaceholder(String url) {
        loadImage(context, url, true);
    }

    public void loadImage(String url) {
        loadImage(context, url, true);
    }

    public void load(String url) {
        loadImage(context, url, true);
    }

    public void loadImageWithoutPlaceholder(String url) {
        loadImage(context, url, false);
    }

    public AppCompatImageView getImageView() {
        return imageView;
    }

    public void setCacheResult(boolean cacheResult) {
        this.cacheResult = cacheResult;
    }

    public void setCacheSource(boolean cacheSource) {
        this.cacheSource = cacheSource;
    }

    public void setFitCenter(boolean fitCenter) {
        this.fitCenter = fitCenter;
    }

    public void setFitXY(boolean fitXY) {
        this.fitXY = fitXY;
    }

    /**
     * Shows the placeholder at once, before any load. This needs imageView to be inflated already,
     * which both constructors do.
     */
    public void setImageHolder(@DrawableRes int imageHolder) {
        this.imageHolder = imageHolder;
        imageView.setImageResource(imageHolder);
    }

    public void setSkipMemoryCache(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
    }
}
