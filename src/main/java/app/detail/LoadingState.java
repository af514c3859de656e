package app.detail;

public final class LoadingState extends UiState {
    public static final LoadingState INSTANCE = new LoadingState();
}
