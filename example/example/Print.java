/*
 * Stores the code, message and result the callback receives in public fields that callers read
 * after awaiting, and prints them as one line. run wraps creating the callback, making the call
 * and waiting.
 */
package example;

import com.baidu.bdgame.sdk.internal.Callback;

import java.util.function.Consumer;

/**
 * A game's callback that prints what it gets; wait() runs the host's looper until it has.
 */
public class Print<T> implements Callback<T> {
    private final String label;
    /**
     * Volatile and written last in onResult, so once await sees it, the code, message and result
     * written before it are visible too.
     */
    private volatile boolean done;
    public int code;
    public String message;
    public T result;

    public Print(String label) {
        this.label = label;
    }

    @Override
    public void onResult(int code, String message, T result) {
        this.code = code;
        this.message = message;
        this.result = result;
        System.out.println(label + ": code " + code + (message == null ? "" : ", " + message)
                + (result == null ? "" : " -> " + result));
        done = true;
    }

    /** Makes the call with a printing callback and waits for its answer. */
    public static <T> Print<T> run(String label, Consumer<Callback<T>> call) {
        Print<T> print = new Print<>(label);
        call.accept(print);
        return print.await();
    }

    public Print<T> await() {
        // Fails after 10 s if onResult never runs.
        Host.await(() -> done);
        return this;
    }
}
