/*
 * Sends each report as one UDP datagram to a host on a fixed port, away from the main thread.
 * sendReport queues the work on a single-thread executor, so sends run one after another. The
 * worker resolves the host, sends the UTF-8 bytes and closes the socket, then posts the result
 * through CTHandler to run onSent or onFail. The mReleased flag is checked on the main thread, on
 * the worker and in the posted task, and a task that sees it set returns without sending or
 * calling back.
 */
package com.pridebex.jalsalin.streamingmonitor;

import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.utils.BackgroundThreadFactory;
import com.jalsalin.error.Validate;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.StringUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public final class SendReportViaUdp implements MusicStreamingReportsDispatcher.ReportsSender {

    private static final String TAG = SendReportViaUdp.class.getCanonicalName();
    /**
     * Every datagram goes to this port, whatever host serverUrl names.
     */
    private static final int STATSD_PORT_NUMBER = 5140;

    private final ExecutorService mExecutor;
    private final String mServerUrl;
    private boolean mReleased;

    public SendReportViaUdp(@NonNull final String serverUrl) {
        Validate.isMainThread();
        Validate.argNotNull(serverUrl, "serverUrl");
        mServerUrl = serverUrl;
        // One worker thread keeps at most one send running at a time.
        mExecutor = Executors.newSingleThreadExecutor(BackgroundThreadFactory.instance("Statsd Report"));
    }

    @MainThread
    @Override
    public void sendReport(@NonNull final String report,
                           @NonNull final Runnable onSent,
                           @NonNull final Runnable onFail) {
        Validate.isMainThread();
        if (mReleased) {
            throw new IllegalStateException("Sender is released, can't be used");
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Tasks still queued when release shuts the executor down run anyway, so they
                // return early here.
                if (mReleased) {
                    return;
                }
                final boolean sendResult = workerThreadSendReport(mServerUrl, report);
                // The result goes back through CTHandler instead of running the callbacks on the
                // worker thread.
                CTHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mReleased) {
                            return;
                        }
                        if (sendResult) {
                            onSent.run();
                        } else {
                            onFail.run();
                        }
                    }
                });
            }
        });
    }

    @WorkerThread
    private static boolean workerThreadSendReport(final @NonNull String serverUrl,
                                                  final @NonNull String report) {
        Validate.isWorkerThread();

        DatagramSocket clientSocket = null;

        try {
            if (IHeartApplication.instance().isDebug()) {
                Timber.d("Sending statsd report: " + report);
            }
            // The host lookup happens on every send; a failure to resolve throws and ends as a
            // false result.
            final InetAddress IPAddress = InetAddress.getByName(serverUrl);
            clientSocket = new DatagramSocket();
            final byte[] sendData = report.getBytes(StringUtils.utf8());
            sendBytes(clientSocket, sendData, IPAddress);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "Exception while dispatching statds report.", e);
            return false;
        } finally {
            // The socket is null when the lookup failed before the socket was created, hence the
            // check.
            if (clientSocket != null) {
                clientSocket.close();
            }
        }
    }

    private static void sendBytes(final DatagramSocket clientSocket,
                                  final byte[] sendData,
                                  final InetAddress IPAddress) throws IOException {
        final DatagramPacket sendPacket = new DatagramPacket(sendData,
                sendData.length, IPAddress, STATSD_PORT_NUMBER);

        // A successful send only means the datagram left the socket, because UDP gives no delivery
        // confirmation.
        clientSocket.send(sendPacket);
    }

    @MainThread
    @Override
    public void release() {
        Validate.isMainThread();
        if (mReleased) {
            return;
        }
        mReleased = true;
        mExecutor.shutdown();
    }
}
