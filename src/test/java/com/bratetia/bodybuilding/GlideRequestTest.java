/*
 * Checks that the app's Glide request classes keep their own types through chained calls and
 * default options. A GlideRequestManager is built by hand on a lifecycle that reports started at
 * once. The test then chains builder options, checks runtime types, and reads the manager's
 * private stored options by reflection.
 */
package com.bratetia.bodybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.RequestOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GlideRequestTest {
    @Test
    public void requestsAndOptionsKeepTheirTypedClasses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // addListener calls onStart right away, so the manager counts as started without an
        // activity. Removal is never needed here.
        Lifecycle lifecycle = new Lifecycle() {
            public void addListener(LifecycleListener listener) {
                listener.onStart();
            }

            public void removeListener(LifecycleListener listener) {
            }
        };
        // Collections::emptySet serves as the request-tree argument, giving the manager no
        // descendant managers.
        GlideRequestManager manager = new GlideRequestManager(Glide.get(context), lifecycle, Collections::emptySet, context);
        // The assignment compiles only if every call in the chain, clone included, is declared to
        // return GlideRequestBuilder, so the chain is itself a compile-time check.
        GlideRequestBuilder request = manager.asDrawable().load(R.drawable.thumb_frame).override(10, 10)
                .optionalCenterCrop().diskCacheStrategy(DiskCacheStrategy.NONE).sizeMultiplier(0.5f).clone();
        assertTrue(manager.load(R.drawable.ic_idle).skipMemoryCache(true) instanceof GlideRequestBuilder);
        assertTrue(manager.asGif().apply(new RequestOptions()) instanceof GlideRequestBuilder);

        // Set after the request above was cloned, so that request keeps its 10 by 10 override
        // rather than 5 by 5.
        manager.setDefaultRequestOptions(new RequestOptions().override(5, 5));
        // requestOptions is private in RequestManager, so reflection is the only way to see what
        // setDefaultRequestOptions stored.
        Field stored = RequestManager.class.getDeclaredField("requestOptions");
        stored.setAccessible(true);
        // A plain RequestOptions was passed in, so the manager must have turned it into
        // GlideRequestOptions.
        assertTrue(stored.get(manager) instanceof GlideRequestOptions);
        assertEquals(10, request.getOverrideWidth());
    }
}
