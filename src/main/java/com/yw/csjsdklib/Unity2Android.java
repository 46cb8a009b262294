/*
 * Bridges a Unity game to the openadsdk ad classes. The static part finds the Unity activity, its
 * application context and its content FrameLayout on first use and caches each one. It also sends
 * messages back to the Unity object GameEntry through UnitySendMessage, which it finds by
 * reflection. An instance owns one object of each ad kind and forwards the game's calls to it.
 * InitCSJSDK must run before any banner load, because BannerAd uses the mTTAdNative it creates.
 */
package com.yw.csjsdklib;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Unity2Android {
    public static TTAdManager mTTAdManager;
    public static TTAdNative mTTAdNative;
    /**
     * Set by Test or else read from UnityPlayer, and every view lookup in these classes goes
     * through it.
     */
    static Activity _unityActivity;
    static Context context;
    static FrameLayout root;
    SplashAd splashAd = new SplashAd();
    BannerAd bannerAd = new BannerAd();
    RewardVideoAd rewardad = new RewardVideoAd();
    FullScreenAd fullScreenAd = new FullScreenAd();
    NativeExpressAd infoAd = new NativeExpressAd();

    public static void Test(Activity act) {
        _unityActivity = act;
    }

    public static Activity getActivity() {
        if (_unityActivity == null) {
            try {
                // currentActivity is read as a static field, so the object passed to get is
                // ignored. Any reflection failure is swallowed and leaves the activity null, and
                // getContext and getRoot then throw NullPointerException.
                Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
                Field currentActivity = classtype.getDeclaredField("currentActivity");
                _unityActivity = (Activity) currentActivity.get(classtype);
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            }
        }
        return _unityActivity;
    }

    public static Context getContext() {
        // The application context is cached on first use and never refreshed.
        if(context==null){
            context = getActivity().getApplicationContext();
        }
        return context;
    }

    public static FrameLayout getRoot(){
        if(root==null){
            // The activity's content frame, looked up once and cached, is where the ad containers
            // are added.
            root = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        }
        return root;
    }

    /**
     * Returns false when UnityPlayer or its UnitySendMessage cannot be reached, or when the call
     * throws, which arrives wrapped in InvocationTargetException. The wrappers below ignore this
     * result.
     */
    static boolean callUnity(String gameObjectName, String functionName, String args)
    {
        boolean success = true;
        try
        {
            Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
            Method method = classtype.getMethod("UnitySendMessage",
                    String.class,String.class,
                    String.class);
            method.invoke(classtype, gameObjectName, functionName, args);
        }catch(ClassNotFoundException e1) {
            success = false;
        } catch (NoSuchMethodException e) {
            success = false;
        } catch (IllegalAccessException e) {
            success = false;
        } catch (InvocationTargetException e) {
            success = false;
        }

        return success;
    } 
    
    public void SetAdId(int id){

    }

    /**
     * Each wrapper sends one fixed method name to GameEntry with an empty argument.
     */
    public static void AdCallBackUnity(){
        callUnity("GameEntry", "AdSuccessCallBack","");
    }

    public static void AdPullFail(){
        callUnity("GameEntry", "AdLoadFailCallBack","");
    }

    public static void PullFullScreenAdSuccess(){
        callUnity("GameEntry", "AdPullFullScreenAdSuccess","");
    }

    public static void PullRewardAdSuccess(){
        callUnity("GameEntry", "PullRewardAdSuccess","");
    }

    public static void SplashAdClose(){
        callUnity("GameEntry", "SplashAdClose","");
    }

    public static void SendToUnity(String _methodName){
        callUnity("GameEntry", _methodName,"");
    }

    //SDK初始化
    public void InitCSJSDK(String appID, String appName) {
        TTAdSdk.init(getContext(), new TTAdConfig.Builder()
                .appId(appID)
                .useTextureView(false)
                .appName(appName)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(4, 1, 3)
                .supportMultiProcess(false)   //是否支持多进程，true支持
                .build());
        mTTAdManager = TTAdSdk.getAdManager();
        // The SDK is initialised with the application context, but the ad loader is created with
        // the activity.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());
    }

    //游戏开屏广告
    public void ShowSplash(String _codeId) {
        splashAd.ShowSplash(_codeId);
    }

    //游戏横幅广告
    public void ShowBanner(String codeId, int bannerHeight, int bannerWidth, int slideSecond) {
        // Pixels become dp before BannerAd sees them, so at density 3 a banner 1080 px wide and
        // 150 px high becomes 360 by 50.
        bannerAd.ShowBanner(codeId, px2dip(bannerHeight), px2dip(bannerWidth), slideSecond);
    }

    //预加载横幅广告(只预加载，需要调用ShowBanner()来展示)
    public void PreLoadBanner(String codeId, int bannerHeight, int bannerWidth, int slideSecond) {
        bannerAd.PreLoad(codeId, px2dip(bannerHeight), px2dip(bannerWidth), slideSecond);
    }

    //隐藏横幅广告
    public void hideBanner(){
        bannerAd.hideBanner();
    }

    //激励视频广告
    public void ShowRewardVideoAd(String codeId) {
        rewardad.ShowRewardVideoAd(codeId);
    }

    //全屏视频广告
    public void ShowFullScrrenVideoAd(String codeId) {
        fullScreenAd.ShowFullScrrenVideoAd(codeId);
    }

    //游戏插屏广告
    public void ShowInfoAd(String _codeId, int _width, int _posYpx, int _slideTime) {
        // Unlike the banner calls, these values are passed on without conversion.
        infoAd.ShowInfoAd(_codeId, _width, _posYpx, _slideTime);
    }

    //隐藏插屏广告
    public void HideInfoAd() {
        infoAd.HideInfoAd();
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds halves up for positive values, so at density 2,
        // 1001 px gives 500.5 + 0.5, which becomes 501.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        final float scale =  getContext().getResources().getDisplayMetrics().density;
        // Uses the same rounding in the other direction, so 50 dp at density 2.75 gives 137.5 +
        // 0.5, which becomes 138.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕dp宽度
     */
    public static int ScreenDpWidth(){
        // The screen's pixel width goes through px2dip, so 1080 px at density 3 gives 360 dp.
        return px2dip(getContext().getResources().getDisplayMetrics().widthPixels);
    }

    //插屏小广告点击屏幕其他位置
    public void TouchOnAd(){
        infoAd.TouchOnAd();
    }
}
