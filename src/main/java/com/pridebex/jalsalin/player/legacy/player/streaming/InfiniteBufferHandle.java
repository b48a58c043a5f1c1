/*
 * Streams an endless HTTP response as a data handle. The first call to mimeContentType opens the
 * GET request, records the entity's content type and keeps its stream, so it must run before
 * getBytes or writeToStream, which read that stream. If setMimeContentType has already supplied a
 * type, mimeContentType makes no request and no stream is opened. size reports Integer.MAX_VALUE
 * because the stream has no known end.
 */
package com.pridebex.jalsalin.player.legacy.player.streaming;

import android.util.Log;

import com.pridebex.jalsalin.player.legacy.player.proxy.DataHandle;
import com.pridebex.jalsalin.player.legacy.player.proxy.HttpConnection;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class InfiniteBufferHandle implements DataHandle
{
	private String _url;

	protected static final int kAACSyncwordBytes = 2;
	protected static final int kAACFrameHeaderLookaheadBytes = 6;

	protected byte[] mFixup;
	protected int mPartial;
	protected double mDuration;
	protected int mCount;

	private InputStream _stream;
	private String _contentType;
	private IOException _error;
	
    public InfiniteBufferHandle(String url) {
		_url = url;
	}

	public synchronized void setMimeContentType(String contentType) {
		_contentType = contentType;
		notifyAll();
	}
	
	
    @Override
    public synchronized String mimeContentType() throws IOException, InterruptedException {
        while (_contentType == null) {
            // An error recorded by signalIOError is thrown instead of making a request.
            if (_error != null) {
                throw _error;
            }
    
            HttpGet request = new HttpGet(_url);
    
            HttpClient client = ShoutCastStreamDownloader.createHttpClient();
            HttpResponse response;
    
            response = client.execute(request);
    
            HttpEntity entity = response.getEntity();
            _contentType = entity.getContentType().getValue();
            _stream = entity.getContent();
        }
        return _contentType;
    }

	
	@Override
    public synchronized void getBytes(byte[] buffer, int offset, int length) throws IOException, InterruptedException {
	    // Reads until exactly length bytes have arrived: read may return fewer, so i counts the
	    // bytes still missing, and an early end of stream becomes an IOException.
	    for (int i = length; i > 0;) {
	        int n = _stream.read(buffer, length - i, i);
	        if (n < 0) {
	            throw new IOException("End of stream");
	        }
	        i -= n;
	    }
	    Log.d("InfiniteBufferHandle", "bytes count:" + length);
	}

	public void writeToStream(HttpConnection clientConnection) throws IOException {
	    byte[] buffer = new byte[10240];
	    // Copies the stream to the client in full 10240-byte chunks with no exit condition, so it
	    // returns only by throwing, either at the end of the stream or through an exception from
	    // sendData.
	    for(;;) {
    	    for (int i = buffer.length; i > 0;) {
                int n = _stream.read(buffer, buffer.length - i, i);
                if (n < 0) {
                    throw new IOException("End of stream");
                }
                i -= n;
            }
    	    Log.d("InfiniteBufferHandle", "writing bytes count:" + buffer.length);
            clientConnection.sendData(buffer, buffer.length);
	    }
	}

	@Override
    public int size() throws IOException, InterruptedException {
		return Integer.MAX_VALUE;
	}

	public synchronized void signalIOError(IOException e)
	{
		_error = e;
		notifyAll();
	}


}
