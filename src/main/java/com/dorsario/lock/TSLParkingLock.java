/*
 * Builds a protobuf message with a single bytes field, number 1, that carries a password, without
 * using generated code. toByteArray encodes the field with CodedOutputStream. parseFrom decodes it
 * tag by tag; the ByteString overload first copies the data to an array. The Builder collects a
 * value and build copies it into a new message. Only code inside the class assigns password_, so a
 * message does not change after it is parsed or built.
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
 * Parking lock messages of the lock protocol (TSLParkingLock.proto).
 */
public final class TSLParkingLock {

    private TSLParkingLock() {
    }

    public static final class TSLParkingLockTypeRequest {
        /**
         * Empty is also the proto3 default: an empty password is never written, and input without
         * field 1 parses back to empty.
         */
        private ByteString password_ = ByteString.EMPTY;
        private TSLParkingLockTypeRequest() {
        }

        public ByteString getPassword() {
            return password_;
        }

        private static final TSLParkingLockTypeRequest DEFAULT_INSTANCE = new TSLParkingLockTypeRequest();

        public static TSLParkingLockTypeRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                // Proto3 leaves default values off the wire, so a message with an empty password
                // encodes to a zero-length array.
                if (!password_.isEmpty()) {
                    output.writeBytes(1, password_);
                }
                // CodedOutputStream buffers its writes; without flush the ByteArrayOutputStream
                // could still be empty when it is read.
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                // The target is an in-memory stream, so the checked IOException is wrapped as
                // unchecked instead of being declared.
                throw new IllegalStateException(e);
            }
        }

        public static TSLParkingLockTypeRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLParkingLockTypeRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLParkingLockTypeRequest message = new TSLParkingLockTypeRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    // readTag returns 0 at the end of the input, which is the only way the loop
                    // ends.
                    if (tag == 0) {
                        break;
                    }
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            // A field 1 with the wrong wire type is skipped rather than rejected,
                            // so the password keeps its current value.
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                                input.skipField(tag);
                                break;
                            }
                            // If field 1 appears more than once, each read overwrites the last and
                            // the final occurrence wins.
                            message.password_ = input.readBytes();
                            break;
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // InvalidProtocolBufferException is itself an IOException, so it is rethrown here
                // first; otherwise the next catch would wrap it a second time.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            return "TSLParkingLockTypeRequest{" + "password=" + password_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLParkingLockTypeRequest message = new TSLParkingLockTypeRequest();

            private Builder() {
            }

            public Builder setPassword(ByteString value) {
                if (value == null) {
                    // Rejecting null keeps password_ non-null, so toByteArray can call isEmpty on
                    // it without a check.
                    throw new NullPointerException();
                }
                message.password_ = value;
                return this;
            }

            public TSLParkingLockTypeRequest build() {
                // build copies into a fresh message, so later setter calls on the same Builder do
                // not change messages already built.
                TSLParkingLockTypeRequest result = new TSLParkingLockTypeRequest();
                result.password_ = message.password_;
                return result;
            }
        }
    }
}
