package com.pridebex.jalsalin.analytics;

/**
 * Interface for the state of "Would you like to rate this app?".
 * 
 * The onStart() method starts an app rate event and the onEnd() method ends it.
 */
public interface RateTheAppStateInterface {
    
    /**
     * To alert the state machine that the "Do you like this app?" prompt will display.
     * @param triggerType Indicates the trigger that caused the "Do you like this app?" dialog to display.
     */
    public void onStart(AnalyticsConstants.RateTheAppTriggerType triggerType);

   /**
    * To alert the state machine that the "Do you like this app?" prompt will end.
    * @param responseType Notes the user's response.
    */
    public void onEnd(AnalyticsConstants.RateTheAppResponseType responseType);
  
}
