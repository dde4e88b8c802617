/*
 * Manual driver with no assertions. It takes the url and carrier system properties, launches
 * whichever activity the VIEW intent resolves to, and runs the looper for 10 ms. It then prints
 * both preference stores, the next started activity, the finishing state and the carrier name.
 */
package com.nortevan.kammelna;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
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
public class LaunchExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = System.getProperty("url");
        // Without a url property the intent carries no data.
        Intent intent = new Intent(Intent.ACTION_VIEW, url == null ? null : Uri.parse(url));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        // When nothing resolves, it falls back to the launcher class. asSubclass throws
        // ClassCastException if the resolved class is not an Activity.
        Class<?> type = info == null ? CustomUrlSchemeLauncherActivity.class : Class.forName(info.activityInfo.name);
        Activity launcher = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        for (String store : new String[] {"com.nortevan.kammelna", "com.nortevan.kammelna.v2.playerprefs"}) {
            System.out.println(store + ": " + context.getSharedPreferences(store, 0).getAll());
        }
        System.out.println("started: " + shadowOf(launcher).getNextStartedActivity());
        System.out.println("finishing: " + launcher.isFinishing());
        // An unset carrier property passes null, which the tests expect to report UNKNOWN.
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperatorName(System.getProperty("carrier"));
        System.out.println("carrier: " + CarrierProvider.getCarrierName(context));
    }
}
