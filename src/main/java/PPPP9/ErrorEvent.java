package PPPP9;

// The failed load state (with its error) of the list adapters
public final class ErrorEvent extends LoadState {
    public final Throwable error;

    public ErrorEvent(Throwable error) {
        super(false);
        this.error = error;
    }
}
