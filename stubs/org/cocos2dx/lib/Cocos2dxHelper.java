/*
 * Stand-in for the cocos2d-x engine's helper: terminateProcess ends the process (under Robolectric
 * the kill is recorded, not carried out).
 */
package org.cocos2dx.lib;

import android.os.Process;
import android.util.Log;

public class Cocos2dxHelper {

    private static final String TAG = "Cocos2dxHelper";

    public static void terminateProcess() {
        Log.d(TAG, "terminateProcess");
        Process.killProcess(Process.myPid());
    }
}
