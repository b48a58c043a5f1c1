/*
 * Collects request parameters as ordered name-value string pairs through a fluent Builder,
 * converting numbers and booleans with their toString methods. The built HttpParam keeps the
 * builder's own list rather than a copy, so adds made on that builder after build() also appear in
 * it.
 */
package com.pridebex.jalsalin.http;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains list of name-value parameters
 */
public class HttpParam {
	
	final private List<Pair<String, String>> mParameters;
	
	public HttpParam(Builder builder){
		mParameters = builder.mParameters;
	}
	
	public List<Pair<String, String>> parameters() {
		return mParameters;
	}
	
	@Override
	public String toString() {
		return "Parameters{ p = " + HeaderHelper.pairToString(mParameters) + "}";
	}
	
	public static class Builder {

		final List<Pair<String, String>> mParameters = new ArrayList<Pair<String, String>>();

		/**
		 * Adds a name-value pair to list of request parameters.
		 */
		public Builder add(String name, String value) {
			mParameters.add(Pair.create(name, value));
			return this;
		}

		public Builder add(String name, long value) {
			mParameters.add(Pair.create(name, Long.toString(value)));
			return this;
		}

		public Builder add(String name, double value) {
			mParameters.add(Pair.create(name, Double.toString(value)));
			return this;
		}

		public Builder add(String name, boolean value) {
			mParameters.add(Pair.create(name, Boolean.toString(value)));
			return this;
		}

		/**
		 * Skips only an exact zero; negative values are still added.
		 */
		public Builder addNonZero(String name, long value) {
			if (value != 0) {
				add(name, value);
			}
			return this;
		}

		/**
		 * Stores the pair as given, with no check for a null name or value.
		 */
		public Builder add(Pair<String, String> pair) {
			mParameters.add(pair);
			return this;
		}

		
		public HttpParam build() {
			return new HttpParam(this);
		}

	}
}
