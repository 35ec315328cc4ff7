package com.yy.ourtimes.pb.message;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Message {

    private Message() {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
    }

    public static final class MessageData extends GeneratedMessage implements MessageDataOrBuilder {
        public enum Type implements ProtocolMessageEnum {
            INVALID_PROTOCOL(0, 0),
            GIFT_RECV_MESSAGE(1, 1),
            BATCH_GIFT_RECV_MESSAGE(2, 2),;
            public static final int INVALID_PROTOCOL_VALUE = 0;
            public static final int GIFT_RECV_MESSAGE_VALUE = 1;
            public static final int BATCH_GIFT_RECV_MESSAGE_VALUE = 2;


            @Override
            public final int getNumber() {
                return value;
            }

            public static Type valueOf(int value) {
                switch (value) {
                    case 0:
                        return INVALID_PROTOCOL;
                    case 1:
                        return GIFT_RECV_MESSAGE;
                    case 2:
                        return BATCH_GIFT_RECV_MESSAGE;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Type>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static Internal.EnumLiteMap<Type>
                    internalValueMap =
                    new Internal.EnumLiteMap<Type>() {
                        public Type findValueByNumber(int number) {
                            return Type.valueOf(number);
                        }
                    };

            @Override
            public final Descriptors.EnumValueDescriptor
            getValueDescriptor() {
                return getDescriptor().getValues().get(index);
            }

            @Override
            public final Descriptors.EnumDescriptor
            getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor
            getDescriptor() {
                return MessageData.getDescriptor().getEnumTypes().get(0);
            }

            private static final Type[] VALUES = values();

            public static Type valueOf(
                    Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException(
                            "EnumValueDescriptor is not for this type.");
                }
                return VALUES[desc.getIndex()];
            }

            private final int index;
            private final int value;

            private Type(int index, int value) {
                this.index = index;
                this.value = value;
            }
        }

        // Use MessageData.newBuilder() to construct.
        private MessageData(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private MessageData(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final MessageData defaultInstance;

        public static MessageData getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public MessageData getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private MessageData(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            int rawValue = input.readEnum();
                            Type value = Type.valueOf(rawValue);
                            if (value == null) {
                                unknownFields.mergeVarintField(1, rawValue);
                            } else {
                                bitField0_ |= 0x00000001;
                                uri_ = value;
                            }
                            break;
                        }
                        case 18: {
                            BaseMessage.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = baseMsg_.toBuilder();
                            }
                            baseMsg_ = input.readMessage(BaseMessage.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(baseMsg_);
                                baseMsg_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        case 26: {
                            GiftRecvMessage.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                subBuilder = giftRecvMsg_.toBuilder();
                            }
                            giftRecvMsg_ = input.readMessage(GiftRecvMessage.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(giftRecvMsg_);
                                giftRecvMsg_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        case 34: {
                            BatchGiftRecvMessage.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                                subBuilder = batchGiftRecvMsg_.toBuilder();
                            }
                            batchGiftRecvMsg_ = input.readMessage(BatchGiftRecvMessage.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(batchGiftRecvMsg_);
                                batchGiftRecvMsg_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000008;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return messageDataDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return messageDataAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MessageData.class, Builder.class);
        }

        public static Parser<MessageData> PARSER =
                new AbstractParser<MessageData>() {
                    public MessageData parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new MessageData(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<MessageData> getParserForType() {
            return PARSER;
        }

        private int bitField0_;
        public static final int URI_FIELD_NUMBER = 1;
        private Type uri_;

        @Override
        public boolean hasUri() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public Type getUri() {
            return uri_;
        }

        public static final int BASEMSG_FIELD_NUMBER = 2;
        private BaseMessage baseMsg_;

        @Override
        public boolean hasBaseMsg() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public BaseMessage getBaseMsg() {
            return baseMsg_;
        }

        @Override
        public BaseMessageOrBuilder getBaseMsgOrBuilder() {
            return baseMsg_;
        }

        public static final int GIFTRECVMSG_FIELD_NUMBER = 3;
        private GiftRecvMessage giftRecvMsg_;

        @Override
        public boolean hasGiftRecvMsg() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public GiftRecvMessage getGiftRecvMsg() {
            return giftRecvMsg_;
        }

        @Override
        public GiftRecvMessageOrBuilder getGiftRecvMsgOrBuilder() {
            return giftRecvMsg_;
        }

        public static final int BATCHGIFTRECVMSG_FIELD_NUMBER = 4;
        private BatchGiftRecvMessage batchGiftRecvMsg_;

        @Override
        public boolean hasBatchGiftRecvMsg() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        @Override
        public BatchGiftRecvMessage getBatchGiftRecvMsg() {
            return batchGiftRecvMsg_;
        }

        @Override
        public BatchGiftRecvMessageOrBuilder getBatchGiftRecvMsgOrBuilder() {
            return batchGiftRecvMsg_;
        }

        private void initFields() {
            uri_ = Type.INVALID_PROTOCOL;
            baseMsg_ = BaseMessage.getDefaultInstance();
            giftRecvMsg_ = GiftRecvMessage.getDefaultInstance();
            batchGiftRecvMsg_ = BatchGiftRecvMessage.getDefaultInstance();
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasUri()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasBaseMsg()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!getBaseMsg().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (hasGiftRecvMsg()) {
                if (!getGiftRecvMsg().isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            if (hasBatchGiftRecvMsg()) {
                if (!getBatchGiftRecvMsg().isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, uri_.getNumber());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, baseMsg_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeMessage(3, giftRecvMsg_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeMessage(4, batchGiftRecvMsg_);
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeEnumSize(1, uri_.getNumber());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, baseMsg_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeMessageSize(3, giftRecvMsg_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeMessageSize(4, batchGiftRecvMsg_);
            }
            size += getUnknownFields()
                    .getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static MessageData parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MessageData parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MessageData parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MessageData parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static MessageData parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static MessageData parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static MessageData parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static MessageData parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static MessageData parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static MessageData parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(MessageData prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements MessageDataOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return messageDataDescriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return messageDataAccessorTable.ensureFieldAccessorsInitialized(
                        MessageData.class, Builder.class);
            }

            // Construct using com.yy.ourtimes.pb.message.Message.MessageData.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (alwaysUseFieldBuilders) {
                    getBaseMsgFieldBuilder();
                    getGiftRecvMsgFieldBuilder();
                    getBatchGiftRecvMsgFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                uri_ = Type.INVALID_PROTOCOL;
                bitField0_ = (bitField0_ & ~0x00000001);
                if (baseMsgBuilder_ == null) {
                    baseMsg_ = BaseMessage.getDefaultInstance();
                } else {
                    baseMsgBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                if (giftRecvMsgBuilder_ == null) {
                    giftRecvMsg_ = GiftRecvMessage.getDefaultInstance();
                } else {
                    giftRecvMsgBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                if (batchGiftRecvMsgBuilder_ == null) {
                    batchGiftRecvMsg_ = BatchGiftRecvMessage.getDefaultInstance();
                } else {
                    batchGiftRecvMsgBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return messageDataDescriptor;
            }

            @Override
            public MessageData getDefaultInstanceForType() {
                return MessageData.getDefaultInstance();
            }

            @Override
            public MessageData build() {
                MessageData result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public MessageData buildPartial() {
                MessageData result = new MessageData(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.uri_ = uri_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                if (baseMsgBuilder_ == null) {
                    result.baseMsg_ = baseMsg_;
                } else {
                    result.baseMsg_ = baseMsgBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                if (giftRecvMsgBuilder_ == null) {
                    result.giftRecvMsg_ = giftRecvMsg_;
                } else {
                    result.giftRecvMsg_ = giftRecvMsgBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                if (batchGiftRecvMsgBuilder_ == null) {
                    result.batchGiftRecvMsg_ = batchGiftRecvMsg_;
                } else {
                    result.batchGiftRecvMsg_ = batchGiftRecvMsgBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof MessageData) {
                    return mergeFrom((MessageData) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(MessageData other) {
                if (other == MessageData.getDefaultInstance()) {
                    return this;
                }
                if (other.hasUri()) {
                    setUri(other.getUri());
                }
                if (other.hasBaseMsg()) {
                    mergeBaseMsg(other.getBaseMsg());
                }
                if (other.hasGiftRecvMsg()) {
                    mergeGiftRecvMsg(other.getGiftRecvMsg());
                }
                if (other.hasBatchGiftRecvMsg()) {
                    mergeBatchGiftRecvMsg(other.getBatchGiftRecvMsg());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasUri()) {
                    return false;
                }
                if (!hasBaseMsg()) {
                    return false;
                }
                if (!getBaseMsg().isInitialized()) {
                    return false;
                }
                if (hasGiftRecvMsg()) {
                    if (!getGiftRecvMsg().isInitialized()) {
                        return false;
                    }
                }
                if (hasBatchGiftRecvMsg()) {
                    if (!getBatchGiftRecvMsg().isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MessageData parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MessageData) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private Type uri_ = Type.INVALID_PROTOCOL;

            @Override
            public boolean hasUri() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            @Override
            public Type getUri() {
                return uri_;
            }

            public Builder setUri(Type value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                uri_ = value;
                onChanged();
                return this;
            }

            public Builder clearUri() {
                bitField0_ = (bitField0_ & ~0x00000001);
                uri_ = Type.INVALID_PROTOCOL;
                onChanged();
                return this;
            }

            private BaseMessage baseMsg_ = BaseMessage.getDefaultInstance();
            private SingleFieldBuilder<BaseMessage, BaseMessage.Builder, BaseMessageOrBuilder> baseMsgBuilder_;

            @Override
            public boolean hasBaseMsg() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            @Override
            public BaseMessage getBaseMsg() {
                if (baseMsgBuilder_ == null) {
                    return baseMsg_;
                } else {
                    return baseMsgBuilder_.getMessage();
                }
            }

            public Builder setBaseMsg(BaseMessage value) {
                if (baseMsgBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    baseMsg_ = value;
                    onChanged();
                } else {
                    baseMsgBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            public Builder setBaseMsg(
                    BaseMessage.Builder builderForValue) {
                if (baseMsgBuilder_ == null) {
                    baseMsg_ = builderForValue.build();
                    onChanged();
                } else {
                    baseMsgBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            public Builder mergeBaseMsg(BaseMessage value) {
                if (baseMsgBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) == 0x00000002) &&
                            baseMsg_ != BaseMessage.getDefaultInstance()) {
                        baseMsg_ =
                                BaseMessage.newBuilder(baseMsg_).mergeFrom(value).buildPartial();
                    } else {
                        baseMsg_ = value;
                    }
                    onChanged();
                } else {
                    baseMsgBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            public Builder clearBaseMsg() {
                if (baseMsgBuilder_ == null) {
                    baseMsg_ = BaseMessage.getDefaultInstance();
                    onChanged();
                } else {
                    baseMsgBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            public BaseMessage.Builder getBaseMsgBuilder() {
                bitField0_ |= 0x00000002;
                onChanged();
                return getBaseMsgFieldBuilder().getBuilder();
            }

            @Override
            public BaseMessageOrBuilder getBaseMsgOrBuilder() {
                if (baseMsgBuilder_ != null) {
                    return baseMsgBuilder_.getMessageOrBuilder();
                } else {
                    return baseMsg_;
                }
            }

            private SingleFieldBuilder<BaseMessage, BaseMessage.Builder, BaseMessageOrBuilder>
            getBaseMsgFieldBuilder() {
                if (baseMsgBuilder_ == null) {
                    baseMsgBuilder_ = new SingleFieldBuilder<BaseMessage, BaseMessage.Builder, BaseMessageOrBuilder>(
                            getBaseMsg(),
                            getParentForChildren(),
                            isClean());
                    baseMsg_ = null;
                }
                return baseMsgBuilder_;
            }

            private GiftRecvMessage giftRecvMsg_ = GiftRecvMessage.getDefaultInstance();
            private SingleFieldBuilder<GiftRecvMessage, GiftRecvMessage.Builder, GiftRecvMessageOrBuilder> giftRecvMsgBuilder_;

            @Override
            public boolean hasGiftRecvMsg() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            @Override
            public GiftRecvMessage getGiftRecvMsg() {
                if (giftRecvMsgBuilder_ == null) {
                    return giftRecvMsg_;
                } else {
                    return giftRecvMsgBuilder_.getMessage();
                }
            }

            public Builder setGiftRecvMsg(GiftRecvMessage value) {
                if (giftRecvMsgBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    giftRecvMsg_ = value;
                    onChanged();
                } else {
                    giftRecvMsgBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            public Builder setGiftRecvMsg(
                    GiftRecvMessage.Builder builderForValue) {
                if (giftRecvMsgBuilder_ == null) {
                    giftRecvMsg_ = builderForValue.build();
                    onChanged();
                } else {
                    giftRecvMsgBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            public Builder mergeGiftRecvMsg(GiftRecvMessage value) {
                if (giftRecvMsgBuilder_ == null) {
                    if (((bitField0_ & 0x00000004) == 0x00000004) &&
                            giftRecvMsg_ != GiftRecvMessage.getDefaultInstance()) {
                        giftRecvMsg_ =
                                GiftRecvMessage.newBuilder(giftRecvMsg_).mergeFrom(value).buildPartial();
                    } else {
                        giftRecvMsg_ = value;
                    }
                    onChanged();
                } else {
                    giftRecvMsgBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            public Builder clearGiftRecvMsg() {
                if (giftRecvMsgBuilder_ == null) {
                    giftRecvMsg_ = GiftRecvMessage.getDefaultInstance();
                    onChanged();
                } else {
                    giftRecvMsgBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            public GiftRecvMessage.Builder getGiftRecvMsgBuilder() {
                bitField0_ |= 0x00000004;
                onChanged();
                return getGiftRecvMsgFieldBuilder().getBuilder();
            }

            @Override
            public GiftRecvMessageOrBuilder getGiftRecvMsgOrBuilder() {
                if (giftRecvMsgBuilder_ != null) {
                    return giftRecvMsgBuilder_.getMessageOrBuilder();
                } else {
                    return giftRecvMsg_;
                }
            }

            private SingleFieldBuilder<GiftRecvMessage, GiftRecvMessage.Builder, GiftRecvMessageOrBuilder>
            getGiftRecvMsgFieldBuilder() {
                if (giftRecvMsgBuilder_ == null) {
                    giftRecvMsgBuilder_ = new SingleFieldBuilder<GiftRecvMessage, GiftRecvMessage.Builder, GiftRecvMessageOrBuilder>(
                            getGiftRecvMsg(),
                            getParentForChildren(),
                            isClean());
                    giftRecvMsg_ = null;
                }
                return giftRecvMsgBuilder_;
            }

            private BatchGiftRecvMessage batchGiftRecvMsg_ = BatchGiftRecvMessage.getDefaultInstance();
            private SingleFieldBuilder<BatchGiftRecvMessage, BatchGiftRecvMessage.Builder, BatchGiftRecvMessageOrBuilder> batchGiftRecvMsgBuilder_;

            @Override
            public boolean hasBatchGiftRecvMsg() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            @Override
            public BatchGiftRecvMessage getBatchGiftRecvMsg() {
                if (batchGiftRecvMsgBuilder_ == null) {
                    return batchGiftRecvMsg_;
                } else {
                    return batchGiftRecvMsgBuilder_.getMessage();
                }
            }

            public Builder setBatchGiftRecvMsg(BatchGiftRecvMessage value) {
                if (batchGiftRecvMsgBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    batchGiftRecvMsg_ = value;
                    onChanged();
                } else {
                    batchGiftRecvMsgBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000008;
                return this;
            }

            public Builder setBatchGiftRecvMsg(
                    BatchGiftRecvMessage.Builder builderForValue) {
                if (batchGiftRecvMsgBuilder_ == null) {
                    batchGiftRecvMsg_ = builderForValue.build();
                    onChanged();
                } else {
                    batchGiftRecvMsgBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000008;
                return this;
            }

            public Builder mergeBatchGiftRecvMsg(BatchGiftRecvMessage value) {
                if (batchGiftRecvMsgBuilder_ == null) {
                    if (((bitField0_ & 0x00000008) == 0x00000008) &&
                            batchGiftRecvMsg_ != BatchGiftRecvMessage.getDefaultInstance()) {
                        batchGiftRecvMsg_ =
                                BatchGiftRecvMessage.newBuilder(batchGiftRecvMsg_).mergeFrom(value).buildPartial();
                    } else {
                        batchGiftRecvMsg_ = value;
                    }
                    onChanged();
                } else {
                    batchGiftRecvMsgBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000008;
                return this;
            }

            public Builder clearBatchGiftRecvMsg() {
                if (batchGiftRecvMsgBuilder_ == null) {
                    batchGiftRecvMsg_ = BatchGiftRecvMessage.getDefaultInstance();
                    onChanged();
                } else {
                    batchGiftRecvMsgBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000008);
                return this;
            }

            public BatchGiftRecvMessage.Builder getBatchGiftRecvMsgBuilder() {
                bitField0_ |= 0x00000008;
                onChanged();
                return getBatchGiftRecvMsgFieldBuilder().getBuilder();
            }

            @Override
            public BatchGiftRecvMessageOrBuilder getBatchGiftRecvMsgOrBuilder() {
                if (batchGiftRecvMsgBuilder_ != null) {
                    return batchGiftRecvMsgBuilder_.getMessageOrBuilder();
                } else {
                    return batchGiftRecvMsg_;
                }
            }

            private SingleFieldBuilder<BatchGiftRecvMessage, BatchGiftRecvMessage.Builder, BatchGiftRecvMessageOrBuilder>
            getBatchGiftRecvMsgFieldBuilder() {
                if (batchGiftRecvMsgBuilder_ == null) {
                    batchGiftRecvMsgBuilder_ = new SingleFieldBuilder<BatchGiftRecvMessage, BatchGiftRecvMessage.Builder, BatchGiftRecvMessageOrBuilder>(
                            getBatchGiftRecvMsg(),
                            getParentForChildren(),
                            isClean());
                    batchGiftRecvMsg_ = null;
                }
                return batchGiftRecvMsgBuilder_;
            }
        }

        static {
            defaultInstance = new MessageData(true);
            defaultInstance.initFields();
        }
    }

    public interface MessageDataOrBuilder extends MessageOrBuilder {

        // required .com.yy.ourtimes.pb.message.MessageData.Type uri = 1;
        boolean hasUri();

        MessageData.Type getUri();

        // required .com.yy.ourtimes.pb.message.BaseMessage baseMsg = 2;
        boolean hasBaseMsg();

        BaseMessage getBaseMsg();

        BaseMessageOrBuilder getBaseMsgOrBuilder();

        // optional .com.yy.ourtimes.pb.message.GiftRecvMessage giftRecvMsg = 3;
        boolean hasGiftRecvMsg();

        GiftRecvMessage getGiftRecvMsg();

        GiftRecvMessageOrBuilder getGiftRecvMsgOrBuilder();

        // optional .com.yy.ourtimes.pb.message.BatchGiftRecvMessage batchGiftRecvMsg = 4;
        boolean hasBatchGiftRecvMsg();

        BatchGiftRecvMessage getBatchGiftRecvMsg();

        BatchGiftRecvMessageOrBuilder getBatchGiftRecvMsgOrBuilder();
    }

    public static final class BaseMessage extends GeneratedMessage implements BaseMessageOrBuilder {
        // Use BaseMessage.newBuilder() to construct.
        private BaseMessage(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private BaseMessage(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final BaseMessage defaultInstance;

        public static BaseMessage getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public BaseMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private BaseMessage(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            dataType_ = bs;
                            break;
                        }
                        case 16: {
                            bitField0_ |= 0x00000002;
                            partialOrder_ = input.readInt64();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return baseMessageDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return baseMessageAccessorTable
                    .ensureFieldAccessorsInitialized(
                            BaseMessage.class, Builder.class);
        }

        public static Parser<BaseMessage> PARSER =
                new AbstractParser<BaseMessage>() {
                    public BaseMessage parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new BaseMessage(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<BaseMessage> getParserForType() {
            return PARSER;
        }

        private int bitField0_;
        // required string dataType = 1;
        public static final int DATATYPE_FIELD_NUMBER = 1;
        private Object dataType_;

        @Override
        public boolean hasDataType() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public String getDataType() {
            Object ref = dataType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    dataType_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString
        getDataTypeBytes() {
            Object ref = dataType_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                dataType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // optional int64 partialOrder = 2;
        public static final int PARTIALORDER_FIELD_NUMBER = 2;
        private long partialOrder_;

        @Override
        public boolean hasPartialOrder() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public long getPartialOrder() {
            return partialOrder_;
        }

        private void initFields() {
            dataType_ = "";
            partialOrder_ = 0L;
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasDataType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getDataTypeBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeInt64(2, partialOrder_);
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getDataTypeBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt64Size(2, partialOrder_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static BaseMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BaseMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BaseMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BaseMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BaseMessage parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static BaseMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static BaseMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static BaseMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static BaseMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static BaseMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(BaseMessage prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements BaseMessageOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return baseMessageDescriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return baseMessageAccessorTable.ensureFieldAccessorsInitialized(
                        BaseMessage.class, Builder.class);
            }

            // Construct using com.yy.ourtimes.pb.message.Message.BaseMessage.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                dataType_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                partialOrder_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return baseMessageDescriptor;
            }

            @Override
            public BaseMessage getDefaultInstanceForType() {
                return BaseMessage.getDefaultInstance();
            }

            @Override
            public BaseMessage build() {
                BaseMessage result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public BaseMessage buildPartial() {
                BaseMessage result = new BaseMessage(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.dataType_ = dataType_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.partialOrder_ = partialOrder_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof BaseMessage) {
                    return mergeFrom((BaseMessage) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(BaseMessage other) {
                if (other == BaseMessage.getDefaultInstance()) {
                    return this;
                }
                if (other.hasDataType()) {
                    bitField0_ |= 0x00000001;
                    dataType_ = other.dataType_;
                    onChanged();
                }
                if (other.hasPartialOrder()) {
                    setPartialOrder(other.getPartialOrder());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasDataType()) {

                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                BaseMessage parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (BaseMessage) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private Object dataType_ = "";

            @Override
            public boolean hasDataType() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            @Override
            public String getDataType() {
                Object ref = dataType_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        dataType_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getDataTypeBytes() {
                Object ref = dataType_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    dataType_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setDataType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                dataType_ = value;
                onChanged();
                return this;
            }

            public Builder clearDataType() {
                bitField0_ = (bitField0_ & ~0x00000001);
                dataType_ = getDefaultInstance().getDataType();
                onChanged();
                return this;
            }

            public Builder setDataType(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                dataType_ = value;
                onChanged();
                return this;
            }

            private long partialOrder_;

            @Override
            public boolean hasPartialOrder() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            @Override
            public long getPartialOrder() {
                return partialOrder_;
            }

            public Builder setPartialOrder(long value) {
                bitField0_ |= 0x00000002;
                partialOrder_ = value;
                onChanged();
                return this;
            }

            public Builder clearPartialOrder() {
                bitField0_ = (bitField0_ & ~0x00000002);
                partialOrder_ = 0L;
                onChanged();
                return this;
            }
        }

        static {
            defaultInstance = new BaseMessage(true);
            defaultInstance.initFields();
        }
    }

    public interface BaseMessageOrBuilder extends MessageOrBuilder {

        // required string dataType = 1;
        boolean hasDataType();

        String getDataType();

        ByteString
        getDataTypeBytes();

        // optional int64 partialOrder = 2;
        boolean hasPartialOrder();

        long getPartialOrder();
    }

    public static final class GiftRecvMessage extends GeneratedMessage implements GiftRecvMessageOrBuilder {
        // Use GiftRecvMessage.newBuilder() to construct.
        private GiftRecvMessage(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private GiftRecvMessage(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final GiftRecvMessage defaultInstance;

        public static GiftRecvMessage getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public GiftRecvMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private GiftRecvMessage(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            bitField0_ |= 0x00000001;
                            uid_ = input.readInt64();
                            break;
                        }
                        case 18: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            nick_ = bs;
                            break;
                        }
                        case 26: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000004;
                            headerUrl_ = bs;
                            break;
                        }
                        case 34: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000008;
                            seq_ = bs;
                            break;
                        }
                        case 42: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000010;
                            lid_ = bs;
                            break;
                        }
                        case 48: {
                            bitField0_ |= 0x00000020;
                            recvUid_ = input.readInt64();
                            break;
                        }
                        case 56: {
                            bitField0_ |= 0x00000040;
                            usedTime_ = input.readInt64();
                            break;
                        }
                        case 64: {
                            bitField0_ |= 0x00000080;
                            propId_ = input.readInt32();
                            break;
                        }
                        case 72: {
                            bitField0_ |= 0x00000100;
                            propCount_ = input.readInt32();
                            break;
                        }
                        case 80: {
                            bitField0_ |= 0x00000200;
                            income_ = input.readInt32();
                            break;
                        }
                        case 90: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000400;
                            expand_ = bs;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return giftRecvMessageDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return giftRecvMessageAccessorTable
                    .ensureFieldAccessorsInitialized(
                            GiftRecvMessage.class, Builder.class);
        }

        public static Parser<GiftRecvMessage> PARSER =
                new AbstractParser<GiftRecvMessage>() {
                    public GiftRecvMessage parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new GiftRecvMessage(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<GiftRecvMessage> getParserForType() {
            return PARSER;
        }

        private int bitField0_;
        // required int64 uid = 1;
        public static final int UID_FIELD_NUMBER = 1;
        private long uid_;

        @Override
        public boolean hasUid() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public long getUid() {
            return uid_;
        }

        // required string nick = 2;
        public static final int NICK_FIELD_NUMBER = 2;
        private Object nick_;

        @Override
        public boolean hasNick() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public String getNick() {
            Object ref = nick_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    nick_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString
        getNickBytes() {
            Object ref = nick_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                nick_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // required string headerUrl = 3;
        public static final int HEADERURL_FIELD_NUMBER = 3;
        private Object headerUrl_;

        @Override
        public boolean hasHeaderUrl() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        @Override
        public String getHeaderUrl() {
            Object ref = headerUrl_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    headerUrl_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString
        getHeaderUrlBytes() {
            Object ref = headerUrl_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                headerUrl_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // required string seq = 4;
        public static final int SEQ_FIELD_NUMBER = 4;
        private Object seq_;

        @Override
        public boolean hasSeq() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        @Override
        public String getSeq() {
            Object ref = seq_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    seq_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString
        getSeqBytes() {
            Object ref = seq_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                seq_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // required string lid = 5;
        public static final int LID_FIELD_NUMBER = 5;
        private Object lid_;

        @Override
        public boolean hasLid() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        @Override
        public String getLid() {
            Object ref = lid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    lid_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString
        getLidBytes() {
            Object ref = lid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                lid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // required int64 recvUid = 6;
        public static final int RECVUID_FIELD_NUMBER = 6;
        private long recvUid_;

        @Override
        public boolean hasRecvUid() {
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        @Override
        public long getRecvUid() {
            return recvUid_;
        }

        // required int64 usedTime = 7;
        public static final int USEDTIME_FIELD_NUMBER = 7;
        private long usedTime_;

        @Override
        public boolean hasUsedTime() {
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        @Override
        public long getUsedTime() {
            return usedTime_;
        }

        // required int32 propId = 8;
        public static final int PROPID_FIELD_NUMBER = 8;
        private int propId_;

        @Override
        public boolean hasPropId() {
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        @Override
        public int getPropId() {
            return propId_;
        }

        // required int32 propCount = 9;
        public static final int PROPCOUNT_FIELD_NUMBER = 9;
        private int propCount_;

        @Override
        public boolean hasPropCount() {
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        @Override
        public int getPropCount() {
            return propCount_;
        }

        // required int32 income = 10;
        public static final int INCOME_FIELD_NUMBER = 10;
        private int income_;

        @Override
        public boolean hasIncome() {
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        @Override
        public int getIncome() {
            return income_;
        }

        // required string expand = 11;
        public static final int EXPAND_FIELD_NUMBER = 11;
        private Object expand_;

        @Override
        public boolean hasExpand() {
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        @Override
        public String getExpand() {
            Object ref = expand_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    expand_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString
        getExpandBytes() {
            Object ref = expand_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                expand_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private void initFields() {
            uid_ = 0L;
            nick_ = "";
            headerUrl_ = "";
            seq_ = "";
            lid_ = "";
            recvUid_ = 0L;
            usedTime_ = 0L;
            propId_ = 0;
            propCount_ = 0;
            income_ = 0;
            expand_ = "";
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasUid()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasNick()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasHeaderUrl()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasSeq()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasLid()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasRecvUid()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUsedTime()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasPropId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasPropCount()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasIncome()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasExpand()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeInt64(1, uid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getNickBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeBytes(3, getHeaderUrlBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getSeqBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getLidBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeInt64(6, recvUid_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeInt64(7, usedTime_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeInt32(8, propId_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeInt32(9, propCount_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeInt32(10, income_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeBytes(11, getExpandBytes());
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeInt64Size(1, uid_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getNickBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeBytesSize(3, getHeaderUrlBytes());
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getSeqBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(5, getLidBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeInt64Size(6, recvUid_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeInt64Size(7, usedTime_);
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeInt32Size(8, propId_);
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeInt32Size(9, propCount_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeInt32Size(10, income_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream
                        .computeBytesSize(11, getExpandBytes());
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static GiftRecvMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GiftRecvMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GiftRecvMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GiftRecvMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GiftRecvMessage parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static GiftRecvMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static GiftRecvMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static GiftRecvMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static GiftRecvMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static GiftRecvMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(GiftRecvMessage prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements GiftRecvMessageOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return giftRecvMessageDescriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return giftRecvMessageAccessorTable.ensureFieldAccessorsInitialized(
                        GiftRecvMessage.class, Builder.class);
            }

            // Construct using com.yy.ourtimes.pb.message.Message.GiftRecvMessage.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                uid_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                nick_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                headerUrl_ = "";
                bitField0_ = (bitField0_ & ~0x00000004);
                seq_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                lid_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                recvUid_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000020);
                usedTime_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000040);
                propId_ = 0;
                bitField0_ = (bitField0_ & ~0x00000080);
                propCount_ = 0;
                bitField0_ = (bitField0_ & ~0x00000100);
                income_ = 0;
                bitField0_ = (bitField0_ & ~0x00000200);
                expand_ = "";
                bitField0_ = (bitField0_ & ~0x00000400);
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return giftRecvMessageDescriptor;
            }

            @Override
            public GiftRecvMessage getDefaultInstanceForType() {
                return GiftRecvMessage.getDefaultInstance();
            }

            @Override
            public GiftRecvMessage build() {
                GiftRecvMessage result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public GiftRecvMessage buildPartial() {
                GiftRecvMessage result = new GiftRecvMessage(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.uid_ = uid_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.nick_ = nick_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.headerUrl_ = headerUrl_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.seq_ = seq_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.lid_ = lid_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.recvUid_ = recvUid_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.usedTime_ = usedTime_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.propId_ = propId_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.propCount_ = propCount_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.income_ = income_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.expand_ = expand_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof GiftRecvMessage) {
                    return mergeFrom((GiftRecvMessage) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(GiftRecvMessage other) {
                if (other == GiftRecvMessage.getDefaultInstance()) {
                    return this;
                }
                if (other.hasUid()) {
                    setUid(other.getUid());
                }
                if (other.hasNick()) {
                    bitField0_ |= 0x00000002;
                    nick_ = other.nick_;
                    onChanged();
                }
                if (other.hasHeaderUrl()) {
                    bitField0_ |= 0x00000004;
                    headerUrl_ = other.headerUrl_;
                    onChanged();
                }
                if (other.hasSeq()) {
                    bitField0_ |= 0x00000008;
                    seq_ = other.seq_;
                    onChanged();
                }
                if (other.hasLid()) {
                    bitField0_ |= 0x00000010;
                    lid_ = other.lid_;
                    onChanged();
                }
                if (other.hasRecvUid()) {
                    setRecvUid(other.getRecvUid());
                }
                if (other.hasUsedTime()) {
                    setUsedTime(other.getUsedTime());
                }
                if (other.hasPropId()) {
                    setPropId(other.getPropId());
                }
                if (other.hasPropCount()) {
                    setPropCount(other.getPropCount());
                }
                if (other.hasIncome()) {
                    setIncome(other.getIncome());
                }
                if (other.hasExpand()) {
                    bitField0_ |= 0x00000400;
                    expand_ = other.expand_;
                    onChanged();
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasUid()) {

                    return false;
                }
                if (!hasNick()) {

                    return false;
                }
                if (!hasHeaderUrl()) {

                    return false;
                }
                if (!hasSeq()) {

                    return false;
                }
                if (!hasLid()) {

                    return false;
                }
                if (!hasRecvUid()) {

                    return false;
                }
                if (!hasUsedTime()) {

                    return false;
                }
                if (!hasPropId()) {

                    return false;
                }
                if (!hasPropCount()) {

                    return false;
                }
                if (!hasIncome()) {

                    return false;
                }
                if (!hasExpand()) {

                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                GiftRecvMessage parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (GiftRecvMessage) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private long uid_;

            @Override
            public boolean hasUid() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            @Override
            public long getUid() {
                return uid_;
            }

            public Builder setUid(long value) {
                bitField0_ |= 0x00000001;
                uid_ = value;
                onChanged();
                return this;
            }

            public Builder clearUid() {
                bitField0_ = (bitField0_ & ~0x00000001);
                uid_ = 0L;
                onChanged();
                return this;
            }

            private Object nick_ = "";

            @Override
            public boolean hasNick() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            @Override
            public String getNick() {
                Object ref = nick_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        nick_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getNickBytes() {
                Object ref = nick_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    nick_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setNick(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                nick_ = value;
                onChanged();
                return this;
            }

            public Builder clearNick() {
                bitField0_ = (bitField0_ & ~0x00000002);
                nick_ = getDefaultInstance().getNick();
                onChanged();
                return this;
            }

            public Builder setNick(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                nick_ = value;
                onChanged();
                return this;
            }

            private Object headerUrl_ = "";

            @Override
            public boolean hasHeaderUrl() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            @Override
            public String getHeaderUrl() {
                Object ref = headerUrl_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        headerUrl_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getHeaderUrlBytes() {
                Object ref = headerUrl_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    headerUrl_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setHeaderUrl(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                headerUrl_ = value;
                onChanged();
                return this;
            }

            public Builder clearHeaderUrl() {
                bitField0_ = (bitField0_ & ~0x00000004);
                headerUrl_ = getDefaultInstance().getHeaderUrl();
                onChanged();
                return this;
            }

            public Builder setHeaderUrl(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000004;
                headerUrl_ = value;
                onChanged();
                return this;
            }

            private Object seq_ = "";

            @Override
            public boolean hasSeq() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            @Override
            public String getSeq() {
                Object ref = seq_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        seq_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getSeqBytes() {
                Object ref = seq_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    seq_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setSeq(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                seq_ = value;
                onChanged();
                return this;
            }

            public Builder clearSeq() {
                bitField0_ = (bitField0_ & ~0x00000008);
                seq_ = getDefaultInstance().getSeq();
                onChanged();
                return this;
            }

            public Builder setSeq(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                seq_ = value;
                onChanged();
                return this;
            }

            private Object lid_ = "";

            @Override
            public boolean hasLid() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            @Override
            public String getLid() {
                Object ref = lid_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        lid_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getLidBytes() {
                Object ref = lid_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    lid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setLid(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                lid_ = value;
                onChanged();
                return this;
            }

            public Builder clearLid() {
                bitField0_ = (bitField0_ & ~0x00000010);
                lid_ = getDefaultInstance().getLid();
                onChanged();
                return this;
            }

            public Builder setLid(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                lid_ = value;
                onChanged();
                return this;
            }

            private long recvUid_;

            @Override
            public boolean hasRecvUid() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            @Override
            public long getRecvUid() {
                return recvUid_;
            }

            public Builder setRecvUid(long value) {
                bitField0_ |= 0x00000020;
                recvUid_ = value;
                onChanged();
                return this;
            }

            public Builder clearRecvUid() {
                bitField0_ = (bitField0_ & ~0x00000020);
                recvUid_ = 0L;
                onChanged();
                return this;
            }

            private long usedTime_;

            @Override
            public boolean hasUsedTime() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            @Override
            public long getUsedTime() {
                return usedTime_;
            }

            public Builder setUsedTime(long value) {
                bitField0_ |= 0x00000040;
                usedTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearUsedTime() {
                bitField0_ = (bitField0_ & ~0x00000040);
                usedTime_ = 0L;
                onChanged();
                return this;
            }

            private int propId_;

            @Override
            public boolean hasPropId() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            @Override
            public int getPropId() {
                return propId_;
            }

            public Builder setPropId(int value) {
                bitField0_ |= 0x00000080;
                propId_ = value;
                onChanged();
                return this;
            }

            public Builder clearPropId() {
                bitField0_ = (bitField0_ & ~0x00000080);
                propId_ = 0;
                onChanged();
                return this;
            }

            private int propCount_;

            @Override
            public boolean hasPropCount() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            @Override
            public int getPropCount() {
                return propCount_;
            }

            public Builder setPropCount(int value) {
                bitField0_ |= 0x00000100;
                propCount_ = value;
                onChanged();
                return this;
            }

            public Builder clearPropCount() {
                bitField0_ = (bitField0_ & ~0x00000100);
                propCount_ = 0;
                onChanged();
                return this;
            }

            private int income_;

            @Override
            public boolean hasIncome() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            @Override
            public int getIncome() {
                return income_;
            }

            public Builder setIncome(int value) {
                bitField0_ |= 0x00000200;
                income_ = value;
                onChanged();
                return this;
            }

            public Builder clearIncome() {
                bitField0_ = (bitField0_ & ~0x00000200);
                income_ = 0;
                onChanged();
                return this;
            }

            private Object expand_ = "";

            @Override
            public boolean hasExpand() {
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }

            @Override
            public String getExpand() {
                Object ref = expand_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        expand_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getExpandBytes() {
                Object ref = expand_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    expand_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setExpand(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                expand_ = value;
                onChanged();
                return this;
            }

            public Builder clearExpand() {
                bitField0_ = (bitField0_ & ~0x00000400);
                expand_ = getDefaultInstance().getExpand();
                onChanged();
                return this;
            }

            public Builder setExpand(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000400;
                expand_ = value;
                onChanged();
                return this;
            }
        }

        static {
            defaultInstance = new GiftRecvMessage(true);
            defaultInstance.initFields();
        }
    }

    public interface GiftRecvMessageOrBuilder extends MessageOrBuilder {

        // required int64 uid = 1;
        boolean hasUid();

        long getUid();

        // required string nick = 2;
        boolean hasNick();

        String getNick();

        ByteString
        getNickBytes();

        // required string headerUrl = 3;
        boolean hasHeaderUrl();

        String getHeaderUrl();

        ByteString
        getHeaderUrlBytes();

        // required string seq = 4;
        boolean hasSeq();

        String getSeq();

        ByteString
        getSeqBytes();

        // required string lid = 5;
        boolean hasLid();

        String getLid();

        ByteString
        getLidBytes();

        // required int64 recvUid = 6;
        boolean hasRecvUid();

        long getRecvUid();

        // required int64 usedTime = 7;
        boolean hasUsedTime();

        long getUsedTime();

        // required int32 propId = 8;
        boolean hasPropId();

        int getPropId();

        // required int32 propCount = 9;
        boolean hasPropCount();

        int getPropCount();

        // required int32 income = 10;
        boolean hasIncome();

        int getIncome();

        // required string expand = 11;
        boolean hasExpand();

        String getExpand();

        ByteString
        getExpandBytes();
    }

    public static final class BatchGiftRecvMessage extends GeneratedMessage implements BatchGiftRecvMessageOrBuilder {
        // Use BatchGiftRecvMessage.newBuilder() to construct.
        private BatchGiftRecvMessage(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private BatchGiftRecvMessage(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        private static final BatchGiftRecvMessage defaultInstance;

        public static BatchGiftRecvMessage getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public BatchGiftRecvMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private BatchGiftRecvMessage(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000001;
                            lid_ = bs;
                            break;
                        }
                        case 18: {
                            if (!((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                                gift_ = new ArrayList<GiftItem>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            gift_.add(input.readMessage(GiftItem.PARSER, extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                if (((mutable_bitField0_ & 0x00000002) == 0x00000002)) {
                    gift_ = Collections.unmodifiableList(gift_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            return batchGiftRecvMessageDescriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return batchGiftRecvMessageAccessorTable
                    .ensureFieldAccessorsInitialized(
                            BatchGiftRecvMessage.class, Builder.class);
        }

        public static Parser<BatchGiftRecvMessage> PARSER =
                new AbstractParser<BatchGiftRecvMessage>() {
                    public BatchGiftRecvMessage parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new BatchGiftRecvMessage(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<BatchGiftRecvMessage> getParserForType() {
            return PARSER;
        }

        private int bitField0_;
        public static final class GiftItem extends GeneratedMessage implements GiftItemOrBuilder {
            // Use GiftItem.newBuilder() to construct.
            private GiftItem(GeneratedMessage.Builder<?> builder) {
                super(builder);
                this.unknownFields = builder.getUnknownFields();
            }

            private GiftItem(boolean noInit) {
                this.unknownFields = UnknownFieldSet.getDefaultInstance();
            }

            private static final GiftItem defaultInstance;

            public static GiftItem getDefaultInstance() {
                return defaultInstance;
            }

            @Override
            public GiftItem getDefaultInstanceForType() {
                return defaultInstance;
            }

            private final UnknownFieldSet unknownFields;

            @Override
            public final UnknownFieldSet getUnknownFields() {
                return this.unknownFields;
            }

            private GiftItem(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                initFields();
                UnknownFieldSet.Builder unknownFields =
                        UnknownFieldSet.newBuilder();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!parseUnknownField(input, unknownFields,
                                        extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {
                                bitField0_ |= 0x00000001;
                                uid_ = input.readInt64();
                                break;
                            }
                            case 18: {
                                ByteString bs = input.readBytes();
                                bitField0_ |= 0x00000002;
                                nick_ = bs;
                                break;
                            }
                            case 26: {
                                ByteString bs = input.readBytes();
                                bitField0_ |= 0x00000004;
                                headerUrl_ = bs;
                                break;
                            }
                            case 34: {
                                ByteString bs = input.readBytes();
                                bitField0_ |= 0x00000008;
                                seq_ = bs;
                                break;
                            }
                            case 40: {
                                bitField0_ |= 0x00000010;
                                recvUid_ = input.readInt64();
                                break;
                            }
                            case 48: {
                                bitField0_ |= 0x00000020;
                                usedTime_ = input.readInt64();
                                break;
                            }
                            case 56: {
                                bitField0_ |= 0x00000040;
                                propId_ = input.readInt32();
                                break;
                            }
                            case 64: {
                                bitField0_ |= 0x00000080;
                                propCount_ = input.readInt32();
                                break;
                            }
                            case 72: {
                                bitField0_ |= 0x00000100;
                                income_ = input.readInt32();
                                break;
                            }
                            case 82: {
                                ByteString bs = input.readBytes();
                                bitField0_ |= 0x00000200;
                                expand_ = bs;
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return giftItemDescriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return giftItemAccessorTable
                        .ensureFieldAccessorsInitialized(
                                GiftItem.class, Builder.class);
            }

            public static Parser<GiftItem> PARSER =
                    new AbstractParser<GiftItem>() {
                        public GiftItem parsePartialFrom(
                                CodedInputStream input,
                                ExtensionRegistryLite extensionRegistry)
                                throws InvalidProtocolBufferException {
                            return new GiftItem(input, extensionRegistry);
                        }
                    };

            @Override
            public Parser<GiftItem> getParserForType() {
                return PARSER;
            }

            private int bitField0_;
            // required int64 uid = 1;
            public static final int UID_FIELD_NUMBER = 1;
            private long uid_;

            @Override
            public boolean hasUid() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            @Override
            public long getUid() {
                return uid_;
            }

            // required string nick = 2;
            public static final int NICK_FIELD_NUMBER = 2;
            private Object nick_;

            @Override
            public boolean hasNick() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            @Override
            public String getNick() {
                Object ref = nick_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        nick_ = s;
                    }
                    return s;
                }
            }

            @Override
            public ByteString
            getNickBytes() {
                Object ref = nick_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    nick_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            // required string headerUrl = 3;
            public static final int HEADERURL_FIELD_NUMBER = 3;
            private Object headerUrl_;

            @Override
            public boolean hasHeaderUrl() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            @Override
            public String getHeaderUrl() {
                Object ref = headerUrl_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        headerUrl_ = s;
                    }
                    return s;
                }
            }

            @Override
            public ByteString
            getHeaderUrlBytes() {
                Object ref = headerUrl_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    headerUrl_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            // required string seq = 4;
            public static final int SEQ_FIELD_NUMBER = 4;
            private Object seq_;

            @Override
            public boolean hasSeq() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            @Override
            public String getSeq() {
                Object ref = seq_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        seq_ = s;
                    }
                    return s;
                }
            }

            @Override
            public ByteString
            getSeqBytes() {
                Object ref = seq_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    seq_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            // required int64 recvUid = 5;
            public static final int RECVUID_FIELD_NUMBER = 5;
            private long recvUid_;

            @Override
            public boolean hasRecvUid() {
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            @Override
            public long getRecvUid() {
                return recvUid_;
            }

            // required int64 usedTime = 6;
            public static final int USEDTIME_FIELD_NUMBER = 6;
            private long usedTime_;

            @Override
            public boolean hasUsedTime() {
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            @Override
            public long getUsedTime() {
                return usedTime_;
            }

            // required int32 propId = 7;
            public static final int PROPID_FIELD_NUMBER = 7;
            private int propId_;

            @Override
            public boolean hasPropId() {
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            @Override
            public int getPropId() {
                return propId_;
            }

            // required int32 propCount = 8;
            public static final int PROPCOUNT_FIELD_NUMBER = 8;
            private int propCount_;

            @Override
            public boolean hasPropCount() {
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            @Override
            public int getPropCount() {
                return propCount_;
            }

            // required int32 income = 9;
            public static final int INCOME_FIELD_NUMBER = 9;
            private int income_;

            @Override
            public boolean hasIncome() {
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            @Override
            public int getIncome() {
                return income_;
            }

            // required string expand = 10;
            public static final int EXPAND_FIELD_NUMBER = 10;
            private Object expand_;

            @Override
            public boolean hasExpand() {
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            @Override
            public String getExpand() {
                Object ref = expand_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    ByteString bs =
                            (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        expand_ = s;
                    }
                    return s;
                }
            }

            @Override
            public ByteString
            getExpandBytes() {
                Object ref = expand_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    expand_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            private void initFields() {
                uid_ = 0L;
                nick_ = "";
                headerUrl_ = "";
                seq_ = "";
                recvUid_ = 0L;
                usedTime_ = 0L;
                propId_ = 0;
                propCount_ = 0;
                income_ = 0;
                expand_ = "";
            }

            private byte memoizedIsInitialized = -1;

            @Override
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) {
                    return true;
                }
                if (isInitialized == 0) {
                    return false;
                }

                if (!hasUid()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasNick()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasHeaderUrl()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasSeq()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasRecvUid()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasUsedTime()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasPropId()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasPropCount()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasIncome()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                if (!hasExpand()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            @Override
            public void writeTo(CodedOutputStream output)
                    throws IOException {
                getSerializedSize();
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    output.writeInt64(1, uid_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    output.writeBytes(2, getNickBytes());
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    output.writeBytes(3, getHeaderUrlBytes());
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    output.writeBytes(4, getSeqBytes());
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    output.writeInt64(5, recvUid_);
                }
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    output.writeInt64(6, usedTime_);
                }
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    output.writeInt32(7, propId_);
                }
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    output.writeInt32(8, propCount_);
                }
                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                    output.writeInt32(9, income_);
                }
                if (((bitField0_ & 0x00000200) == 0x00000200)) {
                    output.writeBytes(10, getExpandBytes());
                }
                getUnknownFields().writeTo(output);
            }

            private int memoizedSerializedSize = -1;

            @Override
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeInt64Size(1, uid_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeBytesSize(2, getNickBytes());
                }
                if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    size += CodedOutputStream
                            .computeBytesSize(3, getHeaderUrlBytes());
                }
                if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    size += CodedOutputStream
                            .computeBytesSize(4, getSeqBytes());
                }
                if (((bitField0_ & 0x00000010) == 0x00000010)) {
                    size += CodedOutputStream
                            .computeInt64Size(5, recvUid_);
                }
                if (((bitField0_ & 0x00000020) == 0x00000020)) {
                    size += CodedOutputStream
                            .computeInt64Size(6, usedTime_);
                }
                if (((bitField0_ & 0x00000040) == 0x00000040)) {
                    size += CodedOutputStream
                            .computeInt32Size(7, propId_);
                }
                if (((bitField0_ & 0x00000080) == 0x00000080)) {
                    size += CodedOutputStream
                            .computeInt32Size(8, propCount_);
                }
                if (((bitField0_ & 0x00000100) == 0x00000100)) {
                    size += CodedOutputStream
                            .computeInt32Size(9, income_);
                }
                if (((bitField0_ & 0x00000200) == 0x00000200)) {
                    size += CodedOutputStream
                            .computeBytesSize(10, getExpandBytes());
                }
                size += getUnknownFields().getSerializedSize();
                memoizedSerializedSize = size;
                return size;
            }

            private static final long serialVersionUID = 0L;

            @Override
            protected Object writeReplace()
                    throws ObjectStreamException {
                return super.writeReplace();
            }

            public static GiftItem parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static GiftItem parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static GiftItem parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static GiftItem parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static GiftItem parseFrom(InputStream input)
                    throws IOException {
                return PARSER.parseFrom(input);
            }

            public static GiftItem parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return PARSER.parseFrom(input, extensionRegistry);
            }

            public static GiftItem parseDelimitedFrom(InputStream input)
                    throws IOException {
                return PARSER.parseDelimitedFrom(input);
            }

            public static GiftItem parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return PARSER.parseDelimitedFrom(input, extensionRegistry);
            }

            public static GiftItem parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return PARSER.parseFrom(input);
            }

            public static GiftItem parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return PARSER.parseFrom(input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return Builder.create();
            }

            @Override
            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder(GiftItem prototype) {
                return newBuilder().mergeFrom(prototype);
            }

            @Override
            public Builder toBuilder() {
                return newBuilder(this);
            }

            @Override
            protected Builder newBuilderForType(BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }

            public static final class Builder extends GeneratedMessage.Builder<Builder> implements GiftItemOrBuilder {
                public static final Descriptors.Descriptor getDescriptor() {
                    return giftItemDescriptor;
                }

                @Override
                protected FieldAccessorTable internalGetFieldAccessorTable() {
                    return giftItemAccessorTable.ensureFieldAccessorsInitialized(
                            GiftItem.class, Builder.class);
                }

                // Construct using com.yy.ourtimes.pb.message.Message.BatchGiftRecvMessage.GiftItem.newBuilder()
                private Builder() {
                    maybeForceBuilderInitialization();
                }

                private Builder(BuilderParent parent) {
                    super(parent);
                    maybeForceBuilderInitialization();
                }

                private void maybeForceBuilderInitialization() {
                    if (alwaysUseFieldBuilders) {
                    }
                }

                private static Builder create() {
                    return new Builder();
                }

                @Override
                public Builder clear() {
                    super.clear();
                    uid_ = 0L;
                    bitField0_ = (bitField0_ & ~0x00000001);
                    nick_ = "";
                    bitField0_ = (bitField0_ & ~0x00000002);
                    headerUrl_ = "";
                    bitField0_ = (bitField0_ & ~0x00000004);
                    seq_ = "";
                    bitField0_ = (bitField0_ & ~0x00000008);
                    recvUid_ = 0L;
                    bitField0_ = (bitField0_ & ~0x00000010);
                    usedTime_ = 0L;
                    bitField0_ = (bitField0_ & ~0x00000020);
                    propId_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000040);
                    propCount_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000080);
                    income_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000100);
                    expand_ = "";
                    bitField0_ = (bitField0_ & ~0x00000200);
                    return this;
                }

                @Override
                public Builder clone() {
                    return create().mergeFrom(buildPartial());
                }

                @Override
                public Descriptors.Descriptor
                getDescriptorForType() {
                    return giftItemDescriptor;
                }

                @Override
                public GiftItem getDefaultInstanceForType() {
                    return GiftItem.getDefaultInstance();
                }

                @Override
                public GiftItem build() {
                    GiftItem result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public GiftItem buildPartial() {
                    GiftItem result = new GiftItem(this);
                    int from_bitField0_ = bitField0_;
                    int to_bitField0_ = 0;
                    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                        to_bitField0_ |= 0x00000001;
                    }
                    result.uid_ = uid_;
                    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                        to_bitField0_ |= 0x00000002;
                    }
                    result.nick_ = nick_;
                    if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                        to_bitField0_ |= 0x00000004;
                    }
                    result.headerUrl_ = headerUrl_;
                    if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                        to_bitField0_ |= 0x00000008;
                    }
                    result.seq_ = seq_;
                    if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                        to_bitField0_ |= 0x00000010;
                    }
                    result.recvUid_ = recvUid_;
                    if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                        to_bitField0_ |= 0x00000020;
                    }
                    result.usedTime_ = usedTime_;
                    if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                        to_bitField0_ |= 0x00000040;
                    }
                    result.propId_ = propId_;
                    if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                        to_bitField0_ |= 0x00000080;
                    }
                    result.propCount_ = propCount_;
                    if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                        to_bitField0_ |= 0x00000100;
                    }
                    result.income_ = income_;
                    if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                        to_bitField0_ |= 0x00000200;
                    }
                    result.expand_ = expand_;
                    result.bitField0_ = to_bitField0_;
                    onBuilt();
                    return result;
                }

                @Override
                public Builder mergeFrom(com.google.protobuf.Message other) {
                    if (other instanceof GiftItem) {
                        return mergeFrom((GiftItem) other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public Builder mergeFrom(GiftItem other) {
                    if (other == GiftItem.getDefaultInstance()) {
                        return this;
                    }
                    if (other.hasUid()) {
                        setUid(other.getUid());
                    }
                    if (other.hasNick()) {
                        bitField0_ |= 0x00000002;
                        nick_ = other.nick_;
                        onChanged();
                    }
                    if (other.hasHeaderUrl()) {
                        bitField0_ |= 0x00000004;
                        headerUrl_ = other.headerUrl_;
                        onChanged();
                    }
                    if (other.hasSeq()) {
                        bitField0_ |= 0x00000008;
                        seq_ = other.seq_;
                        onChanged();
                    }
                    if (other.hasRecvUid()) {
                        setRecvUid(other.getRecvUid());
                    }
                    if (other.hasUsedTime()) {
                        setUsedTime(other.getUsedTime());
                    }
                    if (other.hasPropId()) {
                        setPropId(other.getPropId());
                    }
                    if (other.hasPropCount()) {
                        setPropCount(other.getPropCount());
                    }
                    if (other.hasIncome()) {
                        setIncome(other.getIncome());
                    }
                    if (other.hasExpand()) {
                        bitField0_ |= 0x00000200;
                        expand_ = other.expand_;
                        onChanged();
                    }
                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    if (!hasUid()) {

                        return false;
                    }
                    if (!hasNick()) {

                        return false;
                    }
                    if (!hasHeaderUrl()) {

                        return false;
                    }
                    if (!hasSeq()) {

                        return false;
                    }
                    if (!hasRecvUid()) {

                        return false;
                    }
                    if (!hasUsedTime()) {

                        return false;
                    }
                    if (!hasPropId()) {

                        return false;
                    }
                    if (!hasPropCount()) {

                        return false;
                    }
                    if (!hasIncome()) {

                        return false;
                    }
                    if (!hasExpand()) {

                        return false;
                    }
                    return true;
                }

                @Override
                public Builder mergeFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    GiftItem parsedMessage = null;
                    try {
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (GiftItem) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                private int bitField0_;

                private long uid_;

                @Override
                public boolean hasUid() {
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                @Override
                public long getUid() {
                    return uid_;
                }

                public Builder setUid(long value) {
                    bitField0_ |= 0x00000001;
                    uid_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearUid() {
                    bitField0_ = (bitField0_ & ~0x00000001);
                    uid_ = 0L;
                    onChanged();
                    return this;
                }

                private Object nick_ = "";

                @Override
                public boolean hasNick() {
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                @Override
                public String getNick() {
                    Object ref = nick_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        if (((ByteString) ref).isValidUtf8()) {
                            nick_ = s;
                        }
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                @Override
                public ByteString
                getNickBytes() {
                    Object ref = nick_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        nick_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                public Builder setNick(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000002;
                    nick_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearNick() {
                    bitField0_ = (bitField0_ & ~0x00000002);
                    nick_ = getDefaultInstance().getNick();
                    onChanged();
                    return this;
                }

                public Builder setNick(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000002;
                    nick_ = value;
                    onChanged();
                    return this;
                }

                private Object headerUrl_ = "";

                @Override
                public boolean hasHeaderUrl() {
                    return ((bitField0_ & 0x00000004) == 0x00000004);
                }

                @Override
                public String getHeaderUrl() {
                    Object ref = headerUrl_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        if (((ByteString) ref).isValidUtf8()) {
                            headerUrl_ = s;
                        }
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                @Override
                public ByteString
                getHeaderUrlBytes() {
                    Object ref = headerUrl_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        headerUrl_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                public Builder setHeaderUrl(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000004;
                    headerUrl_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearHeaderUrl() {
                    bitField0_ = (bitField0_ & ~0x00000004);
                    headerUrl_ = getDefaultInstance().getHeaderUrl();
                    onChanged();
                    return this;
                }

                public Builder setHeaderUrl(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000004;
                    headerUrl_ = value;
                    onChanged();
                    return this;
                }

                private Object seq_ = "";

                @Override
                public boolean hasSeq() {
                    return ((bitField0_ & 0x00000008) == 0x00000008);
                }

                @Override
                public String getSeq() {
                    Object ref = seq_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        if (((ByteString) ref).isValidUtf8()) {
                            seq_ = s;
                        }
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                @Override
                public ByteString
                getSeqBytes() {
                    Object ref = seq_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        seq_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                public Builder setSeq(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000008;
                    seq_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearSeq() {
                    bitField0_ = (bitField0_ & ~0x00000008);
                    seq_ = getDefaultInstance().getSeq();
                    onChanged();
                    return this;
                }

                public Builder setSeq(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000008;
                    seq_ = value;
                    onChanged();
                    return this;
                }

                private long recvUid_;

                @Override
                public boolean hasRecvUid() {
                    return ((bitField0_ & 0x00000010) == 0x00000010);
                }

                @Override
                public long getRecvUid() {
                    return recvUid_;
                }

                public Builder setRecvUid(long value) {
                    bitField0_ |= 0x00000010;
                    recvUid_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearRecvUid() {
                    bitField0_ = (bitField0_ & ~0x00000010);
                    recvUid_ = 0L;
                    onChanged();
                    return this;
                }

                private long usedTime_;

                @Override
                public boolean hasUsedTime() {
                    return ((bitField0_ & 0x00000020) == 0x00000020);
                }

                @Override
                public long getUsedTime() {
                    return usedTime_;
                }

                public Builder setUsedTime(long value) {
                    bitField0_ |= 0x00000020;
                    usedTime_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearUsedTime() {
                    bitField0_ = (bitField0_ & ~0x00000020);
                    usedTime_ = 0L;
                    onChanged();
                    return this;
                }

                private int propId_;

                @Override
                public boolean hasPropId() {
                    return ((bitField0_ & 0x00000040) == 0x00000040);
                }

                @Override
                public int getPropId() {
                    return propId_;
                }

                public Builder setPropId(int value) {
                    bitField0_ |= 0x00000040;
                    propId_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPropId() {
                    bitField0_ = (bitField0_ & ~0x00000040);
                    propId_ = 0;
                    onChanged();
                    return this;
                }

                private int propCount_;

                @Override
                public boolean hasPropCount() {
                    return ((bitField0_ & 0x00000080) == 0x00000080);
                }

                @Override
                public int getPropCount() {
                    return propCount_;
                }

                public Builder setPropCount(int value) {
                    bitField0_ |= 0x00000080;
                    propCount_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearPropCount() {
                    bitField0_ = (bitField0_ & ~0x00000080);
                    propCount_ = 0;
                    onChanged();
                    return this;
                }

                private int income_;

                @Override
                public boolean hasIncome() {
                    return ((bitField0_ & 0x00000100) == 0x00000100);
                }

                @Override
                public int getIncome() {
                    return income_;
                }

                public Builder setIncome(int value) {
                    bitField0_ |= 0x00000100;
                    income_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearIncome() {
                    bitField0_ = (bitField0_ & ~0x00000100);
                    income_ = 0;
                    onChanged();
                    return this;
                }

                private Object expand_ = "";

                @Override
                public boolean hasExpand() {
                    return ((bitField0_ & 0x00000200) == 0x00000200);
                }

                @Override
                public String getExpand() {
                    Object ref = expand_;
                    if (!(ref instanceof String)) {
                        String s = ((ByteString) ref).toStringUtf8();
                        if (((ByteString) ref).isValidUtf8()) {
                            expand_ = s;
                        }
                        return s;
                    } else {
                        return (String) ref;
                    }
                }

                @Override
                public ByteString
                getExpandBytes() {
                    Object ref = expand_;
                    if (ref instanceof String) {
                        ByteString b =
                                ByteString.copyFromUtf8(
                                        (String) ref);
                        expand_ = b;
                        return b;
                    } else {
                        return (ByteString) ref;
                    }
                }

                public Builder setExpand(
                        String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000200;
                    expand_ = value;
                    onChanged();
                    return this;
                }

                public Builder clearExpand() {
                    bitField0_ = (bitField0_ & ~0x00000200);
                    expand_ = getDefaultInstance().getExpand();
                    onChanged();
                    return this;
                }

                public Builder setExpand(
                        ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000200;
                    expand_ = value;
                    onChanged();
                    return this;
                }
            }

            static {
                defaultInstance = new GiftItem(true);
                defaultInstance.initFields();
            }
        }

        public interface GiftItemOrBuilder extends MessageOrBuilder {

            // required int64 uid = 1;
            boolean hasUid();

            long getUid();

            // required string nick = 2;
            boolean hasNick();

            String getNick();

            ByteString
            getNickBytes();

            // required string headerUrl = 3;
            boolean hasHeaderUrl();

            String getHeaderUrl();

            ByteString
            getHeaderUrlBytes();

            // required string seq = 4;
            boolean hasSeq();

            String getSeq();

            ByteString
            getSeqBytes();

            // required int64 recvUid = 5;
            boolean hasRecvUid();

            long getRecvUid();

            // required int64 usedTime = 6;
            boolean hasUsedTime();

            long getUsedTime();

            // required int32 propId = 7;
            boolean hasPropId();

            int getPropId();

            // required int32 propCount = 8;
            boolean hasPropCount();

            int getPropCount();

            // required int32 income = 9;
            boolean hasIncome();

            int getIncome();

            // required string expand = 10;
            boolean hasExpand();

            String getExpand();

            ByteString
            getExpandBytes();
        }

        // required string lid = 1;
        public static final int LID_FIELD_NUMBER = 1;
        private Object lid_;

        @Override
        public boolean hasLid() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public String getLid() {
            Object ref = lid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    lid_ = s;
                }
                return s;
            }
        }

        @Override
        public ByteString
        getLidBytes() {
            Object ref = lid_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                lid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        // repeated .com.yy.ourtimes.pb.message.BatchGiftRecvMessage.GiftItem gift = 2;
        public static final int GIFT_FIELD_NUMBER = 2;
        private List<GiftItem> gift_;

        @Override
        public List<GiftItem> getGiftList() {
            return gift_;
        }

        @Override
        public List<? extends GiftItemOrBuilder >
        getGiftOrBuilderList() {
            return gift_;
        }

        @Override
        public int getGiftCount() {
            return gift_.size();
        }

        @Override
        public GiftItem getGift(int index) {
            return gift_.get(index);
        }

        @Override
        public GiftItemOrBuilder getGiftOrBuilder(
                int index) {
            return gift_.get(index);
        }

        private void initFields() {
            lid_ = "";
            gift_ = Collections.emptyList();
        }

        private byte memoizedIsInitialized = -1;

        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasLid()) {
                memoizedIsInitialized = 0;
                return false;
            }
            for (int i = 0; i < getGiftCount(); i++) {
                if (!getGift(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getLidBytes());
            }
            for (int i = 0; i < gift_.size(); i++) {
                output.writeMessage(2, gift_.get(i));
            }
            getUnknownFields().writeTo(output);
        }

        private int memoizedSerializedSize = -1;

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getLidBytes());
            }
            for (int i = 0; i < gift_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(2, gift_.get(i));
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;

        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static BatchGiftRecvMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BatchGiftRecvMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BatchGiftRecvMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static BatchGiftRecvMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static BatchGiftRecvMessage parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static BatchGiftRecvMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static BatchGiftRecvMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static BatchGiftRecvMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static BatchGiftRecvMessage parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static BatchGiftRecvMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(BatchGiftRecvMessage prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder> implements BatchGiftRecvMessageOrBuilder {
            public static final Descriptors.Descriptor getDescriptor() {
                return batchGiftRecvMessageDescriptor;
            }

            @Override
            protected FieldAccessorTable internalGetFieldAccessorTable() {
                return batchGiftRecvMessageAccessorTable.ensureFieldAccessorsInitialized(
                        BatchGiftRecvMessage.class, Builder.class);
            }

            // Construct using com.yy.ourtimes.pb.message.Message.BatchGiftRecvMessage.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (alwaysUseFieldBuilders) {
                    getGiftFieldBuilder();
                }
            }

            private static Builder create() {
                return new Builder();
            }

            @Override
            public Builder clear() {
                super.clear();
                lid_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                if (giftBuilder_ == null) {
                    gift_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    giftBuilder_.clear();
                }
                return this;
            }

            @Override
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return batchGiftRecvMessageDescriptor;
            }

            @Override
            public BatchGiftRecvMessage getDefaultInstanceForType() {
                return BatchGiftRecvMessage.getDefaultInstance();
            }

            @Override
            public BatchGiftRecvMessage build() {
                BatchGiftRecvMessage result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public BatchGiftRecvMessage buildPartial() {
                BatchGiftRecvMessage result = new BatchGiftRecvMessage(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.lid_ = lid_;
                if (giftBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        gift_ = Collections.unmodifiableList(gift_);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    result.gift_ = gift_;
                } else {
                    result.gift_ = giftBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                if (other instanceof BatchGiftRecvMessage) {
                    return mergeFrom((BatchGiftRecvMessage) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(BatchGiftRecvMessage other) {
                if (other == BatchGiftRecvMessage.getDefaultInstance()) {
                    return this;
                }
                if (other.hasLid()) {
                    bitField0_ |= 0x00000001;
                    lid_ = other.lid_;
                    onChanged();
                }
                if (giftBuilder_ == null) {
                    if (!other.gift_.isEmpty()) {
                        if (gift_.isEmpty()) {
                            gift_ = other.gift_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            ensureGiftIsMutable();
                            gift_.addAll(other.gift_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.gift_.isEmpty()) {
                        if (giftBuilder_.isEmpty()) {
                            giftBuilder_.dispose();
                            giftBuilder_ = null;
                            gift_ = other.gift_;
                            bitField0_ = (bitField0_ & ~0x00000002);
                            giftBuilder_ =
                                    alwaysUseFieldBuilders ?
                                            getGiftFieldBuilder() : null;
                        } else {
                            giftBuilder_.addAllMessages(other.gift_);
                        }
                    }
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasLid()) {

                    return false;
                }
                for (int i = 0; i < getGiftCount(); i++) {
                    if (!getGift(i).isInitialized()) {

                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                BatchGiftRecvMessage parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (BatchGiftRecvMessage) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int bitField0_;

            private Object lid_ = "";

            @Override
            public boolean hasLid() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            @Override
            public String getLid() {
                Object ref = lid_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    if (((ByteString) ref).isValidUtf8()) {
                        lid_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString
            getLidBytes() {
                Object ref = lid_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    lid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setLid(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                lid_ = value;
                onChanged();
                return this;
            }

            public Builder clearLid() {
                bitField0_ = (bitField0_ & ~0x00000001);
                lid_ = getDefaultInstance().getLid();
                onChanged();
                return this;
            }

            public Builder setLid(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                lid_ = value;
                onChanged();
                return this;
            }

            private List<GiftItem> gift_ =
                    Collections.emptyList();

            private void ensureGiftIsMutable() {
                if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                    gift_ = new ArrayList<GiftItem>(gift_);
                    bitField0_ |= 0x00000002;
                }
            }

            private RepeatedFieldBuilder<GiftItem, GiftItem.Builder, GiftItemOrBuilder> giftBuilder_;

            @Override
            public List<GiftItem> getGiftList() {
                if (giftBuilder_ == null) {
                    return Collections.unmodifiableList(gift_);
                } else {
                    return giftBuilder_.getMessageList();
                }
            }

            @Override
            public int getGiftCount() {
                if (giftBuilder_ == null) {
                    return gift_.size();
                } else {
                    return giftBuilder_.getCount();
                }
            }

            @Override
            public GiftItem getGift(int index) {
                if (giftBuilder_ == null) {
                    return gift_.get(index);
                } else {
                    return giftBuilder_.getMessage(index);
                }
            }

            public Builder setGift(
                    int index, GiftItem value) {
                if (giftBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureGiftIsMutable();
                    gift_.set(index, value);
                    onChanged();
                } else {
                    giftBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setGift(
                    int index, GiftItem.Builder builderForValue) {
                if (giftBuilder_ == null) {
                    ensureGiftIsMutable();
                    gift_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    giftBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addGift(GiftItem value) {
                if (giftBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureGiftIsMutable();
                    gift_.add(value);
                    onChanged();
                } else {
                    giftBuilder_.addMessage(value);
                }
                return this;
            }

            public Builder addGift(
                    int index, GiftItem value) {
                if (giftBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureGiftIsMutable();
                    gift_.add(index, value);
                    onChanged();
                } else {
                    giftBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addGift(
                    GiftItem.Builder builderForValue) {
                if (giftBuilder_ == null) {
                    ensureGiftIsMutable();
                    gift_.add(builderForValue.build());
                    onChanged();
                } else {
                    giftBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addGift(
                    int index, GiftItem.Builder builderForValue) {
                if (giftBuilder_ == null) {
                    ensureGiftIsMutable();
                    gift_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    giftBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllGift(
                    Iterable<? extends GiftItem> values) {
                if (giftBuilder_ == null) {
                    ensureGiftIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, gift_);
                    onChanged();
                } else {
                    giftBuilder_.addAllMessages(values);
                }
                return this;
            }

            public Builder clearGift() {
                if (giftBuilder_ == null) {
                    gift_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                } else {
                    giftBuilder_.clear();
                }
                return this;
            }

            public Builder removeGift(int index) {
                if (giftBuilder_ == null) {
                    ensureGiftIsMutable();
                    gift_.remove(index);
                    onChanged();
                } else {
                    giftBuilder_.remove(index);
                }
                return this;
            }

            public GiftItem.Builder getGiftBuilder(
                    int index) {
                return getGiftFieldBuilder().getBuilder(index);
            }

            @Override
            public GiftItemOrBuilder getGiftOrBuilder(
                    int index) {
                if (giftBuilder_ == null) {
                    return gift_.get(index);
                } else {
                    return giftBuilder_.getMessageOrBuilder(index);
                }
            }

            @Override
            public List<? extends GiftItemOrBuilder >
            getGiftOrBuilderList() {
                if (giftBuilder_ != null) {
                    return giftBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(gift_);
                }
            }

            public GiftItem.Builder addGiftBuilder() {
                return getGiftFieldBuilder().addBuilder(
                        GiftItem.getDefaultInstance());
            }

            public GiftItem.Builder addGiftBuilder(
                    int index) {
                return getGiftFieldBuilder().addBuilder(
                        index, GiftItem.getDefaultInstance());
            }

            public List<GiftItem.Builder>
            getGiftBuilderList() {
                return getGiftFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilder<GiftItem, GiftItem.Builder, GiftItemOrBuilder>
            getGiftFieldBuilder() {
                if (giftBuilder_ == null) {
                    giftBuilder_ = new RepeatedFieldBuilder<GiftItem, GiftItem.Builder, GiftItemOrBuilder>(
                            gift_,
                            ((bitField0_ & 0x00000002) == 0x00000002),
                            getParentForChildren(),
                            isClean());
                    gift_ = null;
                }
                return giftBuilder_;
            }
        }

        static {
            defaultInstance = new BatchGiftRecvMessage(true);
            defaultInstance.initFields();
        }
    }

    public interface BatchGiftRecvMessageOrBuilder extends MessageOrBuilder {

        // required string lid = 1;
        boolean hasLid();

        String getLid();

        ByteString
        getLidBytes();

        // repeated .com.yy.ourtimes.pb.message.BatchGiftRecvMessage.GiftItem gift = 2;
        List<BatchGiftRecvMessage.GiftItem> getGiftList();

        BatchGiftRecvMessage.GiftItem getGift(int index);

        int getGiftCount();

        List<? extends BatchGiftRecvMessage.GiftItemOrBuilder >
        getGiftOrBuilderList();

        BatchGiftRecvMessage.GiftItemOrBuilder getGiftOrBuilder(
                int index);
    }

    private static Descriptors.Descriptor
            messageDataDescriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            messageDataAccessorTable;
    private static Descriptors.Descriptor
            baseMessageDescriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            baseMessageAccessorTable;
    private static Descriptors.Descriptor
            giftRecvMessageDescriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            giftRecvMessageAccessorTable;
    private static Descriptors.Descriptor
            batchGiftRecvMessageDescriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            batchGiftRecvMessageAccessorTable;
    private static Descriptors.Descriptor
            giftItemDescriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            giftItemAccessorTable;

    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    private static Descriptors.FileDescriptor
            descriptor;

    static {
        String[] descriptorData = {
                "\n\rmessage.proto\u0012\u001acom.yy.ourtimes.pb.message\"\u00f4\u0002\n\u000bMessageData\u0012K\n\u0003uri\u0018\u0001 \u0002(\u000e2,.com.yy.ourtimes.pb.message.MessageData.Type:\u0010INVALID_PROTOCOL\u00128\n\u0007baseMsg\u0018\u0002 \u0002(\u000b2'.com.yy.ourtimes.pb.message.BaseMessage\u0012@\n\u000bgiftRecvMsg\u0018\u0003 \u0001(\u000b2+.com.yy.ourtimes.pb.message.GiftRecvMessage\u0012J\n\u0010batchGiftRecvMsg\u0018\u0004 \u0001(\u000b20.com.yy.ourtimes.pb.message.BatchGiftRecvMessage\"P\n\u0004Type\u0012\u0014\n\u0010INVALID_PROTOCOL\u0010\0\u0012\u0015\n\u0011GIFT_RECV_MESSAGE\u0010\u0001\u0012\u001b\n\u0017BATCH_G",
                "IFT_RECV_MESSAGE\u0010\u0002\"5\n\u000bBaseMessage\u0012\u0010\n\bdataType\u0018\u0001 \u0002(\t\u0012\u0014\n\fpartialOrder\u0018\u0002 \u0001(\u0003\"\u00bf\u0001\n\u000fGiftRecvMessage\u0012\u000b\n\u0003uid\u0018\u0001 \u0002(\u0003\u0012\f\n\u0004nick\u0018\u0002 \u0002(\t\u0012\u0011\n\theaderUrl\u0018\u0003 \u0002(\t\u0012\u000b\n\u0003seq\u0018\u0004 \u0002(\t\u0012\u000b\n\u0003lid\u0018\u0005 \u0002(\t\u0012\u000f\n\u0007recvUid\u0018\u0006 \u0002(\u0003\u0012\u0010\n\busedTime\u0018\u0007 \u0002(\u0003\u0012\u000e\n\u0006propId\u0018\b \u0002(\u0005\u0012\u0011\n\tpropCount\u0018\t \u0002(\u0005\u0012\u000e\n\u0006income\u0018\n \u0002(\u0005\u0012\u000e\n\u0006expand\u0018\u000b \u0002(\t\"\u009a\u0002\n\u0014BatchGiftRecvMessage\u0012\u000b\n\u0003lid\u0018\u0001 \u0002(\t\u0012G\n\u0004gift\u0018\u0002 \u0003(\u000b29.com.yy.ourtimes.pb.message.BatchGiftRecvMessage.GiftItem\u001a\u00ab\u0001\n\bGiftItem\u0012\u000b\n\u0003uid\u0018\u0001",
                " \u0002(\u0003\u0012\f\n\u0004nick\u0018\u0002 \u0002(\t\u0012\u0011\n\theaderUrl\u0018\u0003 \u0002(\t\u0012\u000b\n\u0003seq\u0018\u0004 \u0002(\t\u0012\u000f\n\u0007recvUid\u0018\u0005 \u0002(\u0003\u0012\u0010\n\busedTime\u0018\u0006 \u0002(\u0003\u0012\u000e\n\u0006propId\u0018\u0007 \u0002(\u0005\u0012\u0011\n\tpropCount\u0018\b \u0002(\u0005\u0012\u000e\n\u0006income\u0018\t \u0002(\u0005\u0012\u000e\n\u0006expand\u0018\n \u0002(\t"
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        descriptor = root;
                        messageDataDescriptor =
                                getDescriptor().getMessageTypes().get(0);
                        messageDataAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                messageDataDescriptor,
                                new String[]{"Uri", "BaseMsg", "GiftRecvMsg", "BatchGiftRecvMsg",});
                        baseMessageDescriptor =
                                getDescriptor().getMessageTypes().get(1);
                        baseMessageAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                baseMessageDescriptor,
                                new String[]{"DataType", "PartialOrder",});
                        giftRecvMessageDescriptor =
                                getDescriptor().getMessageTypes().get(2);
                        giftRecvMessageAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                giftRecvMessageDescriptor,
                                new String[]{"Uid", "Nick", "HeaderUrl", "Seq", "Lid", "RecvUid", "UsedTime", "PropId", "PropCount", "Income", "Expand",});
                        batchGiftRecvMessageDescriptor =
                                getDescriptor().getMessageTypes().get(3);
                        batchGiftRecvMessageAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                batchGiftRecvMessageDescriptor,
                                new String[]{"Lid", "Gift",});
                        giftItemDescriptor =
                                batchGiftRecvMessageDescriptor.getNestedTypes().get(0);
                        giftItemAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                giftItemDescriptor,
                                new String[]{"Uid", "Nick", "HeaderUrl", "Seq", "RecvUid", "UsedTime", "PropId", "PropCount", "Income", "Expand",});
                        return null;
                    }
                };
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        }, assigner);
    }
}
