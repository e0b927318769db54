/*
 * Hosts the Cocos2d-x game activity, loads the native game library and hands each lifecycle
 * callback to AdvertisingManager. On every online launch after the first, onCreate either shows an
 * on-demand news ad or a recommendation dialog for an app that is not installed. The activity is
 * kept in a static field, so the many public static methods can pass ad, sharing, ranking,
 * analytics and review requests to helper classes without an instance. Those methods therefore
 * depend on onCreate having run.
 */
package com.ellemex.NoPaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.ellemex.Advertising.AdvertisingManager;
import com.ellemex.Advertising.CheckRecomJson;
import com.ellemex.Advertising.CheckSplSpfJson;
import com.ellemex.Advertising.FlagsManager;
import com.ellemex.Advertising.Providers.AMoAdHelper;
import com.ellemex.Advertising.Providers.AdCropsHelper;
import com.ellemex.Advertising.Providers.FelloHelper;
import com.ellemex.Advertising.Providers.FlurryHelper;
import com.ellemex.Advertising.Providers.HouseAdHelper;
import com.ellemex.Advertising.Providers.IMobileHelper;
import com.ellemex.Advertising.Providers.LiveAidHelper;
import com.ellemex.Advertising.SceneManager;
import com.ellemex.Advertising.SplashAdManager;
import com.ellemex.Social.RankPlatHelper;
import com.ellemex.Social.RateApp;
import com.ellemex.Social.ShareUtils;
import com.flurry.android.FlurryAgent;

import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class NoPaper extends Cocos2dxActivity{

	/**
	 * Set in onCreate and read by the static forwarding methods below; until then it is null, and
	 * those calls would fail.
	 */
	private static FragmentActivity activity = null;
	private static final String TAG = "NoPaper";

	static{
		// Runs when the class is initialised, so the native implementations of continueToGame,
		// windowSizeX and windowSizeY are loaded before any of them can be called.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = me;
		AdvertisingManager.doOnCreate(activity, mFrameLayout);
		setVolumeControlStream( AudioManager.STREAM_MUSIC );

		// ネットワークに接続されているかチェック
		if(isOnline()){
			Log.d(TAG, "online");
			SharedPreferences sharedPreferences = activity.getSharedPreferences(
					"NewsPopUp", Activity.MODE_PRIVATE);
			// The count only goes up to 1. The first online launch stores 1 and shows nothing, and
			// each later online launch skips the increment and takes the news or recommendation
			// branch. Offline launches never touch the count.
			int count = sharedPreferences.getInt("LaunchCount", 0);

			if(count < 1){
				Editor editor = sharedPreferences.edit();
				if ( editor != null ) {
					editor.putInt("LaunchCount", count + 1);
					editor.commit();
				}
			}else{
				// 記事タイプ 2:時事ニュースをそのまま表示する。
				if(CheckSplSpfJson.getNewsType().equals("2")){
					LiveAidHelper.showOnDemandAd(activity);
				}else{
					CheckRecomJson cr = new CheckRecomJson(me);
					// Popup
					Log.d(TAG,"flg:"+cr.checkFlg());
					Log.d(TAG,"installed:"+checkInstalled(cr.getScheme()));

					// The dialog appears only when the recommendation flag is on and the scheme is
					// not an installed package name; the logged event name carries the title text
					// that getAppName extracts.
					if(cr.checkFlg() && !checkInstalled(cr.getScheme())){
						createRecomDialog(cr.getTitle(), cr.getUrl());
						FlurryAgent.logEvent("POPUP_SHOW:"+getAppName(cr.getTitle()));
					}
				}
			}
		}
	}

	@Override
	protected void onStart(){
		super.onStart();
		AdvertisingManager.doOnStart(activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AdvertisingManager.doOnResume(activity);
	}

	@Override
	protected void onPause() {
		// On pause, stop and destroy, ad handling runs before super, the reverse of start and
		// resume, where super runs first.
		AdvertisingManager.doOnPause(activity);
		super.onPause();
	}

	@Override
	protected void onStop() {
		AdvertisingManager.doOnStop(activity);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		AdvertisingManager.doOnDestroy(activity);
		super.onDestroy();
		Cocos2dxHelper.terminateProcess();
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// Replaces the stored intent so that later getIntent calls return the newest intent
		// instead of the launch one.
		this.setIntent(newIntent);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the platform's default back handling does not run; what back
		// does is left to AdvertisingManager.
		AdvertisingManager.doOnBackPressed(activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public static void showIconAd(int scene){
		SceneManager.setScene(activity, scene);
	}

	public static native int continueToGame(boolean flag);

	private String getAppName(String title){
		Log.d(TAG,"title:"+title);
		// Takes the text between the first 「 and the next 」, e.g. "新作「ABC」配信" gives "ABC";
		// a title without 「 is used whole.
		String[] strs = title.split("「");
		if(strs.length < 2){
			return title;
		}
		String[] strsB = strs[1].split("」");
		Log.d(TAG,"strsB[0]:"+strsB[0]);
		return strsB[0];
	}

	private boolean checkInstalled(String scheme){
		boolean flg = false;
		PackageManager manager = getPackageManager();
		List<ApplicationInfo> packlist = manager.getInstalledApplications(0);
		// Compares the scheme with every installed package name and stops at the first match; a
		// null scheme never matches, so the result is false.
		for(ApplicationInfo ai:packlist){      
			if(scheme!=null){
				if(scheme.equals(ai.packageName) ){       
					flg = true;
					break;
				}    
			}
		}
		return flg;
	}

	public boolean isOnline()  {
		boolean flg = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		// With no active network the result is null and the method returns false; only mobile and
		// Wi-Fi types count as online, so any other connection type also returns false.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			int netType = ni.getType();
			// wifi(1) or mobile network(0)
			if (netType == ConnectivityManager.TYPE_MOBILE ||
					netType == ConnectivityManager.TYPE_WIFI) {
				Log.d("myTag", "NetworkInfo:"+ ni.getTypeName());
				flg = true;
			}
		}
		return flg;
	}

	private void createRecomDialog(String title, String url) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		// Locale.JAPAN is Japanese in Japan, so only that exact default locale gets the Japanese
		// texts; any other locale, including Japanese with another country, gets the English
		// dialog.
		if ( Locale.getDefault().equals(Locale.JAPAN) ) {
			adb.setTitle("お知らせ");
			adb.setMessage(title);
			// Yes logs the tap and opens url in whatever activity handles ACTION_VIEW; No has an
			// empty listener, so its click only dismisses the dialog.
			adb.setPositiveButton("はい", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					FlurryAgent.logEvent("POPUP_TAP_YES:"+getAppName(title));
					// web-siteを立ち上げる
					Uri uri = Uri.parse(url);
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(i);
				}
			});
			adb.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		}else{
			adb.setTitle("Hot News!");
			adb.setMessage(title);
			adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					FlurryAgent.logEvent("POPUP_TAP_YES:"+getAppName(title));
					// web-siteを立ち上げる
					Uri uri = Uri.parse(url);
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(i);
				}
			});
			adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

				}
			});
		}
		AlertDialog ad = adb.create();
		ad.show();
	}

	public static void vibrate(){
		// Vibrates for 100 milliseconds through the stored activity's vibrator service.
		Log.d(TAG, "vibrate");
		((Vibrator) activity.getSystemService(VIBRATOR_SERVICE)).vibrate(100);
	}

	public static native float windowSizeX();
	public static native float windowSizeY();
	public static void setWindowSize(float w, float h){
		SceneManager.setWindowSize(activity, w, h);
	}

	@Deprecated
	public static void showAd(){
	}

	/**
	 * アモアドのボタン設定をした時の処理
	 * @param mode		AMoAdHelperの中で宣言されたときに使う用
	 * @param isShow    ボタンを出す時はtrue,出さない時はfalseにする
	 * @param x			左からのx座標
	 * @param y			左からのy座標
	 * @param w			設定する幅
	 * @param h			設定する高さ
	 */
	public static void setAmoadButton(int mode ,boolean isShow, float x, float y, float w, float h){
		AMoAdHelper.setAmoadButton(activity, mode, isShow, x, y, w, h);
	}

	/**
	 * 外部Brouzerの立ち上げ
	 * @param url URLを指定
	 */
	public static void launchUrl(String url){
		// The literal "escape" is replaced by the HouseAd_escape_url string resource, and any
		// other value is opened as given; a null url throws NullPointerException at equals.
		if(url.equals("escape")){
			ShareUtils.launchUrl(activity, activity.getResources().getString(R.string.HouseAd_escape_url));
		}else{
			ShareUtils.launchUrl(activity, url);
		}
	}

	/**
	 * Twitterの起動
	 */
	public static void launchTwitter(int type, int score, String message){
		ShareUtils.launchTwitter(activity, type, score, message);
	}

	public static void launchTwitterMsg(String msg){
		ShareUtils.launchTwitter(activity, msg);
	}

	/**
	 * Social share
	 */
	public static void shareToSNS(int type, String message){
		ShareUtils.shareToSNS(activity, type, message);
	}

	/**
	 * ハウスアド準備
	 */
	public static void genuineAdPreparation(){
		HouseAdHelper.genuineAdPreparation(activity);
	}

	/**
	 * ハウスアドの表示 ・ 消去
	 */
	public static void showGenuineAd(int _flag){
		HouseAdHelper.showGenuineAd(activity, _flag);
	}

	/**
	 * FELLOの通知
	 */
	public static void showFelloLocalNotification(String msg, int flg, String title){
		FelloHelper.showFelloLocalNotification(msg, flg, title);
	}

	/**
	 * キャンセル
	 */
	public static void cancelFelloLocalNotification(String title){
		FelloHelper.cancelFelloLocalNotification(title);
	}

	/**
	 * FLURRY
	 */
	public static void reportGameCountToFlurry(int _count){
		FlurryHelper.reportGameCountToFlurry(_count);
	}

	public static void reportGameCountToFlurry(int _count, int _add){
		FlurryHelper.reportGameCountToFlurry(_count, _add);
	}

	public static void reportFlurryWithEvent(String entity){
		FlurryHelper.reportFlurryWithEvent(entity);
	}

	/**
	 * ランキング
	 */
	public static void rankingLeaderBoard(int category){
		RankPlatHelper.rankingLeaderBoard(activity, category);
	}

	/**
	 * ランキング
	 */
	public static void rankingReportScore(int score, int category){
		RankPlatHelper.rankingReportScore(activity, score, category);
	}

	/**
	 * アプリ別でのエグジット広告の表示処理をする
	 */
	public static void showExitAd(){
		SplashAdManager.showExitAd(activity);
	}

	/**
	 * このアプリのRank遷移広告を呼び出す
	 */
	public static void showOptionalAdRank(){
		SplashAdManager.showOptionalAdRank(activity);
	}

	/**
	 * その他オプション広告の表示をする
	 * @param point 使用する枠
	 */
	public static void showOptionalAd(int point){
		SplashAdManager.showOptionalAd(activity, point);
	}

	public static void showIMobileOptionalAd(){
		SplashAdManager.showIMobileOptionalAd(activity);
	}

	public static void showIMobileExitAd(){
		SplashAdManager.showIMobileExitAd(activity);
	}

	/**
	 * レビュー促し表示
	 */
	public static void showReviewPopup(){
		RateApp.showRateDialog(me);
	}

	/**
	 * レビュー表に飛ぶ
	 */
	public static void showReview(){
		RateApp.rate(me);
	}

	/**
	 * ウォール広告を出す
	 */
	public static void showWallAd(){
		Log.d(TAG, "showWallAd");
		// Only the three FlagsManager wall types are handled; a null or unrecognised type shows
		// nothing.
		String type = CheckSplSpfJson.getWallType();
		Log.d(TAG, "type:"+type);
		if(type != null){
			if(type.equals(FlagsManager.APPLIPROMOTION)){
				showAppliPromotion();
			}else if(type.equals(FlagsManager.ADCROPS)){
				showAdcropsWallAd();
			}else if(type.equals(FlagsManager.IMOBILE)){
				showIMobileWallAd();
			}
		}
	}

	public static void showAppliPromotion(){
		AMoAdHelper.showAppliPromotion(activity);
	}
	public static void showAdcropsWallAd(){
		AdCropsHelper.showAd(activity);
	}

	public static void showIMobileWallAd(){
		IMobileHelper.showWallAd(activity);
	}
}
