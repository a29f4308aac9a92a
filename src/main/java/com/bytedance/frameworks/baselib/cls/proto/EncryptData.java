/*
 * An immutable Wire protobuf message with four optional fields: a nested Header (tag 1), a log
 * type string (tag 2), an event time stored as uint64 (tag 3) and a raw content payload (tag 4).
 * Values are set on the nested builder and frozen by build(). The private adapter turns messages
 * into bytes and back through ProtoWriter and ProtoReader, keeping unrecognised tags as unknown
 * fields so they survive a round trip. The same adapter's redact strips unknown fields and passes
 * the header through Header's own redaction.
 */
package com.bytedance.frameworks.baselib.cls.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class EncryptData extends Message<EncryptData, EncryptData.EncryptDataBuilder> {
    /**
     * Passed to the superclass in every constructor, so the message can serialise itself through
     * the base Message methods.
     */
    public static final ProtoAdapter<EncryptData> ADAPTER = new EncryptDataAdapter();

    private static final long serialVersionUID = 0;

    public static final String DEFAULT_LOG_TYPE = "";

    public static final Long DEFAULT_EVENT_TIME = 0L;

    @WireField(adapter = ".Header#ADAPTER", tag = 1)
    public final Header header;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String logType;

    /**
     * A uint64 held in a signed Long, so values of 2^63 and above come back as negative numbers.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT64", tag = 3)
    public final Long eventTime;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", tag = 4)
    public final ByteString content;

    public EncryptData(Header header, String logType, Long eventTime, ByteString content) {
        // A message built directly has no unknown fields; only decode or a builder carrying them
        // can supply any.
        this(header, logType, eventTime, content, ByteString.EMPTY);
    }

    public EncryptData(Header header, String logType, Long eventTime, ByteString content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.header = header;
        this.logType = logType;
        this.eventTime = eventTime;
        this.content = content;
    }

    @Override
    public EncryptDataBuilder newBuilder() {
        return toBuilder();
    }

    /**
     * Copies field references and unknown fields, so calling build() on the result without changes
     * gives a message equal to this one.
     */
    public EncryptDataBuilder toBuilder() {
        EncryptDataBuilder builder = new EncryptDataBuilder();
        builder.header = this.header;
        builder.logType = this.logType;
        builder.eventTime = this.eventTime;
        builder.content = this.content;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public static final class EncryptDataBuilder extends Message.Builder<EncryptData, EncryptDataBuilder> {
        public Header header;

        public String logType;

        public Long eventTime;

        public ByteString content;

        public EncryptDataBuilder setHeader(Header header) {
            this.header = header;
            return this;
        }

        public EncryptDataBuilder setLogType(String logType) {
            this.logType = logType;
            return this;
        }

        public EncryptDataBuilder setEventTime(Long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public EncryptDataBuilder setContent(ByteString content) {
            this.content = content;
            return this;
        }

        @Override
        public EncryptData build() {
            // No field is checked for null here; any field may stay null, and encode then leaves
            // it out of the output.
            return new EncryptData(this.header,
                this.logType,
                this.eventTime,
                this.content,
                super.buildUnknownFields());
        }
    }

    public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EncryptData)) return false;
        EncryptData o = (EncryptData) other;
        // Unknown fields take part in equality, so two messages with the same known fields but
        // different retained unknown tags are not equal.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(header, o.header)
            && Internal.equals(logType, o.logType)
            && Internal.equals(eventTime, o.eventTime)
            && Internal.equals(content, o.content);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning not yet computed; a message
        // whose real hash is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (header != null ? header.hashCode() : 0);
            result = result * 37 + (logType != null ? logType.hashCode() : 0);
            result = result * 37 + (eventTime != null ? eventTime.hashCode() : 0);
            result = result * 37 + (content != null ? content.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (header != null) builder.append(", header=").append(header);
        if (logType != null) builder.append(", log_type=").append(logType);
        if (eventTime != null) builder.append(", event_time=").append(eventTime);
        if (content != null) builder.append(", content=").append(content);
        // Each present field adds a leading ", ", and the first two characters are then replaced
        // by the class prefix; with only logType "a" set, ", log_type=a" becomes
        // "EncryptData{log_type=a}".
        return builder.replace(0, 2, "EncryptData{").append('}').toString();
    }

    private static final class EncryptDataAdapter extends ProtoAdapter<EncryptData> {
        EncryptDataAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, EncryptData.class);
        }

        @Override
        public int encodedSize(EncryptData value) {
            // Must equal the number of bytes encode writes, since the writer relies on it to
            // prefix this message's length when it is nested; each present field counts its tag,
            // and unknown fields add their raw byte length.
            return (value.header != null ? Header.ADAPTER.encodedSizeWithTag(1, value.header) : 0)
                + (value.logType != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.logType) : 0)
                + (value.eventTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(3, value.eventTime) : 0)
                + (value.content != null ? ProtoAdapter.BYTES.encodedSizeWithTag(4, value.content) : 0)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EncryptData value) throws IOException {
            if (value.header != null) Header.ADAPTER.encodeWithTag(writer, 1, value.header);
            if (value.logType != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.logType);
            if (value.eventTime != null) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.eventTime);
            if (value.content != null) ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.content);
            // Unknown fields are appended as raw bytes after the known fields, which reproduces
            // tags that this class does not model.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EncryptData decode(ProtoReader reader) throws IOException {
            EncryptDataBuilder builder = new EncryptDataBuilder();
            // The token from beginMessage marks this message's length-delimited bounds; nextTag
            // returns -1 once those bytes are used up, and endMessage closes them.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // If a tag appears more than once, the later value replaces the earlier one
                    // through the setter.
                    case 1: builder.setHeader(Header.ADAPTER.decode(reader)); break;
                    case 2: builder.setLogType(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.setEventTime(ProtoAdapter.UINT64.decode(reader)); break;
                    case 4: builder.setContent(ProtoAdapter.BYTES.decode(reader)); break;
                    default: {
                        // The field's wire encoding is read before decoding so an unknown tag is
                        // stored with the right type and can be written back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public EncryptData redact(EncryptData value) {
            EncryptDataBuilder builder = value.toBuilder();
            if (builder.header != null) builder.header = Header.ADAPTER.redact(builder.header);
            // Unknown fields are dropped because their contents cannot be inspected to decide what
            // must be hidden.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
