/*
 * Starts the stub server, runs the five example classes through JUnit in one pass, stops the
 * server, then prints each failure's header and trace and exits with 0 only when every test
 * passed.
 */
package example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.StubServer;

/**
 * Does what a game does with the SDK and prints each call's result. Android runs here under
 * Robolectric, which hosts each part; the stand-in servers answer on 127.0.0.1.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start();
        Result result = new JUnitCore().run(PassportExample.class, GameSdkExample.class, GameApiExample.class,
                IntroduceExample.class, PayExample.class);
        // JUnitCore records test failures in the Result instead of throwing them, so the server is
        // stopped even when tests fail.
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED " + failure.getTestHeader() + ": " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
