/*
 * Edits the PushManager tag set by reading it, changing it and writing it back. add and remove
 * write only when the tag's presence actually changes, and setTags drops the write while push is
 * disabled. filterByPrefix builds a new set of every tag not starting with the prefix, which
 * callers use to replace prefixed tags.
 */
package com.pridebex.jalsalin.player.legacy.push;

import com.urbanairship.push.PushManager;

import java.util.HashSet;
import java.util.Set;

public class TaggingOperation {

	public void add(String tag) {
		Set<String> tags = getTags();
		if(!tags.contains(tag)) {
			tags.add(tag);
			setTags(tags);
		}
	}
	
	public void remove(String tag) {
		Set<String> tags = getTags();
		if(tags.contains(tag)) {
			tags.remove(tag);
			setTags(tags);
		}
	}
	
	public void update(String tag, boolean isOn) {
		if(isOn) {
			add(tag);
		} else {
			remove(tag);
		}
	}
	
	public Set<String> filterByPrefix(String prefix) {
		Set<String> tags = PushManager.shared().getTags();
		Set<String> filteredTag = new HashSet<String>();
		for(String tag : tags) {
			if(!tag.startsWith(prefix)) {
				filteredTag.add(tag);
			}
		}
		
		return filteredTag;
	}
	
	public void setTags(Set<String> tags) {
		if(PushManager.shared().getPreferences().isPushEnabled()) {
			PushManager.shared().setTags(tags);
		}
	}
	
	public Set<String> getTags() {
		return PushManager.shared().getTags();
	}
	
}
