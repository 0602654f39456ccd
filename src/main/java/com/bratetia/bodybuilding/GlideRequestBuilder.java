package com.bratetia.bodybuilding;

import android.content.Context;

/**
 * Each override only narrows the return type, so a chain of calls started from GlideRequestManager
 * stays typed as GlideRequestBuilder. The casts hold only while the parent returns this same
 * class. Any other class throws ClassCastException at the call.
 */
public class GlideRequestBuilder extends com.bumptech.glide.j_2 implements Cloneable {

    /**
     * Package-private. Instances come from GlideRequestManager.c, which passes its own glide
     * instance and context fields along with itself as the request manager.
     */
    GlideRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.k_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder j0(N0.g_2 listener) {
        return (GlideRequestBuilder) super.j0(listener);
    }

    @Override
    public GlideRequestBuilder a(N0.a_2 options) {
        return (GlideRequestBuilder) super.a(options);
    }

    @Override
    public GlideRequestBuilder clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder d(Class type) {
        return (GlideRequestBuilder) super.d(type);
    }

    @Override
    public GlideRequestBuilder e(x0.j_2 strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @Override
    public GlideRequestBuilder g(E0.n_2 strategy) {
        return (GlideRequestBuilder) super.g(strategy);
    }

    @Override
    public GlideRequestBuilder w0(N0.g_2 listener) {
        return (GlideRequestBuilder) super.w0(listener);
    }

    @Override
    public GlideRequestBuilder x0(Integer resourceId) {
        return (GlideRequestBuilder) super.x0(resourceId);
    }

    @Override
    public GlideRequestBuilder y0(Object model) {
        return (GlideRequestBuilder) super.y0(model);
    }

    @Override
    public GlideRequestBuilder Q() {
        return (GlideRequestBuilder) super.Q();
    }

    @Override
    public GlideRequestBuilder R() {
        return (GlideRequestBuilder) super.R();
    }

    @Override
    public GlideRequestBuilder S() {
        return (GlideRequestBuilder) super.S();
    }

    @Override
    public GlideRequestBuilder V(int width, int height) {
        return (GlideRequestBuilder) super.V(width, height);
    }

    @Override
    public GlideRequestBuilder W(com.bumptech.glide.g_2 priority) {
        return (GlideRequestBuilder) super.W(priority);
    }

    @Override
    public GlideRequestBuilder a0(u0.g_2 option, Object value) {
        return (GlideRequestBuilder) super.a0(option, value);
    }

    @Override
    public GlideRequestBuilder b0(u0.f_2 key) {
        return (GlideRequestBuilder) super.b0(key);
    }

    @Override
    public GlideRequestBuilder c0(float value) {
        return (GlideRequestBuilder) super.c0(value);
    }

    @Override
    public GlideRequestBuilder d0(boolean enabled) {
        return (GlideRequestBuilder) super.d0(enabled);
    }

    @Override
    public GlideRequestBuilder g0(u0.l_2 transformation) {
        return (GlideRequestBuilder) super.g0(transformation);
    }

    @Override
    public GlideRequestBuilder i0(boolean enabled) {
        return (GlideRequestBuilder) super.i0(enabled);
    }
}
