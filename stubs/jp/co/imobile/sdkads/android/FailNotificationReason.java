/*
 * Stand-in for the i-mobile SDK's failure reasons: a spot that is not registered as asked, or not
 * started.
 */
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
    PARAM,
    AD_NOT_READY
}
