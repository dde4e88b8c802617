/*
 * Robolectric tests for the custom-URL launcher activity. They check that a VIEW intent resolves
 * to it, that it copies the URL and its parts into two SharedPreferences stores, and that it then
 * starts the Unity player activity and finishes once the main looper advances. Other tests cover
 * the back key, the carrier-name fallback and the protection level of the C2D_MESSAGE permissions.
 * Each test builds the activity through create, start and resume via the shared helpers.
 */
package com.nortevan.kammelna;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import com.pritemex.carrierprovider.CarrierProvider;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.welvenex.customurlschemelauncher.CustomUrlSchemeLauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each store listed here is checked by every assertStored call against the same expected
     * values.
     */
    private final String[] stores = {"com.nortevan.kammelna", "com.nortevan.kammelna.v2.playerprefs"};

    private Activity launch(Intent intent) {
        return Robolectric.buildActivity(CustomUrlSchemeLauncherActivity.class, intent).create().start().resume().get();
    }

    private Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Values must follow the key order: full URL, scheme, host, path, query. Fewer than five
     * throws ArrayIndexOutOfBoundsException, and a null value expects the key to be absent. Mode 0
     * is MODE_PRIVATE.
     */
    private void assertStored(String... values) {
        String[] keys = {"UrlStr", "UrlScheme", "UrlHost", "UrlPath", "UrlQuery"};
        for (String store : stores) {
            for (int i = 0; i < keys.length; ++i) {
                assertEquals(values[i], context.getSharedPreferences(store, 0).getString(keys[i], null));
            }
        }
    }

    @Test
    public void tappedUrlIsStoredInBothStoresThenUnityTakesOver() {
        Intent intent = view("kammelna://shop/item/42?ref=mail");
        assertEquals(CustomUrlSchemeLauncherActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity launcher = launch(intent);
        assertStored("kammelna://shop/item/42?ref=mail", "kammelna", "shop", "/item/42", "ref=mail");
        // Running 10 ms of main-looper time lets any hand-off posted during launch run before the
        // next started activity is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals("com.unity3d.player.UnityPlayerNativeActivity",
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void backKeyLeavesLauncherOpen() {
        Activity launcher = launch(view("kammelna://shop"));
        // The launcher is expected to ignore Back and stay open.
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void absentPartsKeepEarlierValues() {
        launch(view("kammelna://shop/item/42?ref=mail"));
        launch(view("kammelna://home"));
        assertStored("kammelna://home", "kammelna", "home", "/item/42", "ref=mail");
        launch(new Intent(Intent.ACTION_VIEW));
        assertStored("kammelna://home", "kammelna", "home", "/item/42", "ref=mail");
    }

    @Test
    public void carrierNameOrUnknown() {
        // Each pair is the operator name set on the shadow TelephonyManager and the expected
        // result; empty and null both give UNKNOWN.
        String[][] cases = {{"Zain", "Zain"}, {"", "UNKNOWN"}, {null, "UNKNOWN"}};
        for (String[] c : cases) {
            shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperatorName(c[0]);
            assertEquals(c[1], CarrierProvider.getCarrierName(context));
        }
    }

    @Test
    public void c2dMessagePermissionIsDeclaredWithSignatureLevel() throws Exception {
        // Both the app's and the carrier library's Manifest classes name a C2D_MESSAGE permission.
        // An undeclared name makes getPermissionInfo throw NameNotFoundException, which fails the
        // test.
        for (String name : new String[] {Manifest.permission.C2D_MESSAGE,
                com.pritemex.carrierprovider.Manifest.permission.C2D_MESSAGE}) {
            PermissionInfo info = context.getPackageManager().getPermissionInfo(name, 0);
            assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
        }
    }
}
