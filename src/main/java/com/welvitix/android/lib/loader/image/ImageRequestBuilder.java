/*
 * Loads an image from a URL into an ImageView through a Glide-style builder. apply, load and
 * listener store the options, URL and callback. into shows the placeholder, then fetches and
 * decodes the URL on a new thread and posts the outcome to the listener, so options and listener
 * must be set before into.
 */
package com.welvitix.android.lib.loader.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageRequestBuilder {
    private RequestOptions options;
    private String url;
    private RequestListener<Drawable> listener;

    /**
     * Returns this without keeping the context.
     */
    public ImageRequestBuilder with(Context context) {
        return this;
    }

    public ImageRequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public ImageRequestBuilder load(String url) {
        this.url = url;
        return this;
    }

    public ImageRequestBuilder listener(RequestListener<Drawable> listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(options.placeholderResId);
        new Thread(() -> {
            // A null or malformed url throws MalformedURLException, an IOException, so it also
            // reaches onLoadFailed.
            try (InputStream in = new URL(url).openStream()) {
                Drawable drawable = Drawable.createFromStream(in, url);
                // createFromStream gives null for data it cannot decode; throwing sends that case
                // to the same failure callback.
                if (drawable == null) {
                    throw new IOException(url);
                }
                view.post(() -> listener.onResourceReady(drawable, url, null, DataSource.REMOTE, true));
            } catch (IOException e) {
                view.post(() -> listener.onLoadFailed(null, url, null, true));
            }
        }).start();
    }
}
