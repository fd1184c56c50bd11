package com.melrano.pgs.shopkeeper.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.zenvelix.common_base.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import stubs.backend.Backend;

/** Drives the app as a user does: the back-end stand-in, the launcher activity, clicks and waiting for replies. */
public class AppDriver {
    public final Backend backend;
    /** What drives each started activity's life cycle. */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    public AppDriver() throws Exception {
        // Each test is a fresh start of the app's process: the singletons it makes once go.
        reset(EventBus.class, "defaultInstance");
        reset(VolleyUtils.class, "mRequestQueen");
        reset(ToastUtils.class, "toast");
        reset(Utils.class, "app");
        Field activities = Utils.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((List<?>) activities.get(null)).clear();
        backend = Backend.start();
        Map<String, String> properties = backend.properties();
        properties.forEach(System::setProperty);
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    public void stop() throws Exception {
        backend.stop();
        // The next test's application installs its own default bus before the test starts.
        reset(EventBus.class, "defaultInstance");
    }

    /** Lets the main looper and the network threads run until the condition holds (or 10 s pass). */
    public static <T> T await(Supplier<T> condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /** The next activity the given one started, created and resumed as the system would. */
    public static Activity follow(Activity from) {
        Intent next = await(() -> shadowOf(from).getNextStartedActivity());
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return start(next);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the manifest's launcher activity and lets the splash pass. */
    public static Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(start(launch));
    }

    /** Fills the login form, taps the button and waits for the main screen. */
    public static Activity logIn(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /** The launcher, past the splash, then the login with the stand-in's shop-owner account: the main screen. */
    public static Activity logInAsOwner() {
        return follow(logIn(launch(), "13800000000", "pgs123456"));
    }

    /** Taps the main screen's tab (0 home, 1 gold, 2 missions, 3 me) and waits until it shows the text. */
    public static List<String> openTab(Activity main, int index, String expected) {
        ((ViewGroup) main.findViewById(R.id.radioGroup)).getChildAt(index).performClick();
        return await(() -> {
            List<String> texts = texts(main.getWindow().getDecorView());
            return texts.contains(expected) ? texts : null;
        });
    }

    /** Taps the first visible view under root that shows this text. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        view.performClick();
    }

    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text the screen shows, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() : ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the row showing this text: the nearest view holding the text's view that reacts to a tap. */
    public static void clickRow(View root, String text) {
        View view = findText(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no row with " + text + " in " + texts(root));
        }
        view.performClick();
    }

    /** Hands the result a finished activity set to the one that started it for a result, as the system does. */
    public static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** Comes back to an activity the user had left for another one: it stops and starts again, as the system does. */
    public static void comeBack(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().resume();
    }

    /** Scrolls the list (a RecyclerView) under root row by row, as a user swipes, until a row shows the text. */
    public static View scrollTo(View root, String text) {
        RecyclerView list = first(root, RecyclerView.class);
        for (int row = 0; findText(root, text) == null && list != null && row < list.getAdapter().getItemCount(); row++) {
            list.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return findText(root, text);
    }

    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
