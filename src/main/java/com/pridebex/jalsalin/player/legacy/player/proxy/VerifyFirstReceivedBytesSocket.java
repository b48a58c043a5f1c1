/*
 * Wraps an existing socket and passes socket calls through to it, except that reads from its input
 * stream are checked against an expected byte prefix. Each byte read is compared in order with the
 * copied prefix, and a mismatch throws IOException from the read, so the caller sees the
 * unexpected data as a read failure. Once the whole prefix has matched, later bytes go through
 * unchecked. The match position is the only shared mutable state and is guarded by a lock on the
 * prefix array.
 */
package com.pridebex.jalsalin.player.legacy.player.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;
import java.util.Arrays;

public class VerifyFirstReceivedBytesSocket extends Socket {

    /**
     * Private copy of the expected prefix, also used as the lock object for mPosition.
     */
    private final byte[] mFirstBytes ;
    private final Socket mSlave;
    private final InputStream mSlaveSocketStream;
    /**
     * Index of the next prefix byte to compare; it only grows, and checking stops once it reaches
     * mFirstBytes.length.
     */
    private int mPosition = 0;

    /**
     * Read without the lock as a quick exit; the check is repeated under the lock before the
     * position is used.
     */
    private boolean noMoreBytesToCheck() {
        return mPosition >= mFirstBytes.length;
    }

    public VerifyFirstReceivedBytesSocket(Socket slave, byte[] firstBytes) throws IOException {
        mSlave = slave;
        // Because of the copy, later changes to the caller's array do not alter what is expected.
        mFirstBytes = Arrays.copyOf(firstBytes, firstBytes.length);
        // The slave's input stream is fetched once here, so the slave must be able to supply it at
        // construction; a failure there propagates from the constructor.
        mSlaveSocketStream = mSlave.getInputStream();
    }

    /**
     * Checks each byte of a just-read block in order; a negative len, as returned at end of
     * stream, makes the loop run zero times. The first mismatch throws, leaving the remaining
     * bytes unexamined.
     */
    private void matchGet(byte[] buffer, int offset, int len) throws IOException {
        if (noMoreBytesToCheck()) return;
        synchronized (mFirstBytes) {
            for(int i = 0; i < len; i++) {
                matchGet(buffer[offset + i]);
            }

        }
    }
    private void matchGet(byte nextByte) throws IOException {
        if (noMoreBytesToCheck()) return;
        synchronized (mFirstBytes) {
            // Repeats the end check under the lock, since another thread may have finished the
            // prefix after the unlocked test.
            if (mPosition >= mFirstBytes.length) return;
            if (nextByte != mFirstBytes[mPosition]) {
                // The message names the position and both byte values as signed numbers.
                throw new IOException("Got garbage: " + mPosition + " byte is "
                        + nextByte + " while expected " + mFirstBytes[mPosition]);
            }
            // Advanced only after a match, so a failed read leaves the position at the offending
            // byte.
            ++mPosition;
        }
    }

    /**
     * Stream returned by getInputStream: reads are forwarded to the slave stream and then
     * verified, and the other calls are forwarded as they are.
     */
    private final InputStream mVerifierStream = new InputStream() {
        @Override
        public int available() throws IOException {
            return mSlaveSocketStream.available();
        }

        @Override
        public void close() throws IOException {
            mSlaveSocketStream.close();
        }

        @Override
        public void mark(int readlimit) {
            mSlaveSocketStream.mark(readlimit);
        }

        @Override
        public boolean markSupported() {
            return mSlaveSocketStream.markSupported();
        }

        @Override
        public int read() throws IOException {
                final int nextByte ;
                try {
                    nextByte = mSlaveSocketStream.read();
                } catch (IOException e2) {
                    throw e2;
                }
                // Verification happens after the read, so the byte has already been taken from the
                // slave stream when the exception is thrown.
                matchGet((byte) nextByte);
                return nextByte;
        }

        @Override
        public int read(byte[] buffer) throws IOException {
            final int bytesRead;
                try {
                    bytesRead = mSlaveSocketStream.read(buffer);
                } catch (IOException e) {
                    throw e;
                }
                // Only the bytesRead bytes actually filled are checked, starting at index 0 of the
                // buffer.
                matchGet(buffer, 0, bytesRead);
                return bytesRead;
        }

        @Override
        public int read(byte[] buffer, int offset, int byteCount)
                throws IOException {
            final int bytesRead;
            try {
                bytesRead = mSlaveSocketStream.read(buffer, offset, byteCount);
            } catch (IOException e) {
                throw e;
            }
            // Checks bytes from offset onward, where the slave stream placed them.
            matchGet(buffer, offset, bytesRead);
            return bytesRead;
        }

        @Override
        public synchronized void reset() throws IOException {
            mSlaveSocketStream.reset();
        }

        @Override
        public long skip(long byteCount) throws IOException {
            return mSlaveSocketStream.skip(byteCount);
        }
    };

    @Override
    public void bind(SocketAddress localAddr) throws IOException {
        mSlave.bind(localAddr);
    }

    @Override
    public synchronized void close() throws IOException {
        mSlave.close();
    }

    @Override
    public void connect(SocketAddress remoteAddr, int timeout)
            throws IOException {
        mSlave.connect(remoteAddr, timeout);
    }

    @Override
    public void connect(SocketAddress remoteAddr) throws IOException {
        mSlave.connect(remoteAddr);
    }

    @Override
    public SocketChannel getChannel() {
        return mSlave.getChannel();
    }

    @Override
    public InetAddress getInetAddress() {
        return mSlave.getInetAddress();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Hands out the verifying wrapper instead of the slave's stream, while the output stream
        // is the slave's own.
        return mVerifierStream;
    }

    @Override
    public boolean getKeepAlive() throws SocketException {
        return mSlave.getKeepAlive();
    }

    @Override
    public InetAddress getLocalAddress() {
        return mSlave.getLocalAddress();
    }

    @Override
    public int getLocalPort() {
        return mSlave.getLocalPort();
    }

    @Override
    public SocketAddress getLocalSocketAddress() {
        return mSlave.getLocalSocketAddress();
    }

    @Override
    public boolean getOOBInline() throws SocketException {
        return mSlave.getOOBInline();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return mSlave.getOutputStream();
    }

    @Override
    public int getPort() {
        return mSlave.getPort();
    }

    @Override
    public synchronized int getReceiveBufferSize() throws SocketException {
        return mSlave.getReceiveBufferSize();
    }

    @Override
    public SocketAddress getRemoteSocketAddress() {
        return mSlave.getRemoteSocketAddress();
    }

    @Override
    public boolean getReuseAddress() throws SocketException {
        return mSlave.getReuseAddress();
    }

    @Override
    public synchronized int getSendBufferSize() throws SocketException {
        return mSlave.getSendBufferSize();
    }

    @Override
    public int getSoLinger() throws SocketException {
        return mSlave.getSoLinger();
    }

    @Override
    public synchronized int getSoTimeout() throws SocketException {
        return mSlave.getSoTimeout();
    }

    @Override
    public boolean getTcpNoDelay() throws SocketException {
        return mSlave.getTcpNoDelay();
    }

    @Override
    public int getTrafficClass() throws SocketException {
        return mSlave.getTrafficClass();
    }

    @Override
    public boolean isBound() {
        return mSlave.isBound();
    }

    @Override
    public boolean isClosed() {
        return mSlave.isClosed();
    }

    @Override
    public boolean isConnected() {
        return mSlave.isConnected();
    }

    @Override
    public boolean isInputShutdown() {
        return mSlave.isInputShutdown();
    }

    @Override
    public boolean isOutputShutdown() {
        return mSlave.isOutputShutdown();
    }

    @Override
    public void sendUrgentData(int value) throws IOException {
        mSlave.sendUrgentData(value);
    }

    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException {
        mSlave.setKeepAlive(keepAlive);
    }

    @Override
    public void setOOBInline(boolean oobinline) throws SocketException {
        mSlave.setOOBInline(oobinline);
    }

    @Override
    public void setPerformancePreferences(int connectionTime, int latency,
            int bandwidth) {
        mSlave.setPerformancePreferences(connectionTime, latency, bandwidth);
    }

    @Override
    public synchronized void setReceiveBufferSize(int size)
            throws SocketException {
        mSlave.setReceiveBufferSize(size);
    }

    @Override
    public void setReuseAddress(boolean reuse) throws SocketException {
        mSlave.setReuseAddress(reuse);
    }

    @Override
    public synchronized void setSendBufferSize(int size)
            throws SocketException {
        mSlave.setSendBufferSize(size);
    }

    @Override
    public void setSoLinger(boolean on, int timeout) throws SocketException {
        mSlave.setSoLinger(on, timeout);
    }

    @Override
    public synchronized void setSoTimeout(int timeout) throws SocketException {
        mSlave.setSoTimeout(timeout);
    }

    @Override
    public void setTcpNoDelay(boolean on) throws SocketException {
        mSlave.setTcpNoDelay(on);
    }

    @Override
    public void setTrafficClass(int value) throws SocketException {
        mSlave.setTrafficClass(value);
    }

    @Override
    public void shutdownInput() throws IOException {
        mSlave.shutdownInput();
    }

    @Override
    public void shutdownOutput() throws IOException {
        mSlave.shutdownOutput();
    }

    @Override
    public String toString() {
        // Reports the slave, so logs show the underlying connection.
        return mSlave.toString();
    }

}
