/*
 * Static helpers for an Android shop app. They build sale and brand image URLs from JSON records,
 * place and pop fragments on the activity's support back stack, gate screens behind login, read
 * the user group from a cookie, and do small conversions. The fragment methods name each back
 * stack entry by the fragment's Class.toString(), and popProductFragment, openCheckout and
 * openProductsFragment pop by that same string, so both sides must keep that form. Login gating
 * drains the activity's transition queue through replaceFragment, and goes home when the queue is
 * empty.
 */
package au.com.dormetra.core;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import au.com.dormetra.MainActivity;
import au.com.dormetra.account2.AccountFragment;
import au.com.dormetra.account2.CheckoutFragment;
import au.com.dormetra.account2.ResultListener;
import au.com.dormetra.base.BaseActivity;
import au.com.dormetra.base.ListDividerConfig;
import au.com.dormetra.checkout.CartFragment;
import au.com.dormetra.product.ProductDetailFragment2;
import au.com.dormetra.product.ProductFragment;
import au.com.dormetra.debug.LogUtil;

import com.newrelic.agent.android.instrumentation.MetricCategory;
import com.newrelic.agent.android.instrumentation.Trace;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

import th.co.thaisale.R;

public class AppUtil
{
	public static String clientId = "YOUR_CLIENT_ID";

	/**
	 * Path segments that sit between the image host and the record IDs in the URLs built below.
	 */
	private static String salesImageBaseUrl = "sales";
	private static String brandImageBaseUrl = "brands";

	private static Handler mainHandler = new Handler();

	/**
	 * Builds host + "sales/" + ID + "/" + image ID + "/" + encoded file. On non-tablets it prefers
	 * NormalImageID and NormalFile where present, and each of the two is chosen on its own. If a
	 * JSONException is thrown, fields read before it keep their values and the rest stay empty, so
	 * the result is never null. Example: ID "12", ImageID "34", File "a b.jpg" gives
	 * ".../sales/12/34/a%20b.jpg".
	 */
	public static String getSalesImageUrl(JSONObject sale)
	{
		String saleID = "";
		String imageID = "";
		String file = "";

		try
		{
			saleID = sale.getString("ID");

			if (sale.has("NormalImageID") && !CommonUtils.isTablet)
			{
				imageID = sale.getString("NormalImageID");
			}
			else
			{
				imageID = sale.getString("ImageID");
			}

			if (sale.has("NormalFile") && !CommonUtils.isTablet)
			{
				file = sale.getString("NormalFile");
			}
			else
			{
				file = sale.getString("File");
			}

			try
			{
				file = URLEncoder.encode(file, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				file = "";
			}
			// URLEncoder turns a space into "+", which is not a space inside a URL path, so it
			// becomes "%20". A literal "+" in the name was already encoded as "%2B" and is not
			// touched.
			file = file.replace("+", "%20");

		}
		catch (final JSONException e)
		{
			e.printStackTrace();
		}

		String imageUrl = getImageHost() + salesImageBaseUrl + "/" + saleID + "/" + imageID + "/" + file;

		return imageUrl;
	}

	/**
	 * Reads BrandID, ImageID and File. If any of the three is missing, the catch block reads
	 * "FileName" instead. IDs read before the failure are kept and any later ones stay empty. So a
	 * record with BrandID and ImageID but no File still gets a full URL from FileName.
	 */
	public static String getBrandImageUrl(JSONObject brand)
	{
		String encodedFile = "";
		String brandID = "";
		String imageID = "";
		String file = "";

		try
		{
			brandID = brand.getString("BrandID");
			imageID = brand.getString("ImageID");

			file = brand.getString("File");
			try
			{
				encodedFile = URLEncoder.encode(file, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
				encodedFile = "";
			}
			encodedFile = encodedFile.replace("+", "%20");
		}
		catch (final JSONException e)
		{
			try
			{
				file = brand.getString("FileName");
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
			}

			try
			{
				encodedFile = URLEncoder.encode(file, "UTF-8");
			}
			catch (UnsupportedEncodingException e1)
			{
				e1.printStackTrace();
				encodedFile = "";
			}
			encodedFile = encodedFile.replace("+", "%20");
		}

		String imageUrl = getImageHost() + brandImageBaseUrl + "/" + brandID + "/" + imageID + "/" + encodedFile;

		return imageUrl;
	}

	public static String toHttps(String imageUrl)
	{
		if (imageUrl.contains("https"))
		{
			return imageUrl;
		}
		else
		{
			return imageUrl.replace("http", "https");
		}
	}

	/**
	 * The fragment argument is only used to ask SessionManager whether login is needed. What is
	 * shown afterwards is whatever sits in the activity's transition queue. When logged out, a
	 * stored login ticket is tried first. If the ticket is rejected, or there is no ticket, the
	 * interactive login runs. If the container is not contentBody, a logged-out call does nothing.
	 */
	public static void showFragmentRequiringLogin(final BaseActivity activity, final Fragment fragment, final int containerId)
	{
		ApacsaleApplication application = (ApacsaleApplication) activity.getApplication();

		if (ApacsaleApplication.instance.loggedIn == true || !SessionManager.requiresLogin(fragment))
		{
			processTransitionQueue(activity);
		}
		else if (containerId == R.id.contentBody)
		{
			if (application.getLoginTicket() != null
					&& application.getLoginTicket().length() > 0)
			{
				SessionManager.loginWithTicket(activity, application.getLoginTicket(),
				                               new ResultListener()
				                               {
					                               @Override
					                               public void onAccept()
					                               {
						                               Log.d("ORequest", "LoginTicket Successful");

						                               processTransitionQueue(activity);
					                               }

					                               @Override
					                               public void onReject()
					                               {
						                               if (containerId == R.id.contentBody)
						                               {
							                               SessionManager.loginWithAction(activity, containerId, null);
						                               }
					                               }
				                               });
			}
			else if (containerId == R.id.contentBody)
			{
				SessionManager.loginWithAction(activity, containerId, null);
			}
		}
	}

	/**
	 * Does nothing when the current fragment is of the same class, so repeated taps add no
	 * duplicate entries. When the user leaves Account or Checkout while logged in, the stack is
	 * popped to the AccountFragment entry and then once more to remove that entry itself. Both
	 * pops are queued before the new transaction. An IllegalStateException, such as a commit after
	 * the activity saved its state, is swallowed, so the switch is silently dropped.
	 */
	@Trace(category = MetricCategory.VIEW_LOADING)
	public static void replaceFragment(BaseActivity activity, Fragment fragment, int containerId)
	{
		Fragment currentFragment = activity.getCurrentFragment();

		if (currentFragment != null && currentFragment.getClass() == fragment.getClass())
		{
			LogUtil.debug("FRAGMENTS_DEBUG", "0");
		}
		else
		{
			try
			{
				//remove fragment out of backstack if that screen call checkout fragment
				if (currentFragment != null &&
				    (currentFragment.getClass() == AccountFragment.class || currentFragment.getClass() == CheckoutFragment.class) &&
				    ApacsaleApplication.instance.loggedIn)
				{
					activity.getSupportFragmentManager().popBackStack(AccountFragment.class.toString(), 0);
					activity.getSupportFragmentManager().popBackStack();
				}

				FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
				// The back stack entry name is Class.toString(), for example "class
				// au.com.dormetra.checkout.CartFragment". popProductFragment, openCheckout and
				// openProductsFragment pop by this same string.
				ft.addToBackStack(fragment.getClass().toString());
				ft.replace(containerId, fragment);
				ft.commit();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch(NullPointerException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as replaceFragment, but the fragment is also registered under tag so it can be
	 * found later. The back stack entry is still named by the class string.
	 */
	@Trace(category = MetricCategory.VIEW_LOADING)
	public static void replaceFragmentWithTag(BaseActivity activity, Fragment fragment, int containerId, String tag)
	{
		Fragment currentFragment = activity.getCurrentFragment();

		if (currentFragment != null && currentFragment.getClass() == fragment.getClass())
		{
			LogUtil.debug("FRAGMENTS_DEBUG", "0");
		}
		else
		{
			try
			{
				//remove fragment out of backstack if that screen call checkout fragment
				if (currentFragment != null &&
				    (currentFragment.getClass() == AccountFragment.class || currentFragment.getClass() == CheckoutFragment.class) &&
				    ApacsaleApplication.instance.loggedIn)
				{
					activity.getSupportFragmentManager().popBackStack(AccountFragment.class.toString(), 0);
					activity.getSupportFragmentManager().popBackStack();
				}


				FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
				ft.addToBackStack(fragment.getClass().toString());
				ft.replace(containerId, fragment, tag);
				ft.commit();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch(NullPointerException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds on top of the container instead of replacing, so the previous fragment's view stays
	 * beneath the new one.
	 */
	@Trace(category = MetricCategory.VIEW_LOADING)
	public static void addFragmentWithTag(BaseActivity activity, Fragment fragment, int containerId, String tag)
	{
		Fragment currentFragment = activity.getCurrentFragment();

		if (currentFragment != null && currentFragment.getClass() == fragment.getClass())
		{
			LogUtil.debug("FRAGMENTS_DEBUG", "0");
		}
		else
		{
			try
			{
				//remove fragment out of backstack if that screen call checkout fragment
				if (currentFragment != null &&
				    (currentFragment.getClass() == AccountFragment.class || currentFragment.getClass() == CheckoutFragment.class) &&
				    ApacsaleApplication.instance.loggedIn)
				{
					activity.getSupportFragmentManager().popBackStack(AccountFragment.class.toString(), 0);
					activity.getSupportFragmentManager().popBackStack();
				}


				FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
				ft.addToBackStack(fragment.getClass().toString());
				ft.add(containerId, fragment, tag);
				ft.commit();
			}
			catch (IllegalStateException e)
			{
				e.printStackTrace();
			}
			catch(NullPointerException e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each queued item is passed to replaceFragment in queue order, with getOrientation used as
	 * the container id. The queue is cleared only after all of them are issued. An empty queue
	 * sends the user home instead.
	 */
	public static void processTransitionQueue(BaseActivity activity)
	{
		if (activity.getTransitionQueue().size() > 0)
		{
			for (ListDividerConfig item : activity.getTransitionQueue())
			{
				Log.d("FRAGMENTS_DEBUG", "_fragmentToTransition " + item.getFragment().toString());
				Log.d("FRAGMENTS_DEBUG", "_frameToTransitionInto " + item.getOrientation());

				replaceFragment(activity, item.getFragment(), item.getOrientation());
			}

			activity.getTransitionQueue().clear();
		}
		else
		{
			Log.d("FRAGMENTS_DEBUG", "transition queueue back to home");

			goToHome(activity);
		}
	}

	/**
	 * Defaults to "Member" and overrides it from the first cookie named "us", matched
	 * case-insensitively. The group is the text after the first "=" up to the first "&", or to the
	 * end if there is no "&". For example, "g=Gold&x=1" gives "Gold". With no "=", indexOf returns
	 * -1 and the value is taken from the start.
	 */
	public static void putUserGroup(HashMap<String, Object> map)
	{
		map.put("userGroup", "Member");

		List<Cookie> cookies = ApacsaleApplication.instance.cookieStore.getCookies();
		for (int i = 0; i < cookies.size(); i++)
		{
			if (cookies.get(i).getName().equalsIgnoreCase("us"))
			{
				LogUtil.debug("Cookies", "put: " + cookies.get(i).getValue());

				String cookieValue = cookies.get(i).getValue();

				String userGroup;

				if (cookieValue.contains("&"))
				{
					userGroup = (String) cookieValue
							.subSequence(cookieValue.indexOf("=") + 1, cookieValue.indexOf("&"));
				}
				else
				{
					userGroup =
							(String) cookieValue.subSequence(cookieValue.indexOf("=") + 1, cookieValue.length());
				}

				LogUtil.debug("Cookies", "userGroup: " + userGroup);

				map.put("userGroup", userGroup);

				break;
			}
		}
	}

	public static void putCountryAndLanguage(HashMap<String, Object> map)
	{
		map.put("countryID", CommonUtils.siteCode);
		map.put("languageID", CommonUtils.channel);
	}

	/**
	 * Uses the window token of the root content view. The input service is fetched through
	 * MainActivity.instance, not through the given activity.
	 */
	public static void hideKeyboard(BaseActivity activity)
	{
		View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
		InputMethodManager imm = (InputMethodManager) MainActivity.instance.getSystemService(activity.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * The entry count is checked when the posted runnable runs, not at call time. The last entry
	 * is never popped.
	 */
	public static void popBackStackIfMultiple(final BaseActivity activity)
	{
		Handler handler = new Handler(activity.getMainLooper());
		handler.post(new Runnable()
		{
			public void run()
			{
				if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1)
				{
					activity.getSupportFragmentManager().popBackStack();
				}
			}
		});
	}

	/**
	 * Flag 0 pops the entries above the named one and leaves it on top. If no entry has that name,
	 * nothing is popped and the false result is ignored.
	 */
	public static void popBackStackToTag(BaseActivity activity, String tag)
	{
		activity.getSupportFragmentManager().popBackStackImmediate(tag, 0);
	}

	public static void popProductFragment(BaseActivity activity)
	{
		activity.getSupportFragmentManager().popBackStackImmediate(ProductDetailFragment2.class.toString(), 0);
	}

	/**
	 * isReady is cleared at once, before the posted work runs. Inside MainActivity the stack is
	 * unwound to the "home" entry. If the pop throws IllegalStateException, MainActivity is
	 * restarted in a new, cleared task. From any other activity, CLEAR_TOP with SINGLE_TOP brings
	 * MainActivity forward and finishes the activities above it.
	 */
	public static void goToHome(final BaseActivity activity)
	{
		CommonUtils.isReady = false;

		Handler handler = new Handler(activity.getMainLooper());
		handler.post(new Runnable()
		{
			public void run()
			{
				if (activity instanceof MainActivity)
				{
					try
					{
						activity.getSupportFragmentManager().popBackStackImmediate("home", 0);
					}
					catch (java.lang.IllegalStateException ex)
					{
						Intent i = new Intent(activity, MainActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						           Intent.FLAG_ACTIVITY_CLEAR_TASK);
						activity.startActivity(i);
					}
				}
				else
				{
					Intent intent = new Intent(activity, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				}
			}
		});
	}

	public static void openCheckout(final BaseActivity activity)
	{
		String fragmentToTagBackStackEntry = CartFragment.class.toString();
		popToTagOrRestart(activity, fragmentToTagBackStackEntry);
	}

	public static void openProductsFragment(final BaseActivity activity)
	{
		String fragmentToTagBackStackEntry = ProductFragment.class.toString();
		popToTagOrRestart(activity, fragmentToTagBackStackEntry);
	}

	/**
	 * Posted to the main looper so the immediate pop runs on the UI thread. If the pop fails with
	 * IllegalStateException, the app restarts at MainActivity in a fresh task instead of crashing.
	 */
	public static void popToTagOrRestart(final BaseActivity activity, final String tag)
	{
		Handler handler = new Handler(activity.getMainLooper());
		handler.post(new Runnable()
		{
			public void run()
			{
				try
				{
					activity.getSupportFragmentManager().popBackStackImmediate(tag, 0);
				}
				catch (IllegalStateException ex)
				{
					Intent i = new Intent(activity, MainActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					           Intent.FLAG_ACTIVITY_CLEAR_TASK);
					activity.startActivity(i);
				}
			}
		});
	}

	/**
	 * Integer math truncates toward zero. For example, 10 dp at 480 dpi gives 4800 / 160 = 30 px,
	 * and 3 dp at 240 dpi gives 720 / 160 = 4, not 4.5.
	 */
	public static int dpToPixels(int dp, DisplayMetrics metrics)
	{
		return (dp * metrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
	}

	/**
	 * Only the text between the first and second "?" is parsed. Each "&" piece is split on "=" and
	 * only the first two parts are used, so "a=b=c" maps a to "b". A key with no "=" maps to "".
	 * For duplicate keys the last one wins. Keys and values are URL-decoded, so "+" becomes a
	 * space. Example: "p?a=1&b" gives {a=1, b=}.
	 */
	public static Map<String, String> parseQueryParams(String url)
	{
		try
		{
			Map<String, String> params = new HashMap<String, String>();
			String[] urlParts = url.split("\\?");
			if (urlParts.length > 1)
			{
				String query = urlParts[1];
				for (String param : query.split("&"))
				{
					String[] pair = param.split("=");
					String key = URLDecoder.decode(pair[0], "UTF-8");
					String value = "";
					if (pair.length > 1)
					{
						value = URLDecoder.decode(pair[1], "UTF-8");
					}
					params.put(key, value);
				}
			}
			return params;
		}
		catch (UnsupportedEncodingException ex)
		{
			// UTF-8 support is required of every Java platform, so this branch signals a broken
			// runtime, not bad input.
			throw new AssertionError(ex);
		}
	}

	/**
	 * Images come from the host of the API base URL (AppConfig), e.g. "http://host:8095/" for
	 * "http://host:8095/Service.asmx/".
	 */
	private static String getImageHost()
	{
		return AppConfig.getApiBaseUrl().replaceFirst("^(\\w+://[^/]+).*$", "$1/");
	}
}
