/*
 * Checks ConfigUtils helpers that read the stored config and preferences. Readiness and ad freedom
 * follow whether a config is saved and its isRahim flag. onDownloadStarted brings reward_time down
 * to 0 and keeps it there. getUnsupportedReason gives a reason only while the connected Wi-Fi
 * network has an HTTP proxy. Robolectric's WifiManager shadow supplies the network state.
 */
package com.zendato.effect.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ProxyInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.zendato.effect.models.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** The config rules the start, the ads and the search tab rest on. */
@RunWith(RobolectricTestRunner.class)
public class ConfigUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readinessAdFreedomAndRewardTimeFollowWhatIsStored() throws Exception {
        assertFalse(ConfigUtils.isConfigReady(context));
        assertFalse(ConfigUtils.isAdFree(context));

        // fromSP with a null context is expected to give a default config. Saving it is enough for
        // isConfigReady, and with isRahim not set it counts as ad free.
        Config.fromSP(null).save(context);
        assertTrue(ConfigUtils.isConfigReady(context));
        assertTrue(ConfigUtils.isAdFree(context));
        JSONObject rahim = new JSONObject(Config.getDefaultValues()).put("isRahim", true);
        Config.fromJson(rahim.toString()).save(context);
        assertFalse(ConfigUtils.isAdFree(context));

        // reward_time is written straight to the default preferences, the same store getRewardTime
        // reads.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("reward_time", 1).commit();
        ConfigUtils.onDownloadStarted(context);
        assertEquals(0, ConfigUtils.getRewardTime(context));
        // A second download at 0 leaves the value at 0, so it never goes negative, and
        // hasRewardTime is false.
        ConfigUtils.onDownloadStarted(context);
        assertEquals(0, ConfigUtils.getRewardTime(context));
        assertFalse(ConfigUtils.hasRewardTime(context));
    }

    @Test
    public void unsupportedOnlyWhileTheActiveWifiHasAProxy() {
        assertNull(ConfigUtils.getUnsupportedReason(context));

        WifiManager wifi = context.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiConfiguration network = new WifiConfiguration();
        network.SSID = "\"home\"";
        // The id from addNetwork links this configuration to the connection info set below.
        int id = wifi.addNetwork(network);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(id);
        shadowOf(wifi).setConnectionInfo(info);
        // Being connected to a network that has no proxy is still supported.
        assertNull(ConfigUtils.getUnsupportedReason(context));

        // updateNetwork finds the stored network by its networkId, so the id is copied in before
        // the proxy is added.
        network.networkId = id;
        network.setHttpProxy(ProxyInfo.buildDirectProxy("127.0.0.1", 8080));
        wifi.updateNetwork(network);
        assertNotNull(ConfigUtils.getUnsupportedReason(context));
    }
}
