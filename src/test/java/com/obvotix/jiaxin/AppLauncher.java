package com.obvotix.jiaxin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obvotix.jiaxin.authorise.login.LoginActivity;
import com.obvotix.jiaxin.misc.ServerUrls;
import com.obvotix.jiaxin.utils.Md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.CloudServer;

/**
 * The start command: runs the app under Robolectric against the stand-in server on this machine. It launches the
 * manifest's launcher activity, runs the main looper, follows each screen the app opens and prints it with the
 * texts it shows. With -Daccount=PHONE -Dpassword=PWD it signs that account up on the stand-in server (once) and
 * signs in on the login screen as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        CloudServer server = CloudServer.start(Integer.getInteger("port", 0));
        ServerUrls.API_BASE_URL = server.url();
        ServerUrls.DEVICE_BASE_URL = server.url();
        System.out.println("stand-in server: " + server.url());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        int quiet = 0;
        while (intent != null || quiet < 30) {
            if (intent != null) {
                screen = open(intent);
                quiet = 0;
                if (screen instanceof LoginActivity && System.getProperty("account") != null && !screen.isFinishing()) {
                    signIn(server, (LoginActivity) screen);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            intent = shadowOf(app).getNextStartedActivity();
            quiet++;
        }
        System.out.println("reached: " + screen.getClass().getSimpleName());
        server.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
        Activity activity = controller.get();
        if (!activity.isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + type.getSimpleName() + " " + texts);
        return activity;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void signIn(CloudServer server, LoginActivity login) throws Exception {
        String phone = System.getProperty("account");
        String password = System.getProperty("password", "secret1");
        TestServer.register(server, "user" + phone, phone, Md5.getMD5(password));
        Dialog protocol = ShadowDialog.getLatestDialog();
        if (protocol != null && protocol.isShowing()) {
            protocol.findViewById(R.id.btn_agree).performClick();
        }
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_account_login)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        System.out.println("signing in as " + phone);
        login.findViewById(R.id.btn_login).performClick();
    }
}
