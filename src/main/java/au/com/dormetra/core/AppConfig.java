/*
 * Holds the app's site settings in static fields shared by the whole process. loadSettings fills
 * the API URL, the redirect base, the debug flag and the keys from resources and system
 * properties. One configureFor... method then sets the country, site name, currency and region
 * flags, and the apply...Language methods pick the default language. Getters and the few setters
 * read and replace these fields directly, with no synchronisation.
 */
package au.com.dormetra.core;

import android.content.Context;

import th.co.thaisale.R;

/**
 * Static site configuration: the country and brand set by the configureFor... methods, the
 * language, and the store API's base URL. CommonUtils.loadConfig copies these values into its own
 * fields, so a change here takes effect on the next loadConfig.
 */
public class AppConfig {

	/** Notifications switch, kept in step with the stored preference by NotificationsFragment. */
	public static boolean live = true;

	/**
	 * Empty until a configureFor... method or setCountryCode runs.
	 */
	private static String countryCode = "";
	private static String defaultLanguage = "en";
	private static String siteDomain = "";
	private static String apiBaseUrl = "";
	private static String currencySymbol = "";
	private static String redirectUrl = "";
	private static String facebookAppKey = "";
	private static String clientKey = "";
	private static String siteName = "";
	private static String apiKey = "";
	/**
	 * Set by loadSettings from store.debug or the debug_options resource; false before that.
	 */
	private static boolean configured = false;
	/**
	 * Set from configure's last argument; only configureForThailand passes true.
	 */
	private static boolean thaiOnly = false;
	private static boolean fallbackConfig = false;
	private static boolean useLanguageOption = false;
	private static boolean inviteOnly = false;
	private static boolean australian = false;
	private static boolean primaryRegion = false;
	private static boolean secondaryRegion = false;
	private static boolean showTerms = true;

	/**
	 * Reads the settings at the app's start: the API base URL comes from the system property
	 * "store.api.url" when it is set, else it stays as it was (first from resources, then as the
	 * debug screen left it); the debug flag comes from "store.debug" or resources.
	 */
	public static void loadSettings(Context context) {
		// Resources fill the URL only while it is empty, so a URL set earlier through
		// setApiBaseUrl survives a later loadSettings.
		if (apiBaseUrl.isEmpty()) {
			apiBaseUrl = context.getString(R.string.api_base_url);
		}
		// A set store.api.url property wins over both.
		apiBaseUrl = System.getProperty("store.api.url", apiBaseUrl);
		redirectUrl = apiBaseUrl.substring(0, apiBaseUrl.indexOf('/', apiBaseUrl.indexOf("//") + 2) + 1);
		// The property is parsed as text, so any value other than "true" (in any case) gives
		// false.
		configured = Boolean.parseBoolean(System.getProperty("store.debug",
				Boolean.toString(context.getResources().getBoolean(R.bool.debug_options))));
		facebookAppKey = context.getString(R.string.facebook_app_id);
		clientKey = context.getString(R.string.facebook_client_key);
		apiKey = context.getString(R.string.api_key);
	}

	/**
	 * Sets only these five fields. The region, invite and fallback flags keep whatever earlier
	 * calls left, so call order matters when more than one configure method runs.
	 */
	private static void configure(String code, String domain, String symbol, String name, boolean wholePrices) {
		countryCode = code;
		siteDomain = domain;
		currencySymbol = symbol;
		siteName = name;
		thaiOnly = wholePrices;
	}

	/**
	 * Both region flags become true here; inviteOnly and useLanguageOption are not touched.
	 */
	public static void configureForAustralia() {
		configure("AU", "Australia", "$", "au", false);
		australian = true;
		primaryRegion = true;
		secondaryRegion = true;
	}

	/**
	 * Clears both region flags, which an earlier configureForAustralia may have set.
	 */
	public static void configureForNewZealand() {
		configure("NZ", "New Zealand", "$", "nz", false);
		australian = true;
		primaryRegion = false;
		secondaryRegion = false;
	}

	public static void configureForMalaysia() {
		configure("MY", "Malaysia", "RM", "my", false);
		asiaDefaults();
	}

	public static void configureForPhilippines() {
		configure("PH", "Philippines", "\u20b1", "ph", false);
		asiaDefaults();
	}

	public static void configureForThailand() {
		configure("TH", "Thailand", "\u0e3f", "th", true);
		asiaDefaults();
	}

	public static void configureForUnitedKingdom() {
		configure("UK", "United Kingdom", "\u00a3", "uk", false);
		asiaDefaults();
	}

	public static void configureForHongKong() {
		configure("HK", "Hong Kong", "HK$", "hk", false);
		asiaDefaults();
	}

	/** The Asian sites offer the country and language rows and take PayPal, not Masterpass or Amex. */
	private static void asiaDefaults() {
		useLanguageOption = true;
		inviteOnly = true;
		australian = true;
		primaryRegion = false;
		secondaryRegion = false;
	}

	/**
	 * Runs the Australian setup first, then adds inviteOnly. The Second... variants build on this
	 * in turn and add fallbackConfig.
	 */
	public static void configureAnzUkBrandForAustralia() {
		configureForAustralia();
		inviteOnly = true;
	}

	public static void configureAnzUkBrandForNewZealand() {
		configureForNewZealand();
		inviteOnly = true;
	}

	/**
	 * Unlike configureForUnitedKingdom this skips asiaDefaults, so useLanguageOption and the
	 * region flags keep their earlier values.
	 */
	public static void configureAnzUkBrandForUk() {
		configure("UK", "United Kingdom", "\u00a3", "uk", false);
		inviteOnly = true;
		australian = true;
	}

	public static void configureSecondAnzUkBrandForAustralia() {
		configureAnzUkBrandForAustralia();
		fallbackConfig = true;
	}

	public static void configureSecondAnzUkBrandForNewZealand() {
		configureAnzUkBrandForNewZealand();
		fallbackConfig = true;
	}

	public static void configureSecondAnzUkBrandForUk() {
		configureAnzUkBrandForUk();
		fallbackConfig = true;
	}

	/**
	 * Only defaultLanguage changes; the country setup does not depend on it.
	 */
	public static void applyThaiLanguage() {
		defaultLanguage = "th";
	}

	public static void applyEnglishLanguage() {
		defaultLanguage = "en";
	}

	public static void applyKoreanLanguage() {
		defaultLanguage = "ko";
	}

	public static String getCountryCode() {
		return countryCode;
	}

	public static void setCountryCode(String code) {
		countryCode = code;
	}

	public static String getDefaultLanguage() {
		return defaultLanguage;
	}

	public static String getSiteDomain() {
		return siteDomain;
	}

	public static String getApiBaseUrl() {
		return apiBaseUrl;
	}

	public static void setApiBaseUrl(String url) {
		apiBaseUrl = url;
	}

	public static String getCurrencySymbol() {
		return currencySymbol;
	}

	public static String getRedirectUrl() {
		return redirectUrl;
	}

	public static void setRedirectUrl(String url) {
		redirectUrl = url;
	}

	public static String getFacebookAppKey() {
		return facebookAppKey;
	}

	public static String getClientKey() {
		return clientKey;
	}

	public static String getSiteName() {
		return siteName;
	}

	public static String getApiKey() {
		return apiKey;
	}

	/** The debug flag: logging, PayPal sandbox and the DEBUG row of the options menu. */
	public static Boolean getConfigured() {
		return configured;
	}

	public static Boolean getThaiOnly() {
		return thaiOnly;
	}

	public static Boolean getFallbackConfig() {
		return fallbackConfig;
	}

	public static Boolean getUseLanguageOption() {
		return useLanguageOption;
	}

	public static Boolean getInviteOnly() {
		return inviteOnly;
	}

	public static boolean getAustralian() {
		return australian;
	}

	public static boolean getPrimaryRegion() {
		return primaryRegion;
	}

	public static boolean getSecondaryRegion() {
		return secondaryRegion;
	}

	public static boolean getShowTerms() {
		return showTerms;
	}
}
