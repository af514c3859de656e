package app.drama;

/** A handler of a content-service answer read as text, with onResponse / onFailure. */
public abstract class ResponseListener extends ResponseHandler {
    public abstract void onResponse(Object result);

    @Override
    public final void onSuccess(Object result) {
        onResponse(result);
    }
}
