/*
 * Serves as the entry point that Unity calls. It keeps the activity, application context and
 * content frame in lazily filled statics, and owns one banner, rewarded and interstitial wrapper
 * each. It reports results to Unity's GameEntry object through a reflective UnitySendMessage call.
 * InitTiming must run first: the rewarded and interstitial listeners are registered only in its
 * success callback. It also holds dp/px helpers used for sizing the banner, and logging gated by
 * isPrintLog.
 */
package com.mellador.timingsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.adtiming.mediationsdk.AdTimingAds;
import com.adtiming.mediationsdk.InitCallback;
import com.adtiming.mediationsdk.utils.error.AdTimingError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TimingAdManager {
    public static String Appkey = "YOUR_APP_KEY";
    static boolean isPrintLog = true;
    static Activity _unityActivity;


    /**
     * Setting the activity directly makes getActivity skip the reflective lookup.
     */
    public static void Test(Activity _activity)
    {
        _unityActivity=_activity;
    }


    public static Activity getActivity() {
        // Reads Unity's static currentActivity field. If that fails, the field stays null, null is
        // returned, and the lookup is tried again on the next call.
        if (_unityActivity == null) {
            try {
                Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
                _unityActivity = (Activity) classtype.getDeclaredField("currentActivity").get(classtype);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
            }
        }
        return _unityActivity;
    }

    static Context context;

    public static Context getContext() {
        // Both context and root are cached on first use and never refreshed, so they stay tied to
        // the first activity found.
        if (context == null)
            context = getActivity().getApplicationContext();
        return context;
    }

    static FrameLayout root;

    public static FrameLayout getRoot() {
        if (root == null)
            root = ((FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        return root;
    }


    MBannerAd bannerAd;
    RewardAd rewardad;
    FullAd fullScreenAd;

    public TimingAdManager() {
        bannerAd = new MBannerAd();
        rewardad = new RewardAd();
        fullScreenAd = new FullAd();
    }

    /**
     * Reflection lets this class compile without Unity's classes. The method returns false when
     * the class or method is missing, or when the invoked call throws.
     */
    static boolean callUnity(String gameObjectName, String functionName, String args) {
        boolean success = true;
        try {
            Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");

            Method method = classtype.getMethod("UnitySendMessage", new Class[]{String.class, String.class, String.class});
            // UnitySendMessage is static, so the receiver passed to invoke is ignored.
            method.invoke(classtype, gameObjectName, functionName, args);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {

            success = false;
        }
        return success;
    }

    public static void AdCallBackUnity() {
        // Every callback sends an empty argument; Unity tells events apart only by the method
        // name.
        callUnity("GameEntry", "AdSuccessCallBack", "");
    }

    public static void AdPullFail() {
        callUnity("GameEntry", "AdLoadFailCallBack", "");
    }

    public static void PullFullScreenAdSuccess() {
        callUnity("GameEntry", "AdPullFullScreenAdSuccess", "");
    }

    public static void PullRewardAdSuccess() {
        callUnity("GameEntry", "PullRewardAdSuccess", "");
    }

    public static void SplashAdClose() {
        callUnity("GameEntry", "SplashAdClose", "");
    }

    public void InitTiming(String _appID)
    {
        // This overwrites the static key, which is shared by all instances.
        Appkey = _appID;
        Log.e("Timing",getActivity().getLocalClassName());
        AdTimingAds.init(getActivity(), Appkey, new InitCallback() {
            @Override
            public void onSuccess() {
                Log.e("Timing","ininsucc");
                // Listeners are registered only after a successful init. If init fails, no
                // rewarded or interstitial events ever arrive.
                rewardad.Init();
                fullScreenAd.Init();
            }

            @Override
            public void onError(AdTimingError error) {
                Log.e("Timing","initError" + error.toString());
            }
        });
    }

    public void ShowBanner(String adCode,int width)
    {
        bannerAd.ShowBanner(adCode,width);
    }

    private void hideBanner() {
        bannerAd.CloseBanner();
    }

    public void ShowRewardVideoAd() {
        rewardad.ShowRewardAd();
    }

    public void ShowFullScreenVideoAd()
    {
        fullScreenAd.ShowFullAd();
    }

    public static int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest value: 1080 px at density 2.75 → 392.7 + 0.5 → 393 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // For example, 50 dp at density 2.75 → 137.5 + 0.5 → 138 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int ScreenDpWidth() {
        // For example, a screen 1080 px wide at density 3 gives 360 dp.
        return px2dip(getContext().getResources().getDisplayMetrics().widthPixels);
    }

    public static void PrintLog(String log) {
        if (isPrintLog)
            Log.e("Timing", log);
    }

}
