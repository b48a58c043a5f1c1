package com.pridebex.jalsalin.connectapi.core;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

/**
 * A singleton that keeps track and caches all the commands sets. Inside the XML
 * file "res/xml/commands_manifests.xml", it declares all available command sets
 * with the key corresponds to the version number, and the value holds a map
 * from command name to command class.
 */
public class CommandSetStore {

	/**
	 * Values are weak references, so an unused command set can be collected, after which
	 * getCommandSet reparses the XML.
	 */
	private static Hashtable<String, WeakReference<Hashtable>> sCommandSetCache = new Hashtable<String, WeakReference<Hashtable>>();

	// Retrieve the command set inside which maps from command name to class
	public static Hashtable<String, Class<?>> getCommandSet(String version,
			Context c) {
		if (sCommandSetCache.containsKey(version)) {
			Hashtable<String, Class<?>> s = sCommandSetCache.get(version).get();
			if (s != null) {
				return s;
			}
		}
		// A missing or collected entry triggers a reparse of every version. A version not declared
		// in the XML leaves get(version) null, so null is returned.
		refresh(c);
		WeakReference<Hashtable> ref = sCommandSetCache.get(version);
		return ref == null ? null : ref.get();
	}

	@SuppressWarnings("unchecked")
	private static void refresh(Context c) {
		// Looks up the resource in the package of the Context's class first, then in the app's
		// package name.
		int resourceId = c.getResources().getIdentifier("commands_manifests",
				"xml", c.getClass().getPackage().getName());

		// Try to use generic package name, if it's misiing
		if (resourceId == 0)
			resourceId = c.getResources().getIdentifier("commands_manifests",
					"xml", c.getPackageName());

		// if it's still missing, its because the file doesn't exist, throw
		// exception
		if (resourceId == 0)
			throw new RuntimeException(
					"Please check if the res/xml/commands_manifests.xml exists");
		XmlResourceParser parser;
		parser = c.getResources().getXml(resourceId);
		try {
			CommandXmlParser xmlParser = new CommandXmlParser();
			xmlParser.parse(parser, sCommandSetCache);
		} finally {
			parser.close();
		}
	}
}
