package j.drama.play.jowosdk.sdk;

/** Receives the result of a JOWO SDK call, on the main thread. */
public interface Callback<T> {
    void result(Result<T> result);
}
