package android.service.media;

/**
 * A browse result as the media client receives it. Lives in the framework's package because
 * MediaBrowserService builds its results through package-private members.
 */
public class ReceivedResult<T> extends MediaBrowserService.Result<T> {
    public T items;

    public ReceivedResult(MediaBrowserService service) {
        service.super("test");
    }

    @Override
    void onResultSent(T result, int flags) {
        items = result;
    }
}
