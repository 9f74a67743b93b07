/*
 * Fetches a server-rendered payment button image for a remembered user and stores it in the card
 * art cache. showButton checks the session profile and the stored username, then picks either the
 * fixed large size or the width and height given to setSize. requestButtonImage takes the payment
 * request id, guid, accepted card brands and locale from the VXO intent data. postButtonRequest
 * builds the URL, registers this object with the default EventBus and posts an ErrorInfo2 carrying
 * the context, cache key and URL. onEventAsync for that type downloads the bitmap and then
 * unregisters; setSize and setColor must be called before showButton for their values to reach the
 * request.
 */
package com.pelvinex.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.pelvinex.checkout.model.walletservices.external.common.PaymentTypeInfo;
import com.pelvinex.checkout.utils.CardArtCache;
import com.pelvinex.checkout.utils.PreferenceStore;
import com.pelvinex.checkout.widget.VisaButtonParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A class to handle downloading button assets.
 */
public class ButtonManager extends BaseManager {
	/**
	 * Positions 1 to 7 are style, size, locale, card brands, width, height and color;
	 * postButtonRequest passes its arguments in that order, so an unused size or dimension becomes
	 * an empty parameter value.
	 */
	private static String buttonUrlTemplate = "/wallet-services-web/xo/button.png?style=%1$s&size=%2$s&"
			+ "locale=%3$s&cardBrands=%4$s&width=%5$s&height=%6$s&color=%7$s";
	private static String artSuffix = "_art";

	private static ButtonManager instance;
	/**
	 * Zero or negative width or height makes showButton request the fixed large size and makes the
	 * downloaded image be saved as card art rather than under a size key.
	 */
	private int height;
	private boolean initialized = false;
	private int width;
	private String color;

	/**
	 * The mechanism for obtaining a singleton object of the button manager
	 * 
	 * @return the shared instance
	 */
	public static ButtonManager getInstance() {
		if (instance == null) {
			instance = new ButtonManager();
		}
		
		return instance;
	}

	/**
	 * Method used to delete cached card and button art
	 * 
	 * @param context is the current parent activity Context
	 */
	public static void prepareAssets(Context context) {
		CardArtCache.clearCardArt(context);
		CardArtCache.clearButtonArt(context);
	}

	/**
	 * Clears cached button art and requests a new button image when a
	 * remembered user exists
	 * @param context
	 * is the parent activity Context
	 */
	public final void showButton(Context context) {
		// When the profile suppresses the dynamic button, only cached button art is removed and no
		// request is made; otherwise nothing happens unless a remembered username is stored.
		if (SessionManager.getInstance().getProfile().isSuppressDynamicButton()) {
			CardArtCache.clearButtonArt(context);
		} else {
			String profileId = PreferenceStore.getInstance().getString("vco_rememberedUsername", null);

			if (!TextUtils.isEmpty(profileId)) {
				CardArtCache.clearButtonArt(context);

				// Example: after setSize(300, 0) height is 0, so the L size is requested with
				// empty width and height values.
				if (height <= 0 || width <= 0) {
					requestButtonImage(context, VisaButtonParams.SupportedSize.L.value(), 0, 0);
				} else {
					requestButtonImage(context, 0, width, height);
				}
			}
		}
	}

	private void requestButtonImage(Context context, int size, int width, int height) {
		SettingsManager settings = SettingsManager.getInstance();

		CheckoutFlow flow = SessionManager.getInstance().getCheckoutFlow();
		// Only the VXO checkout flow produces a request; other flows, or a missing intent id or
		// guid, return without doing anything.
		if (flow == CheckoutFlow.VXO) {
			if (settings.getIntentData() != null &&
					settings.getIntentData().getIntentCreateResponse() != null) {
				if (settings.getIntentData().getIntentCreateResponse().getId() != null &&
						settings.getIntentData().getIntentCreateResponse().getGuid() != null) {
					String paymentRequestId = settings.getIntentData().getIntentCreateResponse().getId();
					String intentGuid = settings.getIntentData().getIntentCreateResponse().getGuid();
					List<PaymentTypeInfo> supportedBrands = settings.getIntentData().getIntentCreateResponse().getMerchantConfig()
																									.getPaymentConstraints().getPaymentTypes().getPaymentType();
					List<CardBrand> brands = new ArrayList<CardBrand>();

					// Each payment type's brand string becomes a CardBrand, and TextUtils.join
					// then writes their string forms separated by commas.
					for (PaymentTypeInfo typeInfo : supportedBrands) {
						String typeBrand = typeInfo.getCardBrand();
						brands.add(CardBrand.fromString(typeBrand));
					}

					brands = Collections.unmodifiableList(brands);
					String combinedBrands = TextUtils.join(",", brands);
					// The key is later sent as the Cookie header, in the form "_art=1|<request
					// id>|<guid>".
					String key = buildCacheKey("1", paymentRequestId,
							intentGuid);
					String local = SettingsManager.getInstance().getLocale().getLocaleTag();
					postButtonRequest(context, key, "color",
							sizeString(size), sizeString(width),
							sizeString(height), local,
							combinedBrands);
				}
			}
		}
	}

	/**
	 * Non-positive values become empty strings, so the template emits "width=&" instead of
	 * "width=0".
	 */
	private static String sizeString(int integer) {
		String result = ""; 
		
		if (integer > 0) {
			result = String.valueOf(integer);
		}
		
		return result;
	}
	
	private void postButtonRequest(Context context, String cookie, String theme, String size,
			String width, String height, String locale, String brands) {
		String buttonUriPath = String.format(buttonUrlTemplate, theme, size, locale, brands,
				width, height, this.color);
		String fullUrl = SessionManager.getInstance().getProfile().getEnvironment() + buttonUriPath;

		// Checked first so a second request made before the previous download handler runs does
		// not register the same subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// ErrorInfo2 serves here as a carrier: code holds the cache key and message holds the full
		// URL.
		ErrorInfo2 req = new ErrorInfo2();
		req.context = context;
		req.code = cookie;
		req.message = fullUrl;

		EventBus.getDefault().post(req);
	}

	private static String buildCacheKey(String type, String callContextId,
			String callContextGuid) {
		return artSuffix + '=' + type + '|' + callContextId + '|'
				+ callContextGuid;
	}

	public final void setSize(final int w, final int h) {
		this.width = w;
		this.height = h;
	}

	public final void setColor(final String c) {
		this.color = c;
	}

	/**
	 * EventBus runs onEventAsync on a background thread; the subscriber unregisters right after
	 * starting the image request, not after the bitmap arrives.
	 */
	public void onEventAsync(final ErrorInfo2 errorInfo) {
		final String url = errorInfo.message;

		new ImageRequest.Builder().withUrl(url).withHeader("Cookie", errorInfo.code)
				.withHeader("Accept", "image/*").into(new BitmapCallback() {
					@Override
					public final void onBitmapLoaded(final Bitmap bmp) {
						// Reads the width and height fields at load time, so a setSize call made
						// after the request changes where the bitmap is stored.
						if ((width > 0) & (height > 0)) {
							CardArtCache.writeBitmap(errorInfo.context, bmp,
									CardArtCache.buildSizeKey(width, height));
						} else {
							CardArtCache.saveCardArt(errorInfo.context, bmp);
						}
					}
				});

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Only an event whose first value equals the VISA brand string is handled, and only then does
	 * the subscriber unregister.
	 */
	public void onEventAsync(final StringPair asset) {
		if (asset.firstValue.equals(CardBrand.VISA.toString())) {
			String url = asset.secondValue;

			new ImageRequest.Builder().withUrl(url).into(new BitmapCallback() {
				@Override
				public final void onBitmapLoaded(Bitmap bmp) {
					CardArtCache.writeBitmap(asset.context, bmp, CardArtCache.getCardArtKey());
				}
			});

			if (EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().unregister(this);
			}
		}
	}
}
