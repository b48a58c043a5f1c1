/* Stand-in for the Obleno ad SDK, which no registry serves: ads never play in this build. */
package com.obleno.sdk.csapi.loader;

/** Work done off the main thread, then finished on it. */
public abstract class RequestTask {
    public abstract void doInBackground();

    public abstract void onPostExecute();
}
