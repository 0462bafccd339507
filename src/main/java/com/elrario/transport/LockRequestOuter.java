package com.elrario.transport;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class LockRequestOuter {

    private LockRequestOuter() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class TSLBLEDeviceLOCKRequest extends GeneratedMessageLite<LockRequestOuter.TSLBLEDeviceLOCKRequest, LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder> implements LockRequestOuter.TSLBLEDeviceLOCKRequestOrBuilder {
        public static final int SECURITY_FIELD_NUMBER = 1;
        private int security_;
        public static final int TYPE_FIELD_NUMBER = 2;
        private int type_;
        public static final int UID_FIELD_NUMBER = 3;
        private long uid_;
        public static final int TIMESTAMP_FIELD_NUMBER = 4;
        private long timeStamp_;
        public static final int PHONENO_FIELD_NUMBER = 5;
        private String phoneNo_ = "";
        private static final LockRequestOuter.TSLBLEDeviceLOCKRequest DEFAULT_INSTANCE;
        private static volatile Parser<LockRequestOuter.TSLBLEDeviceLOCKRequest> PARSER;

        private TSLBLEDeviceLOCKRequest() {
        }

        public int getSecurity() {
            return this.security_;
        }

        private void setSecurity(int value) {
            this.security_ = value;
        }

        private void clearSecurity() {
            this.security_ = 0;
        }

        public int getType() {
            return this.type_;
        }

        private void setType(int value) {
            this.type_ = value;
        }

        private void clearType() {
            this.type_ = 0;
        }

        public long getUid() {
            return this.uid_;
        }

        private void setUid(long value) {
            this.uid_ = value;
        }

        private void clearUid() {
            this.uid_ = 0L;
        }

        public long getTimeStamp() {
            return this.timeStamp_;
        }

        private void setTimeStamp(long value) {
            this.timeStamp_ = value;
        }

        private void clearTimeStamp() {
            this.timeStamp_ = 0L;
        }

        public String getPhoneNo() {
            return this.phoneNo_;
        }

        public ByteString getPhoneNoBytes() {
            return ByteString.copyFromUtf8(this.phoneNo_);
        }

        private void setPhoneNo(String value) {
            Objects.requireNonNull(value);
            this.phoneNo_ = value;
        }

        private void clearPhoneNo() {
            this.phoneNo_ = getDefaultInstance().getPhoneNo();
        }

        private void setPhoneNoBytes(ByteString value) {
            Objects.requireNonNull(value);
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.phoneNo_ = value.toStringUtf8();
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest parseFrom(ByteBuffer data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest parseFrom(ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, registry);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest parseFrom(InputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest parseFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, registry);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, registry);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest parseFrom(CodedInputStream input) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, registry);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder newBuilder() {
            return (LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder)DEFAULT_INSTANCE.createBuilder();
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder newBuilder(TSLBLEDeviceLOCKRequest request) {
            return (LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder)DEFAULT_INSTANCE.createBuilder(request);
        }

        public static LockRequestOuter.TSLBLEDeviceLOCKRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<LockRequestOuter.TSLBLEDeviceLOCKRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch(method) {
                case NEW_MUTABLE_INSTANCE:
                    return new LockRequestOuter.TSLBLEDeviceLOCKRequest();
                case NEW_BUILDER:
                    return new LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder();
                case BUILD_MESSAGE_INFO:
                    Object[] objects = new Object[]{"security_", "type_", "uid_", "timeStamp_", "phoneNo_"};
                    String info = "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003\u0002\u0004\u0002\u0005\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser parser = PARSER;
                    if (parser == null) {
                        synchronized(LockRequestOuter.TSLBLEDeviceLOCKRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER = parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }

                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            DEFAULT_INSTANCE = new LockRequestOuter.TSLBLEDeviceLOCKRequest();
            GeneratedMessageLite.registerDefaultInstance(TSLBLEDeviceLOCKRequest.class, DEFAULT_INSTANCE);
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<LockRequestOuter.TSLBLEDeviceLOCKRequest, LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder> implements LockRequestOuter.TSLBLEDeviceLOCKRequestOrBuilder {
            private Builder() {
                super(LockRequestOuter.TSLBLEDeviceLOCKRequest.DEFAULT_INSTANCE);
            }

            public int getSecurity() {
                return this.instance.getSecurity();
            }

            public LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder setSecurity(int value) {
                this.copyOnWrite();
                ((LockRequestOuter.TSLBLEDeviceLOCKRequest)this.instance).setSecurity(value);
                return this;
            }

            public LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder clearSecurity() {
                this.copyOnWrite();
                ((LockRequestOuter.TSLBLEDeviceLOCKRequest)this.instance).clearSecurity();
                return this;
            }

            public int getType() {
                return this.instance.getType();
            }

            public LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder setType(int value) {
                this.copyOnWrite();
                ((LockRequestOuter.TSLBLEDeviceLOCKRequest)this.instance).setType(value);
                return this;
            }

            public LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder clearType() {
                this.copyOnWrite();
                ((LockRequestOuter.TSLBLEDeviceLOCKRequest)this.instance).clearType();
                return this;
            }

            public long getUid() {
                return this.instance.getUid();
            }

            public LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder setUid(long value) {
                this.copyOnWrite();
                ((LockRequestOuter.TSLBLEDeviceLOCKRequest)this.instance).setUid(value);
                return this;
            }

            public LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder clearUid() {
                this.copyOnWrite();
                ((LockRequestOuter.TSLBLEDeviceLOCKRequest)this.instance).clearUid();
                return this;
            }

            public long getTimeStamp() {
                return this.instance.getTimeStamp();
            }

            public LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder setTimeStamp(long value) {
                this.copyOnWrite();
                ((LockRequestOuter.TSLBLEDeviceLOCKRequest)this.instance).setTimeStamp(value);
                return this;
            }

            public LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder clearTimeStamp() {
                this.copyOnWrite();
                ((LockRequestOuter.TSLBLEDeviceLOCKRequest)this.instance).clearTimeStamp();
                return this;
            }

            public String getPhoneNo() {
                return this.instance.getPhoneNo();
            }

            public ByteString getPhoneNoBytes() {
                return this.instance.getPhoneNoBytes();
            }

            public LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder setPhoneNo(String value) {
                this.copyOnWrite();
                ((LockRequestOuter.TSLBLEDeviceLOCKRequest)this.instance).setPhoneNo(value);
                return this;
            }

            public LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder clearPhoneNo() {
                this.copyOnWrite();
                ((LockRequestOuter.TSLBLEDeviceLOCKRequest)this.instance).clearPhoneNo();
                return this;
            }

            public LockRequestOuter.TSLBLEDeviceLOCKRequest.Builder setPhoneNoBytes(ByteString value) {
                this.copyOnWrite();
                ((LockRequestOuter.TSLBLEDeviceLOCKRequest)this.instance).setPhoneNoBytes(value);
                return this;
            }
        }
    }

    public interface TSLBLEDeviceLOCKRequestOrBuilder extends MessageLiteOrBuilder {
        int getSecurity();

        int getType();

        long getUid();

        long getTimeStamp();

        String getPhoneNo();

        ByteString getPhoneNoBytes();
    }
}
