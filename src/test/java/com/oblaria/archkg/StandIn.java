package com.oblaria.archkg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import forumserver.ForumServer;

import java.util.function.BooleanSupplier;

/** The forum stand-in for tests, and waiting on the main looper for what the network brings. */
public final class StandIn {
    private StandIn() {
    }

    /** The stand-in, started once for this JVM and put back to its seed. */
    public static ForumServer server() throws Exception {
        ForumServer server = ForumServer.start();
        server.reset();
        return server;
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
