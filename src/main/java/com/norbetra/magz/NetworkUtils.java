/*
 * Holds network helpers. They check whether the device is online or on Wi-Fi or mobile data, read
 * the Wi-Fi MAC address, download a URL as text and read a remote Last-Modified time. isOnline
 * also sets the shared bufferSize field from the connection type, and downloadText then sizes its
 * read buffer from that field. The download buffer therefore depends on the last isOnline call.
 */
package com.norbetra.magz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 10000;
	private static final int MAX_BUFFER_SIZE = 65536;
	private static final int DEFAULT_BUFFER_SIZE = 8192;
	/**
	 * The buffer size for downloadText. It is reset by every isOnline call, and it starts at 8192
	 * bytes.
	 */
	public static int bufferSize;

	static {
		NetworkUtils.bufferSize = DEFAULT_BUFFER_SIZE;
	}

	public NetworkUtils() {
		super();
	}

	public static NetworkInfo getActiveNetworkInfo(Context pContext) {
		return ((ConnectivityManager) pContext.getSystemService(
				Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	public static boolean isOnline(Context pContext) {
		NetworkInfo info = ((ConnectivityManager) pContext.getSystemService(
				Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		TelephonyManager telephony = (TelephonyManager) pContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Resetting before the switch keeps the halving and multiplying from building up over
		// repeated calls.
		NetworkUtils.bufferSize = DEFAULT_BUFFER_SIZE;
		// Pick the download buffer size from the connection type
		if (info != null) {
			switch (info.getType()) {
			case ConnectivityManager.TYPE_MOBILE: {
				// The size goes from 8192 to 4096 on UMTS and to 32768 on HSPA+. It becomes 65536
				// on LTE, and also on Wi-Fi below. Other mobile types, other connection types and
				// no network keep 8192.
				switch (telephony.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_UMTS: {
					NetworkUtils.bufferSize /= 2;
					break;
				}
				case TelephonyManager.NETWORK_TYPE_LTE: {
					NetworkUtils.bufferSize = MAX_BUFFER_SIZE;
					break;
				}
				case TelephonyManager.NETWORK_TYPE_HSPAP: {
					NetworkUtils.bufferSize *= 4;
					break;
				}
				default: {
					break;
				}
				}
				break;
			}
			case ConnectivityManager.TYPE_WIFI: {
				NetworkUtils.bufferSize = MAX_BUFFER_SIZE;
				break;
			}
			default: {
				break;
			}
			}
		}
		// A network that exists but is not connected still counts as offline.
		return info == null || !info.isConnected() ? false : true;
	}

	public static boolean isWifiConnected(Context pContext) {
		boolean connected = false;
		NetworkInfo info = NetworkUtils.getActiveNetworkInfo(pContext);
		if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
			connected = true;
		}
		return connected;
	}

	public static boolean isMobileConnected(Context pContext) {
		boolean connected = false;
		NetworkInfo info = NetworkUtils.getActiveNetworkInfo(pContext);
		if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE) {
			connected = true;
		}
		return connected;
	}

	public static String getMacAddress(Context pContext) {
		String macAddress = "";
		WifiInfo wifiInfo;
		WifiManager wifiManager = (WifiManager) pContext.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null && (wifiInfo = wifiManager.getConnectionInfo()) != null) {
			macAddress = wifiInfo.getMacAddress();
		}
		// A null address, or the literal text "null", becomes an empty string, so callers never
		// get null.
		if (macAddress == null || macAddress.equals("null")) {
			macAddress = "";
		}
		return macAddress;
	}

	/**
	 * Returns the body as text, or null when the status is not 200, the body is empty, the length
	 * check fails (when the length is declared), or I/O fails. Other errors are rethrown.
	 */
	public static String downloadText(String aURL) throws Exception {
		String text;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(aURL).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			// Requesting identity encoding keeps the body uncompressed, so its byte count can be
			// compared with the declared Content-Length.
			connection.setRequestProperty("Accept-Encoding", "identity");
			connection.setRequestMethod("GET");
			connection.connect();
			// getContentLength gives -1 when the server declares no length. In that case the body
			// length check below is skipped.
			long contentLength = connection.getContentLength();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK || contentLength == 0) {
				if (connection == null) {

					return null;
				}

				connection.disconnect();

				return null;
			}
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// The buffer size comes from whatever the last isOnline call set. It only changes how
			// much is read per call, not the result.
			byte[] buffer = new byte[NetworkUtils.bufferSize];
			while (true) {
				int read = input.read(buffer);
				if (read == -1) {
					break;
				}
				output.write(buffer, 0, read);
			}
			input.close();
			buffer = output.toByteArray();
			output.close();
			// Only accept a body whose size matches the declared length, if one is declared
			if (contentLength != -1 && buffer.length != contentLength) {

				if (connection != null) {
					connection.disconnect();
					return null;
				}

				return null;
			}
			// The bytes are decoded with the platform default charset.
			text = new String(buffer);
			if (connection != null) {
				connection.disconnect();
			}

		} catch (IOException e) {
			if (connection != null) {
				connection.disconnect();
			}
			return null;
		} catch (Throwable ex) {
			if (connection != null) {
				connection.disconnect();
			}
			throw ex;
		}
			return text;
	}

	public static long getRemoteLastModified(String aUrl) {
		long lastModified;
		try {
			// setFollowRedirects is static, so this turns on redirect following for every
			// HttpURLConnection in the process, not only this one.
			HttpURLConnection.setFollowRedirects(true);
			HttpURLConnection connection = (HttpURLConnection) new URL(aUrl).openConnection();
			// getLastModified returns 0 when the header is absent. A failure below also gives 0,
			// so callers cannot tell the two apart.
			lastModified = connection.getLastModified();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();

			lastModified = 0;
		}

		return lastModified;
	}
}
