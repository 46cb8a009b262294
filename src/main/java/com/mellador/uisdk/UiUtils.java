/*
 * Adds a close button that finishes the host activity, in two ways. findActivity locates the
 * activity by reflection, first through Unity and then through Cocos2d-x, and caches it in a
 * static. addCloseButton(Activity) inserts an ImageView into the content frame, keeping it hidden
 * until the first layout pass has placed it at the top right. The other two overloads show the
 * button instead in a PopupWindow that is built once, kept in a static, shown after a delay and
 * shown again on dismiss. Each path catches exceptions and prints them rather than passing them to
 * the caller.
 */
package com.mellador.uisdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UiUtils {

    /**
     * Set by the first successful lookup; from then on findActivity returns it without any
     * reflection.
     */
    private static Activity currentActivity;
    /**
     * One popup is shared by every call to addCloseButton(int, int), and it is built only while
     * this is null.
     */
    private static PopupWindow closeButtonWindow;

    private static Activity findActivity()
    {
        // Unity's field is read without setAccessible. Any failure prints a stack trace and leaves
        // the field null, so the Cocos2d-x lookup below runs.
        if (currentActivity == null) {
            try {
                Class c = Class.forName("com.unity3d.player.UnityPlayer");
                Field f = c.getDeclaredField("currentActivity");
                currentActivity = (Activity) f.get(c);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        if (currentActivity == null) {
            try {
                Class c = Class.forName("org.cocos2dx.lib.Cocos2dxActivity");
                Field f = c.getDeclaredField("sContext");
                // setAccessible lets the read succeed even if the field is not public.
                f.setAccessible(true);
                currentActivity = (Activity) f.get(c);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        // This is null when neither engine's class and field could be read.
        return currentActivity;
    }

    /**
     * Unlike the rest of this class, this is an instance method. It returns false when the class
     * or method is missing, or when the call throws.
     */
    boolean callUnity(String gameObjectName, String functionName, String args) {
        boolean success = true;
        try {
            Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
            Method method = classtype.getMethod("UnitySendMessage", new Class[] { String.class, String.class, String.class });
            method.invoke(classtype, gameObjectName, functionName, args);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            success = false;
        }
        return success;
    }

    public static void addCloseButton(final Activity activity) {
        // A null activity makes the method return silently, with nothing queued.
        if (activity == null) {
            return;
        }
        try {
            // Views must be created and attached on the UI thread; runOnUiThread runs at once when
            // already on it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final ViewGroup vg = (ViewGroup) activity.findViewById(android.R.id.content);
                    if (vg != null) {
                        try {
                            final ImageView imageView = new ImageView(vg.getContext());
                            // Hidden until onGlobalLayout has set its bounds, so it never shows at
                            // a default position first.
                            imageView.setVisibility(View.INVISIBLE);
                            imageView.setImageResource(R.drawable.ic_close_game);
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // A transparent background leaves only the drawable visible.
                            int bgColor = vg.getContext().getResources().getColor(android.R.color.transparent);
                            imageView.setBackgroundColor(bgColor);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Finishing the whole activity is the close action.
                                    activity.finish();
                                }
                            });
                            // The size is computed once here and captured by the layout listener
                            // below.
                            final int width = dipToPx(vg.getContext(), 50);
                            final int height = dipToPx(vg.getContext(), 30);
                            // Gravity and margins keep it at the top right on every later
                            // layout pass of the content frame.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.RIGHT);
                            // setMargins takes left, top, right, bottom, so the button sits 10 dp
                            // from the top and 10 dp from the right.
                            params.setMargins(0, dipToPx(vg.getContext(), 10), dipToPx(vg.getContext(), 10), 0);
                            imageView.setLayoutParams(params);
                            final ViewTreeObserver viewTreeObserver = vg.getViewTreeObserver();
                            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    try {
                                        // Removed after its first run: later passes place the
                                        // button by its layout params. The isAlive check is
                                        // needed because removing from a dead observer throws.
                                        if (viewTreeObserver.isAlive()) {
                                            viewTreeObserver.removeGlobalOnLayoutListener(this);
                                        }

                                        // These match the 10 dp margins in params, so the manual
                                        // placement agrees with the position later layout passes
                                        // give.
                                        int marginTop = 10;
                                        int marginRight = 10;

                                        // With density 2: top is 20 px below the content top and
                                        // right is 20 px in from its right edge. The 100×60 px
                                        // button spans from left = right − 100 down to bottom =
                                        // top + 60.
                                        // layout() takes coordinates inside vg, so they start
                                        // at 0 rather than at vg's own offsets.
                                        int top = dipToPx(vg.getContext(), marginTop);
                                        int right = vg.getWidth() - dipToPx(vg.getContext(), marginRight);
                                        int left = right - width;
                                        int bottom = top + height;

                                        // The bounds are set directly before the button becomes
                                        // visible.
                                        imageView.layout(left, top, right, bottom);
                                        imageView.setVisibility(View.VISIBLE);

                                    }
                                    catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });

                            // Adding the view triggers a layout pass, and that pass runs the
                            // listener registered above.
                            vg.addView(imageView);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses 10 dp offsets converted with the activity's density, e.g. 30 px each at density 3. Does
     * nothing when no activity is found.
     */
    public static void addCloseButton() {
        findActivity();
        if (currentActivity != null) {
            int top = 10;
            int right = 10;
            // The argument order is (y, x): the top offset first, then the right offset.
            addCloseButton(dipToPx(currentActivity, top), dipToPx(currentActivity, right));
        }
    }

    /**
     * y and x are passed to showAtLocation with TOP|RIGHT gravity, so they offset from that
     * corner.
     */
    public static void addCloseButton(final int y, final int x) {
        findActivity();
        if (currentActivity != null) {
            currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Created inside the UI-thread task, so the Handler binds to that thread's
                        // looper and the delayed task runs there too.
                        Handler handler = new Handler();
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The popup and its listeners are built only on the first
                                    // call; later calls just show the existing one again.
                                    if (closeButtonWindow == null) {
                                        final ImageView imageView = new ImageView(currentActivity);
                                        imageView.setImageResource(R.drawable.ic_close_game);
                                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                                        // Created non-focusable, so the popup does not take focus
                                        // from the game's view.
                                        closeButtonWindow = new PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
                                        closeButtonWindow.setOutsideTouchable(false);
                                        // Show the button again whenever it gets dismissed
                                        closeButtonWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // The re-show uses the x and y captured by the call
                                                // that built the popup, not those of later calls.
                                                ViewGroup vg = (ViewGroup) currentActivity.findViewById(android.R.id.content);
                                                closeButtonWindow.showAtLocation(vg, Gravity.TOP | Gravity.RIGHT, x, y);
                                            }
                                        });
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    // The same action as the inline button: the cached
                                                    // activity is finished.
                                                    currentActivity.finish();
                                                }
                                                catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        });
                                    }

                                    // The content frame supplies the window token the popup is
                                    // shown against.
                                    ViewGroup vg = (ViewGroup) currentActivity.findViewById(android.R.id.content);
                                    closeButtonWindow.showAtLocation(vg, Gravity.TOP | Gravity.RIGHT, x, y);
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        int delay = 500;
                        // The 500 ms count starts when the UI thread runs this task, not when
                        // addCloseButton was called.
                        handler.postDelayed(runnable, delay);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Adds 0.5 to round to the nearest pixel: 10 dp at density 2.75 → 27.5 + 0.5 → 28 px.
     */
    private static final int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
