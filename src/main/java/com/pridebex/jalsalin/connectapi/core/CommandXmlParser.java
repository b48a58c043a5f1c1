/*
 * Walks the command manifest XML, collects a map from command name to command class for each
 * version tag, and only after the whole document parses publishes each map into the caller's table
 * wrapped in a WeakReference.
 */
package com.pridebex.jalsalin.connectapi.core;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parse XML file
 * 
 * 
 */
public class CommandXmlParser {
	public void parse(XmlPullParser parser,
			Hashtable<String, WeakReference<Hashtable>> callback) {
		// Starting at -1 matches no case, so the first pass only advances the parser to its first
		// event.
		int evt = -1;
		// A map from version to linked map: command name, command class
		Hashtable<String, Hashtable<String, Class<?>>> allCommandSetMap = new Hashtable<String, Hashtable<String, Class<?>>>();
		while (evt != XmlPullParser.END_DOCUMENT) {
			switch (evt) {
			case XmlPullParser.START_TAG:
				handleStartTag(parser, allCommandSetMap);
				break;

			}
			try {
				evt = parser.next();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
				// Parse errors abort with a RuntimeException; since publishing happens after the
				// loop, the caller's table is left unchanged.
				throw new RuntimeException(
						"Error when parsing the commands_manifests.xml, is it well formed?");
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(
						"Error when parsing the commands_manifests.xml, is it well formed?");
			}
		}
		for (Map.Entry<String, Hashtable<String, Class<?>>> entry : allCommandSetMap
				.entrySet()) {
			// Existing keys are overwritten and versions absent from the XML are kept; the only
			// strong references are in the local map, so these maps can be collected once no
			// caller holds them.
			callback.put(entry.getKey(),
					new WeakReference<Hashtable>(entry.getValue()));

		}
	};

	private void handleStartTag(XmlPullParser parser,
			Hashtable<String, Hashtable<String, Class<?>>> allCommandSetMap) {
		String tag = parser.getName();
		// hardcoded: version tag considered to be starting with 'v'
		if (tag.charAt(0) == 'v') {
			if (!allCommandSetMap.containsKey(tag))
				allCommandSetMap.put(tag, new Hashtable<String, Class<?>>());
			Hashtable<String, Class<?>> commandCls = allCommandSetMap.get(tag);
			String cmd = parser.getAttributeValue(null, "cmd_name");
			String cls = parser.getAttributeValue(null, "class");
			Class<?> cmdCls;
			try {
				cmdCls = Class.forName(cls);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException("Cannot find class: " + cls
						+ " please make sure it exists");
			} catch (NullPointerException e) {
				throw new RuntimeException("Cannot find command class for "
						+ cmd + " please make sure it exists");
			}
			// A repeated cmd_name within one version replaces the earlier class.
			commandCls.put(cmd, cmdCls);
		}
	}
}
