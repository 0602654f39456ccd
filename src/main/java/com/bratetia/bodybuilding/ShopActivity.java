/*
 * Store screen for subscriptions and one-time purchases through Google Play Billing. onCreate
 * shows a loading dialog, builds the item views for the mode extra, then connects the billing
 * client. Once connected, it fetches in-app and subscription product details in parallel and, when
 * both arrive, fills prices and click handlers on the UI thread. Already owned purchases are
 * queried at the same time and, like new ones, set the static LandingActivity.isAdFree or
 * isSubscribed flags.
 */
package com.bratetia.bodybuilding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends AppCompatActivity {
	/**
	 * Indexed by slot: 0 is the lifetime unlock, 1 to 5 are the subscriptions in subsIds order,
	 * and 6 is remove-ad. They are bound in setupViews to ids btn0..btn6, text0..text6 and
	 * text01..text61.
	 */
	TextView[] titleViews, subtitleViews;
	Button[] priceButtons;
	/**
	 * Seven slots: one lifetime, five subscription and one remove-ad item.
	 */
	final int itemCount = 7;
	Context context;
	LoadingDialog loadingDialog;
	Activity activity = this;

	/**
	 * Product ids sent to the billing queries. inAppIds[1] is also what handlePurchase matches to
	 * grant ad removal, and the subscription ids are matched literally in populateShopItems.
	 */
	final String[] subsIds = new String[]{"subs.7days", "subs.1month", "subs.3month", "subs.6month", "subs.12month"}, inAppIds = {"life_time", "remove_ad"};
	private BillingClient billingClient;
	/**
	 * Receives results of flows started by launchPurchaseFlow. Cancelled or failed results and
	 * null or empty lists are ignored, and the screen stays open.
	 */
	private final PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
		@Override
		public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
			if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && purchases != null) {
				if (!purchases.isEmpty()) {
					for (Purchase purchase : purchases)
						handlePurchase(purchase);

					// A pending purchase sets neither flag and leaves the screen open.
					if(LandingActivity.isAdFree||LandingActivity.isSubscribed)
						finish();
				}
			}
		}
	};
	String exerciseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		// Stays up until populateShopItems dismisses it, which needs both product queries to
		// succeed.
		loadingDialog = new LoadingDialog(context);
		loadingDialog.progressBar.setIndeterminate(true);
		loadingDialog.messageView.setText("loading");
		loadingDialog.show();

		// Views must exist before billing callbacks arrive, since populateShopItems writes into
		// the arrays filled here.
		setupViews();

		// enablePendingPurchases lets deferred payments arrive as PENDING, and handlePurchase
		// grants nothing for those.
		billingClient = BillingClient.newBuilder(activity).
				setListener(purchasesListener).
				enablePendingPurchases().build();
		billingClient.startConnection(new BillingClientStateListener(){
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					// Product-detail callbacks may arrive off the main thread, so view updates are
					// posted with runOnUiThread.
					queryAllProducts(new Callback() {
						@Override
						public void onComplete() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									populateShopItems();
								}
							});
						}
					});

					//Query for purchase subs
					billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.SUBS).build(),
							new PurchasesResponseListener() {
								@Override
								public void onQueryPurchasesResponse( BillingResult billingResult, List<Purchase> list) {
									// Restores entitlements from purchases the account already
									// owns. Only the list is checked, not the billing result code.
									// Each purchase goes through handlePurchase, which also
									// acknowledges it if needed.
									if(list!=null){
										if(!list.isEmpty())
											for(Purchase purchase:list){
												handlePurchase(purchase);
											}
									}
								}
							}
					);
					//Query for inapp
					billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(),
							new PurchasesResponseListener() {
								@Override
								public void onQueryPurchasesResponse( BillingResult billingResult,List<Purchase> list) {
									if(list!=null){
										if(!list.isEmpty())
											for(Purchase purchase:list){
												handlePurchase(purchase);
											}
									}
								}
							}
					);
				} else {
					// Setup failure always closes the screen; the toast appears only when the
					// device is offline.
					if(!DeviceUtils.isNetworkAvailable(getApplicationContext()))
						Toast.makeText(getApplicationContext(),"Internet Required!",Toast.LENGTH_SHORT).show();
					finish();
				}
			}
			// No reconnect is attempted on disconnect.
			@Override
			public void onBillingServiceDisconnected() {
			}
		});
		exerciseId=getIntent().getStringExtra("exer_id");
	}
	/**
	 * Static, so the latest query results are shared by every ShopActivity instance and replaced
	 * on each query.
	 */
	static List<ProductDetails> subsDetails,inAppDetails;
	void queryAllProducts(final Callback callback){
		// Index 0 marks the in-app query done and index 1 the subscription query, and whichever
		// finishes second triggers the callback. If the in-app query fails, its callback never
		// fires, so populateShopItems is never reached and the loading dialog stays up.
		final boolean[] complete={false,false};
		queryInAppProducts(new Callback() {
			@Override
			public void onComplete() {
				Log.wtf("Response","product");
				complete[0]=true;
				checkBothLoaded(callback,complete);
			}
		});
		querySubsProducts(new Callback() {
			@Override
			public void onComplete() {
				Log.wtf("Response","sub");
				complete[1]=true;
				checkBothLoaded(callback,complete);
			}
		});
	}
	/**
	 * Fires the callback only when both flags are set, so the first completion returns without
	 * effect.
	 */
	private static void checkBothLoaded(Callback callback,boolean[] bools) {
		if(bools[0]&&bools[1])
			callback.onComplete();
	}

	public interface Callback{
		void onComplete();
	}
	void queryInAppProducts(final Callback callback){
//Specify Query parameters
		List<QueryProductDetailsParams.Product> list=new ArrayList<>();
		for(String productId:inAppIds)
			list.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.SkuType.INAPP).build());

		QueryProductDetailsParams params=QueryProductDetailsParams.newBuilder().setProductList(list).build();
//Query
		billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
			@Override
			public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
				// Only an OK result with a list is stored. Any other result is dropped silently,
				// unlike in the subscription query.
				if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK&&skuDetailsList!=null){
					inAppDetails=skuDetailsList;
					callback.onComplete();
				}
			}
		});
	}
	void querySubsProducts(final Callback callback){
//Specify Query parameters
		List<QueryProductDetailsParams.Product> list=new ArrayList<>();
		for(String productId:subsIds)
			list.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.SkuType.SUBS).build());

		QueryProductDetailsParams params=QueryProductDetailsParams.newBuilder().setProductList(list).build();
//Query
		billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
			@Override
			public void onProductDetailsResponse( BillingResult billingResult,  List<ProductDetails> skuDetailsList) {
				if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK&&skuDetailsList!=null){
					subsDetails=skuDetailsList;

					Log.wtf("sub Size: ",""+subsDetails.size());
					callback.onComplete();
				} else {
					// Any failed subscription query closes the screen, and the toast tells an
					// offline device apart from a Play-side failure.
					if(!DeviceUtils.isNetworkAvailable(context))
						Toast.makeText(context, "Check Internet Connection.", Toast.LENGTH_LONG).show();
					else
						Toast.makeText(context,"Google Play failed to load shop items.",Toast.LENGTH_LONG).show();
					finish();
				}
			}
		});
	}
	void handlePurchase(final Purchase purchase){

		// PENDING and other non-purchased states grant nothing and are not acknowledged. Only the
		// first product id is checked: one containing inAppIds[1] sets isAdFree, and any other
		// purchased product, including the lifetime item, sets isSubscribed.
		if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
			//Grant entitlement to the user
			if(purchase.getProducts().get(0).toString().contains(inAppIds[1]))
				LandingActivity.isAdFree=true;
			else
				LandingActivity.isSubscribed=true;

			// Unacknowledged purchases are acknowledged with their token and the response is
			// ignored. Restored purchases that are already acknowledged skip this.
			if (!purchase.isAcknowledged()) {
				// Acknowledge when not acknowledged
				AcknowledgePurchaseParams acknowledgePurchaseParams =
						AcknowledgePurchaseParams.newBuilder()
								.setPurchaseToken(purchase.getPurchaseToken())
								.build();

				billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
					@Override
					public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
					}
				});
			}
		}
	}
	void setupViews(){
		LandingActivity.makeWindowTransparent(this);
		setContentView( R.layout.activity_purchase_hub);
		//To center items
		LinearLayout upperLayout= findViewById(R.id.upper_container_layout),
				upperLowerLayout= findViewById(R.id.upper_lower),
				lowerLayout= findViewById(R.id.lower_container_layout);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//setup layout
		View v= new LinearLayout(context);
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 30));
		// The mode extra must be present, because switching on a null String throws
		// NullPointerException. ad adds the single remove-ad layouts, main adds the full
		// subscription card, and point or any other value adds nothing.
		switch(getIntent().getStringExtra("mode")){
			case "ad":
				upperLayout.addView(inflater.inflate(R.layout.purchase_hub_upper_single, findViewById(R.id.first_linear_layout)));
				lowerLayout.addView(inflater.inflate(R.layout.purchase_hub_lower_single, findViewById(R.id.adfree_button_container)));

				upperLowerLayout.addView(v);
				break;
			case "point":
				break;
			case "main":
				upperLayout.addView(inflater.inflate(R.layout.purchase_hub_upper_complex, findViewById(R.id.text_view_purchase_hub)));
				upperLowerLayout.addView(inflater.inflate(R.layout.purchase_hub_card_view,findViewById(R.id.card_purchase_hub)));
				upperLowerLayout.addView(v);
				break;
		}

		//setup
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		priceButtons = new Button[itemCount];
		titleViews = new TextView[itemCount];
		subtitleViews = new TextView[itemCount];
		for (int i = 0; i < itemCount; i++) {
			// Ids are resolved by name through DeviceUtils.getResId, so slot 3 uses btn3, text3
			// and text31.
			priceButtons[i] = findViewById(DeviceUtils.getResId("btn" + i, R.id.class));
			titleViews[i] = findViewById(DeviceUtils.getResId("text" + i, R.id.class));
			subtitleViews[i] = findViewById(DeviceUtils.getResId("text" + i + "1", R.id.class));
		}
		priceButtons[2].setText("100");
	}

	/**
	 * Subscriptions need an offer token, taken from the product's first offer; one-time products
	 * need none. A null detail shows a toast and ends the billing connection, which this class
	 * never reopens.
	 */
	void launchPurchaseFlow(ProductDetails detail){
		if(detail!=null){
			ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams;
			if(detail.getProductType().equals(BillingClient.SkuType.SUBS)) {
				String offerToken= detail.getSubscriptionOfferDetails().get(0).getOfferToken();

				productDetailsParams =
						ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
								.setProductDetails(detail)
								.setOfferToken(offerToken)
								.build());
			} else
				productDetailsParams =
						ImmutableList.of(BillingFlowParams.ProductDetailsParams.newBuilder()
								.setProductDetails(detail)
								.build());
			BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParams).build();


			billingClient.launchBillingFlow(activity,billingFlowParams);
		}else {
			Toast.makeText(getApplicationContext(),"Couldn't load item!",Toast.LENGTH_SHORT).show();
			if(billingClient!=null)billingClient.endConnection();
		}
	}

	/**
	 * Runs once both detail lists are loaded. Prices and listeners are bound per product id, so a
	 * product that Play does not return leaves its slot as setupViews left it.
	 */
	void populateShopItems(){
		loadingDialog.dismiss();

		//InAppProducts
		for(final ProductDetails detail:inAppDetails){
			if(detail.getProductId().equals(inAppIds[0])) {
				titleViews[0].setText("UNLOCK ALL WORKOUTS");
				subtitleViews[0].setText("Permanently");
				priceButtons[0].setText(detail.getOneTimePurchaseOfferDetails().getFormattedPrice());
				priceButtons[0].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						launchPurchaseFlow(detail);
					}
				});
			} else if(detail.getProductId().equals(inAppIds[1])&&!LandingActivity.isAdFree){
				// When no card_purchase_hub view exists in the current layout, findViewById
				// returns null and setVisibility throws, so first_linear_layout is revealed
				// instead.
				try{
					findViewById(R.id.card_purchase_hub).setVisibility(View.VISIBLE);
				}catch (Exception e){
					findViewById(R.id.first_linear_layout).setVisibility(View.VISIBLE);
				}
				titleViews[6].setText("REMOVE AD");
				subtitleViews[6].setText("Permanently");
				priceButtons[6].setText(detail.getOneTimePurchaseOfferDetails().getFormattedPrice());
				priceButtons[6].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						launchPurchaseFlow(detail);
					}
				});
			}
		}

		//Subscriptions
		for(final ProductDetails subDetail:subsDetails){
			// Ids are matched literally, one slot per case, so subs.3month fills slot 3. The shown
			// price is the first pricing phase of the first offer, so a trial or introductory
			// phase that comes first is what the button displays.
			switch(subDetail.getProductId()){
				case "subs.7days":
					titleViews[1].setText("7 Days");
					subtitleViews[1].setText("");
					priceButtons[1].setText(subDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
					priceButtons[1].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							launchPurchaseFlow(subDetail);
						}
					});
					break;
				case "subs.1month":
					titleViews[2].setText("30 days");
					subtitleViews[2].setText("");
					priceButtons[2].setText(subDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
					priceButtons[2].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							launchPurchaseFlow(subDetail);
						}
					});
					break;
				case "subs.3month":
					titleViews[3].setText("3 Months");
					subtitleViews[3].setText("");
					priceButtons[3].setText(subDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
					priceButtons[3].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							launchPurchaseFlow(subDetail);
						}
					});
					break;
				case "subs.6month":
					titleViews[4].setText("6 Months");
					subtitleViews[4].setText("");
					priceButtons[4].setText(subDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
					priceButtons[4].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							launchPurchaseFlow(subDetail);
						}
					});
					break;
				case "subs.12month":
					titleViews[5].setText("Yearly");
					subtitleViews[5].setText("");
					priceButtons[5].setText(subDetail.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
					priceButtons[5].setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							launchPurchaseFlow(subDetail);
						}
					});
					break;
			}
		}
		priceButtons[0].getWidth();
		// Revealed only after all slots are bound.
		findViewById(R.id.coordinator_purchase_hub).setVisibility(View.VISIBLE);
	}
}
