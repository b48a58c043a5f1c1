/*
 * Fetches VAST data over HTTP on its own single-thread executor. requestVast queues
 * getVastResponse, which GETs the url with a 5 s connect and 10 s read timeout, reads the body
 * line by line and hands it to VastXMLResponse's list parser. The first parsed entry is posted
 * through CTHandler to the observer's onResponse. A non-200 status, any exception, or an empty
 * list posts onError instead. The observer is read only when the posted task runs, so setting it
 * to null before then drops the result.
 */
package com.pridebex.jalsalin.player.legacy.media.audioad;

import com.pridebex.jalsalin.api.VastXMLResponse;
import com.pridebex.jalsalin.utils.BackgroundThreadFactory;
import com.pridebex.jalsalin.utils.CTHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AudioAdVastHttpGetter {
    /**
     * Both timeouts are in milliseconds: 10000 ms for reads and 5000 ms for connecting.
     */
    private static final int SO_TIME_OUT = 1000 * 10;
    private static final int CONNECTION_TIME_OUT = 1000 * 5;

    private Observer mObserver;
    private ExecutorService mExecutorService;

    public AudioAdVastHttpGetter() {
        // A single thread per getter, so requests from one getter run one at a time in the order
        // they were submitted.
        mExecutorService = Executors.newSingleThreadExecutor(BackgroundThreadFactory.instance("Audio vast http request"));
    }

    public void setObserver(Observer mObserver) {
        this.mObserver = mObserver;
    }

    public void requestVast(final String url) {
        // If the executor has been shut down, the request is dropped and neither callback is sent.
        if (!mExecutorService.isShutdown()) {
            final Runnable vastParser = new Runnable() {
                public void run() {
                    getVastResponse(url);
                }
            };

            mExecutorService.submit(vastParser);
        }
    }

    private void getVastResponse(String url) {
      
        // Declared outside the try so that finally can close the reader and shut down the client
        // on every path.
        HttpClient httpClient = null;
        BufferedReader inputStreamReader = null;
        try {
                HttpParams myParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(myParams, CONNECTION_TIME_OUT);
                HttpConnectionParams.setSoTimeout(myParams, SO_TIME_OUT);
            httpClient = new DefaultHttpClient(myParams);
            HttpGet mHttpGet = new HttpGet();
            mHttpGet.setURI(new URI(url));

            HttpResponse response = httpClient.execute(mHttpGet);
            int status = response.getStatusLine().getStatusCode();
            // Only status 200 reads the body; every other status, such as 204 or a redirect, is
            // reported as an error.
            if (status == HttpStatus.SC_OK) {
                inputStreamReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                StringBuffer sb = new StringBuffer("");
                String line = "";
            String NL = System.getProperty("line.separator");
            // readLine() strips line endings, so the platform separator is appended again after
            // each line.
            while ((line = inputStreamReader.readLine()) != null) {
                sb.append(line + NL);
            }
            for (int index = 0;  5 > index; ++index) {
                sb.append(NL);
            }
                final String responseStr = sb.toString();
                // Exceptions from parsing reach the catch below and become an error callback.
                parseResponse(responseStr);
            } else {
                notifyError();
            }
        } catch (Exception e) {
            // Covers a malformed URI, network failures, timeouts and parse failures alike.
            notifyError();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpClient != null) {
                // A new client is built for each request, and shutting down its connection manager
                // frees its connection.
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    private void parseResponse(String result) throws Exception {
        // Only the first entry is passed on; any further entries are ignored.
        final List<VastXMLResponse> vastXMLResponse = VastXMLResponse.template.parseJSONList(result);
        if(vastXMLResponse.size() > 0) {
            notifyResponse(vastXMLResponse.get(0));
        } else {
            notifyError();
        }
    }

    private void notifyResponse(final VastXMLResponse response) {
        // Runs on the executor thread, so the callback goes through CTHandler instead of calling
        // the observer directly.
        CTHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mObserver != null) {
                    mObserver.onResponse(response);
                }
            }
        });

    }

    private void notifyError() {
        CTHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mObserver != null) {
                    mObserver.onError();
                }
            }
        });
    }

    /**
     * A request that runs to the end posts onResponse or onError; a request skipped at requestVast
     * posts neither.
     */
    public interface Observer {
        public void onResponse(VastXMLResponse response);
        public void onError();
    }
}
