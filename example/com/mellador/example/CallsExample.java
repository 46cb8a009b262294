/*
 * Drives the ad bridge classes from a text script inside a Robolectric test. run starts a fresh
 * host activity, then handles each script line as a wait, a click or a reflective call, runs the
 * main looper and prints a report. Calls keep one instance per class in objects, so state one call
 * builds, such as an ad container, is there for the next call to that class. report shares the
 * printed counter with UnityPlayer.messages, so each Unity message is printed once, under the line
 * that caused it.
 */
package com.mellador.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellador.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays Unity's part: reads the calls file named by -Dcalls, one call a line, makes each call as a
 * Unity script does with AndroidJavaObject, then prints what Unity received and what shows.
 * Lines: "<class> <method> [args…]" ("" is an empty argument), "wait <seconds>", "click <text>"
 * (the player taps the view showing that text), "#" comments.
 */
@RunWith(RobolectricTestRunner.class)
public class CallsExample {
    /**
     * One instance per class, made through its no-argument constructor on the first
     * instance-method call and reused by every later line naming that class.
     */
    private final Map<Class<?>, Object> objects = new HashMap<>();
    private Activity activity;
    /**
     * Index of the first entry in UnityPlayer.messages not yet printed; only report moves it
     * forward.
     */
    private int printed;

    @Test
    public void run() throws Exception {
        activity = UnityHost.start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] words = line.trim().split("\\s+");
            // A blank line trims and splits to a single empty word, so it is skipped along with
            // the comment lines.
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            if (words[0].equals("wait")) {
                UnityHost.idle(Duration.ofSeconds(Long.parseLong(words[1])));
            } else if (words[0].equals("click")) {
                // Everything after the six characters of "click " is the text to find, so a text
                // with spaces still matches as a whole.
                View view = UnityHost.find(activity.getWindow().getDecorView(), line.trim().substring(6));
                System.out.println(view != null && view.performClick() ? "  clicked" : "  nothing to click");
            } else {
                call(words);
            }
            // Every line, a wait included, ends by running what it posted to the main looper, so
            // the report shows its effect.
            UnityHost.idle();
            report();
        }
    }

    private void call(String[] words) throws Exception {
        Class<?> type = Class.forName(words[0]);
        for (Method method : type.getDeclaredMethods()) {
            // The first declared method with this name and as many parameters as there are
            // argument words is used; its parameter types decide how each word is converted.
            if (method.getName().equals(words[1]) && method.getParameterCount() == words.length - 2) {
                Object[] args = new Object[words.length - 2];
                for (int i = 0; i < args.length; i++) {
                    Class<?> parameter = method.getParameterTypes()[i];
                    String word = words[i + 2].equals("\"\"") ? "" : words[i + 2];
                    // An int parameter parses the word, an Activity parameter gets the host
                    // activity whatever the word, and any other parameter gets the word as a
                    // String; so "com.yw.csjsdklib.Unity2Android ShowInfoAd info 400 60 30" calls
                    // ShowInfoAd("info", 400, 60, 30).
                    args[i] = parameter == int.class ? Integer.parseInt(word)
                            : Activity.class.isAssignableFrom(parameter) ? activity : word;
                }
                Object target = null;
                if (!Modifier.isStatic(method.getModifiers())) {
                    target = objects.get(type);
                    if (target == null) {
                        target = type.getDeclaredConstructor().newInstance();
                        objects.put(type, target);
                    }
                }
                // JNI ignores Java access, and so does Unity's call
                method.setAccessible(true);
                try {
                    method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    // An exception thrown by the called method is only printed, and the script
                    // goes on with its next line.
                    System.out.println("  threw " + e.getCause());
                }
                return;
            }
        }
        System.out.println("  no method " + words[1] + " with " + (words.length - 2) + " arguments");
    }

    private void report() {
        // Prints only the messages added since the last report.
        while (printed < UnityPlayer.messages.size()) {
            System.out.println("  unity: " + UnityPlayer.messages.get(printed++));
        }
        ViewGroup content = UnityHost.content();
        for (int i = 0; i < content.getChildCount(); i++) {
            print(content.getChildAt(i), "  ");
        }
        // Robolectric keeps the application's latest popup; it is printed only while it is
        // showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("  popup " + describe(popup.getContentView()));
        }
        if (activity.isFinishing()) {
            System.out.println("  activity finishing");
        }
    }

    private void print(View view, String indent) {
        System.out.println(indent + describe(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String describe(View view) {
        // Builds e.g. TextView 600x100 at 0,1820 "first": class name, size, left and top within
        // the parent, and the text for text views.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + " at " + view.getLeft() + "," + view.getTop() + text;
    }
}
