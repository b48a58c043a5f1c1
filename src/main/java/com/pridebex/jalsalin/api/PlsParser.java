/*
 * Reads PLS playlist text line by line and keeps every URL it finds, returning them wrapped in one
 * PlsParser inside a one-element list. parseJSONList passes each line to parseLine, which cuts the
 * line down to the part starting at its first "http", and appends the non-empty results in order.
 */
package com.pridebex.jalsalin.api;

import com.jalsalin.functional.Immutability;
import com.jalsalin.util.ToStringBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the urls of a PLS playlist in the order provided;
 * lines without a url are ignored.
 */
public class PlsParser implements Entity {
	private final List<String> urls;

	public PlsParser() {
		urls = new ArrayList<>();
	}

    public PlsParser(List<String> urls) {
        this.urls = Immutability.frozenCopy(urls);
    }

	public List<String> getUrls() {
		return urls;
	}

    private void addUrls(String url) {
        urls.add(url);
    }
    
    /**
     * The instance this is called on is left unchanged, because a fresh PlsParser collects the
     * urls. The returned list holds exactly that one entry, with no urls when no line matches.
     */
    public List<PlsParser> parseJSONList(String json)
    {
        List<PlsParser> list = new ArrayList<PlsParser>();
        BufferedReader reader = new BufferedReader(new StringReader(json));
        PlsParser p = new PlsParser();

        String s = null;
        try {
            while ((s = reader.readLine()) != null) {
                String url = parseLine(s);
                if (url != null && !url.equals("")) {
                    p.addUrls(url);
                }
            }
        } catch (IOException e) {
            // takes a string and presumes it is not null
            // so this should never really happen
            e.printStackTrace();
        }

        list.add(p);
        return list;
    }

    private String parseLine(String line) {
        if (line == null)
            return null;

        String s = line.trim();    
        if (s.contains("http")) {
            // A line such as "File1=" followed by a URL loses its "File1=" prefix, since
            // everything before the first "http" is cut off.
            return s.substring(s.indexOf("http"));
        }

        // A line with no "http" gives an empty string, which the caller skips.
        return "";
    }
	
	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.field("urls", urls)
				.toString();
	}
}
