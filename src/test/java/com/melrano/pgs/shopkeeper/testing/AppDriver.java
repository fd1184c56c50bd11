package com.melrano.pgs.shopkeeper.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.Utils;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.db.DBUtil;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.zenvelix.common_base.utils.ToastUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import stubs.backend.Backend;

/**
 * Drives the app as a user does: the back-end stand-in, the launcher activity, clicks and waiting for replies.
 * A test class declares it as its rule: before each test it starts the stand-in and points the app at it, after it stops it.
 */
public class AppDriver extends ExternalResource {
    /** The phone's shared storage: one folder for the whole run, as a phone keeps it from start to start. */
    private static Path storage;

    public Backend backend;
    /** What drives each started activity's life cycle. */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    @Override
    protected void before() throws Exception {
        // Each test is a fresh start of the app's process: the singletons it makes once go.
        reset(VolleyUtils.class, "mRequestQueen");
        reset(ToastUtils.class, "toast");
        reset(Utils.class, "app");
        Field activities = Utils.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((List<?>) activities.get(null)).clear();
        reset(DBUtil.class, "daoSession");
        // ButterKnife takes one tap a frame; a test that stopped between a tap and the next frame leaves it shut
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        backend = Backend.start();
        Map<String, String> properties = backend.properties();
        properties.forEach(System::setProperty);
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Override
    protected void after() {
        System.clearProperty("scanner.code");
        try {
            // the next test's application installs its own default EventBus before the next AppDriver starts
            reset(EventBus.class, "defaultInstance");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A connection the app still holds when the test ends may keep a stand-in thread past the 5 s each stop waits
        // for it ("Gave up waiting for executor to shut down"): wait for it up to three times.
        for (int attempt = 1; ; attempt++) {
            try {
                backend.stop();
                return;
            } catch (Exception e) {
                if (attempt == 3) {
                    throw new AssertionError(e);
                }
            }
        }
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
        return awaitText(main, expected);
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

    /** Waits until the activity finishes, then hands its result to the activity (or its fragment) that started it for one. */
    public static void deliverResult(Activity caller, Activity finished) {
        if (await(finished::isFinishing) == null) {
            throw new AssertionError(finished.getClass().getSimpleName() + " has not finished");
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        await(() -> true);
    }

    /** Taps the text as a finger does: the tap goes to the nearest clickable view that holds it. */
    public static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Waits until the latest toast shows the expected text, and gives it (fails when it does not). */
    public static String awaitToast(String expected) {
        if (await(() -> expected.equals(ShadowToast.getTextOfLatestToast())) == null) {
            throw new AssertionError("no toast " + expected + ", the latest: " + ShadowToast.getTextOfLatestToast());
        }
        return expected;
    }

    /** Taps the view and lets the frame pass, as between a finger's taps (ButterKnife takes one tap a frame). */
    public static void tap(View view) {
        view.performClick();
        await(() -> true);
    }

    /** Taps the view of this id in the list row that shows the text. */
    public static void tapRow(View root, String text, int id) {
        row(root, text).findViewById(id).performClick();
    }

    /** The list row (the child of a RecyclerView or a ListView) that shows the text. */
    public static View row(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Logged in as the shop owner, taps the home tab's tile (R.id.home_...) once today's figures show, and gives the screen it opens. */
    public static Activity openHomeTile(int tile) {
        Activity main = logInAsOwner();
        openTab(main, 0, "3268.50");
        main.findViewById(tile).performClick();
        return follow(main);
    }

    /** Logged in as the shop owner, taps the Me tab's item (R.id.tv_...) once the user's name shows, and gives the screen it opens. */
    public static Activity openMeTabItem(int item) {
        Activity main = logInAsOwner();
        openTab(main, 3, "王建国");
        tap(main.findViewById(item));
        return follow(main);
    }

    /** Waits until the texts under the view (once there is one) pass the check, and gives them. */
    public static List<String> awaitTexts(Supplier<View> view, Predicate<List<String>> check) {
        List<String> texts = await(() -> {
            // a page whose layout is still pending shows the rows of before its last change
            List<String> shown = view.get() == null || view.get().isLayoutRequested() ? null : texts(view.get());
            return shown != null && check.test(shown) ? shown : null;
        });
        if (texts == null) {
            throw new AssertionError("the screen shows " + (view.get() == null ? "nothing" : texts(view.get())));
        }
        return texts;
    }

    /** Taps the tab with this title and gives the texts of its page when they pass the check. */
    public static List<String> tab(Activity screen, String title, Supplier<View> page, Predicate<List<String>> check) {
        clickText(screen.getWindow().getDecorView(), title);
        return awaitTexts(page, check);
    }

    /** Taps the screen's scan button with the camera allowed; the scan screen sees the code and hands it back. */
    public static void scan(Activity screen, View button, String code) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("scanner.code", code);
        button.performClick();
        deliverResult(screen, follow(screen));
    }

    /** Waits until the activity's screen shows the text, and gives its texts (fails when it does not). */
    public static List<String> awaitText(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        List<String> texts = await(() -> !root.isLayoutRequested() && texts(root).contains(text) ? texts(root) : null);
        if (texts == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        return texts;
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

    /** Comes back to an activity the user had left for another one: it stops and starts again, as the system does. */
    public static void comeBack(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().resume();
    }

    /** The activity made again, as the system does after the phone turns or the process ends while it is away. */
    public static Activity recreate(Activity activity) {
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(activity).recreate();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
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

    /** The latest dialog's view, once it shows and shows the text. */
    public static View dialog(String expected) {
        View dialog = await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() && findText(latest.getWindow().getDecorView(), expected) != null
                    ? latest.getWindow().getDecorView() : null;
        });
        if (dialog == null) {
            throw new AssertionError("no dialog " + expected);
        }
        return dialog;
    }

    /** Taps the text (a button) of the latest dialog, once it shows it. */
    public static void clickDialog(String button) {
        clickText(dialog(button), button);
    }

    /** What the latest popup window shows. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types the text into the screen's field of this id. */
    public static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /** The text the screen's view of this id shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Scans the code from the list screen's 添加 and gives the screen it opens. */
    public static Activity scanToAdd(Activity list, String code) {
        scan(list, findText(list.getWindow().getDecorView(), "添加"), code);
        return follow(list);
    }

    /** The stand-in's row of the list whose field holds the value (compared as text), or null. */
    public JSONObject stored(String list, String field, Object value) {
        for (JSONObject row : backend.data().getJSONArray(list).toJavaList(JSONObject.class)) {
            if (String.valueOf(value).equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    /** The stand-in's last row of the list. */
    public JSONObject lastRow(String list) {
        JSONArray rows = backend.data().getJSONArray(list);
        return rows.getJSONObject(rows.size() - 1);
    }

    /** The signed-in shop's row in the stand-in. */
    public JSONObject store() {
        return backend.data().getJSONArray("stores").getJSONObject(0);
    }
}
