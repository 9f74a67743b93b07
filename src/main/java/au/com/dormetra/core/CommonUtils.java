/*
 * Keeps app-wide settings in public static fields and offers helpers that read them: dates,
 * prices, brand tests, layout modes, the user agent and payment logos. loadConfig copies AppConfig
 * values into the fields and then calls loadAppConfig for the AppPreferences values.
 * loadExtraConfig is a separate call. Price formatters read currencySymbol and wholeNumberPrices,
 * the logo helpers read the payment flags, the layout tests read accountType, and getUserAgent
 * reads siteCode. Most helpers reach resources, preferences or the window through
 * MainActivity.instance, so that must be set before they run.
 */
package au.com.dormetra.core;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import au.com.dormetra.AppPreferences;
import au.com.dormetra.MainActivity;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.debug.LogUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import th.co.thaisale.R;

/**
 * Every member is static, so all callers in the process share one set of values and see any
 * reassignment at once.
 */
public class CommonUtils
{
	/**
	 * These fields hold empty strings, false or the numbers shown until loadConfig, loadAppConfig
	 * or loadExtraConfig overwrites them.
	 */
	public static String	siteCode															= "";
	public static String	channel																= "";
	public static String	countryName															= "";
	public static String	currencyCode														= "";
	public static String	currencySymbol														= "";
	public static Boolean	hasSession															= false;
	public static String	apiHost																= "";
	public static Boolean	paypalEnabled														= false;
	public static Boolean	afterpayEnabled														= false;
	public static Boolean	amexEnabled															= false;

	public static String	customerId															= "";
	public static String	deviceToken															= "";
	public static String	customerName														= "";
	public static Boolean	wholeNumberPrices													= false;

	public static Boolean	isTablet															= false;

	public static Boolean	isGuest																= false;
	public static Boolean	showPrices															= false;
	public static String	sessionId															= "";
	public static Boolean	isSignedIn															= false;
	public static Boolean	isVip																= false;
	public static Boolean	hasWishlist															= false;
	/**
	 * Starts at -1, which makes isDefaultLayout, isCompactLayout and isWideLayout all return false
	 * until loadAppConfig sets it.
	 */
	public static int		accountType															= -1;
	/**
	 * Default of 200 until loadAppConfig replaces it with the preference value.
	 */
	public static int		pageLimit															= 200;
	public static Boolean	reviewsEnabled														= false;
	public static Boolean	isDemoMode															= false;
	public static String	environment															= "";
	public static Boolean	hasCoupons															= false;
	public static Boolean	hasGiftCards														= false;
	public static Boolean	vcoEnabled															= false;
	public static int		cartCount															= 0;
	public static Boolean	isReady																= true;
	public static String	lastOrderId															= "";
	public static String	sortOrder															= "";;
	public static int		pageIndex															= 0;
	public static boolean	isRtl																= false;
	public static boolean	isFirstLaunch														= false;

	/**
	 * Stays null until refreshDisplayMetrics or getScreenWidthDp runs, and is replaced on every
	 * later call to either.
	 */
	public static DisplayMetrics			displayMetrics;
	
	/**
	 * English names indexed 0 for January to 11 for December, the same numbering as
	 * Calendar.MONTH.
	 */
	public static final String[]		monthNames			= { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December"	};

	/**
	 * The class holds no instance state, so an object of it carries nothing.
	 */
	public CommonUtils()
	{

	}

	/**
	 * The AppConfig values are copied first and loadAppConfig runs second, so the
	 * preference-backed fields always reflect the latest preferences. loadExtraConfig is not
	 * called here, and its fields keep their defaults until it is called separately.
	 */
	public static void loadConfig()
	{
		siteCode = AppConfig.getCountryCode();
		channel = AppConfig.getDefaultLanguage();
		countryName = AppConfig.getSiteDomain();
		currencyCode = AppConfig.getApiBaseUrl();
		currencySymbol = AppConfig.getCurrencySymbol();
		hasSession = AppConfig.getConfigured();
		apiHost = AppConfig.getRedirectUrl();
		
		customerId = AppConfig.getFacebookAppKey();
		customerName = AppConfig.getClientKey();
		wholeNumberPrices = AppConfig.getThaiOnly();
		// Read from a boolean resource, so the value depends on the resource qualifiers of the
		// running device.
		isTablet = MainActivity.instance.getResources().getBoolean(R.bool.isTablet);
		deviceToken = AppConfig.getSiteName();
		isGuest = AppConfig.getFallbackConfig();
		sessionId = AppConfig.getApiKey();
		showPrices = AppConfig.getUseLanguageOption();
		isSignedIn=AppConfig.getInviteOnly();
		isReady=true;
		
		loadAppConfig();

		LogUtil.debug("OCommon", "setConfig");
	}

	/**
	 * Reads MainActivity.instance.appPreferences, which must already exist; each call overwrites
	 * every field it assigns with the current preference values.
	 */
	public static void loadAppConfig()
	{
		AppPreferences p = MainActivity.instance.appPreferences;
		hasWishlist = p.isSearchEnabled();
		accountType = p.getCheckoutViewMode();
		pageLimit = p.getSearchMaxPrice();
		reviewsEnabled = p.isSearchDefaultEnabled();
		paypalEnabled = p.getPaypalEnabled();
		afterpayEnabled = p.isVcoEnabled();
		amexEnabled = p.getAmexEnabled();
		isVip = p.getPaypalCreditEnabled();
		isDemoMode = p.getAppIsOpen();
		environment = p.getVcoApiUrl();
		hasCoupons = p.isKountEnabled();
		hasGiftCards = p.isMypayEnabled();
		// Loaded from getAmexEnabled, the same preference as amexEnabled, so the amex and vco
		// logos in showPaymentLogos are shown or hidden together.
		vcoEnabled =p.getAmexEnabled();
		cartCount = p.getVcoProviderType();
	}
	
	/**
	 * Refreshes five fields from preferences independently of loadConfig; call it whenever those
	 * preferences may have changed.
	 */
	public static void loadExtraConfig()
	{
		AppPreferences p = MainActivity.instance.appPreferences;
		lastOrderId = p.getConsentShortTextPtName();
		sortOrder= p.getConsentFullTextPtName();
		pageIndex= p.getConsentMode();
		isRtl=p.isRegTermsChecked();
		isFirstLaunch=p.isRegEmailsChecked();
	}

	/**
	 * The deals group is tested first, so a name matching both groups returns 2; a name matching
	 * neither returns 0.
	 */
	public static int getDeviceType()
	{
		return (isDealsGroup()) ? 2 : (isSaleGroup()) ? 1 : 0;
	}

	/**
	 * Builds a new DisplayMetrics object and fills it from the default display, so the cached
	 * field always holds the latest window size.
	 */
	public static void refreshDisplayMetrics()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();
		MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		CommonUtils.displayMetrics = displayMetrics;
	}

	/**
	 * Divides the pixel width by the density from the resources. For example, 1080 px at density
	 * 2.625 gives about 411.4 dp. It also refreshes the cached displayMetrics as a side effect.
	 */
	public static float getScreenWidthDp()
	{
		float density = MainActivity.instance.getResources().getDisplayMetrics().density;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		MainActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		CommonUtils.displayMetrics = displayMetrics;
		return displayMetrics.widthPixels / density;
	}

	/**
	 * Expects the epoch milliseconds between "(" and either "+" or ")". For example, "(1500+0000)"
	 * gives 1500 ms, and "(1500)" gives the same value.
	 */
	public static Date parseJsonDate(String dateJSON)
	{
		String dateString;
		try
		{
			// With no "+", indexOf returns -1 and subSequence throws, which sends control to the
			// ")" branch below.
			dateString = (String) dateJSON.subSequence(dateJSON.indexOf("(") + 1, dateJSON.indexOf("+"));
		}
		catch (Exception e)
		{
			dateString = (String) dateJSON.subSequence(dateJSON.indexOf("(") + 1, dateJSON.indexOf(")"));
		}
		// Throws NumberFormatException if the extracted text is not a plain base-10 number.
		Long dateInMilli = Long.parseLong(dateString, 10);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateInMilli);
		Date date = calendar.getTime();

		return date;
	}

	/**
	 * Same parsing as parseJsonDate, done through parseJsonDateMillis.
	 */
	public static Date parseJsonDateObject(String dateJSON)
	{
		return new Date(parseJsonDateMillis(dateJSON));
	}

	public static long parseJsonDateMillis(String dateJSON)
	{
		String dateString;
		try
		{
			dateString = (String) dateJSON.subSequence(dateJSON.indexOf("(") + 1, dateJSON.indexOf("+"));
		}
		catch (Exception e)
		{
			dateString = (String) dateJSON.subSequence(dateJSON.indexOf("(") + 1, dateJSON.indexOf(")"));
		}

		// Shares the "+" then ")" fallback with parseJsonDate, so both accept the same inputs.
		return Long.valueOf(Long.parseLong(dateString, 10));
	}
	
	/**
	 * Returns "" for null, for "null" in any case, and for an empty string. Otherwise it gives the
	 * full month name and a two-digit day, such as "March 05, 2020".
	 */
	public static String formatDateLong(String dateJSON)
	{
		String s = "";
		if (dateJSON != null && !dateJSON.equalsIgnoreCase("null") && dateJSON.length() > 0)
		{
			Date date = parseJsonDate(dateJSON);
			String fullDate = (String) DateFormat.format("MM dd, yyyy", date);
			s = (String) DateFormat.format("MMMM dd, yyyy", date);
		}
		return s;
	}

	/**
	 * The day of the month plus one is written into the pattern as literal digits. For a date on
	 * the 14th, the pattern becomes "MMMM 15, yyyy", so the month name and year come from the date
	 * and the day prints as 15.
	 */
	public static String formatDateNextMonth(String dateJSON)
	{
		String s = "";
		if (dateJSON != null && !dateJSON.equalsIgnoreCase("null") && dateJSON.length() > 0)
		{
			Date date = parseJsonDate(dateJSON);
			String fullDate = (String) DateFormat.format("MM dd, yyyy", date);
			// In "MM dd, yyyy", characters 3 to 4 are the two-digit day.
			String s1 = fullDate.substring(3, 5);
			int next = Integer.parseInt(s1) + 1;
			String user_alipay_month = Integer.toString(next);
			String period = "MMMM " + user_alipay_month + ", yyyy";
			s = (String) DateFormat.format(period, date);
		}
		return s;
	}
	/**
	 * Abbreviated month, two-digit day and two-digit year; it has the same empty-input guard as
	 * formatDateLong.
	 */
	public static String formatDateShort(String dateJSON)
	{
		String s = "";
		if (dateJSON != null && !dateJSON.equalsIgnoreCase("null") && dateJSON.length() > 0)
		{
			Date date = parseJsonDate(dateJSON);
			s = (String) DateFormat.format("MMM dd, yy", date);
		}
		return s;
	}

	/**
	 * Uses the default locale and time zone; Z prints the numeric offset, such as +1000. A fresh
	 * formatter is built on each call, so callers share no formatter instance.
	 */
	public static String formatIsoDate(Date date)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
		return format.format(date);
	}

	/**
	 * Chooses between a weekday name and a day-plus-month form, depending on how close the date is
	 * to now.
	 */
	public static String formatRelativeDate(String dateJSON)
	{
		String s = "";

		if (dateJSON != null && !dateJSON.equalsIgnoreCase("null") && dateJSON.length() > 0)
		{
			Date date = parseJsonDateObject(dateJSON);

			Calendar calendar = Calendar.getInstance();
			Date today = calendar.getTime();
			// The week number is read before the calendar is moved six days ahead, so it is this
			// week's number.
			int week = calendar.get(Calendar.WEEK_OF_YEAR);
			calendar.add(Calendar.DAY_OF_MONTH, 6);
			Date nextWeek = calendar.getTime();
			calendar.setTime(date);
			// Only the week-of-year numbers are compared here, not the years.
			int weekNextOrder = calendar.get(Calendar.WEEK_OF_YEAR);

			// Weekday name for dates in the current week or within the next six days
			if (week == weekNextOrder || (date.after(today) && date.before(nextWeek)))
			{
				s = (String) DateFormat.format("EEEE", date);
			}
			else
			{
				s = (String) DateFormat.format("d MMMM", date);
			}
		}
		return s;
	}

	/**
	 * Returns "" on the same empty inputs as the other date formatters; otherwise a 12-hour clock
	 * time.
	 */
	public static String formatTime(String dateJSON)
	{
		String s = "";

		if (dateJSON != null && !dateJSON.equalsIgnoreCase("null") && dateJSON.length() > 0)
		{
			Date date = parseJsonDateObject(dateJSON);
			s = DateFormat.format("hh:mm AA", date).toString();
		}

		return s;
	}

	/**
	 * Produces a string shaped like "Name 1.2 rv:34 (Maker Model; Android; 10; en_US;
	 * APACSALE:06:<siteCode>)". siteCode must be loaded first, or it prints empty.
	 */
	public static String getUserAgent()
	{
		String appName = MainActivity.instance.getResources().getString(R.string.app_name);
		String versionName = "";

		try
		{
			// If the package lookup fails, versionName stays "", leaving a double space after the
			// app name.
			versionName = MainActivity.instance.getPackageManager().getPackageInfo(MainActivity.instance.getApplicationContext().getPackageName(), 0).versionName
					+ " rv:" + MainActivity.instance.getPackageManager().getPackageInfo(MainActivity.instance.getApplicationContext().getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		String model = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
		String osVersion = android.os.Build.VERSION.RELEASE;
		String osLocale = MainActivity.instance.getResources().getConfiguration().locale.toString();
		boolean isTablet = MainActivity.instance.getResources().getBoolean(R.bool.isTablet);
		// "07" for tablets and "06" otherwise, based on the same resource flag that loadConfig
		// reads.
		String deviceCode = (isTablet ? "07" : "06");

		String userAgent = appName + " " + versionName + " (" + model + "; Android; " + osVersion + "; " + osLocale + "; APACSALE:" + deviceCode + ":"
				+ siteCode + ")";

		return userAgent;
	}
	/**
	 * Zero or negative prices give "". Otherwise the price always has two decimals, for example
	 * 12.5 gives symbol + "12.50", whatever wholeNumberPrices says.
	 */
	public static String formatPriceOrEmpty(Double price)
	{
		return (price > 0) ? currencySymbol + String.format("%.2f", price) : "";
	}

	/**
	 * With wholeNumberPrices, %.0f rounds half up, so 12.5 gives "13" and 12.4 gives "12". Both
	 * forms use the default locale's decimal separator. The formatPrice variants below share this
	 * logic.
	 */
	public static String formatPrice(Double price)
	{
		return (wholeNumberPrices) ? currencySymbol + String.format("%.0f", price) : currencySymbol + String.format("%.2f", price);
	}

	/**
	 * Treats null, the text "null" in any case, and "" alike, and returns "" for all three.
	 */
	public static String emptyIfNull(String text)
	{
		return (text == null || text.equalsIgnoreCase("null") || text.isEmpty()) ? "" : text;
	}

	/**
	 * Each brand test reads app_name again and lowercases it, so the substring match ignores case.
	 */
	public static boolean isBuyInviteApp()
	{
		String appName = MainActivity.instance.getResources().getString(R.string.app_name).toLowerCase();
		return appName.contains("buyinvite");
	}

	public static boolean isCocosaApp()
	{
		String appName = MainActivity.instance.getResources().getString(R.string.app_name).toLowerCase();
		return appName.contains("cocosa");
	}

	public static boolean isLondonChicApp()
	{
		String appName = MainActivity.instance.getResources().getString(R.string.app_name).toLowerCase();
		return appName.contains("london chic");
	}

	public static boolean isMysaleApp()
	{
		String appName = MainActivity.instance.getResources().getString(R.string.app_name).toLowerCase();
		return appName.contains("mysale");
	}

	public static boolean isDealsDirectApp()
	{
		String appName = MainActivity.instance.getResources().getString(R.string.app_name).toLowerCase();
		return appName.contains("dealsdirect");
	}
	/**
	 * Matches any app name that contains two consecutive o's.
	 */
	public static boolean isOoApp()
	{
		String appName = MainActivity.instance.getResources().getString(R.string.app_name).toLowerCase();
		return appName.contains("oo");
	}
	public static boolean isTopbuyApp()
	{
		String appName = MainActivity.instance.getResources().getString(R.string.app_name).toLowerCase();
		return appName.contains("topbuy");
	}
	
	public static boolean isDemoMode()
	{
		return isDemoMode;
	}

	/**
	 * An app counts as deals when its name matches the dealsdirect, oo or topbuy tests.
	 */
	public static boolean isDealsGroup()
	{
		return isDealsDirectApp() || isOoApp() || isTopbuyApp();
	}

	public static boolean isSaleGroup()
	{
		return isMysaleApp() || isCocosaApp() || isLondonChicApp();
	}

	/**
	 * Overlaps the sale group in cocosa and london chic, which isSecondAnzUkBrand relies on.
	 */
	public static boolean isMultiGroup()
	{
		return isBuyInviteApp() || isCocosaApp() || isLondonChicApp();
	}

	public static String formatPriceDisplay(Double price)
	{
		return (wholeNumberPrices) ? currencySymbol + String.format("%.0f", price) : currencySymbol + String.format("%.2f", price);
	}

	public static String formatPriceTotal(Double price)
	{
		return (wholeNumberPrices) ? currencySymbol + String.format("%.0f", price) : currencySymbol + String.format("%.2f", price);
	}

	public static String formatPriceSubtotal(Double price)
	{
		return (wholeNumberPrices) ? currencySymbol + String.format("%.0f", price) : currencySymbol + String.format("%.2f", price);
	}

	public static String formatPriceDiscount(Double price)
	{
		return (wholeNumberPrices) ? currencySymbol + String.format("%.0f", price) : currencySymbol + String.format("%.2f", price);
	}

	public static String formatPriceShipping(Double price)
	{
		return (wholeNumberPrices) ? currencySymbol + String.format("%.0f", price) : currencySymbol + String.format("%.2f", price);
	}

	public static String formatPriceTax(Double price)
	{
		return (wholeNumberPrices) ? currencySymbol + String.format("%.0f", price) : currencySymbol + String.format("%.2f", price);
	}

	public static String formatPriceGrandTotal(Double price)
	{
		return (wholeNumberPrices) ? currencySymbol + String.format("%.0f", price) : currencySymbol + String.format("%.2f", price);
	}

	/**
	 * Both variants scale exactly, use RGB_565 at 2 bytes per pixel with no alpha, clear the view
	 * before loading, and cache on disk only. Only the large variant shows the banner placeholder
	 * while loading, for an empty URI and on failure.
	 */
	public static DisplayImageOptions buildImageOptions(boolean forLargeImage)
	{
		DisplayImageOptions options = null;
		if (forLargeImage)
		{
			options = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY)
					.resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.banner_image_holder)
					.showImageForEmptyUri(R.drawable.banner_image_holder)
					.showImageOnFail(R.drawable.banner_image_holder)
					.cacheInMemory(false)
					.cacheOnDisk(true)
					.build();
		}
		else
		{
			options = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY)
					.resetViewBeforeLoading(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.cacheInMemory(false)
					.cacheOnDisk(true)
					.build();
		}
		return options;
	}

	/**
	 * Falls back from ANDROID_ID to Build.SERIAL, then to a fixed literal, so the result is never
	 * empty. Both raw values are logged under the "GCM" tag.
	 */
	public static String getDeviceId()
	{
		String deviceId;
		String androidId = android.provider.Settings.Secure.getString(MainActivity.instance.getApplicationContext().getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);

		String serial = android.os.Build.SERIAL;

		Log.d("GCM", "Settings.Secure.ANDROID_ID " + androidId);
		Log.d("GCM", "serial " + serial);

		if (androidId.isEmpty())
		{
			if (!serial.isEmpty())
			{
				androidId = serial;
			}
			else
			{
				androidId = "NoDeviceIDRetrieved";
			}
		}
		deviceId = androidId;
		return deviceId;
	}

	/**
	 * The BuyInvite test runs before the Mysale test, so a name matching both follows the
	 * BuyInvite rule.
	 */
	public static boolean isShipToCountry()
	{
		if (isBuyInviteApp())
		{
			// Returns false only when siteCode is "BS", ignoring case.
			return !siteCode.equalsIgnoreCase("BS") ? true : false;
		}
		if (isMysaleApp())
		{
			return (siteCode.equalsIgnoreCase("US") || siteCode.equalsIgnoreCase("KR")) ? false : true;
		}
		return true;
	}

	/**
	 * Any accountType above 2 falls back to the default layout; negative values match none of the
	 * three tests.
	 */
	public static boolean isDefaultLayout()
	{
		return (accountType == 0 || accountType > 2);
	}

	public static boolean isCompactLayout()
	{
		return (accountType == 1);
	}

	public static boolean isWideLayout()
	{
		return (accountType == 2);
	}

	/**
	 * The holder is always made visible; each logo is then shown or removed from the layout
	 * according to the flags set by loadAppConfig.
	 */
	public static void showPaymentLogos(View holderLogos)
	{
		holderLogos.setVisibility(View.VISIBLE);
		ImageView imageViewAmex = (ImageView) holderLogos.findViewById(R.id.imageview_amex);
		ImageView imageViewPaypal = (ImageView) holderLogos.findViewById(R.id.imageview_paypal);
		ImageView imageViewVco = (ImageView) holderLogos.findViewById(R.id.imageview_vco);

		imageViewPaypal.setVisibility((paypalEnabled) ? View.VISIBLE : View.GONE);
		imageViewAmex.setVisibility((amexEnabled) ? View.VISIBLE : View.GONE);
		imageViewVco.setVisibility((vcoEnabled) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Looks up R.id.holderPaymentLogos in the given activity, which must contain that view.
	 */
	public static void showPaymentLogosOn(BaseActivity activity)
	{
		View holderPaymentLogos = activity.findViewById(R.id.holderPaymentLogos);
		holderPaymentLogos.setVisibility(View.VISIBLE);
		showPaymentLogos(holderPaymentLogos);
	}

	/**
	 * Hides only the holder, so the visibility of each logo inside it is kept for the next show.
	 */
	public static void hidePaymentLogos(BaseActivity activity)
	{
		View holderPaymentLogos = activity.findViewById(R.id.holderPaymentLogos);
		holderPaymentLogos.setVisibility(View.GONE);
	}

	/**
	 * Brand tests for the country screen, on the same app-name groups as above: each brand sells
	 * in its own set of countries. The deals group sells in Australia and New Zealand.
	 */
	public static boolean isAnzBrand()
	{
		return isDealsGroup();
	}

	/**
	 * The sale group sells in Australia, New Zealand and the United Kingdom.
	 */
	public static boolean isAnzUkBrand()
	{
		return isSaleGroup();
	}

	/**
	 * The multi group's brand outside the sale group, in the same three countries.
	 */
	public static boolean isSecondAnzUkBrand()
	{
		// Cocosa and London Chic names are in the sale group, so only names matching the buyinvite
		// test without any sale-group name pass.
		return isMultiGroup() && !isSaleGroup();
	}

	/**
	 * Every other app is an Asian brand: Malaysia, the Philippines, Thailand, the United Kingdom
	 * and Hong Kong.
	 */
	public static boolean isAsiaBrand()
	{
		// True exactly when none of the three brand tests above passes.
		return !isAnzBrand() && !isAnzUkBrand() && !isSecondAnzUkBrand();
	}

	/**
	 * Whether group labels (e.g. the category headers of a sale's products) are shown in capitals;
	 * a setting of the build (R.bool.all_caps_labels).
	 */
	public static boolean useAllCapsLabels()
	{
		// Read from resources on every call rather than cached.
		return MainActivity.instance.getResources().getBoolean(R.bool.all_caps_labels);
	}
}
