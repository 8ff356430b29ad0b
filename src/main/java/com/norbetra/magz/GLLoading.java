/*
 * Shows a loading screen that picks the user's region, downloads the app's JSON configuration in
 * the background and then hands over to MainActivity. onCreate stores the region and resets the
 * page in shared preferences. It then either starts ConfigLoader with a 15-second timeout or, when
 * offline, goes straight to openMainActivity. ConfigLoader fetches the text off the UI thread, and
 * applyConfig fills the static AppConfig fields and menu list before calling openMainActivity.
 * openMainActivity also starts LogPeriodTask to report a stored PERIOD value, which that task
 * clears after a successful send.
 */
package com.norbetra.magz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.zcom.zhi.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class GLLoading extends Activity {
    public static final String TAG = GLLoading.class.getSimpleName();

	/**
	 * These country codes are kept as they are and any other country is stored as CN, so a US
	 * locale yields "CN" while a Hong Kong locale yields "HK".
	 */
	private static final Set<String> REGIONS = new HashSet<String>(Arrays.asList("TW", "HK", "CN"));
	private String pendingValue = null;
	/**
	 * Static, so it is shared by every instance; onCreate sets the TAG flag true and onDestroy
	 * sets it false.
	 */
	private static FlagStore flagStore = FlagStore.setFlag(TAG, false);
	private Bundle savedState;
	private GLSurfaceView glView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.initDisplayAndStorage(this);
        // Both flags start true on each launch; isNetworkEnabled is switched off below when no
        // connection is found.
        AppConfig.isAuthorized = true;
        AppConfig.isNetworkEnabled = true;
		flagStore.updateFlag(TAG, true);
    	// When the resolution is unsupported, onCreate returns before any layout, preferences or
    	// network work, and onStart then shows the dialog that finishes the activity.
    	if(AppConfig.isResolutionSupported) {
			// Portrait is forced on versions before Honeycomb and on handheld devices; other
			// devices keep their default orientation.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB || AppConfig.isHandheld) {
				setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			// requestWindowFeature must come before setContentView, or the framework throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView (R.layout.loading);
		}
		else {
			return;
		}
        // Cleared on each launch, so values set in an earlier run do not reach MainActivity.
        AppConfig.issueUrl = null;
        AppConfig.magazineTitle = null;
        AppConfig.coverUrl = null;
        
        SharedPreferences settings =  new ContextWrapper(this).getSharedPreferences(
                AppConfig.getPrefsName(), MODE_PRIVATE);
        
        String code = Locale.getDefault().getCountry().toUpperCase();
        
        AppUtils.log("AppLog", "language code = " + Locale.getDefault().getLanguage() + ", country code = " + Locale.getDefault().getCountry().toLowerCase());
        // unsupported regions fall back to CN
        if(!REGIONS.contains(code)) {
        	code = "CN";
        }
        AppConfig.selectedCategory = code;

		// The area is saved and the page reset to 1 before loading starts; commit writes
		// synchronously on the UI thread.
		Editor editor = settings.edit();
		editor.putString(AppConfig.KEY_AREA, code);
		editor.putInt(AppConfig.KEY_PAGE, 1);
		editor.commit();
		
		// When online, the loader runs and timeoutTask is posted for 15 000 ms later. When
		// offline, MainActivity is opened at once with networking marked off.
		if (NetworkUtils.isOnline(this)) {
			configLoader = new ConfigLoader(
					this.getApplicationContext());
			// execute receives a String[] as its varargs array, so the (String[]) cast in
			// doInBackground holds.
			configLoader.execute(new String[0]);
			timeoutHandler.postDelayed(timeoutTask, 15*1000);
		}
		else {
			AppConfig.isNetworkEnabled = false;
			openMainActivity();
		}
    }
	
	@Override
	protected void onDestroy() {
		// cancel(true) lets the framework interrupt the download thread, and onPostExecute is then
		// not called, so a destroyed activity is not asked to show a dialog or start MainActivity.
		if (configLoader != null) {
			configLoader.cancel(true);
			configLoader = null;
		}
		flagStore.updateFlag(TAG, false);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are forwarded so the GL view's rendering follows the activity
		// lifecycle, together with the analytics agent below.
		if(glView != null) {
			glView.onPause();
		}
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(glView != null) {
			glView.onResume();
		}
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStart() {
		// Pairs with the early return in onCreate: the dialog cannot be dismissed with back, and
		// its button finishes the activity.
		if(!AppConfig.isResolutionSupported) {
			new AlertDialog.Builder(this)
			.setMessage(R.string.msg_resolution_not_support)
			.setCancelable(false)
			.setPositiveButton (R.string.btn_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}}).show();
		}
		super.onStart();
	}

	/**
	 * Called from onCreate when offline and from applyConfig after a successful parse, both on the
	 * UI thread, so the new Handler posts to the main looper.
	 */
	final void openMainActivity() {
    	if(NetworkUtils.isOnline(GLLoading.this)) {
            SharedPreferences settings =  new ContextWrapper(GLLoading.this).getSharedPreferences(
                    AppConfig.getPrefsName(), MODE_PRIVATE);
			long period = settings.getLong("PERIOD", 0);
			// A stored PERIOD of 65000 is sent as "65"; values of 1000 or less are not sent and
			// stay stored.
			if(period > 1000) {
				new LogPeriodTask().execute(new String[] { String.valueOf(period/1000) });
			}
    	}
		Intent intent = new Intent(GLLoading.this, MainActivity.class);
		// SINGLE_TOP reuses a MainActivity already at the top of the task instead of stacking a
		// second one.
		intent.setFlags (Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Runnable task = new Runnable() {

			@Override
			public void run() {
				startActivity(intent);
				GLLoading.this.finish();
			}
			
		};
		// The start is delayed one second, and finish follows startActivity so the loading screen
		// leaves the back stack.
		new Handler().postDelayed(task, 1000);
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so both objects
	 * are ready when onCreate posts the timeout.
	 */
	Handler timeoutHandler = new LoadingHandler(this);

	Runnable timeoutTask = new LoadingTimeout(this);

	/**
	 * Loads the app configuration from the server.
	 */

	ConfigLoader configLoader;

	/**
	 * Raw AsyncTask: params and result are Object, and they are cast to String[] and String in
	 * doInBackground and onPostExecute.
	 */
	public class ConfigLoader extends AsyncTask {

		private ProgressDialog progressDialog;
		private Context context;

		@Override
		protected Object doInBackground(Object[] params) {

			return fetchConfig((String[]) params);
		}

		public ConfigLoader(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(Object result) {

			// Runs on the UI thread, so applyConfig may show dialogs and start activities.
			applyConfig((String) result);
		}

		/**
		 * Process the result from server loading.
		 * 
		 */

		protected void applyConfig(String response) {
			// A null response means the download failed or did not return HTTP 200; the dialog
			// only dismisses itself, leaving the loading screen open.
			if (response != null) {
				try {
					// Only the first array element is read. getString throws when a key is
					// missing, which jumps to the catch and skips openMainActivity. optString
					// returns an empty string instead, so AutoLogin, LogPeriod and UnitLinkCount
					// may be absent. Fields assigned before a failure keep their new values.
					JSONArray json = new JSONArray(response);
					JSONObject config = json.getJSONObject(0);
					AppConfig.nowVersion = config.getString("NowVersion");
					AppConfig.twAreaUrl = config.getString("TWXML");
					AppConfig.cnAreaUrl = config.getString("CNXML");
					AppConfig.hkAreaUrl = config.getString("HKXML");
					AppConfig.autoLogin = config.optString("AutoLogin");
					AppConfig.coverBaseUrl = config.getString("Cover");
					AppConfig.zipBaseUrl = config.getString("Zip");
					AppConfig.discoverMainUrl = config
							.getString("DiscoverMain");
					AppConfig.channelUrl = config.getString("Channel");
					AppConfig.channelV2Url = config.getString("ChannelV2");
					AppConfig.magChannelUrl = config.getString("MagChannel");
					AppConfig.magChannelV2Url = config.getString("MagChannelV2");
					AppConfig.shareLink = config.getString("ShareLink");
					AppConfig.viewerCountUrl = config.getString("ViewerCount");
					AppConfig.logPeriodUrl = config.optString("LogPeriod");
					AppConfig.linkCountUrl = config.optString("UnitLinkCount"); 
					// needDecrypt keeps its current value when the key is absent; parseBoolean
					// yields true only for "true" in any letter case.
					if (config.has("NeedDecrypt")) {
						AppConfig.needDecrypt = Boolean.parseBoolean(config
								.getString("NeedDecrypt"));
					}
					AppUtils.log ("AppLog", "NeedDecrypt="+AppConfig.needDecrypt);
					AppUtils.log ("AppLog", "Login="+AppConfig.autoLogin);
					// Cleared first so a repeated load does not append duplicates. Each option of
					// each section becomes one MenuData whose header is that section's title, so
					// two sections of three options yield six items.
					AppConfig.menuItems.clear();
					JSONArray sideBarSections = config.getJSONArray("MainSideBar");
					for (int i = 0; i < sideBarSections.length(); ++i) {
						JSONObject section = sideBarSections.getJSONObject(i);
						String title = section.getString("title");
						JSONArray options = section.getJSONArray("options");
						for (int k = 0; k < options.length(); ++k) {
							JSONObject option = options.getJSONObject(k);
							MenuData item = new MenuData();
							AppConfig.menuItems.add(item);
							item.header = title;
							item.link = "";
							item.title = option.getString("title");
							item.iconUrl = option.optString("icon"); 
							item.target = option.optString("packageName"); 
							item.type = option.optString("locale");
						}
					}
					openMainActivity();
				} catch (Exception e) {
					// Parse errors are only printed, and the activity stays on the loading screen.
					e.printStackTrace();
				}
			} else {

				new AlertDialog.Builder(GLLoading.this).setMessage(
						R.string.msg_network_access_fail).setCancelable(false)
						.setPositiveButton (R.string.btn_ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).show();
			}
			super.onPostExecute(response);
		}

		/**
		 * Downloads the configuration text.
		 * 
		 * @param params unused
		 */
		protected String fetchConfig(String... params) {
			String response = null;
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL("https://config.example/appconfig/android_CN.txt").openConnection();

				connection.setConnectTimeout(15 * 1000);
				connection.setReadTimeout(15000);
				connection.setDoOutput(false);
				connection.setDoInput(true);
				connection.setRequestMethod("GET");
				connection.setUseCaches(false);
				// Redirects are not followed, so a 3xx answer fails the HTTP_OK test and the
				// method returns null.
				connection.setInstanceFollowRedirects(false);
				connection.connect();
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream input = connection.getInputStream();
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					byte[] responseData = new byte[1024];
					// Reads in 1024-byte chunks until read returns -1 at end of stream, writing
					// only the i bytes actually read.
					for (int i = -1; (i = input.read(responseData)) != -1;) {
						buffer.write(responseData, 0, i);
					}
					input.close();
					responseData = buffer.toByteArray();
					buffer.close();
					// Decoded with the platform default charset.
					response = new String(responseData);
				}
			} catch (IOException e) {
				// Any I/O failure, including a timeout, ends as null, which applyConfig reports
				// with the network-failure dialog.
				response = null;
			} finally {
				if (connection != null)
					connection.disconnect();
			}
			return response;
		}
	}
	
	private class LogPeriodTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return sendLogPeriod((String [])params);
		}
		
		protected Void sendLogPeriod(String... params) {
			HttpURLConnection connection = null;
			try {
				// The period from openMainActivity is sent as the period query parameter next to
				// the device id.
				connection = (HttpURLConnection) new URL(AppConfig.logPeriodUrl+"?udid="+AppUtils.getDeviceId (getApplicationContext())+"&period="+params[0]).openConnection();

				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);
				connection.setRequestMethod("GET");
				connection.setUseCaches(false);
				connection.setInstanceFollowRedirects(false);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				connection.connect();
				// PERIOD is reset to 0 only after HTTP 200, so openMainActivity will not send it
				// again; any other status leaves it stored.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			        SharedPreferences settings =  new ContextWrapper(GLLoading.this).getSharedPreferences(
			                AppConfig.getPrefsName(), MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putLong("PERIOD", 0);
					editor.commit();
				}
			} catch (IOException e) {
				// the stored period is kept and sent on a later start
			} finally {
				if (connection != null)
					connection.disconnect();
			}
			return null;
		}
	}
}
