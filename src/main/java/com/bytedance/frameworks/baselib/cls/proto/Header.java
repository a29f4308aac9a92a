/*
 * An immutable protobuf message built on the Wire runtime, holding sixteen optional scalar fields:
 * unsigned 64-bit and 32-bit numbers and strings under field numbers 1 to 13 and 101 to 103.
 * HeaderAdapter turns an instance into wire bytes and back. encodedSize and encode visit the
 * fields in the same order and skip null ones. decode reads tags into a HeaderBuilder and calls
 * buildHeader. Tags it does not know are kept as unknown fields, and encode writes them back after
 * the known fields, so a decode-then-encode round trip keeps them. toBuilder copies an instance
 * into a builder, so a changed copy can be made without touching the original.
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

public final class Header extends Message<Header, Header.HeaderBuilder> {
    /**
     * Every instance passes this adapter to the Message superclass, and Request uses it to size,
     * write, read and redact a nested Header.
     */
    public static final ProtoAdapter<Header> ADAPTER = new HeaderAdapter();
    public static final String DEFAULT_HEAD_OS = "";
    public static final String DEFAULT_OS_VERSION = "";
    public static final String DEFAULT_HEAD_CHANNEL = "";
    public static final String DEFAULT_HEADER_DEVICE_MODEL = "";
    public static final String DEFAULT_DEVICE_ID = "";
    public static final String DEFAULT_HEAD_APP_VERSION = "";
    public static final String DEFAULT_BUILD_VERSION = "";
    public static final String DEFAULT_USER_ID = "";
    /**
     * DEFAULT_AID is a boxed zero, and the other Long defaults are assigned from it through a
     * chain, so all of them refer to that one zero object; DEFAULT_RETRIEVE_TASK_MODE likewise
     * shares DEFAULT_BASE_SAMPLE's zero.
     */
    public static final Long DEFAULT_AID = Long.valueOf(0L);
    public static final Long DEFAULT_RETRIEVE_TASK_ID = DEFAULT_AID;
    public static final String DEFAULT_CLIENT_IP = "";
    public static final String DEFAULT_SERVER_UUID = "";
    private static final long serialVersionUID = 0L;
    public static final Integer DEFAULT_BASE_SAMPLE = 0;
    public static final Integer DEFAULT_RETRIEVE_TASK_MODE = DEFAULT_BASE_SAMPLE;
    public static final Long DEFAULT_SDK_ID = DEFAULT_RETRIEVE_TASK_ID;
    public static final Long DEFAULT_RECEIVE_TIME = DEFAULT_SDK_ID;
    /**
     * Each field's tag and adapter must match the numbers and types used in HeaderAdapter below. A
     * null field is simply absent on the wire. The UINT64 fields are held in a signed Long, so an
     * unsigned value of 2^63 or more reads back as a negative number.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long aid;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String headOs;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String osVersion;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String headChannel;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String headerDeviceModel;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String deviceId;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String headAppVersion;
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String buildVersion;
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String userId;
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long retrieveTaskId;
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer baseSample;
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer retrieveTaskMode;
    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long sdkId;
    /**
     * The field numbers jump from 13 to 101; decode handles 101 to 103 in a nested switch, and any
     * new field must be added there and to encodedSize and encode alike.
     */
    @WireField(
            tag = 101,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String clientIp;
    @WireField(
            tag = 102,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public final Long receiveTime;
    @WireField(
            tag = 103,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String serverUuid;

    /**
     * Convenience form for new messages, with no extra bytes to carry over, so the unknown-field
     * bytes are ByteString.EMPTY.
     */
    public Header(Long aid, String headOs, String osVersion, String headChannel, String headerDeviceModel, String deviceId, String headAppVersion, String buildVersion, String userId, Long retrieveTaskId, Integer baseSample, Integer retrieveTaskMode, Long sdkId, String clientIp, Long receiveTime, String serverUuid) {
        this(aid, headOs, osVersion, headChannel, headerDeviceModel, deviceId, headAppVersion, buildVersion, userId, retrieveTaskId, baseSample, retrieveTaskMode, sdkId, clientIp, receiveTime, serverUuid, ByteString.EMPTY);
    }

    /**
     * Stores the values as given, with no defaults or checks, so any field may be null.
     * unknownFields holds raw bytes of tags this class does not model and is written back by
     * encode.
     */
    public Header(Long aid, String headOs, String osVersion, String headChannel, String headerDeviceModel, String deviceId, String headAppVersion, String buildVersion, String userId, Long retrieveTaskId, Integer baseSample, Integer retrieveTaskMode, Long sdkId, String clientIp, Long receiveTime, String serverUuid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.aid = aid;
        this.headOs = headOs;
        this.osVersion = osVersion;
        this.headChannel = headChannel;
        this.headerDeviceModel = headerDeviceModel;
        this.deviceId = deviceId;
        this.headAppVersion = headAppVersion;
        this.buildVersion = buildVersion;
        this.userId = userId;
        this.retrieveTaskId = retrieveTaskId;
        this.baseSample = baseSample;
        this.retrieveTaskMode = retrieveTaskMode;
        this.sdkId = sdkId;
        this.clientIp = clientIp;
        this.receiveTime = receiveTime;
        this.serverUuid = serverUuid;
    }

    @Override
    public HeaderBuilder newBuilder() {
        // Wire's generic hook; it delegates so there is one place that copies fields into a
        // builder.
        return this.toBuilder();
    }

    /**
     * Copies every field reference into a fresh builder. The field types are immutable boxed
     * numbers and strings, so changes made through the builder never reach this instance.
     */
    public HeaderBuilder toBuilder() {
        HeaderBuilder builder = new HeaderBuilder();
        builder.aid = this.aid;
        builder.headOs = this.headOs;
        builder.osVersion = this.osVersion;
        builder.headChannel = this.headChannel;
        builder.headerDeviceModel = this.headerDeviceModel;
        builder.deviceId = this.deviceId;
        builder.headAppVersion = this.headAppVersion;
        builder.buildVersion = this.buildVersion;
        builder.userId = this.userId;
        builder.retrieveTaskId = this.retrieveTaskId;
        builder.baseSample = this.baseSample;
        builder.retrieveTaskMode = this.retrieveTaskMode;
        builder.sdkId = this.sdkId;
        builder.clientIp = this.clientIp;
        builder.receiveTime = this.receiveTime;
        builder.serverUuid = this.serverUuid;
        // Keeps tags this class did not recognise, so a copy that is built again still encodes
        // them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Header)) {
            return false;
        } else {
            // The chained negations return false as soon as any one pair differs and true only
            // when the unknown fields and all sixteen fields match. Internal.equals is used so
            // that two nulls count as equal.
            Header o = (Header) other;
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.aid, o.aid) || !Internal.equals(this.headOs, o.headOs) || !Internal.equals(this.osVersion, o.osVersion) || !Internal.equals(this.headChannel, o.headChannel) || !Internal.equals(this.headerDeviceModel, o.headerDeviceModel) || !Internal.equals(this.deviceId, o.deviceId) || !Internal.equals(this.headAppVersion, o.headAppVersion) || !Internal.equals(this.buildVersion, o.buildVersion) || !Internal.equals(this.userId, o.userId) || !Internal.equals(this.retrieveTaskId, o.retrieveTaskId) || !Internal.equals(this.baseSample, o.baseSample) || !Internal.equals(this.retrieveTaskMode, o.retrieveTaskMode) || !Internal.equals(this.sdkId, o.sdkId) || !Internal.equals(this.clientIp, o.clientIp) || !Internal.equals(this.receiveTime, o.receiveTime) || !Internal.equals(this.serverUuid, o.serverUuid) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        // Message keeps a hashCode field where zero means not yet computed. A hash that truly
        // works out to 0 is therefore recomputed on each call, with the same result.
        int result = this.hashCode;
        if (result == 0) {
            // Starts from the unknown-field bytes and folds in each field with the factor 37, a
            // null adding 0. Field order matters: swapping the values of two String fields usually
            // changes the hash.
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.aid != null ? this.aid.hashCode() : 0);
            result = result * 37 + (this.headOs != null ? this.headOs.hashCode() : 0);
            result = result * 37 + (this.osVersion != null ? this.osVersion.hashCode() : 0);
            result = result * 37 + (this.headChannel != null ? this.headChannel.hashCode() : 0);
            result = result * 37 + (this.headerDeviceModel != null ? this.headerDeviceModel.hashCode() : 0);
            result = result * 37 + (this.deviceId != null ? this.deviceId.hashCode() : 0);
            result = result * 37 + (this.headAppVersion != null ? this.headAppVersion.hashCode() : 0);
            result = result * 37 + (this.buildVersion != null ? this.buildVersion.hashCode() : 0);
            result = result * 37 + (this.userId != null ? this.userId.hashCode() : 0);
            result = result * 37 + (this.retrieveTaskId != null ? this.retrieveTaskId.hashCode() : 0);
            result = result * 37 + (this.baseSample != null ? this.baseSample.hashCode() : 0);
            result = result * 37 + (this.retrieveTaskMode != null ? this.retrieveTaskMode.hashCode() : 0);
            result = result * 37 + (this.sdkId != null ? this.sdkId.hashCode() : 0);
            result = result * 37 + (this.clientIp != null ? this.clientIp.hashCode() : 0);
            result = result * 37 + (this.receiveTime != null ? this.receiveTime.hashCode() : 0);
            result = result * 37 + (this.serverUuid != null ? this.serverUuid.hashCode() : 0);
            // Caching is sound only because every field is final and immutable.
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Each present field is added with a leading ", ", and null fields are left out entirely.
        StringBuilder builder = new StringBuilder();
        if (this.aid != null) {
            builder.append(", aid=").append(this.aid);
        }

        if (this.headOs != null) {
            builder.append(", head_os=").append(this.headOs);
        }

        if (this.osVersion != null) {
            builder.append(", os_version=").append(this.osVersion);
        }

        if (this.headChannel != null) {
            builder.append(", head_channel=").append(this.headChannel);
        }

        if (this.headerDeviceModel != null) {
            builder.append(", header_device_model=").append(this.headerDeviceModel);
        }

        if (this.deviceId != null) {
            builder.append(", device_id=").append(this.deviceId);
        }

        if (this.headAppVersion != null) {
            builder.append(", head_app_version=").append(this.headAppVersion);
        }

        if (this.buildVersion != null) {
            builder.append(", build_version=").append(this.buildVersion);
        }

        if (this.userId != null) {
            builder.append(", user_id=").append(this.userId);
        }

        if (this.retrieveTaskId != null) {
            builder.append(", retrieve_task_id=").append(this.retrieveTaskId);
        }

        if (this.baseSample != null) {
            builder.append(", base_sample=").append(this.baseSample);
        }

        if (this.retrieveTaskMode != null) {
            builder.append(", retrieve_task_mode=").append(this.retrieveTaskMode);
        }

        if (this.sdkId != null) {
            builder.append(", sdk_id=").append(this.sdkId);
        }

        if (this.clientIp != null) {
            builder.append(", client_ip=").append(this.clientIp);
        }

        if (this.receiveTime != null) {
            builder.append(", receive_time=").append(this.receiveTime);
        }

        if (this.serverUuid != null) {
            builder.append(", server_uuid=").append(this.serverUuid);
        }

        // Replacing the first two characters turns the leading ", " into the prefix. With aid=5
        // and deviceId "d" the text ", aid=5, device_id=d" becomes "Header{aid=5, device_id=d}".
        // When every field is null the builder is empty, replace clamps its end to length 0 and
        // the result is "Header{}".
        return builder.replace(0, 2, "Header{").append('}').toString();
    }

    private static final class HeaderAdapter extends ProtoAdapter<Header> {
        HeaderAdapter() {
            // Declares the whole message as length-delimited when it is nested inside another
            // message, as Request does.
            super(FieldEncoding.LENGTH_DELIMITED, Header.class);
        }

        @Override
        public int encodedSize(Header value) {
            // Must equal the number of bytes encode writes, or an enclosing Request writes a wrong
            // length prefix. Each present field costs its key, its value and, for strings, a
            // length varint; a null costs 0. Example: aid=5 gives key byte 8 (1<<3|0) plus a
            // one-byte varint, 2 bytes. Tags 101 to 103 need a two-byte key, since 101<<3|2 is
            // 810, above 127. A negative INT32 takes the ten-byte varint form protobuf uses for
            // negative numbers.
            return (value.aid != null ? ProtoAdapter.UINT64.encodedSizeWithTag(1, value.aid) : 0) + (value.headOs != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.headOs) : 0) + (value.osVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.osVersion) : 0) + (value.headChannel != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.headChannel) : 0) + (value.headerDeviceModel != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.headerDeviceModel) : 0) + (value.deviceId != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.deviceId) : 0) + (value.headAppVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.headAppVersion) : 0) + (value.buildVersion != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.buildVersion) : 0) + (value.userId != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.userId) : 0) + (value.retrieveTaskId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(10, value.retrieveTaskId) : 0) + (value.baseSample != null ? ProtoAdapter.INT32.encodedSizeWithTag(11, value.baseSample) : 0) + (value.retrieveTaskMode != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.retrieveTaskMode) : 0) + (value.sdkId != null ? ProtoAdapter.UINT64.encodedSizeWithTag(13, value.sdkId) : 0) + (value.clientIp != null ? ProtoAdapter.STRING.encodedSizeWithTag(101, value.clientIp) : 0) + (value.receiveTime != null ? ProtoAdapter.UINT64.encodedSizeWithTag(102, value.receiveTime) : 0) + (value.serverUuid != null ? ProtoAdapter.STRING.encodedSizeWithTag(103, value.serverUuid) : 0) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Header value) throws IOException {
            // The fields are written in ascending tag order, matching encodedSize; an empty string
            // is not null and is still written.
            if (value.aid != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 1, value.aid);
            }

            if (value.headOs != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.headOs);
            }

            if (value.osVersion != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.osVersion);
            }

            if (value.headChannel != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.headChannel);
            }

            if (value.headerDeviceModel != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.headerDeviceModel);
            }

            if (value.deviceId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.deviceId);
            }

            if (value.headAppVersion != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 7, value.headAppVersion);
            }

            if (value.buildVersion != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.buildVersion);
            }

            if (value.userId != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.userId);
            }

            if (value.retrieveTaskId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 10, value.retrieveTaskId);
            }

            if (value.baseSample != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 11, value.baseSample);
            }

            if (value.retrieveTaskMode != null) {
                ProtoAdapter.INT32.encodeWithTag(writer, 12, value.retrieveTaskMode);
            }

            if (value.sdkId != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 13, value.sdkId);
            }

            if (value.clientIp != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 101, value.clientIp);
            }

            if (value.receiveTime != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 102, value.receiveTime);
            }

            if (value.serverUuid != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 103, value.serverUuid);
            }

            // Unknown fields go out last, as the raw bytes collected during decode or through the
            // builder.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Header decode(ProtoReader reader) throws IOException {
            // Fields never seen in the input stay null in the builder, so a decoded Header has
            // null rather than the DEFAULT_ constants for missing fields.
            HeaderBuilder builder = new HeaderBuilder();
            // The token returned here must be passed to endMessage once nextTag returns -1. This
            // pairing is how the reader tracks the limit of a nested length-delimited message.
            long token = reader.beginMessage();

            while (true) {
                int nextTag;
                if ((nextTag = reader.nextTag()) == -1) {
                    reader.endMessage(token);
                    return builder.buildHeader();
                }

                // If a tag appears more than once, the setter overwrites the earlier value, so the
                // last occurrence wins.
                switch (nextTag) {
                    case 1:
                        builder.setAid(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 2:
                        builder.setHeadOs(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setOsVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setHeadChannel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setHeaderDeviceModel(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setDeviceId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setHeadAppVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.setBuildVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.setUserId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.setRetrieveTaskId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 11:
                        builder.setBaseSample(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 12:
                        builder.setRetrieveTaskMode(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 13:
                        builder.setSdkId(ProtoAdapter.UINT64.decode(reader));
                        break;
                    default:
                        // Tags above 13 fall into this inner switch, which picks out 101 to 103.
                        switch (nextTag) {
                            case 101:
                                builder.setClientIp(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 102:
                                builder.setReceiveTime(ProtoAdapter.UINT64.decode(reader));
                                break;
                            case 103:
                                builder.setServerUuid(ProtoAdapter.STRING.decode(reader));
                                break;
                            default:
                                // Any other tag is read as a raw value of whatever wire type it
                                // carries and stored as an unknown field, so fields added by a
                                // newer sender pass through unchanged.
                                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                                builder.addUnknownField(nextTag, fieldEncoding, value);
                        }
                }
            }
        }

        @Override
        public Header redact(Header value) {
            HeaderBuilder builder = value.toBuilder();
            builder.clearUnknownFields();
            return builder.buildHeader();
        }
    }

    /**
     * Mutable counterpart used by decode and toBuilder. The fields are public and the setters do
     * no checks, so null or any value can be set, and each setter returns this for chaining.
     */
    public static final class HeaderBuilder extends com.squareup.wire.Message.Builder<Header, HeaderBuilder> {
        public Long aid;
        public String headOs;
        public String osVersion;
        public String headChannel;
        public String headerDeviceModel;
        public String deviceId;
        public String headAppVersion;
        public String buildVersion;
        public String userId;
        public Long retrieveTaskId;
        public Integer baseSample;
        public Integer retrieveTaskMode;
        public Long sdkId;
        public String clientIp;
        public Long receiveTime;
        public String serverUuid;

        public HeaderBuilder() {
        }

        /**
         * Each setter replaces the stored value; setting null removes the field from the message
         * that gets built.
         */
        public HeaderBuilder setAid(Long aid) {
            this.aid = aid;
            return this;
        }

        public HeaderBuilder setHeadOs(String headOs) {
            this.headOs = headOs;
            return this;
        }

        public HeaderBuilder setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public HeaderBuilder setHeadChannel(String headChannel) {
            this.headChannel = headChannel;
            return this;
        }

        public HeaderBuilder setHeaderDeviceModel(String headerDeviceModel) {
            this.headerDeviceModel = headerDeviceModel;
            return this;
        }

        public HeaderBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public HeaderBuilder setHeadAppVersion(String headAppVersion) {
            this.headAppVersion = headAppVersion;
            return this;
        }

        public HeaderBuilder setBuildVersion(String buildVersion) {
            this.buildVersion = buildVersion;
            return this;
        }

        public HeaderBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public HeaderBuilder setRetrieveTaskId(Long retrieveTaskId) {
            this.retrieveTaskId = retrieveTaskId;
            return this;
        }

        public HeaderBuilder setBaseSample(Integer baseSample) {
            this.baseSample = baseSample;
            return this;
        }

        public HeaderBuilder setRetrieveTaskMode(Integer retrieveTaskMode) {
            this.retrieveTaskMode = retrieveTaskMode;
            return this;
        }

        public HeaderBuilder setSdkId(Long sdkId) {
            this.sdkId = sdkId;
            return this;
        }

        public HeaderBuilder setClientIp(String clientIp) {
            this.clientIp = clientIp;
            return this;
        }

        public HeaderBuilder setReceiveTime(Long receiveTime) {
            this.receiveTime = receiveTime;
            return this;
        }

        public HeaderBuilder setServerUuid(String serverUuid) {
            this.serverUuid = serverUuid;
            return this;
        }

        /**
         * Takes the current field values plus the unknown fields gathered by
         * addUnknownField/addUnknownFields. The builder can be reused afterwards, and later
         * changes do not affect a Header already built.
         */
        public Header buildHeader() {
            return new Header(aid, headOs, osVersion, headChannel, headerDeviceModel, deviceId, headAppVersion, buildVersion, userId, retrieveTaskId, baseSample, retrieveTaskMode, sdkId, clientIp, receiveTime, serverUuid, super.buildUnknownFields());
        }

        /**
         * Wire's generic build entry point; it only forwards to buildHeader.
         */
        @Override
        public com.bytedance.frameworks.baselib.cls.proto.Header build() {
            return buildHeader();
        }
    }
}
