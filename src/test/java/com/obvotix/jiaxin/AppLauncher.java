package com.obvotix.jiaxin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.jiaxin.adddevice.GateController;
import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.misc.ServerUrls;
import com.obvotix.jiaxin.utils.Md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import standin.CloudServer;

/**
 * The start command: runs the app under Robolectric against the stand-in server on this machine. It launches the
 * manifest's launcher activity, runs the main looper, follows each screen the app opens (and returns results when
 * one closes) and prints it with the texts it shows.
 * <p>
 * -Daccount=PHONE -Dpassword=PWD signs that account up on the stand-in server (once) and signs in on the login
 * screen as a user would. -Dsteps="..." then acts on the screens as a user would, one step after another, each
 * once the app has settled: {@code tap:ID}, {@code doubletap:ID}, {@code longtap:ID}, {@code type:ID=TEXT} (ID is a
 * view id name, looked up in the open dialog or popup first), {@code tapText:TEXT} and {@code longText:TEXT} (the shown text, e.g. a row),
 * {@code back}, separated by ';'. In a step, a closing {@code $code:TARGET} stands for the last verification code the stand-in
 * gateway sent to TARGET (area code and number, e.g. 8613800000000, or an email address). -Ddevices=SN:TYPE,... puts devices (TYPE: CAMERA, GATE_CONTROLLER,
 * GATE_CONTROLLER_4G, SMART_ROBOT) on the stand-in server, as if made and switched on, ready to be bound.
 * -DnewVersion=NAME publishes a newer version of the app under that name on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private final Application app = RuntimeEnvironment.getApplication();

    private final Deque<Screen> screens = new ArrayDeque<>();

    private CloudServer server;

    private Toast lastToast;

    /** An open screen and the request code it was started with (-1 for none). */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    @Test
    public void start() throws Exception {
        server = CloudServer.start(Integer.getInteger("port", 0));
        ServerUrls.API_BASE_URL = server.url();
        ServerUrls.DEVICE_BASE_URL = server.url();
        System.out.println("stand-in server: " + server.url());
        String[] devices = System.getProperty("devices", "").split(",");
        for (int i = 0; i < devices.length; i++) {
            if (devices[i].contains(":")) {
                String prdSn = devices[i].split(":")[0];
                String prdType = devices[i].split(":")[1];
                server.devices.addProduct(prdSn, prdType);
                if (!"CAMERA".equals(prdType)) {
                    // Gate controllers and robots are found nearby over Bluetooth.
                    new GateController(prdSn, String.format("AA:BB:CC:00:00:%02X", i));
                }
            }
        }
        String newVersion = System.getProperty("newVersion");
        if (newVersion != null) {
            // A newer app is published: the next version code, under the given name.
            int versionCode = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode + 1;
            server.members.publishVersion(versionCode, newVersion, server.url() + "/app-" + newVersion + ".apk",
                    "What's new", "Version " + newVersion);
        }
        // The user allows every permission the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        BluetoothAdapter.getDefaultAdapter().enable();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle(3000);
        if (System.getProperty("account") != null && top() instanceof LoginActivity) {
            signIn(server, (LoginActivity) top());
            settle(3000);
        }
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                act(step.trim());
                settle(2000);
                print("now");
            }
        }
        System.out.println("reached: " + top().getClass().getSimpleName());
        server.stop();
    }

    private Activity top() {
        return screens.peek().controller.get();
    }

    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        if (intent.getComponent() == null) {
            System.out.println("outside the app: " + intent.getAction());
            return;
        }
        if (!screens.isEmpty()) {
            screens.peek().controller.pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        screens.push(new Screen(controller, requestCode));
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
            print("screen");
        }
    }

    /** Runs the looper for a while, opening each screen the app starts and closing each one that finishes. */
    private void settle(long millis) throws Exception {
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, next.requestCode);
                waited = 0;
            } else if (top().isFinishing() && screens.size() > 1) {
                Screen closed = screens.pop();
                Activity child = closed.controller.get();
                closed.controller.pause().stop().destroy();
                while (screens.size() > 1 && top().isFinishing()) {
                    screens.pop().controller.destroy();
                }
                if (closed.requestCode >= 0) {
                    shadowOf(top()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                            shadowOf(child).getResultIntent());
                }
                screens.peek().controller.restart().resume();
                print("back to");
                waited = 0;
            }
        }
    }

    private void act(String step) {
        int code = step.indexOf("$code:");
        if (code >= 0) {
            step = step.substring(0, code) + server.accounts.lastCode(step.substring(code + 6));
        }
        System.out.println("> " + step);
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length()).replaceFirst("^:", "");
        switch (verb) {
            case "tap":
                touch(find(arg), 1);
                break;
            case "doubletap":
                touch(find(arg), 2);
                break;
            case "longtap":
                find(arg).performLongClick();
                break;
            case "type":
                ((EditText) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            case "tapText":
                touch(withText(root(), arg), 1);
                break;
            case "longText":
                View row = withText(root(), arg);
                while (!row.isLongClickable() && row.getParent() instanceof View) {
                    row = (View) row.getParent();
                }
                row.performLongClick();
                break;
            case "back":
                top().onBackPressed();
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /**
     * A finger's taps (one, or two in quick succession for a double tap) on the middle of the view: down and up, sent
     * to the view, or to the nearest parent that takes taps (a list takes them for its rows), at the view's place in it.
     * A hidden view can't be tapped.
     */
    private static void touch(View view, int taps) {
        if (!view.isShown()) {
            throw new IllegalArgumentException("not shown: " + view);
        }
        View target = view;
        while (!target.isClickable() && !(target instanceof AdapterView) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        target.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (long down = now; down < now + taps * 100; down += 100) {
            target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** The view the user sees on top: an open dialog, an open popup, or the screen. */
    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        return top().getWindow().getDecorView();
    }

    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View view = root().findViewById(id);
        if (view == null) {
            view = top().findViewById(id);
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    /** The shown view with this text. */
    private static View withText(View view, String text) {
        List<View> found = new ArrayList<>();
        collect(view, found, text);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no text " + text);
        }
        return found.get(0);
    }

    private static void collect(View view, List<View> found, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found, text);
            }
        }
    }

    private void print(String what) {
        List<String> texts = new ArrayList<>();
        texts(root(), texts);
        System.out.println(what + ": " + top().getClass().getSimpleName() + " " + texts);
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void signIn(CloudServer server, LoginActivity login) throws Exception {
        String phone = System.getProperty("account");
        String password = System.getProperty("password", "secret1");
        TestServer.register(server, "user" + phone, phone, Md5.getMD5(password));
        Dialog protocol = ShadowDialog.getLatestDialog();
        if (protocol != null && protocol.isShowing()) {
            touch(protocol.findViewById(R.id.btn_agree), 1);
        }
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_account_login)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        System.out.println("signing in as " + phone);
        touch(login.findViewById(R.id.btn_login), 1);
    }
}
