/*
 * Models one listening event from the API: an id, a numeric type, a raw JSON value string and a
 * date, made Parcelable so it can be passed between Android components. The raw value stays as
 * text until the first getValueObject call, which picks a reader by type and caches the Entity it
 * returns. The parcel carries only the id, type, value and date, so an Event rebuilt from a parcel
 * parses its value again when asked.
 */
package com.pridebex.jalsalin.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalsalin.util.ToStringBuilder;

import java.util.Date;

import org.json.JSONObject;

public class Event
        implements Entity, Parcelable {

    public static final int TYPE_LISTEN_LIVE_RADIO = 3;
    public static final int TYPE_LISTEN_CUSTOM_RADIO = 4;
    public static final int TYPE_LISTEN_TALK = 6;
    /**
     * Not final because setId can replace it after construction.
     */
    private String _id;
    private final int _type;
    private final String _value;

    /**
     * True only for types 3, 4 and 6. Any other type, such as 5, gives false, and getValueObject
     * builds no object for it.
     */
    public static boolean isListenRadioEvent(int type) {
        return type == TYPE_LISTEN_CUSTOM_RADIO
                || type == TYPE_LISTEN_LIVE_RADIO
                || type == TYPE_LISTEN_TALK;
    }

    /**
     * Cache filled by getValueObject; it is not written to the parcel.
     */
    private Entity _valueObject;
    private final Date _date;

    public Event(String id, int type, String value, Date date) {
        _id = id;
        _type = type;
        _value = value;
        _date = date;
    }

    public String getId() {
        return _id;
    }

    public void setId(String id) {
        _id = id;
    }

    public int getType() {
        return _type;
    }

    /** Returns raw value. */
    public String getValue() {
        return _value;
    }

    public boolean isListenRadioEvent() {
        return isListenRadioEvent(_type);
    }

    /** Returns combined value - lazily deserialized. */
    public Entity getValueObject() {
        // The cache is tested for null, so a type with no matching reader leaves it null and each
        // later call parses the JSON again.
        if (_valueObject == null) {
            try {
                JSONObject jObj = new JSONObject(_value);
                if (_type == TYPE_LISTEN_LIVE_RADIO) {
                    _valueObject = LiveStationReader.unmarshal(jObj);
                } else if (_type == TYPE_LISTEN_CUSTOM_RADIO) {
                    _valueObject = CustomStationReader.parseRadio(jObj);
                } else if (_type == TYPE_LISTEN_TALK) {
                    _valueObject = TalkStationReader.parseTalk(jObj);
                }
            } catch (Exception e) {
                // Any failure, from malformed JSON to a reader error, is rethrown as an unchecked
                // exception with the original as its cause, so callers must be ready for a
                // RuntimeException.
                throw new RuntimeException("exception", e);
            }
        }
        return _valueObject;
    }

    public Date getDate() {
        return _date;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing only one of the
     * two orders makes unparcelled events hold the wrong values.
     */
    protected Event(Parcel in) {
        _id = in.readString();
        _type = in.readInt();
        _value = in.readString();
        _date = (Date) in.readValue(Date.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeInt(_type);
        dest.writeString(_value);
        dest.writeValue(_date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public String toString() {
        return new ToStringBuilder(this)
                .field("_id", _id)
                .field("_type", _type)
                .field("_value", _value)
                .field("_date", _date.getTime())
                .field("_valueObject", _valueObject)
                .toString();
    }
}
