/*
 * Parses a JSON response whose data.items array lists pivot entries into one
 * ProgrammablePivotResponse wrapped in a list. TO_STATION turns each item into a
 * ProgrammablePivotStation from the item's own title, subtitle and important flag plus fields of
 * its first attachment. The response title is copied from the first station.
 */
package com.pridebex.jalsalin.api;

import com.annimon.stream.Optional;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.parsing.ProcessJson;
import com.jalsalin.util.ToStringBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//TODO safe parsing of optional fields

public class ProgrammablePivotResponse extends EntityWithParser<ProgrammablePivotResponse> {

	private final static String ATTACHMENTS_ATTRIBUTE = "attachments";
	private final static String DESCRIPTION_ATTRIBUTE = "description";
	private final static String ID_ATTRIBUTE = "id";
	private final static String IMG_ATTRIBUTE = "img";
	private final static String KIND_ATTRIBUTE = "kind";
	private final static String LINK_ATTRIBUTE = "link";
	private final static String NAME_ATTRIBUTE = "name";
	private final static String TITLE_ATTRIBUTE = "title";
	private final static String SUBTITLE_ATTRIBUTE = "subtitle";
	private final static String IMPORTANT_ATTRIBUTE = "important";
	private final static String ITEMS_ATTRIBUTE = "items";
	private final static String DATA_ATTRIBUTE = "data";

	/**
	 * The constructor is private, so this shared instance is how outside code reaches
	 * parseJSONList; each parse builds a new response and leaves TEMPLATE unchanged.
	 */
	public static ProgrammablePivotResponse TEMPLATE = new ProgrammablePivotResponse();
	
	private List<ProgrammablePivotStation> mStations;
	private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

	public List<ProgrammablePivotStation> getStations() {
		return mStations;
	}
	
	public void setStations(List<ProgrammablePivotStation> stations) {
		this.mStations = stations;
	}

	private ProgrammablePivotResponse() {
	}
	
	@Override
	public List<ProgrammablePivotResponse> parseJSONList(String json) throws JSONException, DataError {
		List<ProgrammablePivotResponse> stations = new ArrayList<>();

		JSONObject obj = new JSONObject(json);
		handleError(obj);
		ProgrammablePivotResponse entity = new ProgrammablePivotResponse();
		List<ProgrammablePivotStation> programmablePivots = ProcessJson.objectsFromArray(obj.getJSONObject(DATA_ATTRIBUTE).getJSONArray(ITEMS_ATTRIBUTE), TO_STATION);
		// With no items the title stays null, while the stations list is empty rather than null.
		if (programmablePivots.size() > 0) {
			entity.setTitle(programmablePivots.get(0).getTitle());
		}
		entity.setStations(programmablePivots);

		stations.add(entity);
		return stations;
	}
	
	private static ProcessJson.JSONObjectTo<ProgrammablePivotStation> TO_STATION = new ProcessJson.JSONObjectTo<ProgrammablePivotStation>() {
		@Override
		public ProgrammablePivotStation toResult(JSONObject json) throws JSONException {
			// Only the first attachment is read; an empty attachments array makes getJSONObject(0)
			// throw.
			JSONObject attachments = json.getJSONArray(ATTACHMENTS_ATTRIBUTE).getJSONObject(0);

			final Optional<String> idFromLink = idFromLink(attachments.getString(LINK_ATTRIBUTE));
			// A numeric segment of the link takes priority over the attachment's own id field.
			final String id = idFromLink.isPresent() ? idFromLink.get() : attachments.getString(ID_ATTRIBUTE);

			return new ProgrammablePivotStation(attachments.getString(DESCRIPTION_ATTRIBUTE), id, attachments.getString(KIND_ATTRIBUTE),
					attachments.getString(NAME_ATTRIBUTE), json.getString(TITLE_ATTRIBUTE), json.getString(SUBTITLE_ATTRIBUTE),
					attachments.getString(IMG_ATTRIBUTE), json.getBoolean(IMPORTANT_ATTRIBUTE));
		}
	};

	/**
	 * Walks the slash-separated parts from the end and returns the first part that
	 * Integer.parseInt accepts. Example: "station/abc/123/live" first checks "live", which fails
	 * and is logged to the crash reporter, then returns "123". A null or empty link, or one with
	 * no part in int range, gives an empty Optional.
	 */
	private static Optional<String> idFromLink(String link) {
		if (link != null && link.length() > 0) {
			String[] splittedLink = link.split("/");
			for (int i = splittedLink.length; i > 0; --i) {
				final String part = splittedLink[i - 1];
				try {
					Integer.parseInt(part);
					return Optional.ofNullable(part);
				} catch (NumberFormatException e) {
					IHeartApplication.crashlytics().logException(e);
				}
			}
		}
		return Optional.empty();
	}


	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.field("mTitle", mTitle)
				.field("mStations", mStations)
				.toString();
	}
}
