/*
 * Wraps a report payload string, which cannot be changed and is returned unchanged by payload and
 * toString.
 */
package com.pridebex.jalsalin.player.legacy.reporting;

import java.io.Serializable;

public final class ReportPayload implements Serializable{
  public ReportPayload(String payload){mPayload = payload;}
  public String payload(){return mPayload;}
  @Override
  public String toString(){return mPayload;}
  private final String mPayload;
}
