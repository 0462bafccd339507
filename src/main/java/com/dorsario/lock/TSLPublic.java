/*
 * Declares the protocol types shared by other messages: two enums backed by a descriptor assembled
 * at class load, and three small proto3 messages with int32 fields. The static initializer builds
 * a FileDescriptorProto for package bean and validates it into a FileDescriptor. Each enum finds
 * its own descriptor by position in that file and maps descriptor values to constants by index, so
 * the order of declarations in the proto and in the Java enums must agree. Every message works the
 * same way. toByteArray leaves zero fields off the wire, parseFrom reads tags until input ends and
 * skips unknown or mistyped fields, and build copies the Builder's values into a new message.
 */
package com.dorsario.lock;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;
import com.google.protobuf.DescriptorProtos;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ProtocolMessageEnum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Shared messages and enums of the lock protocol (TSLPublic.proto, package bean).
 */
public final class TSLPublic {

    private TSLPublic() {
    }

    /**
     * Built once in the static block; every enum descriptor lookup and both
     * valueOf(EnumValueDescriptor) methods depend on it.
     */
    private static final Descriptors.FileDescriptor descriptor;

    static {
        // The order of addEnumType calls fixes the indices 0 and 1 that the two enums pass to
        // getEnumTypes().get. The order of addValue calls fixes the value indices that
        // valueOf(EnumValueDescriptor) maps through values().
        DescriptorProtos.FileDescriptorProto proto = DescriptorProtos.FileDescriptorProto.newBuilder()
                .setName("TSLPublic.proto")
                .setPackage("bean")
                .setSyntax("proto3")
                .addEnumType(DescriptorProtos.EnumDescriptorProto.newBuilder()
                        .setName("TSLDeviceType")
                        .addValue(DescriptorProtos.EnumValueDescriptorProto.newBuilder().setName("IOS").setNumber(0))
                        .addValue(DescriptorProtos.EnumValueDescriptorProto.newBuilder().setName("ANDROID").setNumber(1)))
                .addEnumType(DescriptorProtos.EnumDescriptorProto.newBuilder()
                        .setName("TSLOpenType")
                        .addValue(DescriptorProtos.EnumValueDescriptorProto.newBuilder().setName("TSLDEFAULT").setNumber(0))
                        .addValue(DescriptorProtos.EnumValueDescriptorProto.newBuilder().setName("TSLLOCAL").setNumber(1))
                        .addValue(DescriptorProtos.EnumValueDescriptorProto.newBuilder().setName("TSLREMOTE").setNumber(2)))
                .build();
        try {
            // No dependency files are passed because this proto declares only enums; buildFrom
            // checks names and numbers and throws if they are inconsistent.
            descriptor = Descriptors.FileDescriptor.buildFrom(proto, new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            // A failed validation leaves the class unusable, so it surfaces as
            // ExceptionInInitializerError on the first use of TSLPublic.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public enum TSLDeviceType implements ProtocolMessageEnum {
        IOS(0),
        ANDROID(1),
        /**
         * UNRECOGNIZED has no wire number of its own and is never returned by valueOf(int).
         */
        UNRECOGNIZED(-1);

        private final int value;

        TSLDeviceType(int value) {
            this.value = value;
        }

        @Override
        public int getNumber() {
            // Throws for UNRECOGNIZED instead of returning its -1, so that -1 is never handed out
            // as a wire number.
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * Maps wire numbers to constants: 0 gives IOS and 1 gives ANDROID. Any other number, for
         * example 5 or -1, gives null rather than UNRECOGNIZED, so callers must check for null.
         */
        public static TSLDeviceType valueOf(int value) {
            switch (value) {
                case 0:
                    return IOS;
                case 1:
                    return ANDROID;
                default:
                    return null;
            }
        }

        /**
         * Same mapping as valueOf(int), including the null result for numbers it does not know.
         */
        public static TSLDeviceType forNumber(int value) {
            return valueOf(value);
        }

        public static TSLDeviceType valueOf(Descriptors.EnumValueDescriptor desc) {
            // Compares by identity, so only a value descriptor taken from this file's
            // TSLDeviceType passes.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            // Depends on the descriptor value index matching the enum ordinal: index 1 is ANDROID
            // in both places.
            return values()[desc.getIndex()];
        }

        @Override
        public Descriptors.EnumValueDescriptor getValueDescriptor() {
            // Uses the ordinal as the index into the descriptor's values, in the same IOS, ANDROID
            // order as the static block.
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static Descriptors.EnumDescriptor getDescriptor() {
            // Index 0 because TSLDeviceType is the first enum type added in the static block.
            return TSLPublic.getDescriptor().getEnumTypes().get(0);
        }
    }

    public enum TSLOpenType implements ProtocolMessageEnum {
        TSLDEFAULT(0),
        TSLLOCAL(1),
        TSLREMOTE(2),
        /**
         * As in TSLDeviceType, this constant has no wire number and only comes from a descriptor
         * whose index is -1.
         */
        UNRECOGNIZED(-1);

        private final int value;

        TSLOpenType(int value) {
            this.value = value;
        }

        @Override
        public int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            }
            return value;
        }

        /**
         * 0 gives TSLDEFAULT, 1 gives TSLLOCAL and 2 gives TSLREMOTE; any other number, such as 3,
         * gives null.
         */
        public static TSLOpenType valueOf(int value) {
            switch (value) {
                case 0:
                    return TSLDEFAULT;
                case 1:
                    return TSLLOCAL;
                case 2:
                    return TSLREMOTE;
                default:
                    return null;
            }
        }

        public static TSLOpenType forNumber(int value) {
            return valueOf(value);
        }

        public static TSLOpenType valueOf(Descriptors.EnumValueDescriptor desc) {
            // Rejects descriptors of any other enum type, including TSLDeviceType's, by identity
            // comparison.
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            // The descriptor index and the ordinal must match; for example, index 2 is TSLREMOTE
            // in both the descriptor and values().
            return values()[desc.getIndex()];
        }

        @Override
        public Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static Descriptors.EnumDescriptor getDescriptor() {
            // Index 1 because TSLOpenType is the second enum type added in the static block.
            return TSLPublic.getDescriptor().getEnumTypes().get(1);
        }
    }

    public static final class TSLCommonDataRequest {
        /**
         * int32 field number 1; zero is both its default and the value that is never encoded.
         */
        private int uidIndex_ = 0;
        private TSLCommonDataRequest() {
        }

        public int getUidIndex() {
            return uidIndex_;
        }

        private static final TSLCommonDataRequest DEFAULT_INSTANCE = new TSLCommonDataRequest();

        public static TSLCommonDataRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                // A uidIndex of 0 is left out, so that message encodes to an empty array and
                // parses back to 0.
                if (uidIndex_ != 0) {
                    // writeInt32 sign-extends negative values to a ten-byte varint. For example,
                    // -1 takes ten bytes after the one-byte tag, while 3 takes one.
                    output.writeInt32(1, uidIndex_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLCommonDataRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLCommonDataRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLCommonDataRequest message = new TSLCommonDataRequest();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            // Field 1 sent with a non-varint wire type is skipped, so uidIndex
                            // keeps its current value.
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            // readInt32 truncates the varint to 32 bits, so the ten-byte form of
                            // -1 comes back as -1.
                            message.uidIndex_ = input.readInt32();
                            break;
                        default:
                            input.skipField(tag);
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Rethrown unchanged so it is not wrapped again by the IOException branch below.
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
            return message;
        }

        @Override
        public String toString() {
            return "TSLCommonDataRequest{" + "uidIndex=" + uidIndex_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLCommonDataRequest message = new TSLCommonDataRequest();

            private Builder() {
            }

            public Builder setUidIndex(int value) {
                message.uidIndex_ = value;
                return this;
            }

            public TSLCommonDataRequest build() {
                TSLCommonDataRequest result = new TSLCommonDataRequest();
                // Copies the value into a new message, so the Builder can be reused without
                // affecting earlier results.
                result.uidIndex_ = message.uidIndex_;
                return result;
            }
        }
    }

    public static final class TSLCommonResponse {
        /**
         * Because zero is never written, a response with code 0 and an empty byte array decode to
         * the same message.
         */
        private int responseCode_ = 0;
        private TSLCommonResponse() {
        }

        public int getResponseCode() {
            return responseCode_;
        }

        private static final TSLCommonResponse DEFAULT_INSTANCE = new TSLCommonResponse();

        public static TSLCommonResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                // Only a non-zero code reaches the wire; for example, code 5 encodes as the two
                // bytes of tag 1 followed by value 5.
                if (responseCode_ != 0) {
                    output.writeInt32(1, responseCode_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLCommonResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLCommonResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLCommonResponse message = new TSLCommonResponse();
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
                            // If field 1 repeats in the input, the last value read is kept.
                            message.responseCode_ = input.readInt32();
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
            return "TSLCommonResponse{" + "responseCode=" + responseCode_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLCommonResponse message = new TSLCommonResponse();

            private Builder() {
            }

            public Builder setResponseCode(int value) {
                message.responseCode_ = value;
                return this;
            }

            public TSLCommonResponse build() {
                TSLCommonResponse result = new TSLCommonResponse();
                result.responseCode_ = message.responseCode_;
                return result;
            }
        }
    }

    public static final class TSLCommunityModel {
        /**
         * Fields 1 to 4 follow the declaration order of these four ints, and each defaults to 0.
         */
        private int villageId_ = 0;
        private int buildingId_ = 0;
        private int houseId_ = 0;
        private int floorId_ = 0;
        private TSLCommunityModel() {
        }

        public int getVillageId() {
            return villageId_;
        }

        public int getBuildingId() {
            return buildingId_;
        }

        public int getHouseId() {
            return houseId_;
        }

        public int getFloorId() {
            return floorId_;
        }

        private static final TSLCommunityModel DEFAULT_INSTANCE = new TSLCommunityModel();

        public static TSLCommunityModel getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                CodedOutputStream output = CodedOutputStream.newInstance(bytes);
                // Each field is written only when non-zero, in field-number order. For example,
                // villageId 2 and floorId 7 with the rest zero give tag 1, value 2, tag 4, value
                // 7, which is four bytes.
                if (villageId_ != 0) {
                    output.writeInt32(1, villageId_);
                }
                if (buildingId_ != 0) {
                    output.writeInt32(2, buildingId_);
                }
                if (houseId_ != 0) {
                    output.writeInt32(3, houseId_);
                }
                if (floorId_ != 0) {
                    output.writeInt32(4, floorId_);
                }
                output.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public static TSLCommunityModel parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(data.toByteArray());
        }

        public static TSLCommunityModel parseFrom(byte[] data) throws InvalidProtocolBufferException {
            TSLCommunityModel message = new TSLCommunityModel();
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    // Fields may arrive in any order; the switch places each one by its number and
                    // skips numbers other than 1 to 4.
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.villageId_ = input.readInt32();
                            break;
                        case 2:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.buildingId_ = input.readInt32();
                            break;
                        case 3:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.houseId_ = input.readInt32();
                            break;
                        case 4:
                            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_VARINT) {
                                input.skipField(tag);
                                break;
                            }
                            message.floorId_ = input.readInt32();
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
            return "TSLCommunityModel{" + "villageId=" + villageId_ + ", " + "buildingId=" + buildingId_ + ", " + "houseId=" + houseId_ + ", " + "floorId=" + floorId_ + "}";
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final TSLCommunityModel message = new TSLCommunityModel();

            private Builder() {
            }

            public Builder setVillageId(int value) {
                message.villageId_ = value;
                return this;
            }

            public Builder setBuildingId(int value) {
                message.buildingId_ = value;
                return this;
            }

            public Builder setHouseId(int value) {
                message.houseId_ = value;
                return this;
            }

            public Builder setFloorId(int value) {
                message.floorId_ = value;
                return this;
            }

            /**
             * Copies all four fields into a fresh message, so a field never set on the Builder
             * stays 0 in the result.
             */
            public TSLCommunityModel build() {
                TSLCommunityModel result = new TSLCommunityModel();
                result.villageId_ = message.villageId_;
                result.buildingId_ = message.buildingId_;
                result.houseId_ = message.houseId_;
                result.floorId_ = message.floorId_;
                return result;
            }
        }
    }
}
