/*
 * Checks that YNetUtil.getNetType reports the type of the connectivity manager's active network.
 * Robolectric's shadow swaps that network: a connected Wi-Fi network gives TYPE_WIFI, and no
 * active network gives -1.
 */
package com.norvivia.utils.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class YNetUtilTest {
    @Test public void netTypeOfActiveNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        assertEquals(ConnectivityManager.TYPE_WIFI, YNetUtil.getNetType(app));
        // With the active network cleared, the utility returns -1 and does not throw.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, YNetUtil.getNetType(app));
    }
}
