/*
 * Wraps a time reported by the server. The Date is copied on the way in and on the way out, so
 * callers that change their own Date objects cannot change the stored instant.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.error.Validate;
import com.jalsalin.util.ToStringBuilder;

import java.util.Date;

public final class CurrentTime implements Entity {

    private Date mDate;

    public CurrentTime(final Date date) {
        Validate.argNotNull(date, "date");
        mDate = new Date(date.getTime());
    }

    public Date getTime() {
        return new Date(mDate.getTime());
    }
    
    @Override
    public String toString() {
        return new ToStringBuilder(this)
            .field("mDate", mDate.getTime())
            .toString();
    }
}
