/*
 * Downloads an episode into a SeekingBuffer and exposes it through a BufferedHandle. start creates
 * a StreamToBufferWriter fed by a self-reconnecting HTTP stream, and the stream factory's response
 * callback sizes and allocates the buffer from the headers. When a writer finishes, a new one
 * continues from its last position unless the buffer is complete or all connections failed. The
 * buffer observer runs the completion callback when the buffer fills and reopens the download at
 * an offset when the buffer asks for a range request. Failures reach the handle as an IOException
 * and the fail callback once.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.Connections;
import com.pridebex.jalsalin.api.connection.HttpStreamFactory;
import com.pridebex.jalsalin.api.connection.HttpUtils;
import com.pridebex.jalsalin.api.connection.SelfKeepAliveInputStream;
import com.pridebex.jalsalin.api.connection.StreamFactory;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.player.legacy.player.proxy.DataHandle;
import com.pridebex.jalsalin.player.track.Track;
import com.pridebex.jalsalin.utils.ConnectionsSettings;
import com.pridebex.jalsalin.utils.ErrorHandling;
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class SeekableStreamDownloader implements ContentDownloader {
    private Runnable _completedRunnable;
    private Runnable _failRunnable;
    /**
     * Set by the connection-wide fail-all event and cleared only in start, whose body runs once,
     * so after a fail-all the writer is no longer restarted automatically.
     */
    private boolean _stoppedByFailAllConenections;
    /**
     * Kept in a field so the registered observer lives as long as this downloader; only the
     * fail-all event has an effect.
     */
    private Connections.FailuresObserver _failureObserver = new Connections.FailuresObserver() {
        @Override
        public void onFailures() {
            // nothing
        }

        @Override
        public void onInternalRetry() {
        }

        @Override
        public void onFailAll() {
            _stoppedByFailAllConenections = true;
        }

    };

    private StreamFactory _streamFactory;

    private AbstractStreamBuffer _buffer;
    private BufferedHandle _handle;
    private StreamToBufferWriter _writer;
    private int _size;
    private boolean _started;

    public SeekableStreamDownloader(Track track, Runnable completedRunnable, Runnable failRunnable, boolean isForCache) {
        _completedRunnable = completedRunnable;
        _failRunnable = failRunnable;

        _buffer = new SeekingBuffer();

        // Without a completion callback no observer is set, so neither completion cleanup nor
        // range requests happen.
        if (_completedRunnable != null) {
            _buffer.setObserver(new AbstractStreamBuffer.Observer() {
                @Override
                public void onUnderrun(BufferRegion[] underrunRegions) {
                    // do nothing
                }

                @Override
                public void onNotAllocated() {
                    // do nothing
                }

                @Override
                public void onNeedToMakeRangeRequest(int offset) {
                    makeRangeRequest(offset);
                }

                @Override
                public void onFull() {
                    // Checked again because release may clear the callback after the observer was
                    // installed.
                    if (_completedRunnable != null) {
                        _completedRunnable.run();
                    }
                    cleanupDownloading();
                }
            });
        }

        _handle = new BufferedHandle(_buffer);

        // Every response from the factory passes through initBuffer, which acts only while the
        // buffer is unallocated, so only the first response sizes it.
        HttpStreamFactory httpStreamFactory = new HttpStreamFactory(new SongUrl(track, isForCache), 0, HttpUtils.NOTHING, HttpUtils.NOTHING,
                false, new Receiver<HttpResponse>() {

                    @Override
                    public void receive(HttpResponse response) {
                        initBuffer(response);
                    }
                });
        httpStreamFactory.setSpecificRetryCondition(ConnectionsSettings.RetryCondition_MediaDownloading);
        _streamFactory = httpStreamFactory;
        Connections.instance().subscribeWeak(_failureObserver);
    }

    @Override
    public DataHandle handle() {
        return _handle;
    }

    @Override
    public void release() {
        // Clearing the callbacks first keeps a later onFull or failure from reaching the caller
        // after release.
        _completedRunnable = null;
        _failRunnable = null;
        cleanupDownloading();

        _buffer.terminate();
    }

    @Override
    public void start() {
        if (!_started) {
            _started = true;
            _stoppedByFailAllConenections = false;
            restartWriter();
        }
    }

    @Override
    public boolean started() {
        return _started;
    }

    @Override
    public int bufferred() {
        return (_writer != null) ? _writer.position() : 0;
    }

    @Override
    public int size() {
        return _size;
    }

    private void restartWriter() {
        Logging.Media.info("restarting writer");
        // Keeps progress across restarts. The new stream is opened at the old writer's position
        // and the new writer continues from there. For example, a writer stopped at 6000 of 10000
        // bytes makes the next request start at byte 6000.
        int lastSuccessfulReadPosition = 0;
        if (_writer != null) {
            lastSuccessfulReadPosition = _writer.position();
            _writer.release();
            _writer = null;
        }

        // Connection errors reported by the stream fail the whole download through notifyFail.
        SelfKeepAliveInputStream in = new SelfKeepAliveInputStream(_streamFactory, new Receiver<ConnectionError>() {
            @Override
            public void receive(ConnectionError error) {
                notifyFail();
            }
        });
        in.setOffset(lastSuccessfulReadPosition);
        _writer = new StreamToBufferWriter(in, _buffer, lastSuccessfulReadPosition, new Runnable() {
            // completed runnable
            @Override
            public void run() {
                restartWriterIfNeeded();
            }
        });
    }

    @Override
    public int readyPercent() {
        int ready = 0;
        // Returns 0 until a positive size is known and 100 once no writer is held. Otherwise the
        // product is taken in double so 100 times a large position cannot overflow int; position
        // 2500 of size 10000 gives 25.
        if (_buffer != null && size() > 0) {
            if (_writer == null) {
                ready = 100;
            } else {
                double b = 100.0;
                b *= _writer.position();
                ready = (int)(b/size());
            }
        }
        return ready;
    }

    /**
     * Runs when a writer completes. It restarts only if no fail-all stopped the download, the
     * buffer is allocated and the writer stopped short of the buffer size. An IOException from
     * these checks fails the download instead.
     */
    private void restartWriterIfNeeded() {
        try {
            if (!_stoppedByFailAllConenections) {
                if (_writer != null && _buffer != null && _buffer.isAllocated()) {
                    if (_writer.position() != _buffer.size()) {
                        restartWriter();
                    }
                }
            }
        } catch (InterruptedException e) {
            Logging.Media.fail("Error in downloader: ", e);
            throw new RuntimeException("Fatal: This should not ever happen.");
        } catch (IOException e) {
            notifyFail();
        }
    }

    private void cleanupDownloading() {
        // The writer is released but the field is kept, so bufferred and readyPercent still
        // consult it.
        if (_writer != null) {
            _writer.release();
        }
    }

    private void initBuffer(HttpResponse response) {
        // A missing Content-Type header, or a missing or non-numeric Content-Length, makes
        // getValue or parseInt throw, which fails and releases the download.
        if (!_buffer.isAllocated()) {
            String contentType;
            Header header = response.getFirstHeader("Content-Type");
            try {
                contentType = header.getValue();
            } catch (Throwable e) {
                Logging.Media.fail("Server returned invalid Content-Type of data or not returned it at all. Song not available, failing.");
                notifyFail();
                release();
                return;
            }

            int size;
            header = response.getFirstHeader("Content-Length");
            try {
                size = Integer.parseInt(header.getValue());
            } catch (Throwable e) {
                Logging.Media.fail("Server returned invalid Content-Type of data or not returned it at all. Song not available, failing.");
                notifyFail();
                release();
                return;
            }

            _handle.setMimeContentType(contentType);
            _size = size;

            // A zero or negative length fails the download; for example Content-Length 0 never
            // allocates the buffer.
            if (_size <= 0) {
                Logging.Media.fail("Server returned zero lenght of data. Song not available, failing.");
                notifyFail();
                release();
            } else {
                try {
                    _buffer.allocate(_size);
                } catch (IOException e) {
                    // A FileNotFoundException from allocation is treated as lack of storage: the
                    // writer is dropped and the user error is shown. Any other IOException is
                    // fatal.
                    if (e instanceof FileNotFoundException) {
                        if (_writer != null) {
                            _writer.release();
                            _writer = null;
                        }
                        ErrorHandling.instance().errUserDoNotHaveEnoughSpace();
                    } else {
                        throw new RuntimeException("Fatal: can not allocate buffer for song");
                    }
                }
            }
        }
    }

    private void notifyFail() {
        _handle.signalIOError(new IOException("download failed"));
        // Nulling the callback after running it makes the fail callback fire at most once, even if
        // several errors arrive.
        if (_failRunnable != null) {
            _failRunnable.run();
            _failRunnable = null;
        }
    }

    private void makeRangeRequest(int offset) {
        Logging.Media.info("restarting writer by making range request");
        // Unlike restartWriter, the start position comes from the observer's offset, but only when
        // a writer already exists; with no writer the stream starts at byte 0. For example, a
        // range request for offset 50000 while downloading reopens the stream at 50000.
        int lastSuccessfulReadPosition = 0;
        if (_writer != null) {
            lastSuccessfulReadPosition = offset;
            _writer.release();
            _writer = null;
        }

        SelfKeepAliveInputStream in = new SelfKeepAliveInputStream(_streamFactory, new Receiver<ConnectionError>() {
            @Override
            public void receive(ConnectionError error) {
                notifyFail();
            }
        });
        in.setOffset(lastSuccessfulReadPosition);

        _writer = new StreamToBufferWriter(in, _buffer, lastSuccessfulReadPosition, new Runnable() {
            // completed runnable
            @Override
            public void run() {
                restartWriterIfNeeded();
            }
        });
    }
}
