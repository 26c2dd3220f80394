/*
 * Exercises PassportManager's singleton from init to destroy: two inits, a password login, a
 * login-screen result, a captcha fetch, phone registration, SMS fast registration, token clearing,
 * request cancelling, and a re-init after destroy. Asynchronous calls signal completion by setting
 * the shared done flag from their callbacks. Each step clears the flag first, and Host.await runs
 * the looper until it is set, so only one request is outstanding at a time.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.baidu.bdgame.sdk.internal.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassportExample {
    /**
     * Volatile so a write made in a callback is seen by the polling loop.
     */
    private volatile boolean done;

    private static void p(String line) {
        System.out.println("passport " + line);
    }

    private static void say(String job, int code, LoginResult r) {
        p(job + ": code=" + code
                + (r == null ? " no result" : " user=" + r.getUsername() + " bduss=" + r.getBduss()));
    }

    /**
     * Resets done before returning the callback, so the flag belongs to the request about to be
     * made.
     */
    private LoginCallback login(Activity activity, String job) {
        done = false;
        return new LoginCallback(activity) {
            @Override
            public void onResult(int code, String message, LoginResult result) {
                say(job, code, result);
                done = true;
            }
        };
    }

    @Test
    public void run() {
        Context ctx = RuntimeEnvironment.getApplication();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PassportManager pm = PassportManager.getInstance();
        PassportConfig config = new PassportConfig();
        config.setAppId("1001");
        config.setAppKey("key");
        config.setTemplate("mgame");
        p("init: " + pm.initPassport(ctx, config));
        // A second init with the same config, so that what a repeated init returns is printed.
        p("init again: " + pm.initPassport(ctx, config));

        pm.login(login(game, "login"), "player1", "secret", "", null);
        Host.await(() -> done);
        // Calls onActivityResult directly with request code 1000, RESULT_OK and an extra result
        // code of 0; this callback is not awaited.
        login(game, "login screen").onActivityResult(1000, Activity.RESULT_OK,
                new Intent().putExtra("sapi_resultcode", 0));

        done = false;
        pm.fetchCaptcha(new CaptchaCallback((code, msg, bmp) -> {
            p("captcha: code=" + code + " bitmap="
                    + (bmp == null ? "null" : bmp.getWidth() + "x" + bmp.getHeight()));
            done = true;
        }), "https://passport.example/img?1");
        Host.await(() -> done);

        done = false;
        pm.kuaiTuiRegister(new PhoneRegCallback((code, msg, r) -> {
            say("phone registration", code, r);
            done = true;
        }), "13800000000", "123456", "mgame", "");
        // Polls two conditions: the registration callback has run and the token's mBduss is null.
        Host.await(() -> done && pm.getToken().mBduss == null);
        p("token after registration: user=" + pm.getToken().mUsername);

        // The generated tag is sent by SMS, the recorded destination is printed through
        // Robolectric's shadow, and the same tag is then used for fast registration.
        String tag = PassportManager.generateRegisterTag();
        p("register tag: " + tag);
        PassportManager.sendSmsMessage(ctx, tag);
        p("sms sent to " + shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        pm.fastRegister(login(game, "fast registration"), tag);
        Host.await(() -> done);

        p("token: user=" + pm.getToken().mUsername);
        pm.clearToken();
        p("token cleared: user=" + pm.getToken().mUsername);

        // A captcha request with a null listener is started only so that cancelRequest has
        // something to cancel; its return value is printed.
        pm.fetchCaptcha(new CaptchaCallback(null), "https://passport.example/img?2");
        p("cancel request: " + pm.cancelRequest());
        // Destroys and then initialises again, showing init after destroy; the final destroy
        // leaves the singleton torn down.
        pm.destroy();
        p("destroyed, init again: " + pm.initPassport(ctx, config));
        pm.destroy();
    }
}
