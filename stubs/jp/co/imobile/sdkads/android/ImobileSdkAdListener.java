/*
 * Stand-in for the i-mobile SDK's listener: each callback does nothing until overridden.
 */
package jp.co.imobile.sdkads.android;

public abstract class ImobileSdkAdListener {

    public void onAdReadyCompleted() {
    }

    public void onAdShowCompleted() {
    }

    public void onAdCliclkCompleted() {
    }

    public void onAdCloseCompleted() {
    }

    public void onFailed(FailNotificationReason reason) {
    }
}
