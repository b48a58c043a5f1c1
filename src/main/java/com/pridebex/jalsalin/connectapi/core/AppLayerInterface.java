package com.pridebex.jalsalin.connectapi.core;

import android.content.Context;

import com.pridebex.jalsalin.connectapi.command.component.APIOptions;
import com.pridebex.jalsalin.connectapi.commandset.GenericCommandSet;
import com.pridebex.jalsalin.connectapi.protocol.AppHeaderParser;
import com.pridebex.jalsalin.connectapi.protocol.AppLayerCom;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;

import java.util.Map;

import org.json.JSONObject;

/**
* The API Application Layer provides APIs for getting iHR+ knowledge and iHR+ API status information that applies to all iHR+ product configurations
* Derivative API implementations may subclass for particular SDK.
*/
public interface AppLayerInterface {
	
	/**
	 * An enum to describe the application state. States are either PRE_INIT, INIT, or STEADY.
	 */
	public static enum AppState
	{
		/**
		 * Declared in the order PRE_INIT, INIT, STEADY.
		 */
		PRE_INIT,
		INIT,
		STEADY
	};
	
	/**
	 * A function to get an instance of SingletonManager.
	 * @return  An instance of SingletonManager
	 */
	public SingletonManagerInterface getSingletonManager();
	
	/**
	 * A function to get the context for this service.
	 * @return the service Context
	 */
	public Context getServiceContext();
	
	/**
	 * A function to set the app state.
	 * @param s a value as defined in AppState
	 */
	public void setAppState(AppState s);
	
	/**
	 * A function to get the app state.
	 * @return a value as defined in AppState
	 */
	public AppState getAppState();
	
	/**
	 * A function to set the APIOptions by passing the current instance.
	 * @param api instance of APIOptions to set on this instance
	 */
	public void setApiOptions(APIOptions api);	
	
	/**
	 * A function to get an instance of APIOptions passed to this service by the current client.
	 * @return instance of APIOptions
	 */
	public APIOptions getApiOptions();	
	
	/**
	 * A function to initialize the API with supported command codes, order does matter.
	 */
	public void initCommandLookup();
	
	public AppHeaderParser.HeaderFormat getHeaderFormat();
	
	/**
	 * A function to initialize the command set for the service. Usually dependent on SDK version and OS platform supported.
	 * @param v a supported version
	 */	
	public void initializeCommandSet(String v);
	
	/**
	 * A function to set the profile on the service. The profile id should be set according to the documented ID for the GET /customStations client command.
	 * @param p is a base64-encoded Device Profile
	 */		
	public void setProfile(String p);
	
	/**
	 * A function to set the default profile on the service. The default profile id should be set according to the documented ID for the GET /customStations client command.
	 * @param p is a base64-encoded Device Profile
	 */		
	public void setDefaultProfile(String p);
	
	/**
	 * A function to get the current device profile.
	 */	
	public GenericProfile getProfile();
	
	/**
	 * Sets the starting authentication state for the given API version.
	 */
	public void initializeAuthdState(String version);

	/**
	 * A function to inform the client that authorization is complete.
	 */
	public void notifyAuthConnected();
	
	/**
	 * A function to initialize the delegate for the target API version.
	 * @param v is a supported API client version
	 */
	public void initializeVersionDelegate(String v);
	
	/**
	 * A function to get an instance of command set.
	 * @return      an instance of Generic command set
	 */
	public GenericCommandSet getCommandSet();
	
	/**
	 * Gets the session id.
	 */	
	public String getSessionId();
	
	/**
	 * Sends an async command state response.
	 * @param content the value of the state
	 * @param contetnType the content type of the response
	 */
	public void sendAsyncStateResponse(String st, byte[] content, String contetnType);
	
	/**
	 * Sends an async command state response.
	 * @param playbackState A JSON-encoded response
	 */
	public void sendAsyncStateResponse(byte[] playbackState);

	/**
	 * Same as the three-argument form, plus extra header fields supplied by the caller.
	 */
	public void sendAsyncStateResponse(String commandName, byte[] response, String contetnType, Map<String, String> headerFields);

	/**
	 * Async state response whose body is given as a JSON object rather than encoded bytes.
	 */
	public void sendAsyncStateResponse(String commandName, JSONObject jResult);
	
	/**
	 * Sends an synchronous command response.
	 * @param sn a sequence number of the command to respond to
	 * @param contentType the content type of the json response
	 * @param r the response to send
	 */		
	public void sendResponse(int connId, int sn, byte[] r, String contentType);	

	/**
	 * Synchronous response to command sn on connection connId, carrying extra header fields.
	 */
	public void sendResponse(int connId, int sn, byte[] r, String contentType, Map<String, String> headerFields);
	
	/**
	 * Gets whether or not we're currently authenticated.
	 * @return t or f for authenticated
	 */	
	public boolean getAuthdState();
	
	/**
	 * Sets whether or not we are successfully authenticated.
	 * @param state t or f for authenticated
	 */	
	public void setAuthdState(boolean state);
	
	/**
	 * Gets whether or not we're showing system information.
	 * @return t or f for system info
	 */
	public boolean getSysInfoState();	
	
	/**
	 * Sets whether or not we want to show system information.
	 * @param state t or f for system info
	 */
	public void setSysInfoState(boolean state);	
	
	/**
	 * Sets the name of the current client app as reported.
	 * @param app the client app name
	 */
	public void setClient(String app);	
	
	/**
	 * Gets the current client app as reported.
	 * @return the client app name
	 */
	public String getClient();
	
	/**
	 * Gets the API command for the given type and command type.
	 * @param j the command parameters
	 * @return        the API command
	 */
	public GenericAPICommand getAPICommand(String type, String commandType, JSONObject j);
	
	/**
	 * Initializes the player state listener.
	 */
	public void initStateListener();	
	
	/**
	 * Returns the player observer that initStateListener sets up.
	 */
	public DefaultPlayerObserver getPlayerStateListener();
	
	/**
	 * Builds the response for an invalid command.
	 */
	public byte[] handleInvalidCommand();	
	
	/**
	 * Builds the response for a failed command.
	 * @param code the command that failed
	 */
	public byte[] handleCommandFailed(String code);	
	
	/**
	 * Builds the response for a missing command.
	 */
	public byte[] handleMissingCommand();
	
	/**
	 * Builds the response for a bad command.
	 */
	public byte[] handleBadCommand();	
	
	/**
	 * Handles the end of the session.
	 */
	public void handleEndSession();
	
	/**
	 * Handles live player events.
	 * @param msg the json for the status message to send to the player
	 */	
	public void handleLivePlayerEvents(String msg);	
	
	/**
	 * Handles talk player events.
	 * @param msg the json for the status message to send to the player
	 */
	public void handleTalkPlayerEvents(String msg);	
	
	/**
	 * Handles custom player events.
	 * @param msg the json for the status message to send to the player
	 */
	public void handleCustomPlayerEvents(String msg);
	
	/**
	 * Adds the empty custom station to the user's custom stations.
	 */	
	public void pushEmptyCustomStation();
	
	/**
	 * Gets the description of a command error.
	 * @param c an error code
	 * @return description of the error
	 */	
	public String getCommandErrorDesc(int c);
	
	/**
	 * Records whether the last skip command was a thumb-down. Boolean rather than boolean, so null
	 * can be passed and returned.
	 */
	public void setLastSkipCommandThumbDown(Boolean thumbedDown);
	
	public Boolean getLastSkipCommandThumbDown();
	
	/**
	 * Live genre ids are ints while artist genre ids are strings, so the two lookups take
	 * different key types.
	 */
	public String getLiveGenreNameById(int id);
	
	public String getArtistGenreNameById(String id);
	
	public AppLayerCom getApplayerCom();

	public String getApiVersion();
	
	/**
	 * Tag that commands pass to Log, for example in BaseAPICommand.responseWithModal.
	 */
	public String getLogTag();
}
