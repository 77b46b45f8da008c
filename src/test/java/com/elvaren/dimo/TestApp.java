/*
 * Starts DimoServer on port 0, so the system picks a free loopback port. The host is kept in a
 * static field, so later application instances in the same JVM reuse the one server. It is written
 * to dimo_saved_data as server_host on every create.
 */
package com.elvaren.dimo;

import android.app.Application;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.DimoServer;

/**
 * The tests' application: before the app's code runs, it starts the server stand-in once on a free
 * loopback port and points the app's server setting at it.
 */
public class TestApp extends Application {
    static String host;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (host == null) {
                host = "127.0.0.1:" + DimoServer.start(0, new File("stubs/data")).getAddress().getPort();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        getSharedPreferences("dimo_saved_data", MODE_PRIVATE).edit().putString("server_host", host).commit();
    }
}
