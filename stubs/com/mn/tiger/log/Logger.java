// Small working replacement for the tiger app framework's logger, written from the app's calls.
package com.mn.tiger.log;

public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }
}
