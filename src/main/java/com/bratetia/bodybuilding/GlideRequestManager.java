package com.bratetia.bodybuilding;

import android.content.Context;

/**
 * Request manager that builds {@link GlideRequestBuilder} requests and wraps
 * any other options in {@link GlideRequestOptions}.
 */
public class GlideRequestManager extends com.bumptech.glide.k_2 {
    public GlideRequestManager(com.bumptech.glide.c_2 glide, K0.h_2 lifecycle, K0.m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * The casts in e(), g() and r() below hold only if the parent creates its builders through
     * this method.
     */
    @Override
    public GlideRequestBuilder c(Class resourceClass) {
        return new GlideRequestBuilder(this.n, this, resourceClass, this.o);
    }

    /**
     * Options of any other class are first copied into a fresh GlideRequestOptions. This way the
     * stored options keep this type for later chained calls.
     */
    @Override
    protected void w(N0.h_2 options) {
        if (options instanceof GlideRequestOptions) {
            super.w(options);
        } else {
            super.w(new GlideRequestOptions().a(options));
        }
    }

    @Override
    public GlideRequestBuilder e() {
        return (GlideRequestBuilder) super.e();
    }

    @Override
    public GlideRequestBuilder g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public GlideRequestBuilder r(Integer resourceId) {
        return (GlideRequestBuilder) super.r(resourceId);
    }
}
