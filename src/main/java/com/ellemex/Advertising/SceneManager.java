/*
 * Builds an advertising overlay on top of the game's FrameLayout and switches which ad containers
 * show for each game scene. doOnCreate must run first so fullLayout exists. setWindowSize then
 * records the game's logical window size, builds a banner strip, two icon rows and a rectangle ad
 * on the UI thread, and clears the scene. Every position is given in logical game units and scaled
 * to screen pixels through DisplayMetrics, so the window size must be set before any layout helper
 * runs. The provider that fills an icon row or the rectangle comes from values read through
 * CheckSplSpfJson, with a fallback type passed by the caller for icons.
 */
package com.ellemex.Advertising;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.ellemex.Advertising.Providers.AMoAdHelper;
import com.ellemex.Advertising.Providers.HouseAdIconRowHelper;
import com.ellemex.Advertising.Providers.IMobileHelper;
import com.ellemex.Advertising.Providers.NendHelper;

public class SceneManager {
    
    private static final String TAG              = "SceneManager";
    
    /**
     * Logical game-area size, used as the divisor in every units-to-pixels conversion; both stay 0
     * until setWindowSize assigns them.
     */
    private static float WINDOW_WIDTH;
    private static float WINDOW_HEIGHT;
    
    /**
     * Last value passed to setScene, including CLEAR or an unknown id; it is written on the
     * calling thread, not the UI thread.
     */
    public  static int currentScene;
    /**
     * Scene ids accepted by setScene; 6 to 8 have no constant and fall into the default branch,
     * which hides everything.
     */
    private static final int INGAME              = 0;
    private static final int TITLE               = 1;
    private static final int ENDING              = 2;
    private static final int HELP                = 3;
    private static final int PAUSE               = 4;
    private static final int SELECT              = 5;
    private static final int ENDING_OVERSEAS     = 9;

    /**
     * Defaults that the shorter getDynamicIcon overloads fill in when a caller omits the title
     * color or title visibility.
     */
    private static int titleColor                = Color.BLACK;
    private static boolean titleVisible          = false;
    
    /**
     * Default icon count and orientation for the shorter overloads; iconSize is passed only to the
     * i-mobile and AMoAd helpers, never to Nend.
     */
    private static int icons                     = 1;
    private static int iconSize                  = 57;
    private static int orientation               = 0;
    
    /**
     * fullLayout is the overlay root created in doOnCreate; the other four are its children,
     * created in setWindowSize and null until that runnable has run, so setScene must not run
     * before it.
     */
    private static RelativeLayout fullLayout     = null;
    private static RelativeLayout iconTop        = null;
    private static RelativeLayout iconBottom     = null;
    private static RelativeLayout iconCenter     = null;
    private static RelativeLayout rectangleCenter= null;
    
    /**
     * Sentinel scene, kept negative so it cannot collide with a game scene id; it hides all four
     * containers.
     */
    private static final int CLEAR               = -666;
    
    
    /**
     * Must be called before setWindowSize, which adds its containers to fullLayout, and on the UI
     * thread because it adds a view directly.
     */
    public static void doOnCreate(Activity activity, FrameLayout mainLayout) {
        Log.v(TAG, "onCreate");
        
        fullLayout = new RelativeLayout(activity);
        
        LayoutParams mainParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        fullLayout.setLayoutParams(mainParams);
        
        fullLayout.setContentDescription("advertisingLayout");
        
        mainLayout.addView(fullLayout);
    }
    
    /**
     * The size fields are assigned before the runnable is posted so the layout helpers inside it
     * scale with the new size.
     */
    public static void setWindowSize(final Activity activity, float width, float height) {
        Log.v(TAG, "setWindowSize " + width + "x" + height);
        
        WINDOW_WIDTH  = width;
        WINDOW_HEIGHT = height;
        
        activity.runOnUiThread(new Runnable() {
            // Children added later are drawn above earlier ones, so the rectangle ad ends up on
            // top of the icon rows.
            @Override
            public void run() {
                //创建横幅
                iconTop = createRectLayoutByMargins(
                        activity,
                        HouseAdIconRowHelper.getWebView(activity),
                        0,      //x
                        0,      //y
                        0,      //right
                        (int)(WINDOW_HEIGHT - 50));
                // The banner above gets a bottom margin of WINDOW_HEIGHT - 50, leaving a
                // full-width strip 50 units tall at the top; with a height of 800 units on a 1600
                // px screen the margin is 750/800*1600 = 1500 px and the strip 100 px.
                fullLayout.addView(iconTop);
                //创建公式图标
                iconBottom = createRectLayoutBySize(
                        activity, 
                        getDynamicIcon(activity, "titleIconType", FlagsManager.IMOBILE, 4, false),
                        0,      // x
                        (int)(WINDOW_HEIGHT - 125), // y
                        (int)WINDOW_WIDTH,          // width
                        50);// height
                // The bottom row spans y = H-125 to H-75, reads the "titleIconType" key, falls
                // back to i-mobile, and asks for 4 icons without titles.
                fullLayout.addView(iconBottom);
                iconCenter = createRectLayoutBySize(
                        activity,
                        getDynamicIcon(activity, "endingIconType", FlagsManager.IMOBILE, 4, false, Color.WHITE),
                        0,
                        (int)(WINDOW_HEIGHT - 225),
                        (int)WINDOW_WIDTH,
                        65);
                // The centre row spans y = H-225 to H-160 and reads "endingIconType"; the explicit
                // white color becomes the title color, though titles are hidden.
                fullLayout.addView(iconCenter);
                //创建方形广告
                rectangleCenter = getDynamicRectangleAd(activity, 50);
                // Placed 50 logical units below the top and centred horizontally by
                // getDynamicRectangleAd.
                fullLayout.addView(rectangleCenter);
            }
        });
        
        // Both runnables go through runOnUiThread from the same thread, so the containers are
        // built before this CLEAR hides them.
        setScene(activity, CLEAR);
    }
    
    /**
     * 设置场景，根据游戏中的不同场景显示不同的广告
     * @param activity
     * @param scene
     */
    public static void setScene(final Activity activity, int scene) {
        // Each branch only posts visibility changes, so the container fields are read when the
        // runnable runs. TITLE shows the banner and bottom row; ENDING and ENDING_OVERSEAS show
        // the banner and centre row; SELECT shows only the centre row; the rest hide all. No
        // branch makes rectangleCenter visible.
        Log.v(TAG, "setScene:" + scene);
        
        currentScene = scene;
        
        switch (scene) {
        case INGAME:
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iconTop.setVisibility(View.GONE);
                    iconBottom.setVisibility(View.GONE);
                    iconCenter.setVisibility(View.GONE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
            break;
            
        case TITLE:
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iconTop.setVisibility(View.VISIBLE);
                    iconBottom.setVisibility(View.VISIBLE);
                    iconCenter.setVisibility(View.GONE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
            break;
            
        case ENDING:
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iconTop.setVisibility(View.VISIBLE);
                    iconBottom.setVisibility(View.GONE);
                    iconCenter.setVisibility(View.VISIBLE);
                    rectangleCenter.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = 
                            new RelativeLayout.LayoutParams(
                                    LayoutParams.MATCH_PARENT, 
                                    LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 0, 0);
                    // Swaps the centre container's MATCH_PARENT height for WRAP_CONTENT;
                    // ENDING_OVERSEAS leaves the params alone, and no scene restores them, so
                    // later scenes keep whatever was set last.
                    fullLayout.updateViewLayout(iconCenter, params);
                }
            });
            break;
            
        case ENDING_OVERSEAS:
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iconTop.setVisibility(View.VISIBLE);
                    iconBottom.setVisibility(View.GONE);
                    iconCenter.setVisibility(View.VISIBLE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
            break;
            
        case HELP:
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iconTop.setVisibility(View.GONE);
                    iconBottom.setVisibility(View.GONE);
                    iconCenter.setVisibility(View.GONE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
            break;
        case PAUSE:
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iconTop.setVisibility(View.GONE);
                    iconBottom.setVisibility(View.GONE);
                    iconCenter.setVisibility(View.GONE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
            break;
        case SELECT:
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iconTop.setVisibility(View.GONE);
                    iconBottom.setVisibility(View.GONE);
                    iconCenter.setVisibility(View.VISIBLE);
                    rectangleCenter.setVisibility(View.GONE);
                    // Recomputes the createRectLayoutBySize geometry with y = 0, moving the centre
                    // row to a 65-unit strip at the top; at 800 units on 1600 px the bottom margin
                    // is 735/800*1600 = 1470 px and the height 130 px. No other scene moves the
                    // row back.
                    DisplayMetrics dm = new DisplayMetrics();
                    ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getMetrics(dm);
                    
                    int tempX = 0;
                    int tempY = 0;
                    int tempWidth = (int) WINDOW_WIDTH;
                    int tempHeight = 65;
                    
                    int left = (int)((tempX                         ) / WINDOW_WIDTH * dm.widthPixels);
                    int top  = (int)((tempY                         ) / WINDOW_HEIGHT* dm.heightPixels);
                    int right= (int)((WINDOW_WIDTH - tempWidth-tempX ) / WINDOW_WIDTH * dm.widthPixels);
                    int bottom=(int)((WINDOW_HEIGHT - tempHeight-tempY) /WINDOW_HEIGHT* dm.heightPixels);
                    
                    LayoutParams params = new RelativeLayout.LayoutParams(
                            dm.widthPixels - left - right,
                            dm.heightPixels - top - bottom);
                    params.setMargins(left, top, right, bottom);
                    // Child 0 is the sub-layout that createRectLayoutBySize wraps around the ad
                    // view; the check skips the update when the container is empty.
                    if(iconCenter.getChildCount() > 0) {
                        View childView = iconCenter.getChildAt(0);
                        iconCenter.updateViewLayout(childView, params);
                    }
                }
            });
            break;
        case CLEAR:
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iconTop.setVisibility(View.GONE);
                    iconBottom.setVisibility(View.GONE);
                    iconCenter.setVisibility(View.GONE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
            break;
        default:
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    iconTop.setVisibility(View.GONE);
                    iconBottom.setVisibility(View.GONE);
                    iconCenter.setVisibility(View.GONE);
                    rectangleCenter.setVisibility(View.GONE);
                }
            });
            break;
        }
    }
    
    /**
     * 根据Margins 创建/设置一个广告自适应ContentView
     * @param activity
     * @param v
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @return
     */
    protected static RelativeLayout createRectLayoutByMargins(
            Activity activity, View v,
            int left,
            int top,
            int right,
            int bottom )
    {
        // Each margin is a fraction of the logical size applied to the screen's pixel size, and
        // the box size is the screen minus both margins, so the box fills whatever the margins
        // leave.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay().getMetrics(dm);
        
        // The layout is still built when this warns; the computed width or height is then
        // negative, and a result of -1 or -2 would be read as MATCH_PARENT or WRAP_CONTENT.
        if(top + bottom > WINDOW_HEIGHT || left + right > WINDOW_WIDTH) {
            Log.w(TAG, "Your layout is too small, probably will show unexpectedly");
        }
        
        int fitLeft  = (int)((left  ) / WINDOW_WIDTH  * dm.widthPixels);
        int fitTop   = (int)((top   ) / WINDOW_HEIGHT * dm.heightPixels);
        int fitRight = (int)((right ) / WINDOW_WIDTH  * dm.widthPixels);
        int fitBottom= (int)((bottom) / WINDOW_HEIGHT * dm.heightPixels);
        // Margins are truncated one by one and the size comes from subtraction, so margins plus
        // size always add up to the screen's pixel size.
        int fitWidth = dm.widthPixels - fitLeft - fitRight;
        int fitHeight= dm.heightPixels - fitTop - fitBottom;
        
        // The outer layout fills the overlay so the inner margins are measured from the whole
        // screen.
        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        
        RelativeLayout subLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = 
                new RelativeLayout.LayoutParams(
                        fitWidth, 
                        fitHeight);
        params.setMargins(
                fitLeft, 
                fitTop, 
                fitRight,
                fitBottom);
        mainLayout.addView(subLayout, params);
        
        // v must not already have a parent, since ViewGroup.addView throws IllegalStateException
        // for a view that is attached elsewhere.
        subLayout.addView(v);
        
        return mainLayout;
    }
    
    /**
     * 根据坐标及长宽，创建/设置一个知道ContentView的广告显示
     * @param activity
     * @param v
     * @param x
     * @param y
     * @param width
     * @param height
     * @return
     */
    protected static RelativeLayout createRectLayoutBySize(
            Activity activity, View v,
            int x,
            int y,
            int width,
            int height )
    {
        // The rectangle is turned into four margins, then sized as in createRectLayoutByMargins;
        // for y = H-125, height 50, H = 800 and 1600 px, top = 675/800*1600 = 1350, bottom =
        // 75/800*1600 = 150, height = 100 px.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay().getMetrics(dm);
        if(x + width > WINDOW_WIDTH || y + height > WINDOW_HEIGHT) {
            Log.w(TAG, "Your layout is too big, out of bounds, probably will show unexpectedly");
        }
        
        int left  = (int)((x            ) / WINDOW_WIDTH * dm.widthPixels);
        int top   = (int)((y            ) / WINDOW_HEIGHT * dm.heightPixels);
        int right = (int)((WINDOW_WIDTH-width-x) / WINDOW_WIDTH * dm.widthPixels);
        int bottom= (int)((WINDOW_HEIGHT -height-y) /WINDOW_HEIGHT* dm.heightPixels);
        int fitWidth = dm.widthPixels - left - right;
        int fitHeight= dm.heightPixels - top - bottom;
        
        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        
        RelativeLayout subLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = 
                new RelativeLayout.LayoutParams(
                        fitWidth, 
                        fitHeight);
        params.setMargins(left, top, right, bottom);
        mainLayout.addView(subLayout, params);
        
        subLayout.addView(v);
        
        return mainLayout;
    }
    
    /**
     * The overloads form a chain: each shorter one fills the missing arguments from the static
     * defaults and calls the seven-argument version, with parameter names shadowing the fields.
     */
    protected static View getDynamicIcon(Activity activity,
            String position,
            String type) {
        return getDynamicIcon(activity, position, type,
                icons, 
                titleVisible, 
                titleColor,
                orientation);
    }
    
    protected static View getDynamicIcon(Activity activity,
            String position,
            String type,
            int icons) {
        return getDynamicIcon(activity, position, type,
                icons, 
                titleVisible, 
                titleColor,
                orientation);
    }
    
    protected static View getDynamicIcon(Activity activity,
            String position,
            String type,
            int icons,
            boolean titleVisible) {
        return getDynamicIcon(activity, position, type,
                icons, 
                titleVisible, 
                titleColor,
                orientation);
    }
    
    /**
     * Here only orientation comes from the static default; the given color is passed through
     * unchanged.
     */
    protected static View getDynamicIcon(Activity activity,
            String position,
            String type,
            int icons,
            boolean titleVisible,
            int color) {
        return getDynamicIcon(activity, position, type,
                icons, 
                titleVisible, 
                color,
                orientation);
    }
    
    protected static View getDynamicIcon(Activity activity,
            String position,
            String type,
            int icons,
            boolean titleVisible,
            int color,
            int orientation) {
        
        // CheckSplSpfJson is initialised with the activity again on every icon build, before the
        // position key is read.
        CheckSplSpfJson.doOnCreate(activity);
        String value = CheckSplSpfJson.getValueSpl(position);
        
        // When the key has no configured value and a fallback type is given, the fallback is used;
        // a configured value always wins.
        if(value.equalsIgnoreCase(CheckSplSpfJson.NO_VALUE)
                && type != null) {
            value = type;
        }
        
        // Codes match ignoring case; "P" also equals APPLIPROMOTION, which shares it, and any
        // unmatched value gets i-mobile icons. Nend receives the raw int color, the others a hex
        // string.
        if (value.equalsIgnoreCase(FlagsManager.NEND)) {
            return NendHelper.getNendIconLayout(activity, icons, 
                    titleVisible, color, orientation);
        } else if (value.equalsIgnoreCase(FlagsManager.IMOBILE)) {
            return IMobileHelper.getAdIconView(activity, icons, iconSize,
                    titleVisible, colorToHex(color), orientation);
        } else if (value.equalsIgnoreCase(FlagsManager.AMOAD)) {
            return AMoAdHelper.getIconView(activity, icons, iconSize,
                    titleVisible, colorToHex(color));
        } else {
            return IMobileHelper.getAdIconView(activity, icons, iconSize,
                    titleVisible, colorToHex(color), orientation);
        }
    }
    
    /**
     * 颜色转换
     * 把颜色转成配置格式，统一配置
     */
    private static String colorToHex(int color) {
        // The mask drops alpha and keeps six uppercase hex digits, so Color.WHITE becomes
        // "#FFFFFF" and Color.BLACK "#000000".
        return String.format("#%06X", 0xFFFFFF & color);
    }
    
    /**
     * 方形广告
     * @param activity
     * @param offsetY
     * @return
     */
    protected static RelativeLayout getDynamicRectangleAd(Activity activity, int offsetY) {
        // The type comes only from configuration, with no caller fallback; offsetY is scaled by
        // height, so 50 units of 800 on 1600 px gives a 100 px top margin.
        CheckSplSpfJson.doOnCreate(activity);
        String type = CheckSplSpfJson.getRectangleType();
        
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay().getMetrics(dm);
        
        int offsetHeight = (int)((offsetY) / WINDOW_HEIGHT * dm.heightPixels);
        
        RelativeLayout mainLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, 
                        LayoutParams.WRAP_CONTENT);
        params.topMargin = offsetHeight;
        
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mainLayout.setLayoutParams(params);
        
        // Any type other than "I", ignoring case, gets a Nend rectangle.
        if(type.equalsIgnoreCase(FlagsManager.NEND)) {
            mainLayout.addView(NendHelper.getNendRectangleAd(activity));
        } else if (type.equalsIgnoreCase(FlagsManager.IMOBILE)) {
            mainLayout.addView(IMobileHelper.getAdRectangleView(activity));
        } else {
            mainLayout.addView(NendHelper.getNendRectangleAd(activity));
        }
        
        return mainLayout;
    }
}
