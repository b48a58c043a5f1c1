/*
 * Contract for converting a Source input into a Result, where the conversion may throw any
 * exception.
 */
package com.pridebex.jalsalin.api.connection.parsing;

public interface ParseResponse<Result, Source> {

	public Result parse(Source input) throws Exception;
}
