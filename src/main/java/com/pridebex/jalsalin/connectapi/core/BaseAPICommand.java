package com.pridebex.jalsalin.connectapi.core;

import com.pridebex.jalsalin.connectapi.applayer.IAPISyntax;
import com.pridebex.jalsalin.connectapi.resp.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.utils.JSONUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Default command. execute() answers with a "Service Unavailable" error (code 1000) unless a
 * subclass overrides it. init must be called first, because setCommandType and responseWithModal
 * use appLayer.
 */
public class BaseAPICommand implements IAPISyntax, GenericAPICommand {
	public static final int _featuredArtistGenreId = 102;
	public static final int DEFAULT_IMAGE_WIDTH = 240;
	public static final int DEFAULT_IMAGE_HEIGHT = 240;
	
	// The connection id of the command from the hap socket
	protected int connectionId;
	
	// The sequence number of the command from the hap socket
	protected int sequenceNumber;
	
	protected int commandId;
	
	protected String commandName;
	
	protected GenericFormatter formatter;
	
	protected SingletonManagerInterface singletonManager;
	
	protected IHeartCommonsFacadeInterface mIheartFacade;
	
	protected AppLayerInterface appLayer;
	
	protected GenericAPICommand.CommandObserver observer;
	
	// The content type of the json data that will be written to the socket
	protected String contentType = "application/json";
	
	protected Integer pageNum = null;
	
	/**
	 * Starts at 10, but parsePageParams sets it to null when the request has no pageSize.
	 */
	protected Integer pageSize = 10;
	

	protected String apiVersion;
	
	public void init(SingletonManagerInterface singletonManager, IHeartCommonsFacadeInterface iheartFacade, String version, GenericFormatter formatter, AppLayerInterface appLayer) {
		this.singletonManager = singletonManager;
		this.mIheartFacade = iheartFacade;
		this.apiVersion = version;
		this.formatter = formatter;
		this.appLayer = appLayer;
	}
	
	
	/**
	 * Stores the connection, sequence number and observer so notifyComplete can address the reply
	 * later. Returns whatever the no-argument execute() produces.
	 */
	public GenericResponse execute(int connectionId, int sequenceNumber, CommandObserver observer) {
		this.connectionId = connectionId;
		this.sequenceNumber = sequenceNumber;
		this.observer = observer;
		
		// Get response first, our command may return a response though we still have to notify upstream...
		return execute();
	}
	
	// Calls this to notify completion
	public void notifyComplete(Object response) {
		// Without an observer the completion is dropped.
		if(observer != null) {
			observer.onComplete(connectionId, sequenceNumber, contentType, response);
		}
	}
	
	// Should be overridden by derivatives who are interested in doing the work asynchronously
	public GenericResponse execute() {
		return new CommandResponse().setResponse("{\"errors\": [{ \"description\": \"Service Unavailable\", \"code\":\"1000\" }] }");
	}
	
	// Returns true if success
	@Override
	public boolean parseParams(JSONObject requestObject) {
		// Parse params here
		return true;
	}

	/**
	 * These type checks ignore case and return false for null.
	 */
	public boolean isLiveStation(String type) {
		if(type == null) { return false; }
		return type.equalsIgnoreCase("live");
	}

	public boolean isCustomStation(String type) {
		if(type == null) { return false; }
		return type.equalsIgnoreCase("custom");
	}

	public boolean isFeaturedStation(String type) {
		if(type == null) { return false; }
		// Both "genre" and "mood" count as featured stations.
		return (type.equalsIgnoreCase("genre") || type.equalsIgnoreCase("mood"));
	}

	public boolean isTalkStation(String type) {
		if(type == null) { return false; }
		return type.equalsIgnoreCase("talk");
	}

	public boolean isTrack(String type) {
		if(type == null) { return false; }
		return type.equalsIgnoreCase("track");
	}

	public boolean isShowStation(String type) {
		if(type == null) { return false; }
		return type.equalsIgnoreCase("show");
	}

	public boolean isArtistStation(String type) {
		if(type == null) { return false; }
		return type.equalsIgnoreCase("artist");
	}
	
	public boolean isTheme(String type) {
		if(type == null) { return false; }
		return type.equalsIgnoreCase("theme");
	}
	
	// Returns as modal string, is passed a new JSONObject as modal string, returns the new response object as string
	protected String responseWithModal(String type, JSONObject jModal) {
		try {
			JSONObject jResponee = new JSONObject("{ \"errors\": null }");
			jResponee.put("modalScreen", jModal);
			jResponee.put("ihrcp", type);
			return jResponee.toString();
		} catch(JSONException e) {
			Log.e(appLayer.getLogTag(), "Error creating JSONObject in responseWithModal: ", e);
		}
		// Falls back to the failed-command status for this type when the JSON cannot be built.
		return APICommandStatus.getCommandFailed(type);	
	}

	protected void parsePageParams(JSONObject jParams) throws JSONException {
		pageNum = JSONUtil.getIntegerFromJson(jParams, "pageNum", (Integer)null);
		pageSize = JSONUtil.getIntegerFromJson(jParams, "pageSize", (Integer)null);
	}
	
	protected void setCommandType(String type) {
		commandName = appLayer.getCommandSet().getCommandName(type);
		// The name is resolved first because the code is looked up by name.
		commandId = appLayer.getCommandSet().getCommandCode(commandName);
	}
	
	protected void handleResult(JSONObject jResult) {
		// noop
	}

	protected void handleResult(JSONArray arrayResult) {
		
	}
}
