/*
 * Wraps an input stream so that each read reports to a QosTracker. Every read marks a start on the
 * tracker before it delegates and a completion after it. End of stream and read failures are also
 * reported as bad quality, each with a short reason. The other stream operations go straight to
 * the wrapped stream and do not touch the tracker.
 */
package com.pridebex.jalsalin.media.newaacplayer;

import android.support.annotation.NonNull;

import com.pridebex.jalsalin.api.connection.QosTracker;
import com.pridebex.jalsalin.logging.Logging;

import java.io.IOException;
import java.io.InputStream;

public class QosAwareInputStream extends InputStream
{
    final QosTracker mQos;
    final InputStream mUnderLyingStream;

    public QosAwareInputStream(InputStream stream, QosTracker tracker)
    {
        mUnderLyingStream = stream;
        mQos = tracker;
    }

    @Override
    public int read() throws IOException
    {
        try
        {
            // onReadStarted and onComplete surround the blocking read of the wrapped stream. When
            // the read throws, onComplete is skipped, and the catch blocks call stop instead.
            mQos.onReadStarted();
            int c = mUnderLyingStream.read();
            mQos.onComplete();
            // A return of -1 means the wrapped stream has ended. It is reported as bad quality,
            // but -1 is still returned to the caller.
            if (c == -1) {
                mQos.issueBadQoS("EOF");
                Logging.Player.info("EOF");
            }
            return c;
        }
        catch (IOException exp)
        {
            mQos.stop();
            mQos.issueBadQoS("IOException");
            Logging.Player.info("IOException");
            throw exp;
        } catch (IllegalStateException exp) {
                mQos.stop();
                mQos.issueBadQoS("IllegalStateException");
                Logging.Player.info("IllegalStateException");
                throw new IOException(exp.getMessage());
        }
    }

    @Override
    public int read(@NonNull byte[] buffer, int offset, int count) throws IOException
    {
        try
        {
            mQos.onReadStarted();
            int read = mUnderLyingStream.read(buffer, offset, count);
            mQos.onComplete();
            // Same end-of-stream rule as the single-byte read: -1 is reported as bad quality and
            // passed back unchanged.
            if (read == -1) {
                mQos.issueBadQoS("EOF");
                Logging.Player.info("EOF");
            }
            return read;
        }
        catch (IOException exp) {
            mQos.stop();
            mQos.issueBadQoS("IOException");
            Logging.Player.info("IOException");
            throw exp;
        } catch (IllegalStateException exp) {
                mQos.stop();
                mQos.issueBadQoS("IllegalStateException");
                Logging.Player.info("IllegalStateException");
                throw new IOException(exp.getMessage());
        }
    }

    ////////////////////////////////////////////////////////////
    // The following methods are just passed on to the real stream.
    // They should not affect the QOS for connection.

    @Override
    public void close() throws IOException
    {
        mUnderLyingStream.close();
    }

    @Override
    public int available() throws IOException
    {
        return mUnderLyingStream.available();
    }

    @Override
    public void mark(int readLimit)
    {
        mUnderLyingStream.mark(readLimit);
    }

    @Override
    public boolean markSupported()
    {
        return mUnderLyingStream.markSupported();
    }

    @Override
    public int read(@NonNull byte[] byteArray) throws IOException
    {
        // Delegates to the three-argument read, so whole-array reads are tracked too. An empty
        // array reads with count 0.
        return this.read(byteArray, 0, byteArray.length);
    }

    @Override
    public synchronized void reset() throws IOException
    {
        mUnderLyingStream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException
    {
        return mUnderLyingStream.skip(byteCount);
    }
}
