/*
 * Pairs an audience abbreviation with an id, both final and set once by the constructor. toString
 * renders them as "(Audience abbreviation=..., id=...)".
 */
package com.pridebex.jalsalin.analytics;

/**
 * Defines an audience.
 */
@SuppressWarnings("nls")
public class Audience {

    public final String abbreviation;

    public final String id;

    /**
     * Stores both arguments as given, without checks.
     */
    public Audience(String abbrev, String id) {
        this.abbreviation = abbrev;
        this.id = id;
    }

    @Override
    public String toString() {
        final String SEPARATOR = ", ";
        final StringBuilder sb = new StringBuilder();
        sb.append("(Audience")
          .append(" ")
          .append("abbreviation=")
          .append(abbreviation)
          .append(SEPARATOR)
          .append("id=")
          .append(id)
          .append(")");
        return sb.toString();
    }

}
