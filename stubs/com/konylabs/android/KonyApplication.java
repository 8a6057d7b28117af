// Stand-in for the app framework's KonyApplication, which no registry here serves:
// only its logger, which prints each entry to standard error.
package com.konylabs.android;

public class KonyApplication {
    private static final Logger LOGGER = new Logger();

    public static Logger getKonyLoggerInstance() {
        return LOGGER;
    }

    public static class Logger {
        public void log(int level, String tag, String message) {
            System.err.println(level + " " + tag + " " + message);
        }
    }
}
