/*
 * Streams raw motion sensor readings to a remote service over a WebSocket and lets the server
 * decide when a shake happened. The constructor connects at once. On open it sends an init message
 * describing the ad event and starts a timer that, every uploadInterval milliseconds, turns the
 * samples gathered by onSensorChanged into one batch and sends it. The semaphore lock guards the
 * shared batch builder between the sensor callback and the upload executor. A server reply of true
 * or ShakeDetected becomes onShake, and a close or error becomes onError.
 */
package com.obleno.sdk.interactiveAds.detectors;

import static com.obleno.sdk.debug.LoggingBehavior.ERRORS;
import static com.obleno.sdk.debug.LoggingBehavior.INFORMATIONAL;

import android.content.Context;
import android.hardware.SensorEvent;

import com.obleno.sdk.OblenoSDK;
import com.obleno.sdk.SdkSettings;
import com.obleno.sdk.sensors.SensorKind;
import com.obleno.sdk.sensors.SensorSpec;
import com.obleno.sdk.csapi.adinfo.vo.adinteractive.InteractiveEvent;
import com.obleno.sdk.csapi.adinfo.vo.adinteractive.InteractiveInfo;
import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.sonar.collector.CollectorListener;
import com.obleno.sdk.sonar.collector.ShakeCollector;
import com.obleno.sdk.sonar.messages.InitMessageFactory;

import proto.SampleBatch;
import proto.SampleBatch.SampleBatchBuilder;
import proto.SampleBatch.SensorSample;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketDetector implements InteractiveDetector, CollectorListener {

    private static final String TAG = "d";

    WebSocketClient socket;

    private DetectorListener listener;
    private Context context;
    private InteractiveEvent event;
    private Timer uploadTimer;
    private int uploadInterval;
    private HashMap<String, ArrayList<Object>> pendingData;
    private ShakeCollector collector;
    private final boolean ready = true;
    private SampleBatchBuilder sampleBatch;

    private final Semaphore lock = new Semaphore(1);

    /**
     * Copies one reading into a sample and marks it as background when the app is not in the
     * foreground. If any step throws, the later fields stay unset and the partial sample is still
     * built and returned.
     */
    public static SensorSample toSampleBatch(SensorEvent event) {

        SensorSample.Builder eventSampleBuilder = SensorSample.newBuilder();

        try {
            eventSampleBuilder.setX(event.values[0]);
            eventSampleBuilder.setY(event.values[1]);
            eventSampleBuilder.setZ(event.values[2]);
            eventSampleBuilder.setAccuracy(event.accuracy);
            eventSampleBuilder.setTimestamp(event.timestamp);
            eventSampleBuilder.setBackground(!OblenoSDK.isAppOnForeground());
        }catch (Exception e){
        }

        return eventSampleBuilder.build();
    }

    public WebSocketDetector(Context context, ShakeCollector collector, InteractiveEvent event, String url, int interval) {
        super();

        this.context = context;
        this.collector = collector;
        this.event = event;
        this.pendingData = new HashMap<>();
        this.uploadInterval = interval;
        this.sampleBatch = SampleBatch.newBuilder();

        URI Url = null;

        try {
            Url = new URI(url);
        } catch (Exception e) {
            Logger.log(ERRORS, TAG, e.getClass().getSimpleName() + ": " + e.getMessage());
        }

        // new URI accepts an empty string, so the isEmpty check is needed as well. On either
        // failure socket stays null, and start reports that to the listener.
        if (Url == null || url.isEmpty())
            return;

        Map<String, String> headers = new HashMap<>();
        headers.put("Origin", "http://origin.example");

        // The connection timeout is 10000 milliseconds.
        socket = new WebSocketClient(Url,  new Draft_17(), headers, 10000) {

            @Override
            public void onOpen(ServerHandshake handshakedata) {

                Logger.log(INFORMATIONAL, TAG, "WebSocket Opened");

                try {

                    // Sending the init message before starting the timer makes it the first data
                    // the server gets on this connection.
                    byte[] initMessage = InitMessageFactory.create(context, event).toByteArray();

                    Logger.log(INFORMATIONAL, TAG, "WebSocket initMessage data.length=" + initMessage.length);

                    socket.send(initMessage);
                    startUploadTimer();

                }catch (Exception e){
                    Logger.log(ERRORS, TAG, e.getClass().getSimpleName() + ": " + e.getMessage());
                }

            }
            @Override
            public void onMessage(String message) {

                Logger.log(INFORMATIONAL, TAG, "WebSocket receivedMessage=" + message);

                // True in any letter case, read through parseBoolean, or ShakeDetected in any case
                // counts as a detection; any other text is only logged.
                if (Boolean.parseBoolean(message) || message.equalsIgnoreCase("ShakeDetected")) {
                    listener.onShake(WebSocketDetector.this);
                }

            }
            @Override
            public void onClose(int code, String reason, boolean remote) {
                Logger.log(ERRORS, TAG, "WebSocket Closed " + reason);
                listener.onError(WebSocketDetector.this, new Error(reason));
            }

            @Override
            public void onError(Exception ex) {

                Logger.log(ERRORS, TAG, "WebSocket Error " + ex.getMessage());

                listener.onError(WebSocketDetector.this, new Error(ex));

            }
        };

        socket.connect();

    }

    private void sendBytes(final byte[] data) {

        // Sends only on an open connection; otherwise the data is discarded, and because
        // uploadData2 has already cleared the builder, those samples are lost.
        if (socket == null || socket.getReadyState() != WebSocket.READYSTATE.OPEN)
            return;

        try {
            socket.send(data);
        } catch (Exception ex) {
            Logger.log(ERRORS, TAG, "WebSocket ex=", ex.toString());
        }

    }

    private void uploadData2() {

        try {

            // Hands the work to the SDK's pool executor so the Timer thread never waits on the
            // lock or the network.
            OblenoSDK.OBLENO_SONAR_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {

                    try {

                        lock.acquire();

                        SampleBatch batch;
                        try {
                            // Build and clear happen together under the lock, so each sample lands
                            // in exactly one batch. Sending happens after release, so network time
                            // does not hold up sensor callbacks.
                            batch = sampleBatch.build();
                            sampleBatch.clear();
                        } finally {
                            lock.release();
                        }

                        sendBytes(batch.toByteArray());


                    } catch (Exception e) {

                        Logger.log(ERRORS, TAG, "uploadData() " + e.getClass().getSimpleName() + "= " + e.getMessage());

                    }

                }
            });
        }  catch (Exception e) {

            Logger.log(ERRORS, TAG, "uploadData() " + e.getClass().getSimpleName() + "= " + e.getMessage());

        }
    }

    private void startUploadTimer() {

        // Keeps a single timer even if onOpen runs more than once.
        if (uploadTimer != null){
            return;
        }

        uploadTimer = new Timer();

        // The first upload comes one interval after open, then one every interval: with 500,
        // batches go out at 500, 1000 and 1500 ms.
        uploadTimer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {

                        uploadData2();

                    }
                },
                uploadInterval, uploadInterval);

    }


    @Override
    public void start() {

        InteractiveInfo interactiveInfo = event.getMethodInteractiveInfo();
        SensorSpec sensorSpec = SdkSettings.getInstance().getSensorSpec(interactiveInfo.getMethodType());

        // Checks that the constructor built a socket. The listener must be set before start,
        // because this path calls it directly.
        if (collector == null || socket == null) {
            listener.onError(this, new Error(collector == null ? "Collector is null" : "WebSocket is null"));
            return;
        }

        collector.startCollecting(sensorSpec.getSensorKind(), this);
    }

    @Override
    public void setListener(DetectorListener listener) {
        this.listener = listener;
    }

    @Override
    public void stop() {

        InteractiveInfo interactiveInfo = event.getMethodInteractiveInfo();
        SensorSpec sensorSpec = SdkSettings.getInstance().getSensorSpec(interactiveInfo.getMethodType());

        if (collector != null) {
            collector.stopCollecting(sensorSpec.getSensorKind());
            collector.removeListener(this);
        }
        if (uploadTimer != null) {
            // cancel stops future runs and purge drops the cancelled task from the timer's queue.
            // Nulling the field lets startUploadTimer create a new timer later.
            uploadTimer.cancel();
            uploadTimer.purge();
            uploadTimer = null;
        }

        if (socket != null) {
            socket.close();
            socket = null;
        }

    }

    @Override
    public void onSensorChanged(SensorKind kind, SensorEvent event) {

        try {
            // Appending under the same permit as uploadData2 keeps the builder from being built or
            // cleared in the middle of an append.
            lock.acquire();
            sampleBatch.addSample(toSampleBatch(event));
        } catch (Exception e) {

            Logger.log(ERRORS, TAG, e.getClass().getSimpleName() + ": " + e.getMessage());

        } finally {
            lock.release();
        }

    }

    @Override
    public void onAccuracyChanged(SensorKind kind, int accuracy) {

    }

    @Override
    public InteractiveEvent getEvent() {
        return event;
    }
}
