// Small working replacement for the tiger app framework's logger, written from the app's calls: the app only
// creates one per class and logs nothing through it.
package com.mn.tiger.log;

public class Logger {

    public static Logger getLogger(Class<?> clazz) {
        return new Logger();
    }
}
