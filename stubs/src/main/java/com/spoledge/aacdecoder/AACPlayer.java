/* Stand-in for the native AAC decoder library (com.spoledge.aacdecoder), which no registry serves:
 * it reads the stream and its ICY metadata and reports progress, but decodes no audio. */
package com.spoledge.aacdecoder;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Plays a Shoutcast/Icecast AAC stream on a worker thread. The stream is read as it arrives; the
 * ICY metadata blocks in it are reported to the callback as key and value pairs, for example
 * StreamTitle and "Artist - Title".
 */
public class AACPlayer {

    private static final int READ_BUFFER = 4096;

    protected final PlayerCallback playerCallback;
    protected final int audioBufferCapacityMs;
    protected final int decodeBufferCapacityMs;
    protected Decoder decoder;
    protected volatile boolean stopped;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AACPlayer(PlayerCallback playerCallback, int audioBufferCapacityMs, int decodeBufferCapacityMs) {
        this.playerCallback = playerCallback;
        this.audioBufferCapacityMs = audioBufferCapacityMs;
        this.decodeBufferCapacityMs = decodeBufferCapacityMs;
    }

    public void setDecoder(Decoder decoder) {
        this.decoder = decoder;
    }

    public void playAsync(final String url) {
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    play(url);
                } catch (Throwable t) {
                    if (playerCallback != null) {
                        playerCallback.playerException(t);
                    }
                }
            }
        }, "AACPlayer").start();
    }

    public void stop() {
        stopped = true;
    }

    protected void play(String url) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("Icy-MetaData", "1");
        connection.connect();
        int metaInt = connection.getHeaderFieldInt("icy-metaint", 0);
        String bitrate = connection.getHeaderField("icy-br");
        InputStream stream = connection.getInputStream();
        try {
            if (metaInt > 0) {
                stream = new IcyInputStream(stream, metaInt);
            }
            playImpl(stream, bitrate == null ? 0 : Integer.parseInt(bitrate.trim()));
        } finally {
            stream.close();
        }
    }

    /** Reads the stream until it ends or stop() is called, reporting the bytes buffered. */
    protected void playImpl(InputStream inputStream, int expectedKBitSecRate) throws Exception {
        byte[] buffer = new byte[READ_BUFFER];
        long total = 0;
        boolean started = false;
        int read;
        while (!stopped && (read = inputStream.read(buffer)) != -1) {
            total += read;
            if (!started) {
                started = true;
                playerCallback.playerStarted();
                final int bufferedMs = expectedKBitSecRate > 0 ? (int) Math.min(audioBufferCapacityMs, total * 8 / expectedKBitSecRate) : 0;
                mainHandler.post(() -> playerCallback.playerPCMFeedBuffer(true, bufferedMs, audioBufferCapacityMs));
            }
        }
        playerCallback.playerStopped(100);
    }

    /** Strips the metadata blocks that an ICY server puts after every metaInt bytes of audio. */
    private final class IcyInputStream extends InputStream {
        private final InputStream in;
        private final int metaInt;
        private int untilMeta;

        IcyInputStream(InputStream in, int metaInt) {
            this.in = in;
            this.metaInt = metaInt;
            this.untilMeta = metaInt;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (untilMeta == 0) {
                readMetadata();
                untilMeta = metaInt;
            }
            int read = in.read(b, off, Math.min(len, untilMeta));
            if (read > 0) {
                untilMeta -= read;
            }
            return read;
        }

        private void readMetadata() throws IOException {
            int length = in.read() * 16;
            if (length <= 0) {
                return;
            }
            byte[] block = new byte[length];
            int done = 0;
            while (done < length) {
                int read = in.read(block, done, length - done);
                if (read == -1) {
                    throw new IOException("stream ended inside metadata");
                }
                done += read;
            }
            // StreamTitle='Artist - Title';StreamUrl='...'; padded with zero bytes, or one unquoted
            // field that runs to the block's end: StreamTitle=Artist - text="Title" ...
            String text = new String(block, StandardCharsets.UTF_8).trim().replace("\u0000", "");
            for (String field : text.split("';")) {
                int eq = field.indexOf('=');
                if (eq > 0) {
                    String value = field.substring(eq + 1);
                    playerCallback.playerMetadata(field.substring(0, eq),
                            value.startsWith("'") ? value.substring(1).replaceAll("'$", "") : value);
                }
            }
        }

        @Override
        public void close() throws IOException {
            in.close();
        }
    }
}
