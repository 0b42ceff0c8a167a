package com.zendato.effect.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zendato.effect.R;
import com.zendato.effect.models.Config;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

public class ConfigUtils {

	/**
	 * OnCheckFinished Listener
	 */
	public static abstract class OnCheckFinishedListener {
		/**
		 * Receives the user type and sound flag re-read from preferences at the time of the call.
		 */
		public abstract void onCheckFinished(int userType, boolean isSoundEnabled);
	}

	/**
	 * Find the active wifi configuration of the device
	 * 
	 * @param mgr the Wifi Manager
	 * @return the wifi configuration
	 */
	public static WifiConfiguration findActiveWifiConfig(WifiManager mgr) {
		// Returns null when wifi is off or when no configured network matches the current network
		// id. If several match, the last one wins.
		if (!mgr.isWifiEnabled())
			return null;
		List<WifiConfiguration> configs = mgr.getConfiguredNetworks();
		int activeNetworkId = mgr.getConnectionInfo().getNetworkId();
		WifiConfiguration activeConfig = null;
		for (int i = 0; i < configs.size(); i++) {
			WifiConfiguration config = configs.get(i);
			if (config.networkId == activeNetworkId) {
				activeConfig = config;
			}
		}
		return activeConfig;
	}

	/**
	 * Perform an check when the app run
	 */
	public static void checkConfig(final Context context, final OnCheckFinishedListener listener) {
		// Without a network, or when the request fails, this falls back to Config.fromSP(null) and
		// still calls the listener once. An unparsable response shows a toast and starts the whole
		// check again.
		if (isNetworkAvailable(context)) {
			AsyncHttpClient client = new AsyncHttpClient();
			int userType = getUserType(context);
			boolean isSoundEnabled = isSoundEnabled(context);
			// The request carries the device's default language code.
			client.get("https://config.example/music/config.php?app=sample&lang=" + Locale.getDefault().getLanguage(), new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					Config config = Config.fromJson(new String(responseBody));
					if (config != null) {
						config.save(context);
						// The values are read again after saving instead of using the locals
						// captured above.
						listener.onCheckFinished(getUserType(context), isSoundEnabled(context));
					} else {
						Toast.makeText(context, context.getString(R.string.bad_app_config_response), Toast.LENGTH_SHORT).show();
						checkConfig(context, listener);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					Config config = Config.fromSP(null);
					if (config != null) {
						config.save(context);
					}
					listener.onCheckFinished(getUserType(context), isSoundEnabled(context));
				}
			});
		} else {
			// check from Local cache
			Config config = Config.fromSP(null);
			if (config != null) {
				config.save(context);
			}
			listener.onCheckFinished(getUserType(context), isSoundEnabled(context));
		}
	}

	/**
	 * The stored config, or null when none has been saved yet.
	 */
	public static Config getConfig(Context context) {
		if (PreferenceManager.getDefaultSharedPreferences(context).getString("config", null) == null)
			return null;
		return Config.fromSP(context);
	}

	public static boolean isConfigReady(Context context) {
		return getConfig(context) != null;
	}

	/**
	 * The premium user sees no ads.
	 */
	public static boolean isAdFree(Context c) {
		return !isNotPremiumUser(c);
	}

	/**
	 * Each download uses up one reward time.
	 */
	public static void onDownloadStarted(Context c) {
		consumeRewardTime(c);
	}

	/**
	 * Why searching and downloading are not supported now: a reason while a proxy is set on the
	 * active wifi, else null.
	 */
	public static String getUnsupportedReason(Context c) {
		return getSystemProxy(c) != null ? "A proxy is set" : null;
	}

	public static Object getPrivateField(Object object, String fieldName) 
	        throws SecurityException,
	            NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
	    // Only fields declared on the object's runtime class are found; inherited ones throw
	    // NoSuchFieldException. A null object throws.
	    Field f = object.getClass().getDeclaredField(fieldName);
	    f.setAccessible(true);
	    return f.get(object);
	}

	public static boolean isSoundEnabled(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isSound", false);
	}
	
	/**
	 * Any failure, including wifi being off, returns null. The result is whatever the httpProxy
	 * field holds.
	 */
	public static Object getSystemProxy(Context c) {
		try {
			  WifiManager wifiMgr = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
				
			  WifiConfiguration wifiConfig = findActiveWifiConfig(wifiMgr);
			  Object mIpConfiguration = getPrivateField(wifiConfig, "mIpConfiguration");
			  return getPrivateField(mIpConfiguration, "httpProxy");
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Get the number of reward times from shared preference
	 * 
	 * @param context Context to access storage
	 * @return the reward time
	 */
	public static int getRewardTime(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("reward_time", 0);
	}

	/**
	 * Get the user type from shared preference
	 * 
	 * @param context Context to access storage
	 * @return the user type
	 */
	public static int getUserType(Context context) {
		// -1 means no user type has been stored.
		return PreferenceManager.getDefaultSharedPreferences(context).getInt("userType", -1);
	}

	/**
	 * Check if network is available
	 * 
	 * @param context Context to access the Connection Manager
	 * @return true if network is available
	 */
	private static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		return ((activeNetworkInfo != null) && activeNetworkInfo.isConnected());
	}

	/**
	 * Check if it is a non-premium user.
	 *
	 * @param c Context to access storage
	 * @return true if user is a non-premium one.
	 */
	public static boolean isNotPremiumUser(Context c) {
		// Only type 2 is premium; every other value, including the unset -1, counts as
		// non-premium.
		return getUserType(c) != 2;

	}

	/**
	 * Check if user has Reward time unconsumed
	 * 
	 * @param c Context to access storage
	 * @return true if user has reward time.
	 */
	public static boolean hasRewardTime(Context c) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
		int rewards = 0;
		// getInt throws if the key holds another type; that case counts as zero rewards here.
		try {
			rewards = preferences.getInt("reward_time", 0);
		} catch (Exception e) {
			// nothing
		}
		return rewards > 0;
	}

	/**
	 * Minus one reward time
	 * 
	 * @param c
	 */
	public static void consumeRewardTime(Context c) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
		int rewards = preferences.getInt("reward_time", 0);
		// The count never goes below zero. commit() writes synchronously.
		if (rewards <= 0) {
			// no rewards
		} else {
			rewards--;
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("reward_time", rewards);
			editor.commit();
		}
	}
}
