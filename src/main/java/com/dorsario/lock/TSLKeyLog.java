/*
 * Holds hand-written protobuf message classes for lock user and record requests, each with the
 * same shape: immutable-looking fields, a Builder, a toByteArray encoder and a parseFrom decoder
 * over CodedInputStream/CodedOutputStream. A caller builds a message with newBuilder, the setters
 * and build, then calls toByteArray for the wire bytes; the receiving side calls parseFrom to get
 * a fresh instance back. The encoder writes only fields that differ from zero, false or the empty
 * string, so such values travel as "absent" and decode to the same defaults. The decoder accepts
 * fields in any order, skips unknown fields and wrong wire types, and lets a repeated field
 * overwrite the earlier value.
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
 * Lock user and record messages of the lock protocol (TSLKeyLog.proto).
 */
public final class TSLKeyLog {

    /**
     * The outer class only groups the nested message types; the private constructor keeps it from
     * being instantiated.
     */
    private TSLKeyLog() {
    }

    /**
     * Request carrying uidIndex, type, info and isAdmin, encoded as protobuf fields 1 to 4 in that
     * order. Fields are written only by the Builder and by parseFrom, so an instance has no public
     * way to change after it is returned.
     */
    public static final class TSLAddUserRequest {
        /**
         * Field defaults double as the protobuf defaults: toByteArray omits them and parseFrom
         * leaves them untouched when a field is missing, so both sides agree on zero, empty and
         * false.
         */
        private int uidIndex_ = 0;
        private int type_ = 0;
        private String info_ = "";
        private boolean isAdmin_ = false;
        /**
         * Instances come only from DEFAULT_INSTANCE, the Builder and parseFrom, which lets those
         * paths assign the fields directly.
         */
        private TSLAddUserRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public int getType() {
            return type_;
        }

        public String getInfo() {
            return info_;
        }

        public boolean getIsAdmin() {
            return isAdmin_;
        }

        /**
         * Shared all-default instance; it has no setters, so handing out the same object is
         * equivalent to a freshly built empty request and encodes to zero bytes.
         */
        private static final TSLAddUserRequest DEFAULT_INSTANCE = new TSLAddUserRequest();

        public static TSLAddUserRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Encodes the fields in ascending field-number order into an in-memory buffer. Example:
         * uidIndex 5, type 2, info "ab", isAdmin true gives 0x08 0x05, 0x10 0x02, 0x1A 0x02 'a'
         * 'b', 0x20 0x01, where each tag is the field number shifted left by three plus the wire
         * type.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                // Zero is skipped, so a receiver cannot tell an explicit 0 from an unset uidIndex.
                // A negative value is not skipped and writeInt32 sign-extends it to a ten-byte
                // varint.
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                if (type_ != 0) {
                    output.writeInt32(2, type_);
                }
                // Strings are written as UTF-8 with a varint length prefix; an empty string is
                // left out like the numeric defaults.
                if (!info_.isEmpty()) {
                    output.writeString(3, info_);
                }
                // Only true is written, as the single varint byte 1; false produces no bytes.
                if (isAdmin_) {
                    output.writeBool(4, isAdmin_);
                }
                // CodedOutputStream keeps its own buffer, so without this flush the
                // ByteArrayOutputStream could hold only part of the encoding, or none of it.
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                // The method declares no checked exception, so any IOException from the coded
                // stream is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Converts the ByteString to a byte array and decodes it with the array overload, so both
         * entry points share one decoding path.
         */
        public static TSLAddUserRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        /**
         * Decodes into a new instance that starts at the defaults, so an empty array yields a
         * request equal to the default instance. A field appearing twice keeps its last value,
         * because each occurrence overwrites the previous assignment.
         */
        public static TSLAddUserRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLAddUserRequest message = new TSLAddUserRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    // readTag returns 0 once the input is exhausted, which is the only way the
                    // loop ends short of an exception.
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            // A field number carrying an unexpected wire type is skipped instead
                            // of read, so a mismatched field leaves the default in place rather
                            // than misreading the following bytes.
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // readInt32 reads a varint and keeps its low 32 bits, so the ten-byte
                            // encoding of a negative value decodes back to the same negative int.
                            message.uidIndex_ = input.readInt32();
                            break;
                        case 2:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.type_ = input.readInt32();
                            break;
                        case 3:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            // Invalid UTF-8 makes readStringRequireUtf8 throw
                            // InvalidProtocolBufferException, so a malformed info aborts the whole
                            // parse instead of producing replacement characters.
                            message.info_ = input.readStringRequireUtf8();
                            break;
                        case 4:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // Any nonzero varint decodes as true.
                            message.isAdmin_ = input.readBool();
                            break;
                        // Unknown field numbers are consumed and discarded; they are not kept, so
                        // re-encoding a parsed message drops them.
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The protobuf exception is already the declared type, so it is passed through
                // unchanged instead of being wrapped a second time below.
                throw e;
            } catch (IOException e) {
                // Other IOExceptions, such as truncated input, surface as
                // InvalidProtocolBufferException so callers handle a single exception type.
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            // Prints every field, including the raw info text, even when a field holds its default
            // and would not be encoded.
            return "TSLAddUserRequest{" + "uidIndex=" + uidIndex_ + ", " + "type=" + type_ + ", " + "info=" + info_ + ", " + "isAdmin=" + isAdmin_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            /**
             * The Builder accumulates values in its own private instance; that instance never
             * escapes, since build returns a copy.
             */
            private final TSLAddUserRequest message = new TSLAddUserRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            public Builder setType(int value) {
                message.type_ = value;
                return this;
            }

            /**
             * Null is rejected so that toByteArray can call isEmpty on info without a null check.
             */
            public Builder setInfo(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.info_ = value;
                return this;
            }

            public Builder setIsAdmin(boolean value) {
                message.isAdmin_ = value;
                return this;
            }

            /**
             * Copies the accumulated fields into a new instance, so later setter calls on the same
             * Builder do not change requests already built, and one Builder can produce several
             * requests.
             */
            public TSLAddUserRequest build() {
                TSLAddUserRequest result = new TSLAddUserRequest();
                result.uidIndex_ = message.uidIndex_;
                result.type_ = message.type_;
                result.info_ = message.info_;
                result.isAdmin_ = message.isAdmin_;
                return result;
            }
        }
    }

    /**
     * Request carrying uidIndex and userId as varint fields 1 and 2; it follows the same build,
     * encode and parse rules as the add-user request.
     */
    public static final class TSLDelUserRequest {
        private int uidIndex_ = 0;
        private int userId_ = 0;
        private TSLDelUserRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public int getUserId() {
            return userId_;
        }

        /**
         * Empty default instance; it encodes to an empty byte array.
         */
        private static final TSLDelUserRequest DEFAULT_INSTANCE = new TSLDelUserRequest();

        public static TSLDelUserRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Writes only nonzero ints. Example: uidIndex 1 and userId 300 give 0x08 0x01 0x10 0xAC
         * 0x02, where 300 takes two varint bytes, low seven bits first with the continuation bit
         * set.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                if (userId_ != 0) {
                    output.writeInt32(2, userId_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLDelUserRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        /**
         * Reads tags until readTag returns 0; both known fields must arrive as varints, otherwise
         * they are skipped and stay 0.
         */
        public static TSLDelUserRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLDelUserRequest message = new TSLDelUserRequest();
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
                            message.userId_ = input.readInt32();
                            break;
                        // Fields 3 and up are skipped, so decoding bytes from a larger request
                        // type keeps only uidIndex and userId.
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
            return "TSLDelUserRequest{" + "uidIndex=" + uidIndex_ + ", " + "userId=" + userId_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLDelUserRequest message = new TSLDelUserRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            public Builder setUserId(int value) {
                message.userId_ = value;
                return this;
            }

            /**
             * Returns a fresh copy of the builder state, so the built request is unaffected by
             * later setter calls.
             */
            public TSLDelUserRequest build() {
                TSLDelUserRequest result = new TSLDelUserRequest();
                result.uidIndex_ = message.uidIndex_;
                result.userId_ = message.userId_;
                return result;
            }
        }
    }

    /**
     * Request carrying uidIndex, userId and a pair of info strings, infoOld and infoNew, as fields
     * 1 to 4; the two strings are independent and either may be empty.
     */
    public static final class TSLModifyUserRequest {
        private int uidIndex_ = 0;
        private int userId_ = 0;
        private String infoOld_ = "";
        private String infoNew_ = "";
        private TSLModifyUserRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public int getUserId() {
            return userId_;
        }

        public String getInfoOld() {
            return infoOld_;
        }

        public String getInfoNew() {
            return infoNew_;
        }

        /**
         * Shared all-default request: both ints 0 and both strings empty.
         */
        private static final TSLModifyUserRequest DEFAULT_INSTANCE = new TSLModifyUserRequest();

        public static TSLModifyUserRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Numeric fields are written first, then the strings in field order; each value equal to
         * its default is omitted.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                if (userId_ != 0) {
                    output.writeInt32(2, userId_);
                }
                // An empty infoOld is not written, so a receiver sees the same result for an empty
                // string and for a field never set.
                if (!infoOld_.isEmpty()) {
                    output.writeString(3, infoOld_);
                }
                if (!infoNew_.isEmpty()) {
                    output.writeString(4, infoNew_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLModifyUserRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        /**
         * The string cases require the length-delimited wire type and valid UTF-8; a varint
         * arriving under field 3 or 4 is skipped and the string stays empty.
         */
        public static TSLModifyUserRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLModifyUserRequest message = new TSLModifyUserRequest();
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
                            message.userId_ = input.readInt32();
                            break;
                        // infoOld and infoNew are read with the same strict UTF-8 check, so one
                        // bad string fails the entire parse, not just that field.
                        case 3:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.infoOld_ = input.readStringRequireUtf8();
                            break;
                        case 4:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            message.infoNew_ = input.readStringRequireUtf8();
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
            // Both strings are printed verbatim, with no quoting, so an empty value appears as
            // nothing after the equals sign.
            return "TSLModifyUserRequest{" + "uidIndex=" + uidIndex_ + ", " + "userId=" + userId_ + ", " + "infoOld=" + infoOld_ + ", " + "infoNew=" + infoNew_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLModifyUserRequest message = new TSLModifyUserRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            public Builder setUserId(int value) {
                message.userId_ = value;
                return this;
            }

            /**
             * Both string setters throw NullPointerException on null, keeping the non-null
             * invariant that toByteArray relies on.
             */
            public Builder setInfoOld(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.infoOld_ = value;
                return this;
            }

            public Builder setInfoNew(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                message.infoNew_ = value;
                return this;
            }

            /**
             * Copies all four fields; String is immutable, so sharing the references with the
             * Builder is enough to make the result independent of it.
             */
            public TSLModifyUserRequest build() {
                TSLModifyUserRequest result = new TSLModifyUserRequest();
                result.uidIndex_ = message.uidIndex_;
                result.userId_ = message.userId_;
                result.infoOld_ = message.infoOld_;
                result.infoNew_ = message.infoNew_;
                return result;
            }
        }
    }

    /**
     * Request carrying uidIndex, count and page as varint fields 1 to 3; the class is
     * field-for-field identical in shape to the open-record request below.
     */
    public static final class TSLGetUserListRequest {
        private int uidIndex_ = 0;
        private int count_ = 0;
        private int page_ = 0;
        private TSLGetUserListRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public int getCount() {
            return count_;
        }

        public int getPage() {
            return page_;
        }

        /**
         * Default instance with all three ints at 0; it encodes to zero bytes.
         */
        private static final TSLGetUserListRequest DEFAULT_INSTANCE = new TSLGetUserListRequest();

        public static TSLGetUserListRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Example: uidIndex 0, count 20 and page 2 give 0x10 0x14 0x18 0x02, with field 1 missing
         * because its value is 0.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                if (count_ != 0) {
                    output.writeInt32(2, count_);
                }
                if (page_ != 0) {
                    output.writeInt32(3, page_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLGetUserListRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        /**
         * Each case checks for the varint wire type before reading, and a missing field keeps its
         * default of 0.
         */
        public static TSLGetUserListRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLGetUserListRequest message = new TSLGetUserListRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    // Because fields are matched by number and not by position, the three values
                    // may arrive in any order and still land in the right fields.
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
                            message.count_ = input.readInt32();
                            break;
                        case 3:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.page_ = input.readInt32();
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
            // Prints all three ints, including zeros that toByteArray would omit.
            return "TSLGetUserListRequest{" + "uidIndex=" + uidIndex_ + ", " + "count=" + count_ + ", " + "page=" + page_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Builder whose setters accept any int, including zero and negative values, with no range
         * check.
         */
        public static final class Builder {
            private final TSLGetUserListRequest message = new TSLGetUserListRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            public Builder setCount(int value) {
                message.count_ = value;
                return this;
            }

            public Builder setPage(int value) {
                message.page_ = value;
                return this;
            }

            /**
             * Returns a new request holding the current builder values; the Builder can keep being
             * modified afterwards.
             */
            public TSLGetUserListRequest build() {
                TSLGetUserListRequest result = new TSLGetUserListRequest();
                result.uidIndex_ = message.uidIndex_;
                result.count_ = message.count_;
                result.page_ = message.page_;
                return result;
            }
        }
    }

    /**
     * Request carrying uidIndex, count and page as varint fields 1 to 3, so its bytes are the same
     * as a user-list request with equal values; only the class chosen by the caller tells them
     * apart.
     */
    public static final class TSLGetOpenRecordRequest {
        private int uidIndex_ = 0;
        private int count_ = 0;
        private int page_ = 0;
        private TSLGetOpenRecordRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        public int getCount() {
            return count_;
        }

        public int getPage() {
            return page_;
        }

        /**
         * All-zero default instance, equal in content to a freshly built request with no setter
         * calls.
         */
        private static final TSLGetOpenRecordRequest DEFAULT_INSTANCE = new TSLGetOpenRecordRequest();

        public static TSLGetOpenRecordRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Encodes the three ints in field order, omitting zeros; a request with every field 0
         * produces an empty array.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                if (uidIndex_ != 0) {
                    output.writeInt32(1, uidIndex_);
                }
                if (count_ != 0) {
                    output.writeInt32(2, count_);
                }
                if (page_ != 0) {
                    output.writeInt32(3, page_);
                }
                // Flush moves the buffered bytes from the CodedOutputStream into the byte array
                // before it is read.
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLGetOpenRecordRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        /**
         * Same decoding loop as the other requests: end at tag 0, read varints for fields 1 to 3,
         * skip everything else.
         */
        public static TSLGetOpenRecordRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLGetOpenRecordRequest message = new TSLGetOpenRecordRequest();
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
                            message.count_ = input.readInt32();
                            break;
                        case 3:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.page_ = input.readInt32();
                            break;
                        // Unrecognised fields are consumed and dropped, not kept for re-encoding.
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                // Truncated or otherwise unreadable input is reported as
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            return "TSLGetOpenRecordRequest{" + "uidIndex=" + uidIndex_ + ", " + "count=" + count_ + ", " + "page=" + page_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Holds pending values in a private instance that is copied, not returned, by build.
         */
        public static final class Builder {
            private final TSLGetOpenRecordRequest message = new TSLGetOpenRecordRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            public Builder setCount(int value) {
                message.count_ = value;
                return this;
            }

            public Builder setPage(int value) {
                message.page_ = value;
                return this;
            }

            /**
             * Copies the three ints into a fresh request so that earlier built requests are never
             * changed by the Builder.
             */
            public TSLGetOpenRecordRequest build() {
                TSLGetOpenRecordRequest result = new TSLGetOpenRecordRequest();
                result.uidIndex_ = message.uidIndex_;
                result.count_ = message.count_;
                result.page_ = message.page_;
                return result;
            }
        }
    }
}
