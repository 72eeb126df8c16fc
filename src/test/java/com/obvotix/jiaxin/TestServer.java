package com.obvotix.jiaxin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import android.app.Activity;
import android.content.Context;

import com.mn.tiger.authorize.IAuthorizeCallback;
import com.mn.tiger.authorize.TGAuthorizeResult;
import com.obvotix.jiaxin.authorise.MikaAuthorization;
import com.obvotix.jiaxin.authorise.MikaService;
import com.obvotix.jiaxin.misc.ServerUrls;
import com.obvotix.jiaxin.request.XTRetrofit;
import com.obvotix.jiaxin.utils.Md5;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.mn.tiger.utility.ClickUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.CloudServer;

/** Starts the stand-in server for the tests and points the app at it. */
public final class TestServer {

    private static CloudServer server;

    private static final AtomicInteger phones = new AtomicInteger();

    public static CloudServer get() {
        if (server == null) {
            try {
                server = CloudServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        ServerUrls.API_BASE_URL = server.url();
        ServerUrls.DEVICE_BASE_URL = server.url();
        return server;
    }

    /** Points the app at a server that has gone away, as when the network is down; get() points it back. */
    public static void unreachable() throws IOException {
        CloudServer gone = CloudServer.start(0);
        ServerUrls.API_BASE_URL = gone.url();
        gone.stop();
    }

    /** Runs the main looper until the condition holds, while the server answers on its own threads. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in 20 s");
    }

    /**
     * Taps a view as a finger does, as a fresh tap: the framework's guard against a quick second tap is cleared first,
     * and a disabled or hidden view takes no tap, so the test fails there.
     */
    public static void click(View view) {
        if (!view.isEnabled() || !view.isShown()) {
            fail("tapped a disabled or hidden view: " + view);
        }
        try {
            Field lastId = ClickUtils.class.getDeclaredField("lastId");
            lastId.setAccessible(true);
            lastId.setInt(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String newPhone() {
        return "1380000" + String.format("%04d", phones.incrementAndGet());
    }

    /**
     * Signs a new account in through the app's own authorization and saves its user info, as the login screen
     * does; returns the account's phone number.
     */
    public static String signIn() throws IOException {
        String phone = newPhone();
        register("user" + phone, phone, Md5.getMD5("secret1"));
        Context context = RuntimeEnvironment.getApplication();
        MikaAuthorization auth = MikaAuthorization.getSingleInstance();
        auth.setAccount(phone);
        auth.setPassword("secret1");
        auth.setPhoneArea("+86");
        auth.setFactId("1");
        auth.setAuthorizeType(2);
        auth.authorize(Robolectric.buildActivity(Activity.class).create().get(), new IAuthorizeCallback() {
            @Override
            public void onAuthorizeSuccess(TGAuthorizeResult result) {
            }

            @Override
            public void onAuthorizeError(int errorType, String errorTitle, String errorMessage) {
                fail(errorMessage);
            }

            @Override
            public void onAuthorizeCancel() {
            }
        });
        waitFor(() -> MikaAuthorization.hasLogin(context));
        MikaAuthorization.saveUserInfo(context,
                XTRetrofit.getTargetService(MikaService.class).getUserInfo().execute().body().result);
        return phone;
    }

    /** Registers an account with a phone (area 86) through the app's service, with the code the server sent. */
    public static void register(String name, String phone, String md5Pwd) throws IOException {
        register(get(), name, phone, md5Pwd);
    }

    static void register(CloudServer server, String name, String phone, String md5Pwd) throws IOException {
        MikaService service = XTRetrofit.getTargetService(MikaService.class);
        service.getPhoneVerifyCode(phone, "86", "1").execute();
        Map<String, Object> params = new HashMap<>();
        params.put("code", server.accounts.lastCode("86" + phone));
        params.put("phone", phone);
        params.put("phoneArea", "86");
        params.put("passwd", md5Pwd);
        params.put("name", name);
        service.register(params).execute();
    }
}
