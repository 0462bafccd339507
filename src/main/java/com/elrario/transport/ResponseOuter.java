package com.elrario.transport;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ResponseOuter {
    private ResponseOuter() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public final static class TSLBLEDeviceCommonResponse extends com.google.protobuf.GeneratedMessageLite<
            TSLBLEDeviceCommonResponse, TSLBLEDeviceCommonResponse.Builder> implements
            TSLBLEDeviceCommonResponseOrBuilder {
        private TSLBLEDeviceCommonResponse() {
            reserved_ = "";
        }
        public static final int STATUS_FIELD_NUMBER = 1;
        private int status_;
        public int getStatus() {
            return status_;
        }
        private void setStatus(int value) {

            status_ = value;
        }
        private void clearStatus() {

            status_ = 0;
        }

        public static final int RESERVED_FIELD_NUMBER = 2;
        private java.lang.String reserved_;
        public java.lang.String getReserved() {
            return reserved_;
        }
        public com.google.protobuf.ByteString
        getReservedBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(reserved_);
        }
        private void setReserved(
                java.lang.String value) {
            Objects.requireNonNull(value);
            reserved_ = value;
        }
        private void clearReserved() {

            reserved_ = getDefaultInstance().getReserved();
        }
        private void setReservedBytes(
                com.google.protobuf.ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            reserved_ = value.toStringUtf8();
        }

        public static TSLBLEDeviceCommonResponse parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TSLBLEDeviceCommonResponse parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TSLBLEDeviceCommonResponse parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TSLBLEDeviceCommonResponse parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TSLBLEDeviceCommonResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static TSLBLEDeviceCommonResponse parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static TSLBLEDeviceCommonResponse parseFrom(java.io.InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TSLBLEDeviceCommonResponse parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TSLBLEDeviceCommonResponse parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static TSLBLEDeviceCommonResponse parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static TSLBLEDeviceCommonResponse parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static TSLBLEDeviceCommonResponse parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(TSLBLEDeviceCommonResponse prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code TSLBLEDeviceCommonResponse}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        TSLBLEDeviceCommonResponse, Builder> implements
                TSLBLEDeviceCommonResponseOrBuilder {
            // Construct using TSLBLEDeviceCommonResponse.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public int getStatus() {
                return instance.getStatus();
            }
            public Builder setStatus(int value) {
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }
            public Builder clearStatus() {
                copyOnWrite();
                instance.clearStatus();
                return this;
            }

            /**
             * <code>string reserved = 2;</code>
             *
             * @return The reserved.
             */
            @Override
            public java.lang.String getReserved() {
                return instance.getReserved();
            }
            /**
             * <code>string reserved = 2;</code>
             *
             * @return The bytes for reserved.
             */
            @Override
            public com.google.protobuf.ByteString
            getReservedBytes() {
                return instance.getReservedBytes();
            }
            /**
             * <code>string reserved = 2;</code>
             *
             * @param value The reserved to set.
             * @return This builder for chaining.
             */
            public Builder setReserved(
                    java.lang.String value) {
                copyOnWrite();
                instance.setReserved(value);
                return this;
            }
            /**
             * <code>string reserved = 2;</code>
             *
             * @return This builder for chaining.
             */
            public Builder clearReserved() {
                copyOnWrite();
                instance.clearReserved();
                return this;
            }
            /**
             * <code>string reserved = 2;</code>
             *
             * @param value The bytes for reserved to set.
             * @return This builder for chaining.
             */
            public Builder setReservedBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setReservedBytes(value);
                return this;
            }
        }
        @Override
        public final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new TSLBLEDeviceCommonResponse();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "status_",
                            "reserved_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004" +
                                    "\u0002\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<TSLBLEDeviceCommonResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (TSLBLEDeviceCommonResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<TSLBLEDeviceCommonResponse>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final TSLBLEDeviceCommonResponse DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new TSLBLEDeviceCommonResponse();
            GeneratedMessageLite.registerDefaultInstance(TSLBLEDeviceCommonResponse.class, DEFAULT_INSTANCE);
        }

        public static TSLBLEDeviceCommonResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<TSLBLEDeviceCommonResponse> PARSER;

        public static com.google.protobuf.Parser<TSLBLEDeviceCommonResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

    }
    public interface TSLBLEDeviceCommonResponseOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        int getStatus();

        /**
         * <code>string reserved = 2;</code>
         *
         * @return The reserved.
         */
        java.lang.String getReserved();
        /**
         * <code>string reserved = 2;</code>
         *
         * @return The bytes for reserved.
         */
        com.google.protobuf.ByteString
        getReservedBytes();
    }
}
