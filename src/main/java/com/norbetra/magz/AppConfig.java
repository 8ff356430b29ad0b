/*
 * Holds process-wide mutable static settings: keys for preferences and JSON, service URL strings,
 * state and mode flags, screen metrics and the storage directories. initDisplayAndStorage fills in
 * the density, the screen width in dp, the device type, the handheld and resolution flags,
 * appRootDir and cacheDir. Other code reads these directly, for example CacheLoadRunner builds
 * cache files under cacheDir, so it should run before any of those readers. Nothing guards the
 * static fields against concurrent access.
 */
package com.norbetra.magz;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Configuration Utilities.
 */
public class AppConfig {
	public static final String KEY_UDID = "udid";
	public static final String KEY_AREA = "area";
	public static final String KEY_PAGE = "page";
	public static final String KEY_LAST_PAGE = "last_page";
	public static final String KEY_ORDER_ID = "orderId";
	public static final String KEY_ITEM_ID = "itemId";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_PURCHASE_DATE = "purchaseDate";

	public static final String KEY_APP_NAME = "AppName";
	public static final String KEY_STORE_NAME = "StoreName";
	public static final String KEY_LAST_PAGE_LABEL = "LastPage";
	public static final String KEY_KEEP_LAST_PAGE = "KeepLastPage";
	public static final String KEY_LOG_TIMES = "LogTimes";
	public static final String KEY_AUTH_DATE = "AuthDate";
	public static final String KEY_AUTH_STATUS = "AuthStatus";
	public static final String KEY_AUTH_CODE = "AuthCode";
	public static final String KEY_ADS = "Ads";
	public static final String KEY_MAG_ID = "MagId";
	public static final String KEY_BOOK_TYPE = "BookType";
	public static final String KEY_PAGES = "Pages";
	public static final String KEY_TOTAL = "Total";
	public static final String KEY_ZOOM = "Zoom";

	public static final String KEY_TW_CATEGORY = "TWCategroy";
	public static final String KEY_TW_BANNER = "TWBanner";

	public static final String KEY_HK_CATEGORY = "HKCategroy";
	public static final String KEY_HK_BANNER = "HKBanner";

	public static final String KEY_CN_CATEGORY = "CNCategroy";
	public static final String KEY_CN_BANNER = "CNBanner";

	public static final String BOOK_TYPE_FREE = "Free";
	public static final String BOOK_TYPE_ADVERT = "Advert";
	public static final String BOOK_TYPE_PAID = "Paid";

	public static final String APP_LOG_TAG = "ZCOM";

	public static final boolean DEBUG = false;
	public static final String LOG_TAG = "ZCOM";

	public static final String CONFIG_URL_CN = "http://config.example/appconfig/freeMagvAndroid_CN.txt";

	public static final int TYPE_ONE = 0x01;
	public static final int TYPE_TWO = 0x02;
	public static final int TYPE_THREE = 0x03;

	public static final int STATE_ACTIVE = 1;
	
	public static final int STATE_NONE = 0x0;
	public static final int STATE_DONE = 0x2;
	
	public static final int MODE_ON = 0x01;
	public static final int MODE_OFF = 0x00;
	
	/**
	 * These strings start empty; no method in this class assigns them.
	 */
	public static String nowVersion = "";
	public static String deviceModel = "";
	public static String twAreaUrl = "";
	public static String cnAreaUrl = "";
	
	public static String hkAreaUrl = "";	
	public static String autoLogin = "";

	public static String accessToken = "";
	public static String coverBaseUrl = "";
	public static String zipBaseUrl = "";
	public static String discoverMainUrl = "";
	public static String channelUrl = "";
	public static String channelV2Url = "";
	public static String magChannelUrl = "";
	public static String magChannelV2Url = "";
	public static String shareLink = "";
	
	public static String viewerCountUrl = "";
	public static String logPeriodUrl = "";
	public static String linkCountUrl = "";
	
	public static final int CODE_257 = 257;
	public static final int CODE_258 = 258;
	public static final int CODE_259 = 259;
	public static final int CODE_260 = 260;
	
	public static int logTimes = 0;
	public static String storeName = "";
	
	public static String issueUrl = null;
	public static String magazineTitle = null;
	public static String coverUrl = null;
	public static String shareUrl = null;
	public static String contactEmail = null;
	public static String feedbackUrl = null;
	public static int defaultZoom = 1;
	
	public static int thumbnailHeight = 230;
	public static int maxRetries = 3;

	/**
	 * These two stay 0 here; initDisplayAndStorage sets screenDensity and screenWidthDp but not
	 * these.
	 */
	public static int screenWidth;
	public static int screenHeight;

	public static boolean isAuthorized = false;
	public static boolean isOffline = false;
	public static int maxCacheSize = 10;

	public static String currentArea;
	
	public static JSONObject configJson= null;
	public static boolean isLoading = false;
	
	public static boolean isNetworkEnabled = true;
	public static ArrayList<MenuData> menuItems = new ArrayList<MenuData>();

	public static String selectedCategory = "";
	
	public static boolean needDecrypt = false;
	public static File appRootDir = null;
	public static File cacheDir = null;
	
	/**
	 * Fixed SharedPreferences name; ServerPoster opens its preferences under it to store the udid.
	 */
	public static String getPrefsName() {
		return "ZCOMPrefs";
	}
	
	public static boolean isHandheld = false;
	public static float screenDensity;
	public static float screenWidthDp;
	public static int deviceType;
	public static boolean isResolutionSupported = true;
	
	/**
	 * Measures the screen independently of rotation, classifies the device, and picks external
	 * storage when it is mounted, else the app's internal files and cache directories.
	 */
	public static void initDisplayAndStorage(Context context) 
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Takes the shorter side as width and the longer as height, so a landscape 800x480 display
		// yields width 480 and height 800, the same as in portrait.
		int width = Math.min(metrics.heightPixels, metrics.widthPixels);
		int height = Math.max(metrics.heightPixels, metrics.widthPixels);
		AppConfig.screenDensity = metrics.density;
		// Width in density-independent units, for example 480 px at density 1.5 gives 320.
		AppConfig.screenWidthDp = width / metrics.density;
		AppUtils.log(AppConfig.LOG_TAG, "density = "+metrics.density);
		AppUtils.log(AppConfig.LOG_TAG, "screen width = " + width + ", height=" + height);
		
		// device type: 0 = small touch screen, 1 = other touch screen, 2 = no touch screen or TV
		boolean hasTV = false;
		PackageManager packageManager = context.getPackageManager();
		// A device without a touchscreen is always classed as type 2. A touchscreen device is type
		// 2 only when the TV feature is present; otherwise it is 0 or 1 by screen size.
		if (packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
			hasTV = packageManager.hasSystemFeature("com.google.android.tv");
			if (!hasTV) {
				AppConfig.deviceType = AppUtils.isSmallScreen(context) ? 0 : 1;
			}
		}
		else
			hasTV = true;
		
		if (hasTV) {
			AppConfig.deviceType = 2;
		}
		
		// Only type 0 counts as handheld.
		AppConfig.isHandheld = (AppConfig.deviceType == 0);
		// Compares pixel sides. E.g. 480x800 counts as supported and 240x320 does not. This overwrites
		// the default of true.
		AppConfig.isResolutionSupported = width >= 240 && height >= 480;

		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// use .nomedia so gallery wont index us
			AppConfig.appRootDir = new File(Environment.getExternalStorageDirectory(), "ZCOM");
			// The .nomedia marker is made only when the root directory did not exist yet. If mkdir
			// fails, createNewFile throws and the exception is just printed.
			if (!AppConfig.appRootDir.exists()) {
				if (!AppConfig.appRootDir.mkdir())
					AppUtils.log(AppConfig.LOG_TAG, "Can not make app root path = " + AppConfig.appRootDir.getAbsolutePath());
				final File noMediaFile = new File(AppConfig.appRootDir, ".nomedia");
				try {
					noMediaFile.createNewFile();
				}
				catch (final Exception e) {
					e.printStackTrace();
				}
			}
			
			AppConfig.cacheDir = new File(AppConfig.appRootDir, "cache");
			// Assets are copied only when the cache directory is newly created, so a cache that
			// already exists never receives later asset files.
			if (!AppConfig.cacheDir.exists()) {
				AppConfig.cacheDir.mkdirs();

				// copy all files of the "img" assets folder into the cache
				final File noMediaFile = new File(AppConfig.cacheDir, ".nomedia");
				try {
					noMediaFile.createNewFile();
					final String filenames[] = context.getAssets().list("img");
					if (filenames != null) {
						for (int i = 0; i < filenames.length; i++) {
							final File file = new File(AppConfig.cacheDir, filenames[i]);
							// A file already present in the cache is not overwritten.
							if (!file.exists()) {
								// Try-with-resources closes both streams even when a read or write
								// fails. Such an exception reaches the outer catch, which ends the
								// loop and skips the remaining assets.
								try (final InputStream in = context.getAssets().open("img/" + filenames[i]);
										final FileOutputStream out = new FileOutputStream(file)) {
									final byte[] buf = new byte[5 * 1024];
									int len;
									while ((len = in.read(buf)) != -1) {
										out.write(buf, 0, len);
									}
									out.flush();
								}
							}
						}
					}
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}
		else {
			// The internal fallback gets no .nomedia file and no asset copy.
			AppConfig.appRootDir = context.getFilesDir();
			AppConfig.cacheDir = context.getCacheDir();
		}
	}
}
