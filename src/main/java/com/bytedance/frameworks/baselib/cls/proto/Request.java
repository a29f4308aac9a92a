/*
 * A Wire protobuf message pairing an optional nested Header (tag 1) with an ordered list of opaque
 * byte blobs (tag 2, repeated). RequestAdapter sizes and writes the header through Header.ADAPTER
 * and writes each blob as its own tag-2 field. While decoding, it appends blobs one at a time to a
 * RequestBuilder's list and keeps unrecognised tags as unknown fields. The built message stores an
 * immutable list, and toBuilder hands out a mutable copy for editing.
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
import java.util.List;

import okio.ByteString;

public final class Request extends Message<Request, Request.RequestBuilder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<Request> ADAPTER = new RequestAdapter();

    @WireField(
            tag = 1,
            adapter = ".Header#ADAPTER"
    )
    public final Header header;
    /**
     * Repeated bytes: each element is sent as its own tag-2 field, and the list order is the wire
     * order.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            label = WireField.Label.REPEATED
    )
    public final List<ByteString> data;

    public Request(Header header, List<ByteString> data) {
        this(header, data, ByteString.EMPTY);
    }

    public Request(Header header, List<ByteString> data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.header = header;
        // The field holds what Internal.immutableCopyOf returns rather than the caller's list, so
        // the builder can go on adding without changing a built Request.
        this.data = Internal.immutableCopyOf("data", data);
    }

    @Override
    public RequestBuilder newBuilder() {
        return this.toBuilder();
    }

    public RequestBuilder toBuilder() {
        RequestBuilder builder = new RequestBuilder();
        builder.header = this.header;
        // Internal.copyOf gives the builder its own mutable list, so data.add or setData on it
        // does not touch this message.
        builder.data = Internal.copyOf("data", this.data);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Request)) {
            return false;
        } else {
            Request o = (Request) other;
            // True only when the unknown fields, the header (null-safe) and the data lists all
            // match. List equality compares the ByteStrings element by element and in order.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.header, o.header) || !this.data.equals(o.data) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.header != null ? this.header.hashCode() : 0);
            // The data list is never null here, since the constructor always stores a list, so its
            // hash is folded in without a null check.
            result = result * 37 + this.data.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.header != null) {
            builder.append(", header=").append(this.header);
        }

        if (!this.data.isEmpty()) {
            builder.append(", data=").append(this.data);
        }

        // Same ", "-prefix trick as Header.toString; with no header and an empty list the result
        // is "Request{}".
        return builder.replace(0, 2, "Request{").append('}').toString();
    }

    private static final class RequestAdapter extends ProtoAdapter<Request> {

        RequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Request.class);
        }

        @Override
        public int encodedSize(Request value) {
            // A present header costs its key byte, a length varint and Header's own encodedSize.
            // Each blob costs a key byte, its length varint and its bytes. Example: one 3-byte
            // blob gives 1 + 1 + 3 = 5. An empty list adds 0.
            return (value.header != null ? Header.ADAPTER.encodedSizeWithTag(1, value.header) : 0) + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(2, value.data) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Request value) throws IOException {
            if (value.header != null) {
                Header.ADAPTER.encodeWithTag(writer, 1, value.header);
            }

            // Writes one tag-2 field per element and nothing for an empty list; the unknown bytes
            // follow.
            ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 2, value.data);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Request decode(ProtoReader reader) throws IOException {
            RequestBuilder builder = new RequestBuilder();
            // Paired with endMessage below so the reader stops at this message's limit, even when
            // a Request is itself nested.
            long token = reader.beginMessage();

            while (true) {
                int nextTag;
                if ((nextTag = reader.nextTag()) == -1) {
                    reader.endMessage(token);
                    return builder.buildRequest();
                }

                switch (nextTag) {
                    case 1:
                        // A second tag-1 field replaces the header decoded earlier rather than
                        // merging with it.
                        builder.setHeader(Header.ADAPTER.decode(reader));
                        break;
                    case 2:
                        // Appends straight to the builder's list, which the RequestBuilder
                        // constructor sets up as mutable, so blobs keep the order in which they
                        // arrive.
                        builder.data.add(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are kept as raw values so that re-encoding writes them
                        // back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(nextTag, fieldEncoding, value);
                }
            }
        }

        @Override
        public Request redact(Request value) {
            RequestBuilder builder = value.toBuilder();
            // The nested header is redacted too, which in turn removes its unknown fields; a null
            // header is left null.
            if (builder.header != null) {
                builder.header = Header.ADAPTER.redact(builder.header);
            }

            builder.clearUnknownFields();
            return builder.buildRequest();
        }
    }

    public static final class RequestBuilder extends com.squareup.wire.Message.Builder<Request, RequestBuilder> {
        public Header header;
        public List<ByteString> data;

        public RequestBuilder() {
            // Starts with an empty mutable list so that decode can add to it directly without
            // calling setData first.
            this.data = Internal.newMutableList();
        }

        public RequestBuilder setHeader(Header header) {
            this.header = header;
            return this;
        }

        public RequestBuilder setData(List<ByteString> data) {
            // Rejects a list with null elements before storing it. The list itself is kept as
            // given until buildRequest copies it.
            Internal.checkElementsNotNull(data);
            this.data = data;
            return this;
        }

        public Request buildRequest() {
            // Passes the current list to the constructor, which stores its own immutable copy, so
            // the builder can keep being used.
            return new Request(this.header, this.data, super.buildUnknownFields());
        }

        @Override
        public com.bytedance.frameworks.baselib.cls.proto.Request build() {
            return this.buildRequest();
        }
    }
}
