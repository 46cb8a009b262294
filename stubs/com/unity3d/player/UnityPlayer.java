// Stand-in for Unity's player, which only Unity provides: the bridges reach these two members by
// reflection. The host (the example or a test) sets currentActivity; each message is printed on one
// line and kept, in order, for the host to read.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<>();

    /**
     * Unity calls that GameObject's method; this stub only prints and records it.
     */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        String message = gameObject + "." + method + "(\"" + arg + "\")";
        System.out.println(message);
        messages.add(message);
    }
}
