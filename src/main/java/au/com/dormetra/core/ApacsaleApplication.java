package au.com.dormetra.core;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import au.com.dormetra.MainActivity;
import au.com.dormetra.model.DaoMaster;
import au.com.dormetra.model.DaoSession;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.loopj.android.http.PersistentCookieStore;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class ApacsaleApplication extends Application{
	public static ApacsaleApplication instance = null;
	/**
	 * These start as empty strings rather than null, and clearSessionFields resets them to the
	 * same value.
	 */
	public static String sessionField1 = "", sessionField2 = "", sessionField3 = "", sessionField4 = "", sessionField5 = "",
						sessionField6 = "", sessionField7 = "", sessionField8 = "", sessionField9 = "", sessionField10 = "";
	public static Boolean appReady = true;
	public boolean loggedIn = false;
	/**
	 * Static, so this holds the time the class was loaded, in milliseconds stored as a double.
	 */
	public static double startTime = System.currentTimeMillis();
	public MainActivity mainActivity = null;
	public PersistentCookieStore cookieStore = null;
	public boolean sessionActive = true;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before any other setup so code reading ApacsaleApplication.instance, such as
		// SessionManager, sees this object as soon as onCreate has run.
		instance = this;
		// The Facebook SDK's own start-up provider runs before this on a device, but not under every
		// host; starting it here as well is harmless.
		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);
		initDatabase();
		initImageLoader(getApplicationContext());
		cookieStore = new PersistentCookieStore(getApplicationContext());

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public SQLiteDatabase database;
	public DaoMaster databaseHelper;
	public DaoSession repository;

	/**
	 * Opens or creates "dormetra-db" for writing; the session in repository is built on that same
	 * database handle.
	 */
	public void initDatabase(){
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,
				"dormetra-db", null);
		database = helper.getWritableDatabase();
		databaseHelper = new DaoMaster(database);
		repository = databaseHelper.createSession();
	}


	// Deletes the rows of every table except SQLite's own bookkeeping tables.
	public void clearAllTables(){
		Cursor c = SQLiteInstrumentation.rawQuery(database, "SELECT name FROM sqlite_master WHERE type='table'", null);
		if (c.moveToFirst()) {
			while ( !c.isAfterLast() ) {
				if(!c.getString(0).equalsIgnoreCase("android_metadata") && !c.getString(0).equalsIgnoreCase("sqlite_sequence")){
					Log.d("ORM_DB", "table name:"+c.getString( 0 ));
					SQLiteInstrumentation.execSQL(database, "delete from "+ c.getString(0));
				}

				c.moveToNext();
			}
		}
	}


    public DaoSession getRepository() {
        return repository;
    }

	/**
	 * Called from onCreate with the application context, so the configuration is not tied to any
	 * one activity.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3).threadPoolSize(20).denyCacheImageMultipleSizesInMemory()
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

    private String loginTicket;

    public String getLoginTicket() {
        Log.d("SharedPreferences", "getLoginTicket");
        return loginTicket;
    }

    public void setLoginTicket(String loginTicket) {
        this.loginTicket = loginTicket;
    }

	/**
	 * Restores every field to its starting value of an empty string.
	 */
	public  static void clearSessionFields(){
		sessionField1 = ""; sessionField2 = ""; sessionField3 = ""; sessionField4 = ""; sessionField5 = "";
		sessionField6 = ""; sessionField7 = ""; sessionField8 = ""; sessionField9 = ""; sessionField10 = "";
	}

	/**
	 * What a share asks the server for (ShareHelper): the sale selectedSaleId, or, while appReady is
	 * false, its product selectedItemId. productPrice is the price text of the product shown, or
	 * null when none is.
	 */
	public static String selectedSaleId;
	public static String selectedSaleName;
	public static String selectedItemId;
	public static String productPrice;

	/**
	 * The shop category being browsed; the drawer and the home screen publish it here for the
	 * other screens.
	 */
	public static String currentCategoryId = "";
}
