package com.pridebex.jalsalin.connectapi.ihrcptransport;

import android.content.Context;

import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.connectapi.core.IHeartConnectAPI;
import com.pridebex.jalsalin.connectapi.protocol.AppLayerCom;
import com.pridebex.jalsalin.connectapi.protocol.UtilMsg;
import com.pridebex.jalsalin.logging.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Example of how to create your own socket transport with your own custom transport interface.
 * 
 * Enables your app to have its own transport type ability to act as a server.
 * 
 *
 */
public class CustomSocketTransport extends SocketTransport {
	
	  /**
	   * TCP port this transport listens on, returned by getServerPort.
	   */
	  public static final int SERVERPORT = 1212;

	  private static CustomSocketTransport INSTANCE;

	  public static CustomSocketTransport instance(Context context) {
	    Log.d(TAG, "SocketConnectionIHRCP instance");
	    if (INSTANCE == null) {
	      // "1.0" is passed as the minimum API base version.
	      INSTANCE = new CustomSocketTransport(context, "1.0");
	    }
	    return INSTANCE;
	  }
	  
	  private CustomSocketTransport(Context context, String minApiBaseVersion) {
	    super(context, minApiBaseVersion);
	  }
	  
	  @Override
	  protected void initAppLayer() {
	    // The app layer is built only once, with a CustomAppLayerCom as its transport side.
	    if (mAppLayer == null) {
	    	// Create a CustomAppLayerCom, pass this to the constructor of IHeartConnectAPI
	      setAppLayer(new IHeartConnectAPI(new CustomAppLayerCom(), mContext, minApiBaseVersion));
	    }
	  }
	  
	  // Uses a custom version of the read thread.
	  @Override
	  protected synchronized void connected(Object socket) {
	    // instanceof also rejects null. Unlike the Bluetooth transport, no remote device is
	    // recorded here.
	    if (!(socket instanceof Socket)) {
	      tu.logError(TAG, "Illegal Parameter passed in connected method. Expecting a Socket");
	      return;
	    }
	    tu.logDebug(TAG, "connected");

	    // Cancel the thread that completed the connection
	    if (mConnectedThreadRead != null) {
	      mConnectedThreadRead.cancel();
	      mConnectedThreadRead = null;
	    }
	    if (mConnectedThreadWrite != null) {
	      mConnectedThreadWrite.cancel();
	      mConnectedThreadWrite = null;
	    }
	    // Cancel the accept thread because we only want to connect to one device
	    if (mAcceptThread != null) {
	      mAcceptThread.cancel();
	      mAcceptThread = null;
	    }

	    // Start the thread to manage the connection and perform transmissions
	    mConnectedThreadRead = new CustomConnectedThreadSocketRead((Socket)socket);
	    mConnectedThreadRead.start();
	    mConnectedThreadWrite = new ConnectedThreadSocketWrite((Socket)socket);
	    mConnectedThreadWrite.start();
	    startChildren();
	  }
	  
	  /**
	   * Logs the written message and lets the observer know it was sent.
	   */
	  @Override
	  public void messageWriteDebug(byte[] readBuf) {
	    tu.logDebug(TAG, "mHandler MESSAGE_WRITE");
	    // The logging flag is read again on every write, so toggling it takes effect at once.
	    boolean loggingEnabled = IHRCPContext.instance().getAppIntegrationInterface().isTransportLoggingEnabled();
	    if(loggingEnabled) {
	    	String logContents = UtilMsg.getFrameDataString(UtilMsg.unEscapeData((readBuf)));
	    	if(loggingEnabled && mObserver != null) {
	    		mObserver.msgWritten(logContents);
	    	}
	    	tu.logDebug(TAG, "\nWRITE\nvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv\n" +
	    			logContents +
	    			"\n^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^\n");
	    }
	  }
	  
	  @Override
	  public int getServerPort() {
		  return SERVERPORT;
	  }

	  class CustomConnectedThreadSocketRead extends ConnectedThreadSocketRead {
	    public static final String TAG = "ConnectedThreadSocketRead";

	    private final Socket mSocket;

	    public CustomConnectedThreadSocketRead(Socket socket) {
	    	super(socket);
	      // Get the Socket input stream
	      mSocket = socket;
	      InputStream tmpIn = null;

	      try {
	        if (mSocket != null) {
	          tmpIn = socket.getInputStream();
	        }
	      } catch (IOException e) {
	    	  tu.logError(TAG, "temp sockets not created", e);
	      }
	      mInStream = tmpIn;
	    }

	    public void cancel() {
	      super.cancel();
	      try {
	        if (mSocket != null) {
	          mSocket.close();
	        }
	      } catch (IOException e) {
	    	  tu.logError(TAG, "close() of connect socket failed", e);
	      }
	    }
	    
	    @Override
	    public void run() {
	      // Each read takes at most 1024 bytes; a longer message arrives over several reads, and
	      // each chunk is passed to receiveData on its own.
	      byte[] buffer = new byte[BUFFER_SIZE];
	      int bytes;

	      initLargeMsg(0);
	      
	      // Keep listening to the InputStream while connected
	      while (true) {
	        try {
	          if (mInStream != null) {
	            // Read from the InputStream
	            bytes = mInStream.read(buffer,0, buffer.length);
	            // read returns -1 at end of stream, when the peer has closed; the loop then ends
	            // and stopFromChild is called.
	            if( bytes > -1 ) {
	              // Pass the obtained bytes on for processing
	              processMessage(bytes, buffer);

	            } else {
	            	stopFromChild();
	            	break;
	            }
	          } else {
	            stopFromChild();
	            break;
	          }
	        } catch (IOException e) {
	        	tu.logError(TAG, "ConnectedThreadRead Error", e);
	          stopFromChild();
	          break;

	        } catch (Exception e) {
	        	tu.logError(TAG, "ConnectedThreadRead Error", e);
	          stopFromChild();
	          break;
	        }
	      }
	    }

	    /**
	     * Only the bytes actually read are copied: for a 10-byte read, readBuf has length 10. The
	     * String is built with the platform default charset and is used only for the observer.
	     */
	    void processMessage(int bytes, byte[] buffer) {
	      // construct a string from the valid bytes in the buffer
	      byte[] readBuf = new byte[bytes];
	      System.arraycopy(buffer, 0, readBuf, 0,bytes );
	      String logContents = new String(readBuf);

	      mAppLayer.receiveData(readBuf);

	      if (mObserver != null) {
	        mObserver.msgReceived(logContents);
	      }
	    }
	  }
	  
	  public class CustomAppLayerCom extends AppLayerCom {
	        private long lastWrite = 0;
	    	  
			@Override
			public boolean ignoreHeaders() {
				// This transport does not use the IHRCP headers.
				return true;
			}
			
			@Override
			public void sendEndData(final byte[] data) {
			}
			
			@Override
			public synchronized void sendData(final byte[] data) {
                // Drop writes that come within 800 ms of the last one
                if((System.currentTimeMillis() - lastWrite) > 800) {
                    CustomSocketTransport.this.writeData(data);
                    // The timestamp is taken after writeData returns, so the 800 ms window starts
                    // when the write ends.
                    lastWrite = System.currentTimeMillis();
                }
			}

			@Override
			public void setClient(String key) {
				CustomSocketTransport.this.setClientKey(key);
			}

			@Override
			public int getHeadUnitTransportVersion() {
				return -1;
			}
	  }
}
