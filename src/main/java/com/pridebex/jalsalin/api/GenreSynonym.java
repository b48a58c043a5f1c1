/*
 * Immutable genre with its list of alternative names. The id, name and synonyms arguments are each
 * checked with Validate.argNotNull before any field is set, and the list goes through
 * Immutability.frozenCopy before it is stored.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.error.Validate;
import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.util.List;

public class GenreSynonym {
	private final String mId;
	private final String mName;
	private final List<String> mSynonyms;

	public GenreSynonym(String id, String name, List<String> synonyms) {
		Validate.argNotNull(id, "id");
		Validate.argNotNull(name, "name");
		Validate.argNotNull(synonyms, "synonyms");
		mId = id;
		mName = name;
		mSynonyms = Immutability.frozenCopy(synonyms);
	}

	public String id() {
		return mId;
	}

	public String name() {
		return mName;
	}

	public List<String> synonyms() {
		return mSynonyms;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
			.field("mId", mId)
			.field("mName", mName)
			.field("mSynonyms", mSynonyms)
			.toString();
	}
}
