// Small working replacement for the tiger app framework's application proxy, written from the app's calls:
// it hands out the running Application and the framework's event bus (Otto).
package com.mn.tiger.app;

import android.app.Application;

import com.squareup.otto.Bus;

public class TGApplicationProxy {

    private static Application application;

    private static final Bus bus = new Bus();

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Bus getBus() {
        return bus;
    }
}
