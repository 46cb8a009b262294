/*
 * Static helpers shared by the ulh ad classes: lazy caches of the Unity activity, its application
 * context and its content frame, dp/px conversion, and the send path to Unity. getContext and
 * getRoot build on getActivity, which reads UnityPlayer.currentActivity by reflection. After their
 * first call all three keep the values they found, since nothing in this class resets them; that
 * is why UnityHost clears these fields before each test.
 */
package com.mellador.ulh;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Static helpers of the ulh banner and splash: the Unity activity, its content view, sizes, and
 * messages to the Unity object named GameEntry.
 */
public class UlhAdManager {
    // Set by the host (Unity: SetStatic) before the first ad is shown.
    public static String APPID = "YOUR_APP_ID";
    static Activity _unityActivity;
    static Context context;
    static FrameLayout root;

    public static Activity getActivity() {
        if (_unityActivity == null) {
            try {
                Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
                // Reading a static field ignores the object passed to get; if the class or field
                // is missing, the error is swallowed, null is returned, and the next call tries
                // again.
                _unityActivity = (Activity) classtype.getDeclaredField("currentActivity").get(classtype);
            } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
            }
        }
        return _unityActivity;
    }

    public static Context getContext() {
        // Needs getActivity to return an activity; when it returns null, this line throws a
        // NullPointerException.
        if (context == null)
            context = getActivity().getApplicationContext();
        return context;
    }

    public static FrameLayout getRoot() {
        if (root == null)
            root = ((FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
        return root;
    }

    static boolean callUnity(String gameObjectName, String functionName, String args) {
        boolean success = true;
        try {
            Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
            // Found by reflection, so this class compiles without the Unity classes; false comes
            // back when the class or method is absent or the call throws, and SplashAdClose
            // ignores it.
            Method method = classtype.getMethod("UnitySendMessage", new Class[]{String.class, String.class, String.class});
            method.invoke(classtype, gameObjectName, functionName, args);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            success = false;
        }
        return success;
    }

    public static void SplashAdClose() {
        callUnity("GameEntry", "SplashAdClose", "");
    }

    public static int px2dip(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest dp: at density 2,
        // 601 px is 300.5, plus 0.5 gives 301.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // At density 2, 50.25 dp is 100.5 plus 0.5, which is 101 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int ScreenDpWidth() {
        // E.g. 1080 px at density 2.625 is 411.4 dp, which rounds to 411.
        return px2dip(getContext().getResources().getDisplayMetrics().widthPixels);
    }
}
