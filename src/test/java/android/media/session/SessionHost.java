package android.media.session;

import android.os.Bundle;
import android.os.Process;

/**
 * The system's media session service as a media client reaches a session through it: Robolectric
 * has none (a session's controller binder answers nothing), so a client's transport commands are
 * handed to the session's callback here, as that service does. Lives in the framework's package
 * because MediaSession takes them through package-private members.
 */
public final class SessionHost {
    private final MediaSession mSession;
    private final MediaSessionManager.RemoteUserInfo mClient;

    public SessionHost(MediaSession session, String clientPackage) {
        mSession = session;
        mClient = new MediaSessionManager.RemoteUserInfo(clientPackage, Process.myPid(), Process.myUid());
    }

    public void playFromMediaId(String mediaId, Bundle extras) {
        mSession.dispatchPlayFromMediaId(mClient, mediaId, extras);
    }

    public void play() {
        mSession.dispatchPlay(mClient);
    }

    public void pause() {
        mSession.dispatchPause(mClient);
    }

    public void skipToNext() {
        mSession.dispatchNext(mClient);
    }

    public void sendCustomAction(String action) {
        mSession.dispatchCustomAction(mClient, action, null);
    }
}
