/*
 * Stand-in for the push SDK's message (the vendor push SDK is closed): a pushed message as the app
 * reads it (id, open_url, extra, the message data, eventExtra), Parcelable so that it rides on an
 * Intent. Built from a message's data: id, open_url, extra and event_extra are read from it.
 */
package com.bytedance.push;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessage implements Parcelable {
    public final long id;
    public final String open_url;
    public final String extra;
    public final String eventExtra;
    public final JSONObject msgData;

    public PushMessage(JSONObject msgData) {
        this.msgData = msgData;
        id = msgData.optLong("id");
        open_url = msgData.optString("open_url", null);
        extra = msgData.optString("extra", null);
        eventExtra = msgData.optString("event_extra", null);
    }

    @Override
    public String toString() {
        return msgData.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgData.toString());
    }

    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel in) {
            try {
                return new PushMessage(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }
    };
}
