/*
 * Runs the socket transport as an Android service: each start command checks the app integration
 * interface and either starts the shared SocketTransport singleton as its ConnectionControl or
 * stops the service. The connection and the observer live in static fields, so they outlive a
 * single service instance and can be reached by the static endSession. An observer set before any
 * connection exists is kept and applied when startSocketConnection runs. onDestroy stops the
 * connection and clears the field, so the next start fetches it again from
 * SocketTransport.instance.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.logging.Log;

public class SocketService extends Service {
  private final IBinder mBinder = new ProtocolBinder();
  private static ConnectionControl mSocketConnection = null;
  private static ConnectionControl.ConnectionStateObserver mObserver = null;
  static final String TAG = "SocketProtocolService";

  /**
   * Only the extras of the given intent are copied onto an explicit intent for this service; a
   * null intent sends none.
   */
  public static void stopProtocolService(Context context, Intent intent) {
    Log.d(TAG, "stopProtocolService");
    Intent i = new Intent(context, SocketService.class);
    if (intent != null) {
      i.putExtras(intent);
    }
    context.stopService(i);
  }

  public static void startProtocolService(Context context, Intent intent) {
    Log.d(TAG, "startProtocolService");
    Intent i = new Intent(context, SocketService.class);
    if (intent != null) {
      i.putExtras(intent);
    }
    context.startService(i);
  }

  public class ProtocolBinder extends Binder {
    public SocketService getService() {
      return SocketService.this;
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    Log.d(TAG, "SocketProtocolService onBind");
    return mBinder;
  }

  @Override
  public void onCreate() {
    Log.d(TAG, "SocketProtocolService onCreate");
    super.onCreate();
  }

  public boolean isSocketServiceEnabled() {
    return IHRCPContext.instance().getAppIntegrationInterface().isSocketServiceEnabled();
  }

  /**
   * START_STICKY is returned in both branches, including after stopSelf.
   */
  public int onStartCommand(Intent intent, int flags, int startId) {
    Log.d(TAG, "SocketProtocolService onStartCommand");
    if (isSocketServiceEnabled()) {
      initSocketConnection();
      startSocketConnection();
    } else {
      stopSelf();
    }
    return Service.START_STICKY;
  }

  /**
   * Creates the socket connection if there is none yet.
   */
  protected void initSocketConnection() {
    Log.d(TAG, "init SocketConnectionIHRCP");
    // On a repeated start command the existing connection is reused, but startSocketConnection
    // below still runs each time.
    if (mSocketConnection == null) {
      Log.d(TAG, "SocketProtocolService#initSocketConnection()");
      setSocketConnection(SocketTransport.instance(getApplication()));
    }
  }

  protected void setSocketConnection(ConnectionControl socketConnection){
    mSocketConnection = socketConnection;
  }

  ConnectionControl getSocketConnection(){
    return mSocketConnection;
  }

  @Override
  public void onDestroy() {
    Log.d(TAG, "onDestroy");
    stopSocketConnection();
    // Clearing the static field makes the next onStartCommand call initSocketConnection fetch a
    // connection again.
    mSocketConnection = null;
    super.onDestroy();
  }

  private void stopSocketConnection() {
    if (mSocketConnection != null) {
      mSocketConnection.stopConnection();
    }
  }

  public void startSocketConnection() {
    if (mSocketConnection != null) {
      mSocketConnection.startConnection();

      if (mObserver != null) { // re-apply the stored observer to the started connection
        mSocketConnection.setObserver(mObserver);
      }
    }
  }

  public void setConnectionStateObserver(ConnectionControl.ConnectionStateObserver observer) {
    Log.d(TAG, "setConnectionStateObserver called.");
    // Stored even without a connection, so startSocketConnection can apply it later.
    mObserver = observer;
    if (mSocketConnection != null) {
      Log.d(TAG, "Setting observer on a new SocketConnectionIHRCP object");
      mSocketConnection.setObserver(mObserver);
    }
  }

  public void disconnect() {
    if (mSocketConnection != null) {
      mSocketConnection.disconnect();
    }
  }

  /**
   * Static, so callers need no bound instance; with no connection it does nothing.
   */
  public static void endSession() {
    if (mSocketConnection != null) {
      mSocketConnection.endSession();
    }
  }
}
