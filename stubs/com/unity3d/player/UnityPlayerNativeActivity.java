// Stand-in for Unity's player activity, part of the Unity engine, which is not rebuilt here.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here; Unity's version creates the player.
 */
public class UnityPlayerNativeActivity extends Activity {
}
