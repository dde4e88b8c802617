/*
 * Handles a launch by URL and copies the URL and its parts into two SharedPreferences files, one
 * named after the package and one after the package plus ".v2.playerprefs". After storing them, it
 * schedules a handler message that starts UnityPlayerNativeActivity and finishes this launcher.
 * The static activity field is the state shared between onCreate and that static handler.
 */
package org.welvenex.customurlschemelauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unity3d.player.UnityPlayerNativeActivity;

public class CustomUrlSchemeLauncherActivity extends Activity {

    /**
     * Set at the end of onCreate and cleared by the handler once it has switched activities, so
     * null means no switch is pending.
     */
    private static Activity mThisActivity = null;
    // Switches to the Unity activity and closes this launcher
    private static Handler mMoveActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A second queued message finds the field null and does nothing, so the Unity activity
            // is not started twice.
            if (mThisActivity != null) {
                Intent i = new Intent(mThisActivity.getApplication(), UnityPlayerNativeActivity.class);
                mThisActivity.startActivity(i);
                mThisActivity.finish();
                mThisActivity = null;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = getApplicationContext();
        // Each pass of the loop writes the same URL values into one of these two files.
        String[] prefKeys = {context.getPackageName(), context.getPackageName() + ".v2.playerprefs"};

        for (int i = 0; i < prefKeys.length; ++i) {
            SharedPreferences sp = context.getSharedPreferences(prefKeys[i], Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            Intent intent = getIntent();
            if (intent != null) {
                String tmpStr = intent.getDataString();
                // A key is written only for a non-empty value, so a key stored by an earlier
                // launch keeps its old value when the new URL lacks that part.
                if (tmpStr != null && !tmpStr.equals("")) {
                    editor.putString("UrlStr", tmpStr);
                }
                Uri uri = intent.getData();
                if (uri != null) {
                    tmpStr = uri.getScheme();
                    if (tmpStr != null && !tmpStr.equals("")) {
                        editor.putString("UrlScheme", tmpStr);
                    }
                    tmpStr = uri.getHost();
                    if (tmpStr != null && !tmpStr.equals("")) {
                        editor.putString("UrlHost", tmpStr);
                    }
                    tmpStr = uri.getPath();
                    if (tmpStr != null && !tmpStr.equals("")) {
                        editor.putString("UrlPath", tmpStr);
                    }
                    tmpStr = uri.getQuery();
                    if (tmpStr != null && !tmpStr.equals("")) {
                        editor.putString("UrlQuery", tmpStr);
                    }
                }
                // commit writes synchronously, so the values are stored before the switch is
                // scheduled.
                editor.commit();
            }
        }

        mThisActivity = this;
        // The 10 ms delay runs the switch from the handler after onCreate returns, not from inside
        // it.
        mMoveActivityHandler.sendEmptyMessageDelayed(0, 10);
    }

    /**
     * Back presses are ignored, so the launcher cannot be left before the switch.
     */
    @Override
    public void onBackPressed() {
    }
}
