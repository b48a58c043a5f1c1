package com.pridebex.jalsalin.connectapi.ihrcptransport;

import android.os.Looper;

import com.pridebex.jalsalin.connectapi.protocol.FrameHeader;
import com.pridebex.jalsalin.connectapi.protocol.FrameType;
import com.pridebex.jalsalin.connectapi.protocol.SequenceNumber;
import com.pridebex.jalsalin.connectapi.protocol.UtilBitConverter;
import com.pridebex.jalsalin.connectapi.protocol.UtilMsg;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * The head unit's side of the connect protocol for the tests, over a socket or a Bluetooth link:
 * frames with their check sequence, acknowledgements, and requests with the verbose application
 * header. While waiting it lets the app's main looper run, where the transport's state machine
 * lives.
 */
final class HeadUnitLink implements Closeable {
    private static final long LIMIT = 90000;
    private final Closeable mConnection;
    private final InputStream mIn;
    private final OutputStream mOut;
    private final ByteArrayOutputStream mPending = new ByteArrayOutputStream();
    private int mSendSequence;

    HeadUnitLink(Closeable connection, InputStream in, OutputStream out) {
        mConnection = connection;
        mIn = in;
        mOut = out;
    }

    /** Connects once the app's transport listens; the limit only fails the test. */
    static HeadUnitLink connect(String host, int port) throws IOException, InterruptedException {
        long end = System.currentTimeMillis() + LIMIT;
        while (true) {
            idleMainLooper();
            try {
                Socket socket = new Socket(host, port);
                return new HeadUnitLink(socket, socket.getInputStream(), socket.getOutputStream());
            } catch (IOException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
    }

    /** Sends a JSON request behind the verbose application header. */
    void request(String apiVersion, int requestId, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        String header = "API-Version: " + apiVersion + "\nRequest-Id: " + requestId + "\nContent-Length: "
                + body.length + "\nContent-Type: application/json\n\n";
        byte[] headerBytes = header.getBytes(StandardCharsets.UTF_8);
        byte[] payload = new byte[headerBytes.length + body.length];
        System.arraycopy(headerBytes, 0, payload, 0, headerBytes.length);
        System.arraycopy(body, 0, payload, headerBytes.length, body.length);
        sendFrame(FrameType.SINGLE, mSendSequence, payload);
        mSendSequence = (mSendSequence + 1) & 0xff;
    }

    /** Sends raw bytes as one data frame, with no application header. */
    void sendRaw(byte[] payload) throws IOException {
        sendFrame(FrameType.SINGLE, mSendSequence, payload);
        mSendSequence = (mSendSequence + 1) & 0xff;
    }

    /**
     * The JSON body of the next data frame from the app, acknowledged as the head unit must.
     */
    JSONObject receive(long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            byte[] frame = nextFrame();
            if (frame == null) {
                idleMainLooper();
                continue;
            }
            byte[] data = UtilMsg.unEscapeData(frame);
            FrameHeader header = UtilMsg.getHeaderFromMessage(data);
            if (header.getFrameType() != FrameType.SINGLE) {
                continue;
            }
            sendFrame(FrameType.ACK, (header.getSequenceNumber() + 1) & 0xff, null);
            String text = new String(data, FrameHeader.HEADER_LENGTH, data.length - FrameHeader.HEADER_LENGTH,
                    StandardCharsets.UTF_8);
            int bodyStart = text.indexOf("\n\n");
            return new JSONObject(bodyStart >= 0 ? text.substring(bodyStart + 2) : text);
        }
        throw new AssertionError("no response from the app within " + timeoutMillis + " ms");
    }

    /** Receives until a response carries the wanted key (events and other replies are skipped). */
    JSONObject receiveWith(String key, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            JSONObject json = receive(Math.max(1, end - System.currentTimeMillis()));
            if (json.has(key)) {
                return json;
            }
        }
    }

    private byte[] nextFrame() throws IOException {
        byte[] buffer = new byte[4096];
        if (mIn.available() > 0) {
            int read = mIn.read(buffer);
            if (read > 0) {
                mPending.write(buffer, 0, read);
            }
        } else {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        byte[] pending = mPending.toByteArray();
        int start = -1;
        for (int i = 0; i < pending.length; i++) {
            if (pending[i] == UtilMsg.FRAME_START_DELIMITER) {
                start = i;
            } else if (pending[i] == UtilMsg.FRAME_END_DELIMITER && start >= 0) {
                byte[] frame = new byte[i - start + 1];
                System.arraycopy(pending, start, frame, 0, frame.length);
                mPending.reset();
                mPending.write(pending, i + 1, pending.length - i - 1);
                return frame;
            }
        }
        return null;
    }

    private void sendFrame(FrameType type, int sequence, byte[] payload) throws IOException {
        int size = payload == null ? 0 : payload.length;
        FrameHeader header = new FrameHeader();
        header.setSequenceNumber((byte) sequence);
        header.setFrameType(type);
        header.setDataSize(size);
        byte[] frame = new byte[FrameHeader.HEADER_LENGTH + size];
        System.arraycopy(header.assembleHeaderBytes(), 0, frame, 0, FrameHeader.HEADER_LENGTH);
        if (size > 0) {
            System.arraycopy(payload, 0, frame, FrameHeader.HEADER_LENGTH, size);
        }
        UtilMsg.setDefaultFCSForCheck(frame);
        UtilMsg.setFCS(frame, UtilBitConverter.shortToByteArray(UtilMsg.getCRC16CCITT(frame)));
        mOut.write(UtilMsg.escapeData(frame));
        mOut.flush();
        // The app's reader takes one frame per read, so the next frame waits until the app has taken
        // this one: a request moves its session's receive count on; any other frame is read (an
        // acknowledgement marks no frame when the app's resend timer has moved its count first).
        long end = System.currentTimeMillis() + LIMIT;
        while (type == FrameType.SINGLE ? SequenceNumber.mSequenceNumberToReceive != ((sequence + 1) & 0xff)
                : unreadByTheApp() > 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app took no frame");
            }
            idleMainLooper();
            Thread.yield();
        }
    }

    /** The bytes sent that the app's transport has not read yet. */
    private int unreadByTheApp() throws IOException {
        AbstractTransport app = mConnection instanceof Socket
                ? SocketTransport.instance(RuntimeEnvironment.getApplication())
                : BluetoothTransport.instance(RuntimeEnvironment.getApplication());
        AbstractTransport.ConnectedThreadRead reader = (AbstractTransport.ConnectedThreadRead) app.getConnectedThreadRead();
        return reader == null || reader.mInStream == null ? 0 : reader.mInStream.available();
    }

    static void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() throws IOException {
        mConnection.close();
    }
}
