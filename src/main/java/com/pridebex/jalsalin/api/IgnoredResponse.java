package com.pridebex.jalsalin.api;

/**
 * This response class type used for case when API sends success response with data structure which
 * should be ignored by the client. Currently on such case errors can be still detected because
 * parsing of the response throws exceptions in case of errors.
 */
public class IgnoredResponse {

}
