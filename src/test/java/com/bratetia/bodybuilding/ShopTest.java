/*
 * Tests ShopActivity as the video screen opens it: from the shop button or from the ad-free text.
 * The tests check the prices shown, which product each button's purchase flow starts, what each
 * purchase grants, and that a billing setup without network closes the shop. The adapters' ad rows
 * are also checked. Purchase state lives in LandingActivity's static flags, so @Before clears them
 * for every test. The billing client's launchedFlows list records started flows, newest last.
 */
package com.bratetia.bodybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    @Before
    public void unpaid() {
        // Static flags outlive each test, so without this a purchase from one test would show up
        // in the next.
        LandingActivity.isAdFree = false;
        LandingActivity.isSubscribed = false;
    }

    /** Opens the shop as the video screen does: the shop button for "main", the ad-free text for "ad". */
    static ShopActivity shop(int control) {
        VideoActivity video = VideoScreenTest.player().get();
        video.findViewById(control).performClick();
        return Screens.next(video, ShopActivity.class);
    }

    static String text(ShopActivity shop, String name) {
        // Looks the id up by name. A misspelled name gives -1, which matches no view, so the test
        // fails instead of reading some other control.
        return ((TextView) shop.findViewById(DeviceUtils.getResId(name, R.id.class))).getText().toString();
    }

    @Test
    public void mainShopShowsPricesAndStartsTheFlowOfItsProduct() {
        ShopActivity shop = shop(R.id.sub_button);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.coordinator_purchase_hub).getVisibility());
        assertFalse(shop.loadingDialog.isShowing());
        assertEquals("UNLOCK ALL WORKOUTS", text(shop, "text0"));
        assertEquals("$19.99", text(shop, "btn0"));
        assertEquals("30 days", text(shop, "text2"));
        assertEquals("$2.99", text(shop, "btn2"));
        assertEquals("$19.99", text(shop, "btn5"));
        assertEquals(View.VISIBLE, shop.findViewById(R.id.card_purchase_hub).getVisibility());
        assertEquals("REMOVE AD", text(shop, "text6"));

        shop.findViewById(R.id.btn3).performClick();
        // Reads the newest entry, since launchedFlows keeps every flow started in the run.
        assertEquals("subs.3month", BillingClient.launchedFlows.get(BillingClient.launchedFlows.size() - 1));
        shop.findViewById(R.id.btn0).performClick();
        assertEquals("life_time", BillingClient.launchedFlows.get(BillingClient.launchedFlows.size() - 1));
        // Starting a flow is not a purchase: the shop stays open and nothing is granted.
        assertFalse(shop.isFinishing() || LandingActivity.isAdFree || LandingActivity.isSubscribed);
    }

    @Test
    public void adShopShowsRemoveAd() {
        ShopActivity shop = shop(R.id.text_buy_ad_free);
        assertEquals(View.VISIBLE, shop.findViewById(R.id.first_linear_layout).getVisibility());
        assertEquals("REMOVE AD", text(shop, "text6"));
        assertEquals("$2.99", text(shop, "btn6"));
        shop.findViewById(R.id.btn6).performClick();
        assertEquals("remove_ad", BillingClient.launchedFlows.get(BillingClient.launchedFlows.size() - 1));
    }

    @Test
    public void purchasesGrantTheirProductAndCloseTheShop() {
        ShopActivity shop = shop(R.id.sub_button);
        // A subscription that is already acknowledged grants only isSubscribed, and the shop
        // closes itself.
        BillingClient.addPurchase(new Purchase("subs.7days", BillingClient.SkuType.SUBS, true));
        assertTrue(LandingActivity.isSubscribed);
        assertFalse(LandingActivity.isAdFree);
        assertTrue(shop.isFinishing());

        // Called directly, because the flags are now set and the second half needs them clear
        // again.
        unpaid();
        shop = shop(R.id.text_buy_ad_free);
        Purchase adFree = new Purchase("remove_ad", BillingClient.SkuType.INAPP, false);
        BillingClient.addPurchase(adFree);
        assertTrue(LandingActivity.isAdFree);
        // An unacknowledged one-time product is expected to be acknowledged by the shop when it is
        // granted.
        assertTrue(adFree.isAcknowledged());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void billingSetupFailureSaysSoAndCloses() {
        VideoActivity video = VideoScreenTest.player().get();
        video.shopButton.performClick();
        Context context = RuntimeEnvironment.getApplication();
        // Removed after the click but before the shop is created, so the failure happens during
        // billing setup and not at the tap.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShopActivity shop = Screens.next(video, ShopActivity.class); // the network went while it opened
        assertEquals("Internet Required!", ShadowToast.getTextOfLatestToast());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void adaptersShowHandedAdsAndRemoveThem() throws Exception {
        ListActivity list = Screens.openCategory("Chest");
        NativeAd withIcon = new NativeAd("Protein deals", new NativeAd.Image(new ColorDrawable(0xFF00FF00)));
        // Wrapped in an ArrayList because removeAds removes elements, and a fixed-size
        // Arrays.asList list would throw.
        List<Object> items = new ArrayList<>(Arrays.asList(withIcon, new NativeAd("Gym gear", null)));
        CategoryAdapter categories = new CategoryAdapter(items, list);
        View ad = WorkoutFlowTest.bind(list, categories, 0);
        assertEquals("Protein deals", ((TextView) ad.findViewById(R.id.title)).getText().toString());
        assertTrue(((ImageView) ad.findViewById(R.id.icon)).getDrawable() instanceof ColorDrawable);
        // The second ad has no image, so the workout row's icon stays empty.
        assertNull(((ImageView) WorkoutFlowTest.bind(list, new WorkoutAdapter(items, list), 1).findViewById(R.id.icon)).getDrawable());

        List<Object> mixed = new ArrayList<>(Arrays.asList(WorkoutFlowTest.workout("2026-01-01 00:00:00", "a.png"), withIcon));
        new WorkoutAdapter(mixed, list).removeAds();
        // The count drops to 1 on the caller's own list, so the adapters remove ads in place
        // rather than from a copy.
        assertEquals(1, mixed.size());
        categories.removeAds();
        assertTrue(items.isEmpty());
    }
}
