/*
 * Wraps the adcrops SDK for an activity: doOnCreate builds an error dialog and initializes
 * AdcController, and showAd later opens the SDK's ad list or shows that dialog. Both methods share
 * one static dialog.
 */
package com.ellemex.Advertising.Providers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.ellemex.NoPaper.R;

import net.adcrops.sdk.AdcController;
import net.adcrops.sdk.activity.AdcViewListActivity;
import net.adcrops.sdk.exception.AdcSecurityException;

public class AdCropsHelper {
	
	private static final String TAG = "AdCropsHelper";
	/**
	 * Built by each doOnCreate call and held statically, so the most recent activity's dialog is
	 * the one showAd displays.
	 */
	private static AlertDialog errorDialog;
	
	public static void doOnCreate(final Activity activity){
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(activity.getResources().getText(R.string.adcrops_list_view_error_dialog_title));
		adb.setMessage(activity.getResources().getText(net.adcrops.sdk.view.R.string.adcrops_list_view_error_dialog_msg_security));
		adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//do nothing
			}
		});
		// 広告表示エラーダイアログ
		errorDialog = adb.create();
		// AdcController初期化
		try {
			// A security failure is only printed, which leaves no controller instance and sends
			// showAd to the error dialog.
			AdcController.initialize(activity);
		} catch (AdcSecurityException e) {
			e.printStackTrace();
		}
	}
	
	public static void showAd(final Activity activity){
		Log.v(TAG, "showAd()");
		// Dialogs and activity launches must run on the UI thread, so showAd can be called from
		// any thread.
		activity.runOnUiThread(new Runnable() {
            public void run() {
            	if(AdcController.isInstance()){
            		Intent intent = new Intent(activity, AdcViewListActivity.class);
            		activity.startActivity(intent);
            	}else{
            		// Requires doOnCreate to have run first; otherwise errorDialog is null here.
            		errorDialog.show();
            	}
            }
        });
	}
}
