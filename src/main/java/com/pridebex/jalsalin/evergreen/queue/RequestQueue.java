/*
 * Holds RequestInfo objects in an in-memory list until they are either replayed through a
 * caller-supplied Receiver or failed with a generic ConnectionError. Both draining paths copy the
 * list and clear it before calling out. So each queued request is handed over at most once, and
 * anything added during the callbacks waits for the next drain.
 */
package com.pridebex.jalsalin.evergreen.queue;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.http.RequestInfo;
import com.jalsalin.functional.Receiver;

import java.util.ArrayList;
import java.util.List;

public class RequestQueue implements IRequestQueue<RequestInfo> {

    private final List<RequestInfo> mRequestsQueue = new ArrayList<>();

    @Override
    public void addToQueue(RequestInfo request) {
        mRequestsQueue.add(request);
    }

    @Override
    public void clearQueue() {
        // A non-empty queue is not just dropped: every request's callback gets a generic error
        // first, so the clear in the else branch only ever runs on an already empty list.
        if (!isQueueEmpty()) {
            notifyError();
        } else {
            mRequestsQueue.clear();
        }
    }

    private void notifyError() {
        final List<RequestInfo> queueRequests = new ArrayList<>(mRequestsQueue);
        mRequestsQueue.clear();
        for (RequestInfo request : queueRequests) {
            final ConnectionError connectionError = ConnectionError.genericProblem();
            request.callback().onError(connectionError);
        }
    }

    @Override
    public boolean isQueueEmpty() {
        return mRequestsQueue.isEmpty();
    }

    @Override
    public void retryQueue(Receiver<RequestInfo> retryProcess) {
        if (mRequestsQueue.isEmpty()) {
            return;
        }
        final List<RequestInfo> queuedRequests = new ArrayList<>(mRequestsQueue);
        mRequestsQueue.clear();
        // The list is already cleared here, so a null receiver discards the queued requests
        // without any callback.
        if (retryProcess == null) {
            return;
        }
        for (RequestInfo queuedReq : queuedRequests) {
            retryProcess.receive(queuedReq);
        }
    }
}
