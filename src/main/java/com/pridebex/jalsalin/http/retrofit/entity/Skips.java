/*
 * Mutable holder for the remaining hourly and daily skip counts read from JSON; it has setters, so
 * a caller can update the counts in place after parsing.
 */
package com.pridebex.jalsalin.http.retrofit.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Skips {
    /**
     * Boxed Integer, so a count missing from the JSON stays null rather than becoming zero.
     */
    @Expose
    @SerializedName("hourSkipsRemaining")
    private Integer hourSkipsRemaining;
    @Expose
    @SerializedName("daySkipsRemaining")
    private Integer daySkipsRemaining;

    public Integer getHourSkipsRemaining() {
        return hourSkipsRemaining;
    }

    public void setHourSkipsRemaining(Integer hourSkipsRemaining) {
        this.hourSkipsRemaining = hourSkipsRemaining;
    }

    public Integer getDaySkipsRemaining() {
        return daySkipsRemaining;
    }

    public void setDaySkipsRemaining(Integer daySkipsRemaining) {
        this.daySkipsRemaining = daySkipsRemaining;
    }
}
