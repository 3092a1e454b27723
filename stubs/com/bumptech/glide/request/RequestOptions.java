// Stand-in for Glide's RequestOptions.
package com.bumptech.glide.request;

/**
 * Holds only a placeholder id here, while Glide's RequestOptions also carries error,
 * transformation and caching settings.
 */
public class RequestOptions {
    public final int placeholderResId;

    private RequestOptions(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public static RequestOptions a(int placeholderResId) {
        return new RequestOptions(placeholderResId);
    }
}
