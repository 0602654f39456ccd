package com.bratetia.bodybuilding;

import android.content.Context;

/**
 * Request manager that builds {@link GlideRequestBuilder} requests and wraps
 * any other options in {@link GlideRequestOptions}.
 */
public class GlideRequestManager extends com.bumptech.glide.RequestManager {
    public GlideRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The casts in asDrawable(), asGif() and load() below hold only if the parent creates its builders through
     * this method.
     */
    @Override
    public GlideRequestBuilder as(Class resourceClass) {
        return new GlideRequestBuilder(this.glide, this, resourceClass, this.context);
    }

    /**
     * Options of any other class are first copied into a fresh GlideRequestOptions. This way the
     * stored options keep this type for later chained calls.
     */
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    @Override
    public GlideRequestBuilder asDrawable() {
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder asGif() {
        return (GlideRequestBuilder) super.asGif();
    }

    @Override
    public GlideRequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }
}
