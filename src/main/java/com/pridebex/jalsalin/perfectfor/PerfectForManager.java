/*
 * Fetches the list of perfect-for activities from the server and keeps it in a time-limited cache,
 * shared through a singleton created on first use. refershPerfectFor answers from the cache when
 * it holds a list. Otherwise it requests the list with an X-LocalTime header and hands the
 * receiver the first entry, or null on an empty result or an error. hasData reports whether the
 * cache currently holds a list.
 */
package com.pridebex.jalsalin.perfectfor;

import android.util.Log;
import android.util.Pair;

import com.pridebex.jalsalin.api.IHRPerfectFor;
import com.pridebex.jalsalin.api.IHRPerfectForReader;
import com.pridebex.jalsalin.api.connection.AsyncCallback;
import com.pridebex.jalsalin.api.connection.ConnectionError;
import com.pridebex.jalsalin.api.connection.parsing.ParseEntityTemplateJson;
import com.pridebex.jalsalin.utils.TTLCache;
import com.pridebex.jalsalin.utils.ThumbplayHttpUtilsFacade;
import com.pridebex.jalsalin.utils.functional.Receiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PerfectForManager {

  public static PerfectForManager instance() {
    if (_shareInstance == null) {
      _shareInstance = new PerfectForManager();
    }
    return _shareInstance;
  }

  public static PerfectForManager _shareInstance;
  private static String X_LOCALTIME = "X-LocalTime";

  private TTLCache<List<IHRPerfectFor>> _perfectForCache;
  /**
   * 15 * 1000 * 60 comes to 900,000, the lifetime handed to the cache.
   */
  private static int CACHE_TIME_OUT = 15 * 1000 * 60;

  public PerfectForManager(){
    _perfectForCache = new TTLCache<List<IHRPerfectFor>>( CACHE_TIME_OUT );
  }

  public boolean hasData() {
     return _perfectForCache.get() !=null;
  }
  public void refershPerfectFor(final Receiver<IHRPerfectFor> receiver){

    // Within this class the cache is only ever set to a non-empty list, so get(0) below always has
    // an element to return.
    final List<IHRPerfectFor> _cache = _perfectForCache.get();
    if ( _cache != null) {
      receiver.receive( _cache.get(0) );

    } else{
      AsyncCallback<IHRPerfectFor> IHRPerfectForCallback = new AsyncCallback<IHRPerfectFor>(
              IHRPerfectForReader.LIST_FROM_JSON_STRING)
      {
        @Override
        public void onResult(List<IHRPerfectFor> result) {
          // An empty list clears the cache instead of being stored, so a later call never reaches
          // get(0) on an empty cached list.
          if (result.isEmpty()) {
            _perfectForCache.clear();
            receiver.receive(null);
            return;
          }
          _perfectForCache.set( result);
          receiver.receive( result.get(0) );
        }

        @Override
        public void onError(ConnectionError error) {
          // Clearing on error keeps hasData false, so the next call sends the request again.
          _perfectForCache.clear();
          receiver.receive(null);
        }
      };

      ThumbplayHttpUtilsFacade.getPerfectForActivities(IHRPerfectForCallback,
              getPerfectForRequireHeaderList());
    }

  }

  public void reload(){
    AsyncCallback<IHRPerfectFor> IHRPerfectForCallback = new AsyncCallback<IHRPerfectFor>(
            IHRPerfectForReader.LIST_FROM_JSON_STRING) {
      @Override
      public void onResult(List<IHRPerfectFor> perfectFors) {
        Log.d("Test", "test");
      }

      @Override
      public void onError(ConnectionError connectionError) {
        Log.d("Test","test");
      }
    };

    ThumbplayHttpUtilsFacade.getPerfectForActivities(IHRPerfectForCallback,
            getPerfectForRequireHeaderList());

  }

  /**
   * Builds a one-entry header list holding the device's current time in its default time zone,
   * formatted as year-month-day hour:minute:second on a 24-hour clock. Both format calls read the
   * same Date, so the logged value matches the one sent.
   */
  public List<Pair<String, String>> getPerfectForRequireHeaderList() {
    Date nowDate = new Date();
    SimpleDateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    List<Pair<String, String>> list = new ArrayList<Pair<String,String>>();
    list.add(Pair.create(X_LOCALTIME, dataformat.format( nowDate ).toString()));
    Log.d("perfectFor","X_LOCALTIME :"+dataformat.format( nowDate ).toString());
    return list;
  }


}
