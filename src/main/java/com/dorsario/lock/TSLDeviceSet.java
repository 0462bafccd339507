/*
 * Encodes and decodes the lock's device-setting requests in the protobuf wire format by calling
 * CodedOutputStream and CodedInputStream directly; none of the classes extends a protobuf message
 * type. Each nested class is an immutable message whose private fields start at 0, false, "" or
 * null. Its Builder collects values and copies them into a fresh message on build, toByteArray
 * writes every non-default field in ascending field-number order, and parseFrom reads tags until
 * the input ends. Every request carries uidIndex as field 1. Defaults are never written, so an
 * all-default message encodes to no bytes, and parsing an empty array gives back those defaults.
 */
package com.dorsario.lock;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Device setting messages of the lock protocol (TSLDeviceSet.proto).
 */
public final class TSLDeviceSet {

    /**
     * Only a holder for the nested message classes; it is never instantiated.
     */
    private TSLDeviceSet() {
    }

    /**
     * Pairing request with uidIndex as field 1 (int32) and qrCode as field 2 (string). With
     * uidIndex 1 and qrCode "AB", toByteArray gives 08 01 12 02 41 42. The tag byte 08 is field 1
     * shifted left three bits plus varint wire type 0; 12 is field 2 with wire type 2, followed by
     * the byte length.
     */
    public static final class TSL433PairingRequest {
        /**
         * The fields are private, but the nested classes of TSLDeviceSet assign them directly,
         * which is how Builder and parseFrom fill a message. There is no public setter.
         */
        private int uidIndex_ = 0;
        private String qrCode_ = "";
        /**
         * Instances come only from newBuilder().build(), parseFrom or getDefaultInstance.
         */
        private TSL433PairingRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public String getQrCode() {
            return qrCode_;
        }

        /**
         * One shared all-default instance; it has no setters, so callers cannot change it.
         */
        private static final TSL433PairingRequest DEFAULT_INSTANCE = new TSL433PairingRequest();

        public static TSL433PairingRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Zero and the empty string are not written, so the receiving side cannot tell them from
         * an absent field.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                // writeInt32 sign-extends negatives, so uidIndex -1 takes ten varint bytes after
                // the tag, while 1 takes one.
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                if (!qrCode_.isEmpty()) {
                    output.writeString(2, qrCode_);
                }
                // CodedOutputStream buffers internally; without flush the byte array could be
                // empty or cut short.
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                // Writing into a ByteArrayOutputStream does not fail in practice, so the checked
                // exception is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }

        /**
         * The ByteString's bytes are copied into an array and parsed by the overload below.
         */
        public static TSL433PairingRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSL433PairingRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSL433PairingRequest message = new TSL433PairingRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    // readTag returns 0 at the end of the input, which ends the loop. A field may
                    // appear any number of times, and the last value wins.
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            // A known field number with the wrong wire type is skipped like an
                            // unknown one, leaving the field at its default instead of failing.
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                            // that are not valid UTF-8.
                            message.qrCode_ = input.readStringRequireUtf8();
                            break;
                        default:
                            // Any other field number is stepped over by its wire type, so it does
                            // not stop parsing.
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // InvalidProtocolBufferException is a subclass of IOException; catching it first
                // rethrows it as it is, instead of wrapping it again below.
                throw e;
            } catch (IOException e) {
                // Any other IOException is wrapped, so callers only ever see
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            // Prints every field, defaults included.
            return "TSL433PairingRequest{" + "uidIndex=" + uidIndex_ + ", " + "qrCode=" + qrCode_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * The builder edits its own private message; build copies the fields into a new one,
             * so setters called after build do not touch messages already built.
             */
            private final TSL433PairingRequest message = new TSL433PairingRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * Null is rejected at once; pass "" to leave the field out of the encoding.
             */
            public Builder setQrCode(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.qrCode_ = value;
                return this;
            }

            public TSL433PairingRequest build() {
                TSL433PairingRequest result = new TSL433PairingRequest();
                result.uidIndex_ = message.uidIndex_;
                result.qrCode_ = message.qrCode_;
                return result;
            }
        }
    }

    /**
     * Wi-Fi setting request with uidIndex as field 1 (int32), wifiMac as field 2 and loginName as
     * field 3 (strings). With only loginName "x" set, the encoding is 1A 01 78, where tag 1A is
     * field 3 with wire type 2.
     */
    public static final class TSLWifiConfigRequest {
        private int uidIndex_ = 0;
        private String wifiMac_ = "";
        private String loginName_ = "";
        private TSLWifiConfigRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public String getWifiMac() {
            return wifiMac_;
        }

        public String getLoginName() {
            return loginName_;
        }

        private static final TSLWifiConfigRequest DEFAULT_INSTANCE = new TSLWifiConfigRequest();

        public static TSLWifiConfigRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Fields are written in the order 1, 2, 3, whatever order the builder setters were called
         * in.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                // Both strings are written as UTF-8 with a varint byte-length prefix; a 130-byte
                // loginName gets the two-byte prefix 82 01.
                if (!wifiMac_.isEmpty()) {
                    output.writeString(2, wifiMac_);
                }
                if (!loginName_.isEmpty()) {
                    output.writeString(3, loginName_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLWifiConfigRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLWifiConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLWifiConfigRequest message = new TSLWifiConfigRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    // Field order in the input does not matter: 1A 01 78 08 05 parses to loginName
                    // "x" and uidIndex 5.
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // readInt32 keeps the low 32 bits of the varint, so a ten-byte
                            // negative written by writeInt32 reads back as the same int.
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.wifiMac_ = input.readStringRequireUtf8();
                            break;
                        // A field-3 varint such as 18 01 is skipped here, and loginName stays "".
                        case 3:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.loginName_ = input.readStringRequireUtf8();
                            break;
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            // wifiMac and loginName appear as given; an empty one shows as nothing after the
            // equals sign.
            return "TSLWifiConfigRequest{" + "uidIndex=" + uidIndex_ + ", " + "wifiMac=" + wifiMac_ + ", " + "loginName=" + loginName_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * A Builder may be reused: each build gives a separate message holding the values set so
         * far.
         */
        public static final class Builder {
            private final TSLWifiConfigRequest message = new TSLWifiConfigRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * Null throws here rather than at build, so the failing call is the one that passed
             * the null.
             */
            public Builder setWifiMac(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.wifiMac_ = value;
                return this;
            }

            public Builder setLoginName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.loginName_ = value;
                return this;
            }

            /**
             * Strings are immutable, so sharing them between the built message and the builder's
             * message cannot let either see the other's later changes.
             */
            public TSLWifiConfigRequest build() {
                TSLWifiConfigRequest result = new TSLWifiConfigRequest();
                result.uidIndex_ = message.uidIndex_;
                result.wifiMac_ = message.wifiMac_;
                result.loginName_ = message.loginName_;
                return result;
            }
        }
    }

    /**
     * Request to remove an entrance-guard device, with uidIndex as field 1 (int32) and deviceId as
     * field 2 (string). uidIndex 2 with deviceId "d1" encodes as 08 02 12 02 64 31.
     */
    public static final class TSLEntranceGuardDeleteRequest {
        /**
         * uidIndex and deviceId start at 0 and "", the same values the receiver assumes for absent
         * fields.
         */
        private int uidIndex_ = 0;
        private String deviceId_ = "";
        private TSLEntranceGuardDeleteRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public String getDeviceId() {
            return deviceId_;
        }

        /**
         * getDefaultInstance returns this one object on every call. A parsed all-default message
         * is a different object, so an identity comparison with the default instance fails for it.
         */
        private static final TSLEntranceGuardDeleteRequest DEFAULT_INSTANCE = new TSLEntranceGuardDeleteRequest();

        public static TSLEntranceGuardDeleteRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                // A negative uidIndex such as -1 is sent as 08 followed by FF FF FF FF FF FF FF FF
                // FF 01, eleven bytes in all.
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                // An empty deviceId is not sent, so a request without one encodes as uidIndex
                // alone, or as no bytes when uidIndex is also 0.
                if (!deviceId_.isEmpty()) {
                    output.writeString(2, deviceId_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLEntranceGuardDeleteRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLEntranceGuardDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLEntranceGuardDeleteRequest message = new TSLEntranceGuardDeleteRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    // An empty array ends the loop at once and yields uidIndex 0 and deviceId "".
                    if (tag == 0) {
                        break;
                    }
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // If field 1 appears twice, as in 08 01 08 02, the second read
                            // overwrites the first and uidIndex is 2.
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            // A deviceId sent as a varint, such as 10 07, is skipped, and deviceId
                            // stays "".
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.deviceId_ = input.readStringRequireUtf8();
                            break;
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            return "TSLEntranceGuardDeleteRequest{" + "uidIndex=" + uidIndex_ + ", " + "deviceId=" + deviceId_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * The builder starts from a blank message, so unset fields build as their defaults.
         */
        public static final class Builder {
            private final TSLEntranceGuardDeleteRequest message = new TSLEntranceGuardDeleteRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * An empty deviceId is accepted and simply left out of the encoding.
             */
            public Builder setDeviceId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.deviceId_ = value;
                return this;
            }

            /**
             * build never checks that deviceId was set; an unset one is sent as absent.
             */
            public TSLEntranceGuardDeleteRequest build() {
                TSLEntranceGuardDeleteRequest result = new TSLEntranceGuardDeleteRequest();
                result.uidIndex_ = message.uidIndex_;
                result.deviceId_ = message.deviceId_;
                return result;
            }
        }
    }

    /**
     * Door-open request with uidIndex as field 1 (int32), deviceId as field 2 and userPhone as
     * field 3 (strings), all optional on the wire.
     */
    public static final class TSLEntranceGuardOpenRequest {
        private int uidIndex_ = 0;
        private String deviceId_ = "";
        private String userPhone_ = "";
        private TSLEntranceGuardOpenRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public String getDeviceId() {
            return deviceId_;
        }

        public String getUserPhone() {
            return userPhone_;
        }

        private static final TSLEntranceGuardOpenRequest DEFAULT_INSTANCE = new TSLEntranceGuardOpenRequest();

        public static TSLEntranceGuardOpenRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * With uidIndex 0, deviceId "g" and userPhone "1", the output is 12 01 67 1A 01 31; field
         * 1 is left out because it is 0.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                if (!deviceId_.isEmpty()) {
                    output.writeString(2, deviceId_);
                }
                // userPhone is prefixed with its UTF-8 byte length, so each non-ASCII character
                // adds more than one byte.
                if (!userPhone_.isEmpty()) {
                    output.writeString(3, userPhone_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLEntranceGuardOpenRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLEntranceGuardOpenRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLEntranceGuardOpenRequest message = new TSLEntranceGuardOpenRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    // The low three bits of the tag give the wire type and the rest give the field
                    // number: tag 1A splits into field 3, type 2.
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.deviceId_ = input.readStringRequireUtf8();
                            break;
                        case 3:
                            // If userPhone arrives as a varint, such as 18 05, it is skipped and
                            // stays "", and later fields are still read.
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            // A repeated userPhone replaces the earlier one; the strings are not
                            // joined.
                            message.userPhone_ = input.readStringRequireUtf8();
                            break;
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            // A message is returned even when the input held only unknown fields; it then matches
            // the default in every field.
            return message;
        }

        @Override
        public String toString() {
            // Fields are joined in declaration order without quoting, so a value that holds a
            // comma cannot be told apart in the text.
            return "TSLEntranceGuardOpenRequest{" + "uidIndex=" + uidIndex_ + ", " + "deviceId=" + deviceId_ + ", " + "userPhone=" + userPhone_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLEntranceGuardOpenRequest message = new TSLEntranceGuardOpenRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * The builder's deviceId stays "" until this is called, so skipping the call sends no
             * device id.
             */
            public Builder setDeviceId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.deviceId_ = value;
                return this;
            }

            /**
             * Setters return the builder, so calls chain:
             * newBuilder().setDeviceId("g").setUserPhone("1").build().
             */
            public Builder setUserPhone(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.userPhone_ = value;
                return this;
            }

            /**
             * The three fields go into a new message, leaving the builder's message free for
             * further changes.
             */
            public TSLEntranceGuardOpenRequest build() {
                TSLEntranceGuardOpenRequest result = new TSLEntranceGuardOpenRequest();
                result.uidIndex_ = message.uidIndex_;
                result.deviceId_ = message.deviceId_;
                result.userPhone_ = message.userPhone_;
                return result;
            }
        }
    }

    /**
     * Request carrying uidIndex as field 1 (int32) and rsa as field 2 (string).
     */
    public static final class TSLSetRsaRequest {
        private int uidIndex_ = 0;
        private String rsa_ = "";
        private TSLSetRsaRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public String getRsa() {
            return rsa_;
        }

        private static final TSLSetRsaRequest DEFAULT_INSTANCE = new TSLSetRsaRequest();

        public static TSLSetRsaRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * An rsa string of 300 ASCII characters is written as tag 12, length AC 02, then the 300
         * bytes. The length varint grows by one byte at 128 bytes and again at 16384.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                // Only emptiness is checked, so a string of spaces is still sent.
                if (!rsa_.isEmpty()) {
                    output.writeString(2, rsa_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLSetRsaRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLSetRsaRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLSetRsaRequest message = new TSLSetRsaRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            // Only wire type 2 carries the length prefix that
                            // readStringRequireUtf8 needs; any other type for field 2 is skipped.
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            // A length larger than the remaining input makes this read throw, and
                            // no message is returned.
                            message.rsa_ = input.readStringRequireUtf8();
                            break;
                        default:
                            input.skipField(tag);
                            // Anything beyond fields 1 and 2 is stepped over by its wire type, so
                            // a field-9 varint such as 48 01 leaves rsa alone.
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // A parse error leaves no partial message behind: the one being filled is dropped
                // along with the exception.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            // The whole rsa text goes into the string, however long it is.
            return "TSLSetRsaRequest{" + "uidIndex=" + uidIndex_ + ", " + "rsa=" + rsa_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Message and builder constructors are private, so newBuilder is the only way to build a
         * message with values.
         */
        public static final class Builder {
            private final TSLSetRsaRequest message = new TSLSetRsaRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * Setting rsa twice keeps the last value.
             */
            public Builder setRsa(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.rsa_ = value;
                return this;
            }

            /**
             * Each build returns a new object; two builds with no changes in between give two
             * distinct messages with equal fields.
             */
            public TSLSetRsaRequest build() {
                TSLSetRsaRequest result = new TSLSetRsaRequest();
                result.uidIndex_ = message.uidIndex_;
                result.rsa_ = message.rsa_;
                return result;
            }
        }
    }

    /**
     * Five-field reset request: uidIndex (1, int32), currentTime (2, uint32), keyCate (3, int32),
     * idData (4) and idData2 (5). currentTime is the only unsigned field in this file, which
     * changes how negative Java ints are sent for it.
     */
    public static final class TSLFUKAIResetNFCRequest {
        private int uidIndex_ = 0;
        /**
         * Holds a uint32 in a Java int, so values above 2147483647 appear negative. 3000000000 is
         * stored as -1294967296, and Integer.toUnsignedLong(getCurrentTime()) gives 3000000000
         * back.
         */
        private int currentTime_ = 0;
        private int keyCate_ = 0;
        private String idData_ = "";
        private String idData2_ = "";
        private TSLFUKAIResetNFCRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public int getCurrentTime() {
            return currentTime_;
        }

        public int getKeyCate() {
            return keyCate_;
        }

        public String getIdData() {
            return idData_;
        }

        public String getIdData2() {
            return idData2_;
        }

        private static final TSLFUKAIResetNFCRequest DEFAULT_INSTANCE = new TSLFUKAIResetNFCRequest();

        public static TSLFUKAIResetNFCRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                // Only zero is skipped; a negative currentTime is still non-zero and is sent.
                if (currentTime_ != 0) {
                    // writeUInt32 sends the int's 32 bits as unsigned, so -1 becomes the five
                    // bytes FF FF FF FF 0F, where writeInt32 would take ten.
                    output.writeUInt32(2, currentTime_);
                }
                if (keyCate_ != 0) {
                    // keyCate uses writeInt32, so a negative keyCate takes ten bytes.
                    output.writeInt32(3, keyCate_);
                }
                // idData and idData2 are checked separately, so either may be sent without the
                // other.
                if (!idData_.isEmpty()) {
                    output.writeString(4, idData_);
                }
                if (!idData2_.isEmpty()) {
                    output.writeString(5, idData2_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLFUKAIResetNFCRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLFUKAIResetNFCRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLFUKAIResetNFCRequest message = new TSLFUKAIResetNFCRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // readUInt32 returns the low 32 bits as an int, so 3000000000 sent as
                            // above reads back as -1294967296.
                            message.currentTime_ = input.readUInt32();
                            break;
                        case 3:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // Field 3 is read as signed. For the same bytes, readUInt32 would
                            // return the same int, since both keep only the low 32 bits.
                            message.keyCate_ = input.readInt32();
                            break;
                        case 4:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.idData_ = input.readStringRequireUtf8();
                            break;
                        case 5:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            // idData2, field 5, has tag 2A; idData, field 4, has tag 22.
                            message.idData2_ = input.readStringRequireUtf8();
                            break;
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            // currentTime is printed as a signed int, so large values show as negative.
            return "TSLFUKAIResetNFCRequest{" + "uidIndex=" + uidIndex_ + ", " + "currentTime=" + currentTime_ + ", " + "keyCate=" + keyCate_ + ", " + "idData=" + idData_ + ", " + "idData2=" + idData2_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLFUKAIResetNFCRequest message = new TSLFUKAIResetNFCRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * Takes the raw int; for a time above 2147483647, pass the value cast to int, as in
             * (int) 3000000000L.
             */
            public Builder setCurrentTime(int value) {
                message.currentTime_ = value;
                return this;
            }

            public Builder setKeyCate(int value) {
                message.keyCate_ = value;
                return this;
            }

            public Builder setIdData(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.idData_ = value;
                return this;
            }

            public Builder setIdData2(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.idData2_ = value;
                return this;
            }

            /**
             * All five fields are copied. None is required, so an empty builder builds an
             * all-default request.
             */
            public TSLFUKAIResetNFCRequest build() {
                TSLFUKAIResetNFCRequest result = new TSLFUKAIResetNFCRequest();
                result.uidIndex_ = message.uidIndex_;
                result.currentTime_ = message.currentTime_;
                result.keyCate_ = message.keyCate_;
                result.idData_ = message.idData_;
                result.idData2_ = message.idData2_;
                return result;
            }
        }
    }

    /**
     * Request naming two int32 values, uidIndex as field 1 and deleteUidIndex as field 2. uidIndex
     * 2 with deleteUidIndex 5 encodes as 08 02 10 05.
     */
    public static final class TSLDeleteOneNFCRequest {
        private int uidIndex_ = 0;
        /**
         * 0 is the default and is never sent, so a receiver cannot tell deleteUidIndex 0 from a
         * request without it.
         */
        private int deleteUidIndex_ = 0;
        private TSLDeleteOneNFCRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public int getDeleteUidIndex() {
            return deleteUidIndex_;
        }

        /**
         * The default instance has both indexes at 0 and encodes to an empty array.
         */
        private static final TSLDeleteOneNFCRequest DEFAULT_INSTANCE = new TSLDeleteOneNFCRequest();

        public static TSLDeleteOneNFCRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                // Values up to 127 take one byte after the tag; 128 takes two, 80 01.
                if (deleteUidIndex_ != 0) {
                    output.writeInt32(2, deleteUidIndex_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Accepts the same bytes as the array overload, for example ByteString.copyFrom(new byte[]
         * {0x08, 0x02}).
         */
        public static TSLDeleteOneNFCRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLDeleteOneNFCRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            // Each call fills a fresh message in place; callers never see it before parsing ends.
            TSLDeleteOneNFCRequest message = new TSLDeleteOneNFCRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    // Both fields are varints with tags 08 and 10. A length-delimited field 2, tag
                    // 12, is skipped, and deleteUidIndex stays 0.
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // A ten-byte varint is accepted and cut to its low 32 bits, so -5
                            // written by writeInt32 reads back as -5.
                            message.deleteUidIndex_ = input.readInt32();
                            break;
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            return "TSLDeleteOneNFCRequest{" + "uidIndex=" + uidIndex_ + ", " + "deleteUidIndex=" + deleteUidIndex_ + "}";
        }

        public static Builder newBuilder() {
            // Each call gives a fresh builder that starts from all defaults.
            return new Builder();
        }

        /**
         * Neither setter checks its range; any int, negatives included, is encoded.
         */
        public static final class Builder {
            private final TSLDeleteOneNFCRequest message = new TSLDeleteOneNFCRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * Setting 0 here has the same effect as not calling it.
             */
            public Builder setDeleteUidIndex(int value) {
                message.deleteUidIndex_ = value;
                return this;
            }

            /**
             * Only two ints are copied, so the built message shares nothing with the builder.
             */
            public TSLDeleteOneNFCRequest build() {
                TSLDeleteOneNFCRequest result = new TSLDeleteOneNFCRequest();
                result.uidIndex_ = message.uidIndex_;
                result.deleteUidIndex_ = message.deleteUidIndex_;
                return result;
            }
        }
    }

    /**
     * Server setting request: uidIndex (1, int32), serverAddress (2, string), port (3, int32) and
     * productKey (4, string).
     */
    public static final class TSLServerNetConfigRequest {
        private int uidIndex_ = 0;
        private String serverAddress_ = "";
        /**
         * A plain int32 with no range check, so any int, including values outside 0 to 65535, is
         * stored and sent.
         */
        private int port_ = 0;
        private String productKey_ = "";
        private TSLServerNetConfigRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public String getServerAddress() {
            return serverAddress_;
        }

        public int getPort() {
            return port_;
        }

        public String getProductKey() {
            return productKey_;
        }

        /**
         * The default has port 0, which getPort returns whenever no port was sent.
         */
        private static final TSLServerNetConfigRequest DEFAULT_INSTANCE = new TSLServerNetConfigRequest();

        public static TSLServerNetConfigRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                // serverAddress is sent as the given text; its form is not checked.
                if (!serverAddress_.isEmpty()) {
                    output.writeString(2, serverAddress_);
                }
                // Port 8080 is written as 18 90 3F. 8080 is 63 × 128 + 16, so the first varint
                // byte is 16 with the high bit set (90) and the second is 63 (3F).
                if (port_ != 0) {
                    output.writeInt32(3, port_);
                }
                // productKey is field 4, tag 22, and is written last.
                if (!productKey_.isEmpty()) {
                    output.writeString(4, productKey_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLServerNetConfigRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLServerNetConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLServerNetConfigRequest message = new TSLServerNetConfigRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    // Fields are matched by number only, so 22 01 6B 18 50 parses as productKey
                    // "k" and port 80.
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.serverAddress_ = input.readStringRequireUtf8();
                            break;
                        case 3:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // A port of 0 in the input, 18 00, is read and stored as 0, the same
                            // as no port.
                            message.port_ = input.readInt32();
                            break;
                        case 4:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            // A productKey sent as a varint, such as 20 01, never reaches this
                            // line; it is skipped above.
                            message.productKey_ = input.readStringRequireUtf8();
                            break;
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            return "TSLServerNetConfigRequest{" + "uidIndex=" + uidIndex_ + ", " + "serverAddress=" + serverAddress_ + ", " + "port=" + port_ + ", " + "productKey=" + productKey_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLServerNetConfigRequest message = new TSLServerNetConfigRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * An empty serverAddress is allowed and is simply not sent.
             */
            public Builder setServerAddress(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.serverAddress_ = value;
                return this;
            }

            /**
             * Setting port to 0 leaves it out of the encoding.
             */
            public Builder setPort(int value) {
                message.port_ = value;
                return this;
            }

            public Builder setProductKey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.productKey_ = value;
                return this;
            }

            /**
             * Nothing checks that address and port are both set; a build with either one missing
             * is valid.
             */
            public TSLServerNetConfigRequest build() {
                TSLServerNetConfigRequest result = new TSLServerNetConfigRequest();
                result.uidIndex_ = message.uidIndex_;
                result.serverAddress_ = message.serverAddress_;
                result.port_ = message.port_;
                result.productKey_ = message.productKey_;
                return result;
            }
        }
    }

    /**
     * Network setting request with uidIndex (1) and dhcpEnable (2) as int32, then ipAddress,
     * gatewayAddress, netMask and dns as strings 3 to 6.
     */
    public static final class TSLNetConfigRequest {
        private int uidIndex_ = 0;
        /**
         * An int on the wire, not a bool: 1 is sent as 10 01, 0 is not sent at all, and any other
         * value is kept as it is.
         */
        private int dhcpEnable_ = 0;
        /**
         * The addresses are kept as text; nothing here checks their form.
         */
        private String ipAddress_ = "";
        private String gatewayAddress_ = "";
        private String netMask_ = "";
        private String dns_ = "";
        private TSLNetConfigRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public int getDhcpEnable() {
            return dhcpEnable_;
        }

        public String getIpAddress() {
            return ipAddress_;
        }

        public String getGatewayAddress() {
            return gatewayAddress_;
        }

        public String getNetMask() {
            return netMask_;
        }

        public String getDns() {
            return dns_;
        }

        private static final TSLNetConfigRequest DEFAULT_INSTANCE = new TSLNetConfigRequest();

        public static TSLNetConfigRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                if (dhcpEnable_ != 0) {
                    output.writeInt32(2, dhcpEnable_);
                }
                if (!ipAddress_.isEmpty()) {
                    output.writeString(3, ipAddress_);
                }
                if (!gatewayAddress_.isEmpty()) {
                    output.writeString(4, gatewayAddress_);
                }
                if (!netMask_.isEmpty()) {
                    output.writeString(5, netMask_);
                }
                // dns, field 6, has tag 32.
                if (!dns_.isEmpty()) {
                    output.writeString(6, dns_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLNetConfigRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLNetConfigRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLNetConfigRequest message = new TSLNetConfigRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    // Each of fields 3 to 6 checks for wire type 2 on its own, so one bad field is
                    // skipped while the rest are still read.
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // dhcpEnable is read as any int; 2 or -1 are kept as they are, not
                            // turned into 0 or 1.
                            message.dhcpEnable_ = input.readInt32();
                            break;
                        case 3:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.ipAddress_ = input.readStringRequireUtf8();
                            break;
                        case 4:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.gatewayAddress_ = input.readStringRequireUtf8();
                            break;
                        case 5:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.netMask_ = input.readStringRequireUtf8();
                            break;
                        case 6:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.dns_ = input.readStringRequireUtf8();
                            break;
                        // A tag for field 7 or higher falls here and is skipped.
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            // All six fields are printed.
            return "TSLNetConfigRequest{" + "uidIndex=" + uidIndex_ + ", " + "dhcpEnable=" + dhcpEnable_ + ", " + "ipAddress=" + ipAddress_ + ", " + "gatewayAddress=" + gatewayAddress_ + ", " + "netMask=" + netMask_ + ", " + "dns=" + dns_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLNetConfigRequest message = new TSLNetConfigRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * Takes any int, not only 0 and 1.
             */
            public Builder setDhcpEnable(int value) {
                message.dhcpEnable_ = value;
                return this;
            }

            public Builder setIpAddress(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.ipAddress_ = value;
                return this;
            }

            public Builder setGatewayAddress(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.gatewayAddress_ = value;
                return this;
            }

            public Builder setNetMask(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.netMask_ = value;
                return this;
            }

            /**
             * The String reference is stored as given.
             */
            public Builder setDns(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.dns_ = value;
                return this;
            }

            /**
             * All six fields are copied; building with only ipAddress set sends tag 1A and the
             * address, nothing else.
             */
            public TSLNetConfigRequest build() {
                TSLNetConfigRequest result = new TSLNetConfigRequest();
                result.uidIndex_ = message.uidIndex_;
                result.dhcpEnable_ = message.dhcpEnable_;
                result.ipAddress_ = message.ipAddress_;
                result.gatewayAddress_ = message.gatewayAddress_;
                result.netMask_ = message.netMask_;
                result.dns_ = message.dns_;
                return result;
            }
        }
    }

    /**
     * The largest request here has nine fields. All are varints except villageModel, field 4, a
     * nested TSLPublic.TSLCommunityModel carried as a length-delimited byte string. superCode,
     * field 7, is the only int64.
     */
    public static final class TSLSetNFCRequest {
        private int uidIndex_ = 0;
        private int readType_ = 0;
        private int nfcType_ = 0;
        /**
         * null means not set; this is the only field whose presence is tracked apart from its
         * value.
         */
        private TSLPublic.TSLCommunityModel villageModel_ = null;
        private int time_ = 0;
        private int netType_ = 0;
        private long superCode_ = 0L;
        private int beginFloor_ = 0;
        private int installFloor_ = 0;
        private TSLSetNFCRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public int getReadType() {
            return readType_;
        }

        public int getNfcType() {
            return nfcType_;
        }

        public TSLPublic.TSLCommunityModel getVillageModel() {
            // Never returns null: without a model it gives the TSLCommunityModel default instance,
            // so use hasVillageModel to tell an absent model from a default one.
            return villageModel_ == null ? TSLPublic.TSLCommunityModel.getDefaultInstance() : villageModel_;
        }

        public boolean hasVillageModel() {
            // True once a builder has set a model, or once the input has held field 4 with wire
            // type 2.
            return villageModel_ != null;
        }

        public int getTime() {
            return time_;
        }

        public int getNetType() {
            return netType_;
        }

        public long getSuperCode() {
            return superCode_;
        }

        public int getBeginFloor() {
            return beginFloor_;
        }

        public int getInstallFloor() {
            return installFloor_;
        }

        private static final TSLSetNFCRequest DEFAULT_INSTANCE = new TSLSetNFCRequest();

        public static TSLSetNFCRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                if (readType_ != 0) {
                    output.writeInt32(2, readType_);
                }
                if (nfcType_ != 0) {
                    output.writeInt32(3, nfcType_);
                }
                // A set model is written even when its own encoding is empty, as 22 00; an unset
                // model writes nothing.
                if (villageModel_ != null) {
                    // The model is encoded to bytes first and then written with tag 22 and its
                    // byte length, so the nested bytes sit unchanged inside this message.
                    output.writeByteArray(4, villageModel_.toByteArray());
                }
                if (time_ != 0) {
                    output.writeInt32(5, time_);
                }
                if (netType_ != 0) {
                    output.writeInt32(6, netType_);
                }
                // superCode uses a 64-bit varint: 1 becomes 38 01, 300 becomes 38 AC 02, and any
                // negative takes ten bytes.
                if (superCode_ != 0L) {
                    output.writeInt64(7, superCode_);
                }
                if (beginFloor_ != 0) {
                    output.writeInt32(8, beginFloor_);
                }
                // installFloor, field 9, has tag 48; beginFloor, field 8, has tag 40.
                if (installFloor_ != 0) {
                    output.writeInt32(9, installFloor_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLSetNFCRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLSetNFCRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLSetNFCRequest message = new TSLSetNFCRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.readType_ = input.readInt32();
                            break;
                        case 3:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.nfcType_ = input.readInt32();
                            break;
                        case 4:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            // The nested bytes are read whole and handed to
                            // TSLCommunityModel.parseFrom. A second field 4 replaces the first
                            // model rather than being combined with it.
                            message.villageModel_ = TSLPublic.TSLCommunityModel.parseFrom(input.readByteArray());
                            break;
                        case 5:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.time_ = input.readInt32();
                            break;
                        case 6:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.netType_ = input.readInt32();
                            break;
                        case 7:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // readInt64 keeps all 64 bits, so a superCode above 2147483647 comes
                            // back intact, unlike the int32 fields.
                            message.superCode_ = input.readInt64();
                            break;
                        case 8:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.beginFloor_ = input.readInt32();
                            break;
                        case 9:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.installFloor_ = input.readInt32();
                            break;
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            // villageModel is printed through its own toString, or as null when unset.
            return "TSLSetNFCRequest{" + "uidIndex=" + uidIndex_ + ", " + "readType=" + readType_ + ", " + "nfcType=" + nfcType_ + ", " + "villageModel=" + villageModel_ + ", " + "time=" + time_ + ", " + "netType=" + netType_ + ", " + "superCode=" + superCode_ + ", " + "beginFloor=" + beginFloor_ + ", " + "installFloor=" + installFloor_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLSetNFCRequest message = new TSLSetNFCRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            public Builder setReadType(int value) {
                message.readType_ = value;
                return this;
            }

            public Builder setNfcType(int value) {
                message.nfcType_ = value;
                return this;
            }

            /**
             * Once a model is set on a builder it cannot be unset; start a new builder to send
             * none.
             */
            public Builder setVillageModel(TSLPublic.TSLCommunityModel value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.villageModel_ = value;
                return this;
            }

            public Builder setTime(int value) {
                message.time_ = value;
                return this;
            }

            public Builder setNetType(int value) {
                message.netType_ = value;
                return this;
            }

            /**
             * Takes a long, so codes beyond the int range need no cast.
             */
            public Builder setSuperCode(long value) {
                message.superCode_ = value;
                return this;
            }

            public Builder setBeginFloor(int value) {
                message.beginFloor_ = value;
                return this;
            }

            public Builder setInstallFloor(int value) {
                message.installFloor_ = value;
                return this;
            }

            public TSLSetNFCRequest build() {
                TSLSetNFCRequest result = new TSLSetNFCRequest();
                result.uidIndex_ = message.uidIndex_;
                result.readType_ = message.readType_;
                result.nfcType_ = message.nfcType_;
                // Only the reference is copied, so the built message and the builder hold the same
                // TSLCommunityModel object.
                result.villageModel_ = message.villageModel_;
                result.time_ = message.time_;
                result.netType_ = message.netType_;
                result.superCode_ = message.superCode_;
                result.beginFloor_ = message.beginFloor_;
                result.installFloor_ = message.installFloor_;
                return result;
            }
        }
    }

    /**
     * Two-field request: uidIndex (1, int32) and elevator (2, bool).
     */
    public static final class TSLTKEmployeeSetRequest {
        private int uidIndex_ = 0;
        /**
         * false is the default and is never sent, so true is the only value that reaches the wire.
         */
        private boolean elevator_ = false;
        private TSLTKEmployeeSetRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public boolean getElevator() {
            return elevator_;
        }

        /**
         * The default instance has uidIndex 0 and elevator false, and encodes to zero bytes.
         */
        private static final TSLTKEmployeeSetRequest DEFAULT_INSTANCE = new TSLTKEmployeeSetRequest();

        public static TSLTKEmployeeSetRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                // With uidIndex 0 and elevator true, the encoding is just the two bytes 10 01.
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                if (elevator_) {
                    // true is written as 10 01; false has no encoding other than leaving the field
                    // out.
                    output.writeBool(2, elevator_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLTKEmployeeSetRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        /**
         * uidIndex and elevator may arrive in either order: 10 01 08 03 gives elevator true and
         * uidIndex 3.
         */
        public static TSLTKEmployeeSetRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLTKEmployeeSetRequest message = new TSLTKEmployeeSetRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            // A length-delimited field 2, tag 12, is skipped, and elevator stays
                            // false.
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // readBool treats any non-zero varint as true, so 10 02 or 10 FF 01
                            // also give elevator true, while 10 00 gives false.
                            message.elevator_ = input.readBool();
                            break;
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            return "TSLTKEmployeeSetRequest{" + "uidIndex=" + uidIndex_ + ", " + "elevator=" + elevator_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLTKEmployeeSetRequest message = new TSLTKEmployeeSetRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * setElevator(false) after true puts the field back to not sent.
             */
            public Builder setElevator(boolean value) {
                message.elevator_ = value;
                return this;
            }

            /**
             * The built message holds a plain int and a boolean, so later builder changes never
             * reach it.
             */
            public TSLTKEmployeeSetRequest build() {
                TSLTKEmployeeSetRequest result = new TSLTKEmployeeSetRequest();
                result.uidIndex_ = message.uidIndex_;
                result.elevator_ = message.elevator_;
                return result;
            }
        }
    }

    /**
     * Request with two int32 varints, uidIndex as field 1 and state as field 2.
     */
    public static final class TSLSetDeviceStateRequest {
        private int uidIndex_ = 0;
        /**
         * State 0 is the default and is never sent; the receiver reads a missing field 2 as 0.
         */
        private int state_ = 0;
        private TSLSetDeviceStateRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public int getState() {
            return state_;
        }

        private static final TSLSetDeviceStateRequest DEFAULT_INSTANCE = new TSLSetDeviceStateRequest();

        public static TSLSetDeviceStateRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                // state 3 with uidIndex 1 gives 08 01 10 03; state 0 with uidIndex 1 gives just 08
                // 01.
                if (state_ != 0) {
                    output.writeInt32(2, state_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Parses the same way as the array form, after the ByteString's bytes are copied out.
         */
        public static TSLSetDeviceStateRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLSetDeviceStateRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLSetDeviceStateRequest message = new TSLSetDeviceStateRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            // A state field sent length-delimited, tag 12, is skipped, and state
                            // stays 0.
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // The value is not checked against any list of states; any int32 is
                            // accepted.
                            message.state_ = input.readInt32();
                            break;
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            return "TSLSetDeviceStateRequest{" + "uidIndex=" + uidIndex_ + ", " + "state=" + state_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLSetDeviceStateRequest message = new TSLSetDeviceStateRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * Any int is stored; a negative one encodes as ten varint bytes after tag 10.
             */
            public Builder setState(int value) {
                message.state_ = value;
                return this;
            }

            /**
             * A build with no setters called gives a request whose fields equal
             * getDefaultInstance() and which encodes to no bytes.
             */
            public TSLSetDeviceStateRequest build() {
                TSLSetDeviceStateRequest result = new TSLSetDeviceStateRequest();
                result.uidIndex_ = message.uidIndex_;
                result.state_ = message.state_;
                return result;
            }
        }
    }

    /**
     * Request with uidIndex as field 1 (int32) and three strings: secret (2), productKey (3) and
     * rsa (4).
     */
    public static final class TSLProductSetRequest {
        private int uidIndex_ = 0;
        private String secret_ = "";
        private String productKey_ = "";
        private String rsa_ = "";
        private TSLProductSetRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public String getSecret() {
            return secret_;
        }

        public String getProductKey() {
            return productKey_;
        }

        public String getRsa() {
            return rsa_;
        }

        private static final TSLProductSetRequest DEFAULT_INSTANCE = new TSLProductSetRequest();

        public static TSLProductSetRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                // Each string is checked on its own, so any mix of the three may be sent; with
                // only rsa set, the output starts with tag 22.
                if (!secret_.isEmpty()) {
                    // Lengths count UTF-8 bytes, not chars: secret "é" is written as 12 02 C3 A9.
                    output.writeString(2, secret_);
                }
                if (!productKey_.isEmpty()) {
                    output.writeString(3, productKey_);
                }
                if (!rsa_.isEmpty()) {
                    output.writeString(4, rsa_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLProductSetRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLProductSetRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLProductSetRequest message = new TSLProductSetRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    // Fields 2 to 4 are all length-delimited; a varint under any of them (tags 10,
                    // 18 or 20) is skipped.
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            // An invalid UTF-8 sequence, such as the lone byte 80 in 12 01 80,
                            // makes readStringRequireUtf8 throw, and no message is returned.
                            message.secret_ = input.readStringRequireUtf8();
                            break;
                        case 3:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.productKey_ = input.readStringRequireUtf8();
                            break;
                        case 4:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.rsa_ = input.readStringRequireUtf8();
                            break;
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            // Prints all three strings in full.
            return "TSLProductSetRequest{" + "uidIndex=" + uidIndex_ + ", " + "secret=" + secret_ + ", " + "productKey=" + productKey_ + ", " + "rsa=" + rsa_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLProductSetRequest message = new TSLProductSetRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * Null throws a NullPointerException with no message; use "" to leave secret out.
             */
            public Builder setSecret(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.secret_ = value;
                return this;
            }

            public Builder setProductKey(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.productKey_ = value;
                return this;
            }

            /**
             * rsa here is field 4, while TSLSetRsaRequest carries its rsa as field 2, so the two
             * messages' bytes do not match field for field.
             */
            public Builder setRsa(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.rsa_ = value;
                return this;
            }

            /**
             * All four fields are copied; none is required.
             */
            public TSLProductSetRequest build() {
                TSLProductSetRequest result = new TSLProductSetRequest();
                result.uidIndex_ = message.uidIndex_;
                result.secret_ = message.secret_;
                result.productKey_ = message.productKey_;
                result.rsa_ = message.rsa_;
                return result;
            }
        }
    }

    /**
     * Request placing a device, with uidIndex (1, int32) and villageId, buildingId, floorId and
     * houseId as strings 2 to 5.
     */
    public static final class TSLInstallPositionRequest {
        private int uidIndex_ = 0;
        private String villageId_ = "";
        private String buildingId_ = "";
        /**
         * floorId is text, unlike the int floors of TSLSetNFCRequest; its default is "".
         */
        private String floorId_ = "";
        private String houseId_ = "";
        private TSLInstallPositionRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public String getVillageId() {
            return villageId_;
        }

        public String getBuildingId() {
            return buildingId_;
        }

        public String getFloorId() {
            return floorId_;
        }

        public String getHouseId() {
            return houseId_;
        }

        private static final TSLInstallPositionRequest DEFAULT_INSTANCE = new TSLInstallPositionRequest();

        public static TSLInstallPositionRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                // With only the strings set, uidIndex 0 is left out and the output begins with the
                // first non-empty string's tag.
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                if (!villageId_.isEmpty()) {
                    output.writeString(2, villageId_);
                }
                if (!buildingId_.isEmpty()) {
                    output.writeString(3, buildingId_);
                }
                if (!floorId_.isEmpty()) {
                    output.writeString(4, floorId_);
                }
                // houseId "1" is written as 2A 01 31; the tags for fields 2 to 5 are 12, 1A, 22
                // and 2A.
                if (!houseId_.isEmpty()) {
                    output.writeString(5, houseId_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLInstallPositionRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLInstallPositionRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLInstallPositionRequest message = new TSLInstallPositionRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    // Strings may arrive in any order and are matched by number alone, so 2A 01 31
                    // 12 01 41 gives houseId "1" and villageId "A".
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.villageId_ = input.readStringRequireUtf8();
                            break;
                        case 3:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.buildingId_ = input.readStringRequireUtf8();
                            break;
                        case 4:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.floorId_ = input.readStringRequireUtf8();
                            break;
                        case 5:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            // A repeated houseId keeps the last one read.
                            message.houseId_ = input.readStringRequireUtf8();
                            break;
                        default:
                            // Fields 6 and up, of any wire type, are skipped.
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            return "TSLInstallPositionRequest{" + "uidIndex=" + uidIndex_ + ", " + "villageId=" + villageId_ + ", " + "buildingId=" + buildingId_ + ", " + "floorId=" + floorId_ + ", " + "houseId=" + houseId_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLInstallPositionRequest message = new TSLInstallPositionRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            /**
             * Each id setter rejects null on its own, so a chain stops at the first null.
             */
            public Builder setVillageId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.villageId_ = value;
                return this;
            }

            public Builder setBuildingId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.buildingId_ = value;
                return this;
            }

            public Builder setFloorId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.floorId_ = value;
                return this;
            }

            public Builder setHouseId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.houseId_ = value;
                return this;
            }

            /**
             * Building with only houseId set sends 2A and its bytes, nothing else; no field
             * depends on another.
             */
            public TSLInstallPositionRequest build() {
                TSLInstallPositionRequest result = new TSLInstallPositionRequest();
                result.uidIndex_ = message.uidIndex_;
                result.villageId_ = message.villageId_;
                result.buildingId_ = message.buildingId_;
                result.floorId_ = message.floorId_;
                result.houseId_ = message.houseId_;
                return result;
            }
        }
    }
}
