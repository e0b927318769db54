/*
 * Shows on-demand and exit splash ads from either the i-mobile or the Nend helper, chosen by type
 * strings read through CheckSplSpfJson. doOnCreate initialises that configuration, which the show
 * methods then read. showOptionalAd throttles by taking the caller's count modulo a configured
 * frequency and honours the i-mobile type only under the Japan locale, while showOptionalAdRank
 * uses a separate rank setting and shows whenever the frequency is nonzero. Back presses are
 * handed to AdvertisingManager.
 */
package com.ellemex.Advertising;

import android.app.Activity;
import android.util.Log;

import com.ellemex.Advertising.Providers.IMobileHelper;
import com.ellemex.Advertising.Providers.NendHelper;

import java.util.Locale;

public class SplashAdManager {

    private static final String TAG = "SplashAdManager";
    
    /**
     * Compared with equals, so unlike SceneManager these matches are case-sensitive.
     */
    private static final String NEND = "N";
    private static final String IMOBILE = "I";

    public static void doOnCreate(Activity activity)  {
        CheckSplSpfJson.doOnCreate(activity);
    }
    
    public static void doOnBackPressed(Activity activity) {
        AdvertisingManager.doOnBackPressed(activity);
    }
    
    /**
     * 按需显示广告
     * @param activity
     * @param hash
     */
    public static void showOptionalAd(Activity activity, int hash) {
        Log.d(TAG, "showOptionalAd:" + hash);
        
        //频率为0时默认每3次显示一次
        Log.d(TAG, "adSplashFrequency:" + CheckSplSpfJson.getAdSplashFrequency());
        int adRateInt;
        // parseInt throws NumberFormatException for a non-numeric frequency; the string is parsed
        // again when it is nonzero.
        if (Integer.parseInt(CheckSplSpfJson.getAdSplashFrequency())==0) {
            adRateInt=3;
        }else{
            adRateInt=Integer.parseInt(CheckSplSpfJson.getAdSplashFrequency());
        } 
        // With frequency 3, counts 3, 6 and 9 show an ad and 7 does not; Java's remainder keeps
        // the sign, so -6 also shows.
        if (hash%adRateInt==0) {
            String type = CheckSplSpfJson.getSplashType();
            if(type != null) {
                // Locale.equals needs an exact ja_JP match; any other locale always gets Nend, and
                // a null type shows nothing.
                if(Locale.getDefault().equals(Locale.JAPAN)) {
                    if(type.equals(IMOBILE)){
                        showIMobileOptionalAd(activity);
                    } else if(type.equals(NEND)){
                        showNendOptionalAd(activity);
                    } else {
                        showNendOptionalAd(activity);
                    }
                } else {
                    showNendOptionalAd(activity);
                }
            }
            
        }
    }

    /**
     * 按需显示广告,和全局设置的rank
     * @param activity
     */
    public static void showOptionalAdRank(Activity activity) {
        Log.d(TAG, "showOptionalAdRank");
        Log.d(TAG, "splashTypeRankStr:" + CheckSplSpfJson.getSplashTypeRank());
        // A frequency of 0 turns rank ads off here instead of falling back to 3, and neither the
        // count nor the locale is checked.
        if (Integer.parseInt(CheckSplSpfJson.getAdSplashFrequency())!=0) {
            String splashTypeRankStr = CheckSplSpfJson.getSplashTypeRank();
            if(splashTypeRankStr != null) {
                if(splashTypeRankStr.equals(IMOBILE)){
                    showIMobileOptionalAd(activity);
                } else if(splashTypeRankStr.equals(NEND)){
                    showNendOptionalAd(activity);
                } else {
                    showNendOptionalAd(activity);
                }
            }
        }
        
    }
    
    public static void showExitAd(Activity activity) {
        Log.d(TAG, "showExitAd");
        
        // Exit ads skip both the frequency and the locale check; any non-null type other than "I"
        // gets the Nend exit ad.
        String type = CheckSplSpfJson.getSplashType();
        Log.d(TAG, "type:" + type);
        
        if(type != null) {
            if(type.equals(IMOBILE)){
                showIMobileExitAd(activity);
            } else if(type.equals(NEND)){
                showNendExitAd(activity);
            } else {
                showNendExitAd(activity);
            }
        }
    }
    
    /**
     * 显示Imobile广告
     * @param activity
     */
    public static void showIMobileOptionalAd(Activity activity) {
        IMobileHelper.showSplashOnDemand(activity);
    }
    
    /**
     * 显示Imobile在退出时的广告显示
     * @param activity
     */
    public static void showIMobileExitAd(Activity activity) {
        IMobileHelper.showSplashExit(activity);
    }
    
    /**
     * 显示Nend广告
     * @param activity
     */
    public static void showNendOptionalAd(Activity activity) {
        NendHelper.showAd(activity);
    }
    
    /**
     * 显示Nend在退出时广告
     * @param activity
     */
    public static void showNendExitAd(Activity activity) {
        NendHelper.showFinishAd(activity);
    }
    
}
