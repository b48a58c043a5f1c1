/*
 * Defines a command handler. init supplies the shared singleton manager, the facade, the action
 * name, a formatter and the app layer. parseParams reads the request's JSON parameters. execute
 * produces a GenericResponse, either directly or by reporting through a CommandObserver with the
 * request id and API version.
 */
package com.pridebex.jalsalin.connectapi.core;

import com.pridebex.jalsalin.connectapi.resp.GenericResponse;

import org.json.JSONObject;

public interface GenericAPICommand {


   public void init(SingletonManagerInterface singletonManager, IHeartCommonsFacadeInterface manager, String action, GenericFormatter formatter, AppLayerInterface appLayer);

   public GenericResponse execute();

   public GenericResponse execute(int requestId, int apiVersion, CommandObserver observer);

   public boolean parseParams(JSONObject params);

   interface CommandObserver {

      void onComplete(int requestId, int apiVersion, String action, Object result);
      void onFail();
   }
}
