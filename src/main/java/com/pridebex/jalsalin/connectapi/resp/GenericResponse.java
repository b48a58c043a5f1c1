/*
 * A response exposes its content as a string, JSON or bytes, plus pending and no-response flags
 * whose setters return the response for chaining.
 */
package com.pridebex.jalsalin.connectapi.resp;

import org.json.JSONObject;

public interface GenericResponse {

    String asString();

    JSONObject asJson();

    byte[] asByteArray();

    byte[] getFinalResponse();

    boolean isStatusPending();

    boolean isStatusNoResponse();

    GenericResponse setStatusPending(boolean statusPending);

    GenericResponse setStatusNoResponse(boolean statusNoResponse);
}
