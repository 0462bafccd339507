package com.dorsario.lock;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class TSLLocalKey {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_bean_TSLPairingRequest_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_bean_TSLPairingRequest_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_bean_TSLOpenKeyRequest_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_bean_TSLOpenKeyRequest_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_bean_TSLGenerateTokenRequest_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_bean_TSLGenerateTokenRequest_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_bean_TSLUpdateKeyPasswordRequest_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_bean_TSLUpdateKeyPasswordRequest_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_bean_TSLKeyPairedListRequest_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_bean_TSLKeyPairedListRequest_fieldAccessorTable;

    private TSLLocalKey() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        String[] descriptorData = {"\n\u0011TSLLocalKey.proto\u0012\u0004bean\u001a\u000fTSLPublic.proto\"\u00d4\u0001\n\u0011TSLPairingRequest\u0012\u000f\n\u0007key_uid\u0018\u0001 \u0001(\f\u0012\u0014\n\fnew_password\u0018\u0002 \u0001(\f\u0012\u0010\n\bis_admin\u0018\u0003 \u0001(\b\u0012'\n\nphone_type\u0018\u0004 \u0001(\u000e2\u0013.bean.TSLDeviceType\u0012\u0014\n\fcurrent_time\u0018\u0005 \u0001(\r\u0012\u0014\n\fcountry_code\u0018\u0006 \u0001(\t\u0012\u0014\n\fphone_number\u0018\u0007 \u0001(\t\u0012\u001b\n\u0013lock_admin_password\u0018\b \u0001(\t\"\u0088\u0001\n\u0011TSLOpenKeyRequest\u0012$\n\topen_type\u0018\u0001 \u0001(\u000e2\u0011.bean.TSLOpenType\u0012\u0010\n\bend_time\u0018\u0002 \u0001(\r\u0012\u0011\n\tuid_index\u0018\u0003 \u0001(\u0005\u0012\u0012\n\nuser_floor\u0018\u0004 \u0001(\f\u0012\u0014\n\fcurrent_time\u0018\u0005 \u0001(\r\",\n\u0017", "TSLGenerateTokenRequest\u0012\u0011\n\treq_token\u0018\u0001 \u0001(\f\"T\n\u001bTSLUpdateKeyPasswordRequest\u0012\u0011\n\tuid_index\u0018\u0001 \u0001(\u0005\u0012\u0014\n\fnew_password\u0018\u0002 \u0001(\f\u0012\f\n\u0004type\u0018\u0003 \u0001(\u0005\"B\n\u0017TSLKeyPairedListRequest\u0012\u0011\n\tuid_index\u0018\u0001 \u0001(\u0005\u0012\u0014\n\fcurretn_time\u0018\u0002 \u0001(\rB\u0013\n\u0011com.terminus.lockb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                TSLLocalKey.descriptor = fileDescriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{TSLPublic.getDescriptor()}, assigner);
        Descriptors.Descriptor pairingDescriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_bean_TSLPairingRequest_descriptor = pairingDescriptor;
        internal_static_bean_TSLPairingRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(pairingDescriptor, new String[]{"KeyUid", "NewPassword", "IsAdmin", "PhoneType", "CurrentTime", "CountryCode", "PhoneNumber", "LockAdminPassword"});
        Descriptors.Descriptor openKeyDescriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_bean_TSLOpenKeyRequest_descriptor = openKeyDescriptor;
        internal_static_bean_TSLOpenKeyRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(openKeyDescriptor, new String[]{"OpenType", "EndTime", "UidIndex", "UserFloor", "CurrentTime"});
        Descriptors.Descriptor generateTokenDescriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_bean_TSLGenerateTokenRequest_descriptor = generateTokenDescriptor;
        internal_static_bean_TSLGenerateTokenRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(generateTokenDescriptor, new String[]{"ReqToken"});
        Descriptors.Descriptor updatePasswordDescriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_bean_TSLUpdateKeyPasswordRequest_descriptor = updatePasswordDescriptor;
        internal_static_bean_TSLUpdateKeyPasswordRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(updatePasswordDescriptor, new String[]{"UidIndex", "NewPassword", "Type"});
        Descriptors.Descriptor pairedListDescriptor = getDescriptor().getMessageTypes().get(4);
        internal_static_bean_TSLKeyPairedListRequest_descriptor = pairedListDescriptor;
        internal_static_bean_TSLKeyPairedListRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(pairedListDescriptor, new String[]{"UidIndex", "CurretnTime"});
        TSLPublic.getDescriptor();
    }

    public interface TSLKeyPairedListRequestOrBuilder extends MessageOrBuilder {
        int getCurretnTime();

        int getUidIndex();
    }

    public interface TSLOpenKeyRequestOrBuilder extends MessageOrBuilder {
        int getCurrentTime();

        int getEndTime();

        TSLPublic.TSLOpenType getOpenType();

        int getOpenTypeValue();

        int getUidIndex();

        ByteString getUserFloor();
    }

    public interface TSLPairingRequestOrBuilder extends MessageOrBuilder {
        String getCountryCode();

        ByteString getCountryCodeBytes();

        int getCurrentTime();

        boolean getIsAdmin();

        ByteString getKeyUid();

        String getLockAdminPassword();

        ByteString getLockAdminPasswordBytes();

        ByteString getNewPassword();

        String getPhoneNumber();

        ByteString getPhoneNumberBytes();

        TSLPublic.TSLDeviceType getPhoneType();

        int getPhoneTypeValue();
    }

    public interface TSLGenerateTokenRequestOrBuilder extends MessageOrBuilder {
        ByteString getReqToken();
    }

    public interface TSLUpdateKeyPasswordRequestOrBuilder extends MessageOrBuilder {
        ByteString getNewPassword();

        int getType();

        int getUidIndex();
    }

    public static final class TSLPairingRequest extends GeneratedMessageV3 implements TSLPairingRequestOrBuilder {
        public static final int COUNTRY_CODE_FIELD_NUMBER = 6;
        public static final int CURRENT_TIME_FIELD_NUMBER = 5;
        private static final TSLPairingRequest DEFAULT_INSTANCE = new TSLPairingRequest();
        public static final int IS_ADMIN_FIELD_NUMBER = 3;
        public static final int KEY_UID_FIELD_NUMBER = 1;
        public static final int LOCK_ADMIN_PASSWORD_FIELD_NUMBER = 8;
        public static final int NEW_PASSWORD_FIELD_NUMBER = 2;
        public static final int PHONE_NUMBER_FIELD_NUMBER = 7;
        public static final int PHONE_TYPE_FIELD_NUMBER = 4;
        private static final Parser<TSLPairingRequest> PARSER = new AbstractParser<TSLPairingRequest>() {

            public TSLPairingRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new TSLPairingRequest(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private volatile Object countryCode_;
        private int currentTime_;
        private boolean isAdmin_;
        private ByteString keyUid_;
        private volatile Object lockAdminPassword_;
        private byte memoizedIsInitialized;
        private ByteString newPassword_;
        private volatile Object phoneNumber_;
        private int phoneType_;

        private TSLPairingRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private TSLPairingRequest() {
            this.memoizedIsInitialized = -1;
            this.keyUid_ = ByteString.EMPTY;
            this.newPassword_ = ByteString.EMPTY;
            this.isAdmin_ = false;
            this.phoneType_ = 0;
            this.currentTime_ = 0;
            this.countryCode_ = "";
            this.phoneNumber_ = "";
            this.lockAdminPassword_ = "";
        }

        // Reads the wire format field by field; unknown tags are skipped.
        private TSLPairingRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.keyUid_ = input.readBytes();
                                break;
                            case 18:
                                this.newPassword_ = input.readBytes();
                                break;
                            case 24:
                                this.isAdmin_ = input.readBool();
                                break;
                            case 32:
                                this.phoneType_ = input.readEnum();
                                break;
                            case 40:
                                this.currentTime_ = input.readUInt32();
                                break;
                            case 50:
                                this.countryCode_ = input.readStringRequireUtf8();
                                break;
                            case 58:
                                this.phoneNumber_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                this.lockAdminPassword_ = input.readStringRequireUtf8();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TSLLocalKey.internal_static_bean_TSLPairingRequest_descriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TSLLocalKey.internal_static_bean_TSLPairingRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(TSLPairingRequest.class, Builder.class);
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public ByteString getKeyUid() {
            return this.keyUid_;
        }

        public ByteString getNewPassword() {
            return this.newPassword_;
        }

        public boolean getIsAdmin() {
            return this.isAdmin_;
        }

        public int getPhoneTypeValue() {
            return this.phoneType_;
        }

        public TSLPublic.TSLDeviceType getPhoneType() {
            TSLPublic.TSLDeviceType result = TSLPublic.TSLDeviceType.valueOf(this.phoneType_);
            return result == null ? TSLPublic.TSLDeviceType.UNRECOGNIZED : result;
        }

        public int getCurrentTime() {
            return this.currentTime_;
        }

        public String getCountryCode() {
            Object ref = this.countryCode_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.countryCode_ = s;
            return s;
        }

        public ByteString getCountryCodeBytes() {
            Object ref = this.countryCode_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.countryCode_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getPhoneNumber() {
            Object ref = this.phoneNumber_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.phoneNumber_ = s;
            return s;
        }

        public ByteString getPhoneNumberBytes() {
            Object ref = this.phoneNumber_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.phoneNumber_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        public String getLockAdminPassword() {
            Object ref = this.lockAdminPassword_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.lockAdminPassword_ = s;
            return s;
        }

        public ByteString getLockAdminPasswordBytes() {
            Object ref = this.lockAdminPassword_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.lockAdminPassword_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.keyUid_.isEmpty()) {
                output.writeBytes(1, this.keyUid_);
            }
            if (!this.newPassword_.isEmpty()) {
                output.writeBytes(2, this.newPassword_);
            }
            boolean isAdmin = this.isAdmin_;
            if (isAdmin) {
                output.writeBool(3, isAdmin);
            }
            if (this.phoneType_ != TSLPublic.TSLDeviceType.IOS.getNumber()) {
                output.writeEnum(4, this.phoneType_);
            }
            int currentTime = this.currentTime_;
            if (currentTime != 0) {
                output.writeUInt32(5, currentTime);
            }
            if (!getCountryCodeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 6, this.countryCode_);
            }
            if (!getPhoneNumberBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, this.phoneNumber_);
            }
            if (!getLockAdminPasswordBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, this.lockAdminPassword_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (!this.keyUid_.isEmpty()) {
                total = 0 + CodedOutputStream.computeBytesSize(1, this.keyUid_);
            }
            if (!this.newPassword_.isEmpty()) {
                total += CodedOutputStream.computeBytesSize(2, this.newPassword_);
            }
            boolean isAdmin = this.isAdmin_;
            if (isAdmin) {
                total += CodedOutputStream.computeBoolSize(3, isAdmin);
            }
            if (this.phoneType_ != TSLPublic.TSLDeviceType.IOS.getNumber()) {
                total += CodedOutputStream.computeEnumSize(4, this.phoneType_);
            }
            int currentTime = this.currentTime_;
            if (currentTime != 0) {
                total += CodedOutputStream.computeUInt32Size(5, currentTime);
            }
            if (!getCountryCodeBytes().isEmpty()) {
                total += GeneratedMessageV3.computeStringSize(6, this.countryCode_);
            }
            if (!getPhoneNumberBytes().isEmpty()) {
                total += GeneratedMessageV3.computeStringSize(7, this.phoneNumber_);
            }
            if (!getLockAdminPasswordBytes().isEmpty()) {
                total += GeneratedMessageV3.computeStringSize(8, this.lockAdminPassword_);
            }
            this.memoizedSize = total;
            return total;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TSLPairingRequest)) {
                return super.equals(obj);
            }
            TSLPairingRequest other = (TSLPairingRequest) obj;
            if (!getKeyUid().equals(other.getKeyUid()) || !getNewPassword().equals(other.getNewPassword()) || getIsAdmin() != other.getIsAdmin() || this.phoneType_ != other.phoneType_ || getCurrentTime() != other.getCurrentTime() || !getCountryCode().equals(other.getCountryCode()) || !getPhoneNumber().equals(other.getPhoneNumber()) || !getLockAdminPassword().equals(other.getLockAdminPassword())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int cached = this.memoizedHashCode;
            if (cached != 0) {
                return cached;
            }
            int hash = ((((((((((((((((((((((((((((((((((779 + getDescriptorForType().hashCode()) * 37) + 1) * 53) + getKeyUid().hashCode()) * 37) + 2) * 53) + getNewPassword().hashCode()) * 37) + 3) * 53) + Internal.hashBoolean(getIsAdmin())) * 37) + 4) * 53) + this.phoneType_) * 37) + 5) * 53) + getCurrentTime()) * 37) + 6) * 53) + getCountryCode().hashCode()) * 37) + 7) * 53) + getPhoneNumber().hashCode()) * 37) + 8) * 53) + getLockAdminPassword().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static TSLPairingRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TSLPairingRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TSLPairingRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TSLPairingRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TSLPairingRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TSLPairingRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static TSLPairingRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static TSLPairingRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static TSLPairingRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TSLPairingRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(TSLPairingRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TSLPairingRequestOrBuilder {
            private Object countryCode_;
            private int currentTime_;
            private boolean isAdmin_;
            private ByteString keyUid_;
            private Object lockAdminPassword_;
            private ByteString newPassword_;
            private Object phoneNumber_;
            private int phoneType_;

            public static final Descriptors.Descriptor getDescriptor() {
                return TSLLocalKey.internal_static_bean_TSLPairingRequest_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TSLLocalKey.internal_static_bean_TSLPairingRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(TSLPairingRequest.class, Builder.class);
            }

            private Builder() {
                this.keyUid_ = ByteString.EMPTY;
                this.newPassword_ = ByteString.EMPTY;
                this.phoneType_ = 0;
                this.countryCode_ = "";
                this.phoneNumber_ = "";
                this.lockAdminPassword_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.keyUid_ = ByteString.EMPTY;
                this.newPassword_ = ByteString.EMPTY;
                this.phoneType_ = 0;
                this.countryCode_ = "";
                this.phoneNumber_ = "";
                this.lockAdminPassword_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.keyUid_ = ByteString.EMPTY;
                this.newPassword_ = ByteString.EMPTY;
                this.isAdmin_ = false;
                this.phoneType_ = 0;
                this.currentTime_ = 0;
                this.countryCode_ = "";
                this.phoneNumber_ = "";
                this.lockAdminPassword_ = "";
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return TSLLocalKey.internal_static_bean_TSLPairingRequest_descriptor;
            }

            public TSLPairingRequest getDefaultInstanceForType() {
                return TSLPairingRequest.getDefaultInstance();
            }

            public TSLPairingRequest build() {
                TSLPairingRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public TSLPairingRequest buildPartial() {
                TSLPairingRequest result = new TSLPairingRequest(this);
                result.keyUid_ = this.keyUid_;
                result.newPassword_ = this.newPassword_;
                result.isAdmin_ = this.isAdmin_;
                result.phoneType_ = this.phoneType_;
                result.currentTime_ = this.currentTime_;
                result.countryCode_ = this.countryCode_;
                result.phoneNumber_ = this.phoneNumber_;
                result.lockAdminPassword_ = this.lockAdminPassword_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof TSLPairingRequest) {
                    return mergeFrom((TSLPairingRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(TSLPairingRequest other) {
                if (other == TSLPairingRequest.getDefaultInstance()) {
                    return this;
                }
                if (other.getKeyUid() != ByteString.EMPTY) {
                    setKeyUid(other.getKeyUid());
                }
                if (other.getNewPassword() != ByteString.EMPTY) {
                    setNewPassword(other.getNewPassword());
                }
                if (other.getIsAdmin()) {
                    setIsAdmin(other.getIsAdmin());
                }
                if (other.phoneType_ != 0) {
                    setPhoneTypeValue(other.getPhoneTypeValue());
                }
                if (other.getCurrentTime() != 0) {
                    setCurrentTime(other.getCurrentTime());
                }
                if (!other.getCountryCode().isEmpty()) {
                    this.countryCode_ = other.countryCode_;
                    onChanged();
                }
                if (!other.getPhoneNumber().isEmpty()) {
                    this.phoneNumber_ = other.phoneNumber_;
                    onChanged();
                }
                if (!other.getLockAdminPassword().isEmpty()) {
                    this.lockAdminPassword_ = other.lockAdminPassword_;
                    onChanged();
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            // On a parse error the partially read message is merged before the error is rethrown.
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                TSLPairingRequest parsedMessage = null;
                TSLPairingRequest completeMessage;
                try {
                    try {
                        completeMessage = (TSLPairingRequest) TSLPairingRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (TSLPairingRequest) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }

            @Override
            public ByteString getKeyUid() {
                return this.keyUid_;
            }

            public Builder setKeyUid(ByteString value) {
                if (value != null) {
                    this.keyUid_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearKeyUid() {
                this.keyUid_ = TSLPairingRequest.getDefaultInstance().getKeyUid();
                onChanged();
                return this;
            }

            @Override
            public ByteString getNewPassword() {
                return this.newPassword_;
            }

            public Builder setNewPassword(ByteString value) {
                if (value != null) {
                    this.newPassword_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearNewPassword() {
                this.newPassword_ = TSLPairingRequest.getDefaultInstance().getNewPassword();
                onChanged();
                return this;
            }

            @Override
            public boolean getIsAdmin() {
                return this.isAdmin_;
            }

            public Builder setIsAdmin(boolean value) {
                this.isAdmin_ = value;
                onChanged();
                return this;
            }

            public Builder clearIsAdmin() {
                this.isAdmin_ = false;
                onChanged();
                return this;
            }

            @Override
            public int getPhoneTypeValue() {
                return this.phoneType_;
            }

            public Builder setPhoneTypeValue(int value) {
                this.phoneType_ = value;
                onChanged();
                return this;
            }

            @Override
            public TSLPublic.TSLDeviceType getPhoneType() {
                TSLPublic.TSLDeviceType result = TSLPublic.TSLDeviceType.valueOf(this.phoneType_);
                return result == null ? TSLPublic.TSLDeviceType.UNRECOGNIZED : result;
            }

            public Builder setPhoneType(TSLPublic.TSLDeviceType value) {
                if (value != null) {
                    this.phoneType_ = value.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearPhoneType() {
                this.phoneType_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getCurrentTime() {
                return this.currentTime_;
            }

            public Builder setCurrentTime(int value) {
                this.currentTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearCurrentTime() {
                this.currentTime_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getCountryCode() {
                Object ref = this.countryCode_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.countryCode_ = s;
                return s;
            }

            @Override
            public ByteString getCountryCodeBytes() {
                Object ref = this.countryCode_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.countryCode_ = b;
                return b;
            }

            public Builder setCountryCode(String value) {
                if (value != null) {
                    this.countryCode_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearCountryCode() {
                this.countryCode_ = TSLPairingRequest.getDefaultInstance().getCountryCode();
                onChanged();
                return this;
            }

            public Builder setCountryCodeBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.countryCode_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public String getPhoneNumber() {
                Object ref = this.phoneNumber_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.phoneNumber_ = s;
                return s;
            }

            @Override
            public ByteString getPhoneNumberBytes() {
                Object ref = this.phoneNumber_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.phoneNumber_ = b;
                return b;
            }

            public Builder setPhoneNumber(String value) {
                if (value != null) {
                    this.phoneNumber_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearPhoneNumber() {
                this.phoneNumber_ = TSLPairingRequest.getDefaultInstance().getPhoneNumber();
                onChanged();
                return this;
            }

            public Builder setPhoneNumberBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.phoneNumber_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public String getLockAdminPassword() {
                Object ref = this.lockAdminPassword_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.lockAdminPassword_ = s;
                return s;
            }

            @Override
            public ByteString getLockAdminPasswordBytes() {
                Object ref = this.lockAdminPassword_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.lockAdminPassword_ = b;
                return b;
            }

            public Builder setLockAdminPassword(String value) {
                if (value != null) {
                    this.lockAdminPassword_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearLockAdminPassword() {
                this.lockAdminPassword_ = TSLPairingRequest.getDefaultInstance().getLockAdminPassword();
                onChanged();
                return this;
            }

            public Builder setLockAdminPasswordBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.lockAdminPassword_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }

        public static TSLPairingRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TSLPairingRequest> parser() {
            return PARSER;
        }

        @Override
        public Parser<TSLPairingRequest> getParserForType() {
            return PARSER;
        }

        public TSLPairingRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static final class TSLOpenKeyRequest extends GeneratedMessageV3 implements TSLOpenKeyRequestOrBuilder {
        public static final int CURRENT_TIME_FIELD_NUMBER = 5;
        public static final int END_TIME_FIELD_NUMBER = 2;
        private static final TSLOpenKeyRequest DEFAULT_INSTANCE = new TSLOpenKeyRequest();
        public static final int OPEN_TYPE_FIELD_NUMBER = 1;
        private static final Parser<TSLOpenKeyRequest> PARSER = new AbstractParser<TSLOpenKeyRequest>() {

            public TSLOpenKeyRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new TSLOpenKeyRequest(input, extensionRegistry);
            }
        };
        public static final int UID_INDEX_FIELD_NUMBER = 3;
        public static final int USER_FLOOR_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0;
        private int currentTime_;
        private int endTime_;
        private byte memoizedIsInitialized;
        private int openType_;
        private int uidIndex_;
        private ByteString userFloor_;

        private TSLOpenKeyRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private TSLOpenKeyRequest() {
            this.memoizedIsInitialized = -1;
            this.openType_ = 0;
            this.endTime_ = 0;
            this.uidIndex_ = 0;
            this.userFloor_ = ByteString.EMPTY;
            this.currentTime_ = 0;
        }

        // Reads the wire format field by field; unknown tags are skipped.
        private TSLOpenKeyRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.openType_ = input.readEnum();
                                break;
                            case 16:
                                this.endTime_ = input.readUInt32();
                                break;
                            case 24:
                                this.uidIndex_ = input.readInt32();
                                break;
                            case 34:
                                this.userFloor_ = input.readBytes();
                                break;
                            case 40:
                                this.currentTime_ = input.readUInt32();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TSLLocalKey.internal_static_bean_TSLOpenKeyRequest_descriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TSLLocalKey.internal_static_bean_TSLOpenKeyRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(TSLOpenKeyRequest.class, Builder.class);
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public int getOpenTypeValue() {
            return this.openType_;
        }

        public TSLPublic.TSLOpenType getOpenType() {
            TSLPublic.TSLOpenType result = TSLPublic.TSLOpenType.valueOf(this.openType_);
            return result == null ? TSLPublic.TSLOpenType.UNRECOGNIZED : result;
        }

        public int getEndTime() {
            return this.endTime_;
        }

        public int getUidIndex() {
            return this.uidIndex_;
        }

        public ByteString getUserFloor() {
            return this.userFloor_;
        }

        public int getCurrentTime() {
            return this.currentTime_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.openType_ != TSLPublic.TSLOpenType.TSLDEFAULT.getNumber()) {
                output.writeEnum(1, this.openType_);
            }
            int endTime = this.endTime_;
            if (endTime != 0) {
                output.writeUInt32(2, endTime);
            }
            int uidIndex = this.uidIndex_;
            if (uidIndex != 0) {
                output.writeInt32(3, uidIndex);
            }
            if (!this.userFloor_.isEmpty()) {
                output.writeBytes(4, this.userFloor_);
            }
            int currentTime = this.currentTime_;
            if (currentTime != 0) {
                output.writeUInt32(5, currentTime);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (this.openType_ != TSLPublic.TSLOpenType.TSLDEFAULT.getNumber()) {
                total = 0 + CodedOutputStream.computeEnumSize(1, this.openType_);
            }
            int endTime = this.endTime_;
            if (endTime != 0) {
                total += CodedOutputStream.computeUInt32Size(2, endTime);
            }
            int uidIndex = this.uidIndex_;
            if (uidIndex != 0) {
                total += CodedOutputStream.computeInt32Size(3, uidIndex);
            }
            if (!this.userFloor_.isEmpty()) {
                total += CodedOutputStream.computeBytesSize(4, this.userFloor_);
            }
            int currentTime = this.currentTime_;
            if (currentTime != 0) {
                total += CodedOutputStream.computeUInt32Size(5, currentTime);
            }
            this.memoizedSize = total;
            return total;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TSLOpenKeyRequest)) {
                return super.equals(obj);
            }
            TSLOpenKeyRequest other = (TSLOpenKeyRequest) obj;
            if (this.openType_ != other.openType_ || getEndTime() != other.getEndTime() || getUidIndex() != other.getUidIndex() || !getUserFloor().equals(other.getUserFloor()) || getCurrentTime() != other.getCurrentTime()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int cached = this.memoizedHashCode;
            if (cached != 0) {
                return cached;
            }
            int hash = ((((((((((((((((((((((779 + getDescriptorForType().hashCode()) * 37) + 1) * 53) + this.openType_) * 37) + 2) * 53) + getEndTime()) * 37) + 3) * 53) + getUidIndex()) * 37) + 4) * 53) + getUserFloor().hashCode()) * 37) + 5) * 53) + getCurrentTime()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static TSLOpenKeyRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TSLOpenKeyRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TSLOpenKeyRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TSLOpenKeyRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TSLOpenKeyRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TSLOpenKeyRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static TSLOpenKeyRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static TSLOpenKeyRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static TSLOpenKeyRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TSLOpenKeyRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(TSLOpenKeyRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TSLOpenKeyRequestOrBuilder {
            private int currentTime_;
            private int endTime_;
            private int openType_;
            private int uidIndex_;
            private ByteString userFloor_;

            public static final Descriptors.Descriptor getDescriptor() {
                return TSLLocalKey.internal_static_bean_TSLOpenKeyRequest_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TSLLocalKey.internal_static_bean_TSLOpenKeyRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(TSLOpenKeyRequest.class, Builder.class);
            }

            private Builder() {
                this.openType_ = 0;
                this.userFloor_ = ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.openType_ = 0;
                this.userFloor_ = ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.openType_ = 0;
                this.endTime_ = 0;
                this.uidIndex_ = 0;
                this.userFloor_ = ByteString.EMPTY;
                this.currentTime_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return TSLLocalKey.internal_static_bean_TSLOpenKeyRequest_descriptor;
            }

            public TSLOpenKeyRequest getDefaultInstanceForType() {
                return TSLOpenKeyRequest.getDefaultInstance();
            }

            public TSLOpenKeyRequest build() {
                TSLOpenKeyRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public TSLOpenKeyRequest buildPartial() {
                TSLOpenKeyRequest result = new TSLOpenKeyRequest(this);
                result.openType_ = this.openType_;
                result.endTime_ = this.endTime_;
                result.uidIndex_ = this.uidIndex_;
                result.userFloor_ = this.userFloor_;
                result.currentTime_ = this.currentTime_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof TSLOpenKeyRequest) {
                    return mergeFrom((TSLOpenKeyRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(TSLOpenKeyRequest other) {
                if (other == TSLOpenKeyRequest.getDefaultInstance()) {
                    return this;
                }
                if (other.openType_ != 0) {
                    setOpenTypeValue(other.getOpenTypeValue());
                }
                if (other.getEndTime() != 0) {
                    setEndTime(other.getEndTime());
                }
                if (other.getUidIndex() != 0) {
                    setUidIndex(other.getUidIndex());
                }
                if (other.getUserFloor() != ByteString.EMPTY) {
                    setUserFloor(other.getUserFloor());
                }
                if (other.getCurrentTime() != 0) {
                    setCurrentTime(other.getCurrentTime());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            // On a parse error the partially read message is merged before the error is rethrown.
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                TSLOpenKeyRequest parsedMessage = null;
                TSLOpenKeyRequest completeMessage;
                try {
                    try {
                        completeMessage = (TSLOpenKeyRequest) TSLOpenKeyRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (TSLOpenKeyRequest) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }

            @Override
            public int getOpenTypeValue() {
                return this.openType_;
            }

            public Builder setOpenTypeValue(int value) {
                this.openType_ = value;
                onChanged();
                return this;
            }

            @Override
            public TSLPublic.TSLOpenType getOpenType() {
                TSLPublic.TSLOpenType result = TSLPublic.TSLOpenType.valueOf(this.openType_);
                return result == null ? TSLPublic.TSLOpenType.UNRECOGNIZED : result;
            }

            public Builder setOpenType(TSLPublic.TSLOpenType value) {
                if (value != null) {
                    this.openType_ = value.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearOpenType() {
                this.openType_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getEndTime() {
                return this.endTime_;
            }

            public Builder setEndTime(int value) {
                this.endTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearEndTime() {
                this.endTime_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getUidIndex() {
                return this.uidIndex_;
            }

            public Builder setUidIndex(int value) {
                this.uidIndex_ = value;
                onChanged();
                return this;
            }

            public Builder clearUidIndex() {
                this.uidIndex_ = 0;
                onChanged();
                return this;
            }

            @Override
            public ByteString getUserFloor() {
                return this.userFloor_;
            }

            public Builder setUserFloor(ByteString value) {
                if (value != null) {
                    this.userFloor_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearUserFloor() {
                this.userFloor_ = TSLOpenKeyRequest.getDefaultInstance().getUserFloor();
                onChanged();
                return this;
            }

            @Override
            public int getCurrentTime() {
                return this.currentTime_;
            }

            public Builder setCurrentTime(int value) {
                this.currentTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearCurrentTime() {
                this.currentTime_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }

        public static TSLOpenKeyRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TSLOpenKeyRequest> parser() {
            return PARSER;
        }

        @Override
        public Parser<TSLOpenKeyRequest> getParserForType() {
            return PARSER;
        }

        public TSLOpenKeyRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static final class TSLGenerateTokenRequest extends GeneratedMessageV3 implements TSLGenerateTokenRequestOrBuilder {
        private static final TSLGenerateTokenRequest DEFAULT_INSTANCE = new TSLGenerateTokenRequest();
        public static final int REQ_TOKEN_FIELD_NUMBER = 1;
        private static final Parser<TSLGenerateTokenRequest> PARSER = new AbstractParser<TSLGenerateTokenRequest>() {

            public TSLGenerateTokenRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new TSLGenerateTokenRequest(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;
        private ByteString reqToken_;

        private TSLGenerateTokenRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private TSLGenerateTokenRequest() {
            this.memoizedIsInitialized = -1;
            this.reqToken_ = ByteString.EMPTY;
        }

        // Reads the wire format field by field; unknown tags are skipped.
        private TSLGenerateTokenRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.reqToken_ = input.readBytes();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TSLLocalKey.internal_static_bean_TSLGenerateTokenRequest_descriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TSLLocalKey.internal_static_bean_TSLGenerateTokenRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(TSLGenerateTokenRequest.class, Builder.class);
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public ByteString getReqToken() {
            return this.reqToken_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.reqToken_.isEmpty()) {
                output.writeBytes(1, this.reqToken_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            if (!this.reqToken_.isEmpty()) {
                total = 0 + CodedOutputStream.computeBytesSize(1, this.reqToken_);
            }
            this.memoizedSize = total;
            return total;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TSLGenerateTokenRequest)) {
                return super.equals(obj);
            }
            TSLGenerateTokenRequest other = (TSLGenerateTokenRequest) obj;
            if (!getReqToken().equals(other.getReqToken())) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int cached = this.memoizedHashCode;
            if (cached != 0) {
                return cached;
            }
            int hash = ((((779 + getDescriptorForType().hashCode()) * 37) + 1) * 53) + getReqToken().hashCode();
            int result = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public static TSLGenerateTokenRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TSLGenerateTokenRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TSLGenerateTokenRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TSLGenerateTokenRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TSLGenerateTokenRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TSLGenerateTokenRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static TSLGenerateTokenRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static TSLGenerateTokenRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static TSLGenerateTokenRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TSLGenerateTokenRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(TSLGenerateTokenRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TSLGenerateTokenRequestOrBuilder {
            private ByteString reqToken_;

            public static final Descriptors.Descriptor getDescriptor() {
                return TSLLocalKey.internal_static_bean_TSLGenerateTokenRequest_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TSLLocalKey.internal_static_bean_TSLGenerateTokenRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(TSLGenerateTokenRequest.class, Builder.class);
            }

            private Builder() {
                this.reqToken_ = ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.reqToken_ = ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.reqToken_ = ByteString.EMPTY;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return TSLLocalKey.internal_static_bean_TSLGenerateTokenRequest_descriptor;
            }

            public TSLGenerateTokenRequest getDefaultInstanceForType() {
                return TSLGenerateTokenRequest.getDefaultInstance();
            }

            public TSLGenerateTokenRequest build() {
                TSLGenerateTokenRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public TSLGenerateTokenRequest buildPartial() {
                TSLGenerateTokenRequest result = new TSLGenerateTokenRequest(this);
                result.reqToken_ = this.reqToken_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof TSLGenerateTokenRequest) {
                    return mergeFrom((TSLGenerateTokenRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(TSLGenerateTokenRequest other) {
                if (other == TSLGenerateTokenRequest.getDefaultInstance()) {
                    return this;
                }
                if (other.getReqToken() != ByteString.EMPTY) {
                    setReqToken(other.getReqToken());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            // On a parse error the partially read message is merged before the error is rethrown.
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                TSLGenerateTokenRequest parsedMessage = null;
                TSLGenerateTokenRequest completeMessage;
                try {
                    try {
                        completeMessage = (TSLGenerateTokenRequest) TSLGenerateTokenRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (TSLGenerateTokenRequest) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }

            @Override
            public ByteString getReqToken() {
                return this.reqToken_;
            }

            public Builder setReqToken(ByteString value) {
                if (value != null) {
                    this.reqToken_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearReqToken() {
                this.reqToken_ = TSLGenerateTokenRequest.getDefaultInstance().getReqToken();
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }

        public static TSLGenerateTokenRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TSLGenerateTokenRequest> parser() {
            return PARSER;
        }

        @Override
        public Parser<TSLGenerateTokenRequest> getParserForType() {
            return PARSER;
        }

        public TSLGenerateTokenRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static final class TSLUpdateKeyPasswordRequest extends GeneratedMessageV3 implements TSLUpdateKeyPasswordRequestOrBuilder {
        private static final TSLUpdateKeyPasswordRequest DEFAULT_INSTANCE = new TSLUpdateKeyPasswordRequest();
        public static final int NEW_PASSWORD_FIELD_NUMBER = 2;
        private static final Parser<TSLUpdateKeyPasswordRequest> PARSER = new AbstractParser<TSLUpdateKeyPasswordRequest>() {

            public TSLUpdateKeyPasswordRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new TSLUpdateKeyPasswordRequest(input, extensionRegistry);
            }
        };
        public static final int TYPE_FIELD_NUMBER = 3;
        public static final int UID_INDEX_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized;
        private ByteString newPassword_;
        private int type_;
        private int uidIndex_;

        private TSLUpdateKeyPasswordRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private TSLUpdateKeyPasswordRequest() {
            this.memoizedIsInitialized = -1;
            this.uidIndex_ = 0;
            this.newPassword_ = ByteString.EMPTY;
            this.type_ = 0;
        }

        // Reads the wire format field by field; unknown tags are skipped.
        private TSLUpdateKeyPasswordRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.uidIndex_ = input.readInt32();
                                break;
                            case 18:
                                this.newPassword_ = input.readBytes();
                                break;
                            case 24:
                                this.type_ = input.readInt32();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TSLLocalKey.internal_static_bean_TSLUpdateKeyPasswordRequest_descriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TSLLocalKey.internal_static_bean_TSLUpdateKeyPasswordRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(TSLUpdateKeyPasswordRequest.class, Builder.class);
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public int getUidIndex() {
            return this.uidIndex_;
        }

        public ByteString getNewPassword() {
            return this.newPassword_;
        }

        public int getType() {
            return this.type_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            int uidIndex = this.uidIndex_;
            if (uidIndex != 0) {
                output.writeInt32(1, uidIndex);
            }
            if (!this.newPassword_.isEmpty()) {
                output.writeBytes(2, this.newPassword_);
            }
            int type = this.type_;
            if (type != 0) {
                output.writeInt32(3, type);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            int uidIndex = this.uidIndex_;
            if (uidIndex != 0) {
                total = 0 + CodedOutputStream.computeInt32Size(1, uidIndex);
            }
            if (!this.newPassword_.isEmpty()) {
                total += CodedOutputStream.computeBytesSize(2, this.newPassword_);
            }
            int type = this.type_;
            if (type != 0) {
                total += CodedOutputStream.computeInt32Size(3, type);
            }
            this.memoizedSize = total;
            return total;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TSLUpdateKeyPasswordRequest)) {
                return super.equals(obj);
            }
            TSLUpdateKeyPasswordRequest other = (TSLUpdateKeyPasswordRequest) obj;
            if (getUidIndex() != other.getUidIndex() || !getNewPassword().equals(other.getNewPassword()) || getType() != other.getType()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int cached = this.memoizedHashCode;
            if (cached != 0) {
                return cached;
            }
            int hash = ((((((((((((779 + getDescriptorForType().hashCode()) * 37) + 1) * 53) + getUidIndex()) * 37) + 2) * 53) + getNewPassword().hashCode()) * 37) + 3) * 53) + getType();
            int result = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public static TSLUpdateKeyPasswordRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TSLUpdateKeyPasswordRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TSLUpdateKeyPasswordRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TSLUpdateKeyPasswordRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TSLUpdateKeyPasswordRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TSLUpdateKeyPasswordRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static TSLUpdateKeyPasswordRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static TSLUpdateKeyPasswordRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static TSLUpdateKeyPasswordRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TSLUpdateKeyPasswordRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(TSLUpdateKeyPasswordRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TSLUpdateKeyPasswordRequestOrBuilder {
            private ByteString newPassword_;
            private int type_;
            private int uidIndex_;

            public static final Descriptors.Descriptor getDescriptor() {
                return TSLLocalKey.internal_static_bean_TSLUpdateKeyPasswordRequest_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TSLLocalKey.internal_static_bean_TSLUpdateKeyPasswordRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(TSLUpdateKeyPasswordRequest.class, Builder.class);
            }

            private Builder() {
                this.newPassword_ = ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.newPassword_ = ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.uidIndex_ = 0;
                this.newPassword_ = ByteString.EMPTY;
                this.type_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return TSLLocalKey.internal_static_bean_TSLUpdateKeyPasswordRequest_descriptor;
            }

            public TSLUpdateKeyPasswordRequest getDefaultInstanceForType() {
                return TSLUpdateKeyPasswordRequest.getDefaultInstance();
            }

            public TSLUpdateKeyPasswordRequest build() {
                TSLUpdateKeyPasswordRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public TSLUpdateKeyPasswordRequest buildPartial() {
                TSLUpdateKeyPasswordRequest result = new TSLUpdateKeyPasswordRequest(this);
                result.uidIndex_ = this.uidIndex_;
                result.newPassword_ = this.newPassword_;
                result.type_ = this.type_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof TSLUpdateKeyPasswordRequest) {
                    return mergeFrom((TSLUpdateKeyPasswordRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(TSLUpdateKeyPasswordRequest other) {
                if (other == TSLUpdateKeyPasswordRequest.getDefaultInstance()) {
                    return this;
                }
                if (other.getUidIndex() != 0) {
                    setUidIndex(other.getUidIndex());
                }
                if (other.getNewPassword() != ByteString.EMPTY) {
                    setNewPassword(other.getNewPassword());
                }
                if (other.getType() != 0) {
                    setType(other.getType());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            // On a parse error the partially read message is merged before the error is rethrown.
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                TSLUpdateKeyPasswordRequest parsedMessage = null;
                TSLUpdateKeyPasswordRequest completeMessage;
                try {
                    try {
                        completeMessage = (TSLUpdateKeyPasswordRequest) TSLUpdateKeyPasswordRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (TSLUpdateKeyPasswordRequest) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }

            @Override
            public int getUidIndex() {
                return this.uidIndex_;
            }

            public Builder setUidIndex(int value) {
                this.uidIndex_ = value;
                onChanged();
                return this;
            }

            public Builder clearUidIndex() {
                this.uidIndex_ = 0;
                onChanged();
                return this;
            }

            @Override
            public ByteString getNewPassword() {
                return this.newPassword_;
            }

            public Builder setNewPassword(ByteString value) {
                if (value != null) {
                    this.newPassword_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearNewPassword() {
                this.newPassword_ = TSLUpdateKeyPasswordRequest.getDefaultInstance().getNewPassword();
                onChanged();
                return this;
            }

            @Override
            public int getType() {
                return this.type_;
            }

            public Builder setType(int value) {
                this.type_ = value;
                onChanged();
                return this;
            }

            public Builder clearType() {
                this.type_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }

        public static TSLUpdateKeyPasswordRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TSLUpdateKeyPasswordRequest> parser() {
            return PARSER;
        }

        @Override
        public Parser<TSLUpdateKeyPasswordRequest> getParserForType() {
            return PARSER;
        }

        public TSLUpdateKeyPasswordRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static final class TSLKeyPairedListRequest extends GeneratedMessageV3 implements TSLKeyPairedListRequestOrBuilder {
        public static final int CURRETN_TIME_FIELD_NUMBER = 2;
        private static final TSLKeyPairedListRequest DEFAULT_INSTANCE = new TSLKeyPairedListRequest();
        private static final Parser<TSLKeyPairedListRequest> PARSER = new AbstractParser<TSLKeyPairedListRequest>() {

            public TSLKeyPairedListRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new TSLKeyPairedListRequest(input, extensionRegistry);
            }
        };
        public static final int UID_INDEX_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private int curretnTime_;
        private byte memoizedIsInitialized;
        private int uidIndex_;

        private TSLKeyPairedListRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private TSLKeyPairedListRequest() {
            this.memoizedIsInitialized = -1;
            this.uidIndex_ = 0;
            this.curretnTime_ = 0;
        }

        // Reads the wire format field by field; unknown tags are skipped.
        private TSLKeyPairedListRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.uidIndex_ = input.readInt32();
                                break;
                            case 16:
                                this.curretnTime_ = input.readUInt32();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable th) {
                    makeExtensionsImmutable();
                    throw th;
                }
            }
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TSLLocalKey.internal_static_bean_TSLKeyPairedListRequest_descriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TSLLocalKey.internal_static_bean_TSLKeyPairedListRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(TSLKeyPairedListRequest.class, Builder.class);
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }

        public int getUidIndex() {
            return this.uidIndex_;
        }

        public int getCurretnTime() {
            return this.curretnTime_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            int uidIndex = this.uidIndex_;
            if (uidIndex != 0) {
                output.writeInt32(1, uidIndex);
            }
            int curretnTime = this.curretnTime_;
            if (curretnTime != 0) {
                output.writeUInt32(2, curretnTime);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int total = 0;
            int uidIndex = this.uidIndex_;
            if (uidIndex != 0) {
                total = 0 + CodedOutputStream.computeInt32Size(1, uidIndex);
            }
            int curretnTime = this.curretnTime_;
            if (curretnTime != 0) {
                total += CodedOutputStream.computeUInt32Size(2, curretnTime);
            }
            this.memoizedSize = total;
            return total;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TSLKeyPairedListRequest)) {
                return super.equals(obj);
            }
            TSLKeyPairedListRequest other = (TSLKeyPairedListRequest) obj;
            if (getUidIndex() != other.getUidIndex() || getCurretnTime() != other.getCurretnTime()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int cached = this.memoizedHashCode;
            if (cached != 0) {
                return cached;
            }
            int hash = ((((((((779 + getDescriptorForType().hashCode()) * 37) + 1) * 53) + getUidIndex()) * 37) + 2) * 53) + getCurretnTime();
            int result = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = result;
            return result;
        }

        public static TSLKeyPairedListRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TSLKeyPairedListRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TSLKeyPairedListRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TSLKeyPairedListRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TSLKeyPairedListRequest parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TSLKeyPairedListRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static TSLKeyPairedListRequest parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static TSLKeyPairedListRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static TSLKeyPairedListRequest parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TSLKeyPairedListRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(TSLKeyPairedListRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TSLKeyPairedListRequestOrBuilder {
            private int curretnTime_;
            private int uidIndex_;

            public static final Descriptors.Descriptor getDescriptor() {
                return TSLLocalKey.internal_static_bean_TSLKeyPairedListRequest_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TSLLocalKey.internal_static_bean_TSLKeyPairedListRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(TSLKeyPairedListRequest.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.uidIndex_ = 0;
                this.curretnTime_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return TSLLocalKey.internal_static_bean_TSLKeyPairedListRequest_descriptor;
            }

            public TSLKeyPairedListRequest getDefaultInstanceForType() {
                return TSLKeyPairedListRequest.getDefaultInstance();
            }

            public TSLKeyPairedListRequest build() {
                TSLKeyPairedListRequest result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public TSLKeyPairedListRequest buildPartial() {
                TSLKeyPairedListRequest result = new TSLKeyPairedListRequest(this);
                result.uidIndex_ = this.uidIndex_;
                result.curretnTime_ = this.curretnTime_;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof TSLKeyPairedListRequest) {
                    return mergeFrom((TSLKeyPairedListRequest) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(TSLKeyPairedListRequest other) {
                if (other == TSLKeyPairedListRequest.getDefaultInstance()) {
                    return this;
                }
                if (other.getUidIndex() != 0) {
                    setUidIndex(other.getUidIndex());
                }
                if (other.getCurretnTime() != 0) {
                    setCurretnTime(other.getCurretnTime());
                }
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            // On a parse error the partially read message is merged before the error is rethrown.
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                TSLKeyPairedListRequest parsedMessage = null;
                TSLKeyPairedListRequest completeMessage;
                try {
                    try {
                        completeMessage = (TSLKeyPairedListRequest) TSLKeyPairedListRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (TSLKeyPairedListRequest) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
                if (completeMessage != null) {
                    mergeFrom(completeMessage);
                }
                return this;
            }

            @Override
            public int getUidIndex() {
                return this.uidIndex_;
            }

            public Builder setUidIndex(int value) {
                this.uidIndex_ = value;
                onChanged();
                return this;
            }

            public Builder clearUidIndex() {
                this.uidIndex_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getCurretnTime() {
                return this.curretnTime_;
            }

            public Builder setCurretnTime(int value) {
                this.curretnTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearCurretnTime() {
                this.curretnTime_ = 0;
                onChanged();
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return this;
            }
        }

        public static TSLKeyPairedListRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TSLKeyPairedListRequest> parser() {
            return PARSER;
        }

        @Override
        public Parser<TSLKeyPairedListRequest> getParserForType() {
            return PARSER;
        }

        public TSLKeyPairedListRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
}
