/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.requests;

import android.content.Context;

import com.obleno.sdk.PodcastInfo;

import java.util.ArrayList;
import java.util.List;

/** Sends the SDK's tracking requests; with no ad server they are only kept. */
public class RequestSender {

    private final List<QueuedRequest> requests = new ArrayList<>();

    public RequestSender(Context context) {
    }

    public synchronized void addRequest(QueuedRequest request) {
        requests.add(request);
    }

    public void sendValues(PodcastInfo.Values values) {
    }
}
