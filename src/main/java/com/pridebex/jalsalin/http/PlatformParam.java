/*
 * Base for suppliers of extra request parameters as name/value pairs, with a shared static empty
 * list that subclasses can use.
 */
package com.pridebex.jalsalin.http;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public abstract class PlatformParam {

    protected static final List<Pair<String, String>> dummy = new ArrayList<Pair<String, String>>();

    public abstract List<Pair<String, String>> get();
}
