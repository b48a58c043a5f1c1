package com.pridebex.jalsalin.connectapi.ihrcptransport;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.pridebex.jalsalin.logging.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SocketTransport extends AbstractTransport {
  private static SocketTransport INSTANCE = null;

  public static final String TAG = SocketTransport.class.getCanonicalName();
  public static final int SERVERPORT = 12345;
  public static final String LOCAL_HOST_IP = "127.0.0.1";

  InetAddress mInetAddress = null;
  InetAddress mLocalAddress = null;

  protected AcceptThread mAcceptThread;

  protected SocketTransport(Context context, String name) {
    super(context, name);
  }

  private SocketTransport(Context context) {
    super(context);
  }


  public static SocketTransport instance(Context context) {
    Log.d(TAG, "SocketConnectionIHRCP instance");
    if (INSTANCE == null) {
      INSTANCE = new SocketTransport(context);
    }
    return INSTANCE;
  }

  public static void destroyInstance() {
    if (INSTANCE != null) {
      Thread[] threads = new Thread[3];
      threads[0] = INSTANCE.mAcceptThread;
      threads[1] = INSTANCE.mConnectedThreadRead;
      threads[2] = INSTANCE.mConnectedThreadWrite;
      for (Thread thread : threads) {
        if (thread != null) {
          if (thread.isAlive()) {
            try {
              if (thread instanceof AcceptThread) {
                AcceptThread acceptThread = (AcceptThread) thread;
                acceptThread.cancel();
              } else {
                thread.interrupt();
              }
            } catch (Exception e) {
              // onto the next one
            }
          }
        }
      }
    }
    INSTANCE = null;
  }

  @Override
  protected void stopFromChild() {
    Log.e(TAG, "stopFromChild called which will restart the connection.");
    goToDisconnectedAndThenListenState(); // stop and start the connection again
  }

  @Override
  protected synchronized void start() {
    tu.logDebug(TAG, "start");

    if (mConnectedThreadRead != null) {
      mConnectedThreadRead.cancel();
      mConnectedThreadRead = null;
    }

    if (mConnectedThreadWrite != null) {
      mConnectedThreadWrite.cancel();
      mConnectedThreadWrite = null;
    }

    if (mAcceptThread == null || !mAcceptThread.isAlive()) {
      if (mAcceptThread != null) {
        mAcceptThread.cancel();
      }
      mAcceptThread = new AcceptThread();
      mAcceptThread.start();
    }
  }

  /**
   * @param socket the Socket that the transport should start reading from / writing to
   */
  protected synchronized void connected(Object socket) {
    if (!(socket instanceof Socket)) {
      tu.logError(TAG, "Illegal Parameter passed in connected method. Expecting a Socket");
      return;
    }
    Socket s = (Socket) socket;

    tu.logDebug(TAG, "connected");

    mInetAddress = s.getInetAddress();
    mLocalAddress = s.getLocalAddress();

    tu.logDebug(TAG, "socket accept: inetAddress: " + mInetAddress.getHostAddress());
    tu.logDebug(TAG, "socket accept: localAddress: " + mLocalAddress.getHostAddress());

    if (mConnectedThreadRead != null) {
      mConnectedThreadRead.cancel();
      mConnectedThreadRead = null;
    }

    if (mConnectedThreadWrite != null) {
      mConnectedThreadWrite.cancel();
      mConnectedThreadWrite = null;
    }

    if (mAcceptThread != null) {
      mAcceptThread.cancel();
      mAcceptThread = null;
    }
    
    // Start the thread to manage the connection and perform transmissions
    mConnectedThreadRead = new ConnectedThreadSocketRead(s);
    mConnectedThreadRead.start();

    mConnectedThreadWrite = new ConnectedThreadSocketWrite(s);
    mConnectedThreadWrite.start();


    startChildren();
  }

  @Override
  public boolean shouldGoToMainActivity() {
    if (mInetAddress != null && mLocalAddress != null) {
      if (mInetAddress.getHostAddress().equals(LOCAL_HOST_IP) && mLocalAddress.getHostAddress().equals(LOCAL_HOST_IP)) {
        tu.logDebug(TAG, "resetting mGoToMainActivity");
        return false;
      }
    }
    return true;
  }

  @Override
  public synchronized void stopAll() {
    try {
      tu.logDebug(TAG, "stop");

      if (mConnectedThreadRead != null) {
        mConnectedThreadRead.cancel();
        mConnectedThreadRead = null;
      }

      if (mConnectedThreadWrite != null) {
        mConnectedThreadWrite.cancel();
        mConnectedThreadWrite = null;
      }

      if (mAcceptThread != null) {
        mAcceptThread.cancel();
        mAcceptThread = null;
      }
      stopChildren();

    } catch (Exception ignoredException) {
      tu.logDebug(TAG, "exception race condition on stop");
    }
  }

  /**
   * @return the accept thread, or null if none is running
   */
  Thread getAcceptThread() {
    return mAcceptThread;
  }

  /**
   * @return the serverport associated with this connection
   */
  public int getServerPort() {
    return SERVERPORT;
  }

  /**
   * @param bluetoothDevice the bluetoothdevice to check against
   * @return true if we are using this bluetooth device, false if we are not
   */
  public boolean isUsingBluetoothDevice(BluetoothDevice bluetoothDevice) {
    // Socket has no bluetooth device associated with it
    return false;
  }


  class AcceptThread extends Thread {
    public static final String TAG = "SocketAcceptThread";

    private final ServerSocket mServerSocket;

    public AcceptThread() {
      ServerSocket tmp = null;
      // Create a new listening server socket
      try {
        tmp = new ServerSocket(getServerPort());
      } catch (IOException e) {
        tu.logError(TAG, "listen() failed", e);
        tmp = null;
        goToDisconnectedState();
      }
      mServerSocket = tmp;
    }

    public void run() {
      setName("AcceptThread");
      Socket socket = null;

      if (mServerSocket == null) {
        tu.logDebug(TAG, "Accept Thread: socket null, can not proceed");
        goToDisconnectedState();
        return;
      }

      // Listen to the server socket if we're not connected
      while (mStateMgr.getState() != mStateMgr.getConnectedState()) {
        try {
          // This is a blocking call and will only return on a
          // successful connection or an exception
          if (mServerSocket != null) {
            socket = mServerSocket.accept();
          }
        } catch (IOException e) {
          tu.logDebug(TAG, "accept() socket accept blocking call returned");
          break;
        }

        // If a connection was accepted
        if (socket != null) {
          processState(socket);
        }
      }
    }

    public void processState(Socket socket) {
      synchronized (this) {
        // always go to connected state on an accepted connection
        goToConnectedState(socket);
      }
    }

    public void cancel() {
      try {
        if (mServerSocket != null) {
          mServerSocket.close();
        }
      } catch (IOException e) {
        tu.logError(TAG, "close() of server failed", e);
      }
    }
  }

  /**
   * This thread runs during a connected session and writes to the socket's output stream.
   */
  class ConnectedThreadSocketWrite extends AbstractTransport.ConnectedThreadWrite {
    public static final String TAG = "ConnectedThreadSocketWrite";
    private final Socket mSocket;

    public ConnectedThreadSocketWrite(Socket socket) {
      super();
      mSocket = socket;
      OutputStream tmpOut = null;

      // Get the output stream
      try {
        if (mSocket != null) {
          tmpOut = mSocket.getOutputStream();
        }
      } catch (IOException e) {
        tu.logError(TAG, "temp sockets not created", e);
      }

      mOutStream = tmpOut;
    }

    public void cancel() {
      try {
        if (mSocket != null) {
          mSocket.close();
        }
      } catch (IOException e) {
        tu.logError(TAG, "close() of connect socket failed", e);
      }
    }
  }

  /**
   * This thread runs during a connected session and reads from the socket's input stream.
   */
  class ConnectedThreadSocketRead extends AbstractTransport.ConnectedThreadRead {
    public static final String TAG = "ConnectedThreadSocketRead";
    private final Socket mSocket;

    public ConnectedThreadSocketRead(Socket socket) {
      super();
      mSocket = socket;
      InputStream tmpIn = null;

      // Get the input stream
      try {
        if (mSocket != null) {
          tmpIn = mSocket.getInputStream();
        }
      } catch (IOException e) {
        tu.logError(TAG, "temp sockets not created", e);
      }

      mInStream = tmpIn;
    }

    public void cancel() {
      super.cancel(); // cancel the thread

      try {
        if (mSocket != null) {
          mSocket.close();
        }
      } catch (IOException e) {
        tu.logError(TAG, "close() of connect socket failed", e);
      }
    }
  }

}
