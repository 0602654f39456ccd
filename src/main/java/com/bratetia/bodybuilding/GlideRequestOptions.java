package com.bratetia.bodybuilding;

/**
 * Each override only calls the parent and casts the result, so a chain of option calls keeps the
 * GlideRequestOptions type. Every cast relies on the parent returning an object of this class. If
 * it returns anything else, the cast throws ClassCastException at that call.
 */
public final class GlideRequestOptions extends N0.h_2 implements Cloneable {

    @Override
    public GlideRequestOptions c0(float value) {
        return (GlideRequestOptions) super.c0(value);
    }

    @Override
    public GlideRequestOptions d0(boolean enabled) {
        return (GlideRequestOptions) super.d0(enabled);
    }

    @Override
    public GlideRequestOptions g0(u0.l_2 transformation) {
        return (GlideRequestOptions) super.g0(transformation);
    }

    @Override
    public GlideRequestOptions i0(boolean enabled) {
        return (GlideRequestOptions) super.i0(enabled);
    }

    @Override
    public GlideRequestOptions a(N0.a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions d(Class type) {
        return (GlideRequestOptions) super.d(type);
    }

    @Override
    public GlideRequestOptions e(x0.j_2 strategy) {
        return (GlideRequestOptions) super.e(strategy);
    }

    @Override
    public GlideRequestOptions g(E0.n_2 strategy) {
        return (GlideRequestOptions) super.g(strategy);
    }

    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @Override
    public GlideRequestOptions S() {
        return (GlideRequestOptions) super.S();
    }

    @Override
    public GlideRequestOptions V(int width, int height) {
        return (GlideRequestOptions) super.V(width, height);
    }

    @Override
    public GlideRequestOptions W(com.bumptech.glide.g_2 priority) {
        return (GlideRequestOptions) super.W(priority);
    }

    @Override
    public GlideRequestOptions a0(u0.g_2 option, Object value) {
        return (GlideRequestOptions) super.a0(option, value);
    }

    @Override
    public GlideRequestOptions b0(u0.f_2 key) {
        return (GlideRequestOptions) super.b0(key);
    }
}
