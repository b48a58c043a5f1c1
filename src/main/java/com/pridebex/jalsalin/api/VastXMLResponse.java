/*
 * Extracts four text values from a VAST ad XML document: the ad title, the description, the media
 * file, and the static resource used as the companion ad. parse pulls events with an XmlPullParser
 * and remembers the latest text. It assigns that text when the matching end tag closes. template
 * is an all-null instance for callers to run the parsers on, and each result is a new
 * VastXMLResponse with final fields.
 */
package com.pridebex.jalsalin.api;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class VastXMLResponse extends EntityWithParser<VastXMLResponse> {

    private static final String XML_TAG_AD_TITLE = "AdTitle";
    private static final String XML_TAG_DESCRIPTION = "Description";
    private static final String XML_TAG_MEDIA_FILE = "MediaFile";
    private static final String XML_TAG_STATIC_RESOURCE = "StaticResource";

    private final String mAdTitle;
    private final String mDescription;
    private final String mMediaFile;
    private final String mCompanionAd;

    public static final VastXMLResponse template = new VastXMLResponse();

    private VastXMLResponse() {
        mAdTitle = null;
        mDescription = null;
        mMediaFile = null;
        mCompanionAd = null;
    }

    public VastXMLResponse(String adTitle, String description, String mediaFile, String CompanionAd) {
        mAdTitle = adTitle;
        mDescription = description;
        mMediaFile = mediaFile;
        mCompanionAd = CompanionAd;
    }

    public String getAdTitle() {
		return mAdTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getMediaFile() {
		return mMediaFile;
	}

	public String getCompanionAd() {
		return mCompanionAd;
	}

	@Override
	public List<VastXMLResponse> parseJSONList(final String xml)
            throws Exception {
        // The input is the XML text, and the one parsed response goes through singleResult to fit
        // the list-returning contract.
        return singleResult(parse(xml));
    }

    public VastXMLResponse parse(String xml) throws XmlPullParserException, IOException {
        // Holds the most recent text event. It is reset at every end tag so an element without
        // text does not inherit an earlier element's text.
        String text = "";

        // A tag that never appears leaves its value as the empty string, never null.
        String adTitle = "";
        String description = "";
        String mediaFile = "";
        String CompanionAd = "";
        
        final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // With namespace awareness on, getName gives the local name without any prefix, so
        // prefixed tags still match the constants.
        factory.setNamespaceAware(true);
        final XmlPullParser xpp = factory.newPullParser();

        xpp.setInput(new StringReader(xml));
        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // getName is only used in the END_TAG branch, where it names the tag being closed.
            String tagname = xpp.getName();
            switch (eventType) {
                case XmlPullParser.TEXT:
                    text = xpp.getText();
                    break;
                case XmlPullParser.END_TAG:
                    
                	// Matching ignores case, and a repeated tag keeps its last occurrence; for
                	// example, two MediaFile elements leave the second one's text.
                	if (tagname.equalsIgnoreCase(XML_TAG_AD_TITLE)) {
                		adTitle = text;
                	} else if (tagname.equalsIgnoreCase(XML_TAG_DESCRIPTION)) {
                		description = text;
                	} else if (tagname.equalsIgnoreCase(XML_TAG_MEDIA_FILE)) {
                		mediaFile = text;
                	} else if (tagname.equalsIgnoreCase(XML_TAG_STATIC_RESOURCE)) {
                		CompanionAd = text;
                	} 
                    text = "";
                    break;
                default:
                    break;
            }
            eventType = xpp.next();
        }

        return new VastXMLResponse(adTitle, description, mediaFile, CompanionAd);
    }
}
