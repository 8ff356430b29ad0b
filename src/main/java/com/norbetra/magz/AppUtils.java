/*
 * Static helpers used across the app for screen-size checks, a hashed device identifier, the first
 * Google account email, text and byte file I/O, bitmap decoding, MD5 hex hashing, image URL
 * rewriting, alert dialogs and installed-package lookups. getDeviceId passes its raw identifier
 * through md5, and loadBitmap chains readBytes into decodeBitmap. The I/O and decoding helpers
 * print exceptions and return null or do nothing instead of throwing, so callers must check
 * results. Only saveBytes is synchronized.
 */
package com.norbetra.magz;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;

import com.zcom.zhi.R;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

public class AppUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * The size mask isolates the screen-size bits, so both large and xlarge layouts count as
     * large; isSmallScreen returns exactly the opposite.
     */
    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isSmallScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Tries the telephony device ID first, then the Wi-Fi MAC address from NetworkUtils; a null,
     * empty or literal "null" value counts as missing. A usable value is returned as its MD5 hex,
     * and the empty string is returned when both sources fail.
     */
    public static String getDeviceId(Context context) {
        String deviceId = null;

        // First try use telephone device ID.
        if (deviceId == null || deviceId.equals("") || deviceId.equals("null")) {
            TelephonyManager phoneMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (phoneMgr != null) {
                deviceId = phoneMgr.getDeviceId();
            }
        }

        // Second try use WiFi MAC address.
        if (deviceId == null || deviceId.equals("") || deviceId.equals("null")) {
            deviceId = NetworkUtils.getMacAddress(context);
        }

        if (deviceId != null && !deviceId.equals("") && !deviceId.equals("null")) {
            deviceId = md5(deviceId);
        } else {
            deviceId = "";
        }

        return deviceId;
    }

    /**
     * Returns the name of the first account that both matches the email pattern and has the type
     * com.google, or the empty string when no account does.
     */
    public static String getGoogleEmail(Context context) {

        String email = "";

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account accounts[] = AccountManager.get(context).getAccounts();

        for (Account acc : accounts) {
            if (emailPattern.matcher(acc.name).matches()) {

                if (acc.type.equals("com.google")) {
                    email = acc.name;
                    break;
                }
            }
        }

        return email;
    }

    /**
     * Joins the lines with no separator, so line breaks are dropped; returns null if the file
     * cannot be opened or read.
     */
    public static String readFile(File file) {
        FileInputStream fis = null;
        String text = null;

        try {
            fis = new FileInputStream(file);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));

            StringBuilder builder = new StringBuilder();

            String line;
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            br.close();

            text = builder.toString();
            
        } catch (Exception e) {
            e.printStackTrace();
            text = null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }

        return text;
    }


    /**
     * FileWriter replaces any existing content, and failures are only printed, so the caller gets
     * no sign that the write failed.
     */
    public static void writeFile(String text, File file) {
        BufferedWriter bw = null;

        try {
            bw = new BufferedWriter(new FileWriter(file));
            bw.write(text);
            file.setLastModified(System.currentTimeMillis());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Overwrites fileName with the bytes; as a static synchronized method it locks the AppUtils
     * class, so two calls to it never write at once.
     */
    public static synchronized void saveBytes(byte[] bytes, String fileName) {

        try {

            try (BufferedOutputStream boStream = new BufferedOutputStream(new FileOutputStream(fileName))) {
                boStream.write(bytes);
                boStream.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file does not exist or reading throws; the array is sized from the
     * file length cast to int.
     */
    public static byte[] readBytes(String fileName) {

        byte[] bytes = null;

        try {
            File file = new File(fileName);
            if (file.exists()) {

                try (FileInputStream fis = new FileInputStream(file)) {
                    bytes = new byte[(int)file.length()];
                    fis.read(bytes);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        }

        return bytes;
    }

    /**
     * inSampleSize divides each dimension by the factor, e.g. 2 decodes an 800x600 image to
     * 400x300, and RGB_565 stores two bytes per pixel. A null array or undecodable data yields
     * null.
     */
    public static Bitmap decodeBitmap(byte[] bytes, int sampleSize) {

        Bitmap bitmap = null;

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            options.inDither = false;
            options.inPurgeable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);

        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Reads only from the cache directory, with fileName taken relative to it. Returns null when
     * nothing is cached.
     */
    public static Bitmap loadBitmap(String fileName, int width, int height) {

        Bitmap bitmap = null;

        byte[] bytes = readBytes(new File(AppConfig.cacheDir, fileName).getAbsolutePath());
        // An empty cache file is treated like a missing one, and sample size 1 decodes at full
        // size.
        if (bytes != null && bytes.length != 0) {

            bitmap = decodeBitmap(bytes, 1);
        }

        return bitmap;
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes two lowercase hex
     * digits per digest byte, high nibble first, so a non-null result has 32 characters; e.g. a
     * digest byte 0xA5 becomes "a5". Returns null only if MD5 is unavailable.
     */
    public static String md5(String string) {
        String hash = null;

        try {

            MessageDigest md5Digest = MessageDigest.getInstance("MD5");

            md5Digest.reset();
            md5Digest.update(string.getBytes());
            byte[] digest = md5Digest.digest();
            int sz = digest.length;
            StringBuilder hex = new StringBuilder(sz << 1);

            for (int i = 0; i < sz; i++) {
                hex.append(Character.forDigit((digest[i] & 0xf0) >> 4, 16));
                hex.append(Character.forDigit(digest[i] & 0x0f, 16));
            }

            hash = hex.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            hash = null;
        }

        return hash;
	}

	/**
	 * Copies in 1024-byte chunks; a missing source or unopenable target is ignored silently, other
	 * I/O errors are printed, and try-with-resources closes both streams either way.
	 */
	public static void copyFile(File fromFile, File toFile) {
		try {
 	
         try (InputStream in = new FileInputStream(fromFile);
              OutputStream out = new FileOutputStream(toFile)) {
 	
             byte[] buf = new byte[1024];
             int len;
             while ((len = in.read(buf)) > 0){
                 out.write(buf, 0, len);
             }
         }
			
		} catch (FileNotFoundException ex) {
			
		} catch (IOException e) {
         e.printStackTrace();
     }
	}

    /** Replaces the host and first path segment of the URL with the given prefix. */
	public static String buildUrl(String replaceHost, String imageUrl) {

        if (imageUrl == null || imageUrl.length() == 0) {
            return imageUrl;
        }

        int position = imageUrl.indexOf("/", imageUrl.indexOf("/", imageUrl.indexOf("http://") + "http://".length() + 1) + 1);
        String uriPath = imageUrl.substring(position + 1);
        return replaceHost + uriPath;
	}

    /**
     * The context is cast, so it must be an Activity; the dialog is skipped while the activity is
     * finishing, because showing a window for a finishing activity can fail.
     */
    public static void showAlert(Context context, String message) {

        Activity activity = (Activity)context;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(message);
        builder.setPositiveButton(R.string.btn_ok, new DismissClickListener());
        if (!activity.isFinishing()) {
            builder.show();
        }
    }

	/** Check if application installed */
	public static boolean isAppInstalled(Context context, String packageName) {

		// Scans every installed application's package name in turn; flag 0 asks for no extra
		// metadata.
		List<ApplicationInfo> installedApplications = context.getPackageManager().getInstalledApplications(0);

		for (ApplicationInfo appInfo : installedApplications) {

			if (appInfo.packageName.equals(packageName)) {
				return true;
			}
		}

		return false;
	}

}
