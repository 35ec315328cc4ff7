package bilin.bcserver;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import bilin.HeaderOuterClass;

/**
 * The broadcast server of rooms: the notice (announcement) the host gives the room.
 */
public final class Bcserver {
  private Bcserver() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Asks for the notice of the header's room.
   */
  public interface GetRoomNoticeReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.Header header = 1;</code>
     */
    boolean hasHeader();
    HeaderOuterClass.Header getHeader();
  }
  /**
   * Protobuf type {@code bilin.bcserver.GetRoomNoticeReq}
   */
  public static final class GetRoomNoticeReq extends
      GeneratedMessageLite<
          GetRoomNoticeReq, GetRoomNoticeReq.Builder> implements
      GetRoomNoticeReqOrBuilder {
    private GetRoomNoticeReq() {
    }
    public static final int HEADER_FIELD_NUMBER = 1;
    private HeaderOuterClass.Header header_;
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    @Override
    public boolean hasHeader() {
      return header_ != null;
    }
    @Override
    public HeaderOuterClass.Header getHeader() {
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }
    private void setHeader(HeaderOuterClass.Header value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }
    private void setHeader(HeaderOuterClass.Header.a builderForValue) {
      header_ = builderForValue.build();
    }
    private void mergeHeader(HeaderOuterClass.Header value) {
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ =
          HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
    }
    private void clearHeader() {
      header_ = null;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static GetRoomNoticeReq parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetRoomNoticeReq parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRoomNoticeReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetRoomNoticeReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRoomNoticeReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRoomNoticeReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetRoomNoticeReq parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRoomNoticeReq parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetRoomNoticeReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetRoomNoticeReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.bcserver.GetRoomNoticeReq}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetRoomNoticeReq, Builder> implements
        GetRoomNoticeReqOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasHeader() {
        return instance.hasHeader();
      }
      @Override
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }
      public Builder setHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }
      public Builder setHeader(HeaderOuterClass.Header.a builderForValue) {
        copyOnWrite();
        instance.setHeader(builderForValue);
        return this;
      }
      public Builder mergeHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        instance.mergeHeader(value);
        return this;
      }
      public Builder clearHeader() {
        copyOnWrite();
        instance.clearHeader();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetRoomNoticeReq();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetRoomNoticeReq other = (GetRoomNoticeReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  HeaderOuterClass.Header.a subBuilder = null;
                  if (header_ != null) {
                    subBuilder = header_.toBuilder();
                  }
                  header_ = input.readMessage(HeaderOuterClass.Header.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(header_);
                    header_ = subBuilder.buildPartial();
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (GetRoomNoticeReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final GetRoomNoticeReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetRoomNoticeReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetRoomNoticeReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetRoomNoticeReq> PARSER;

    public static Parser<GetRoomNoticeReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * The room's notice, empty when it has none.
   */
  public interface GetRoomNoticeRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.CommonRetInfo commonret = 1;</code>
     */
    boolean hasCommonret();
    HeaderOuterClass.CommonRetInfo getCommonret();

    /**
     * <code>string notice = 2;</code>
     */
    String getNotice();
    ByteString getNoticeBytes();
  }
  /**
   * Protobuf type {@code bilin.bcserver.GetRoomNoticeResp}
   */
  public static final class GetRoomNoticeResp extends
      GeneratedMessageLite<
          GetRoomNoticeResp, GetRoomNoticeResp.Builder> implements
      GetRoomNoticeRespOrBuilder {
    private GetRoomNoticeResp() {
      notice_ = "";
    }
    public static final int COMMONRET_FIELD_NUMBER = 1;
    private HeaderOuterClass.CommonRetInfo commonret_;
    /**
     * <code>.bilin.CommonRetInfo commonret = 1;</code>
     */
    @Override
    public boolean hasCommonret() {
      return commonret_ != null;
    }
    @Override
    public HeaderOuterClass.CommonRetInfo getCommonret() {
      return commonret_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonret_;
    }
    private void setCommonret(HeaderOuterClass.CommonRetInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      commonret_ = value;
    }
    private void setCommonret(HeaderOuterClass.CommonRetInfo.a builderForValue) {
      commonret_ = builderForValue.build();
    }
    private void mergeCommonret(HeaderOuterClass.CommonRetInfo value) {
      if (commonret_ != null &&
          commonret_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        commonret_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(commonret_).mergeFrom(value).buildPartial();
      } else {
        commonret_ = value;
      }
    }
    private void clearCommonret() {
      commonret_ = null;
    }

    public static final int NOTICE_FIELD_NUMBER = 2;
    private String notice_;
    /**
     * <code>string notice = 2;</code>
     */
    @Override
    public String getNotice() {
      return notice_;
    }
    @Override
    public ByteString getNoticeBytes() {
      return ByteString.copyFromUtf8(notice_);
    }
    private void setNotice(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      notice_ = value;
    }
    private void clearNotice() {
      notice_ = getDefaultInstance().getNotice();
    }
    private void setNoticeBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      notice_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (commonret_ != null) {
        output.writeMessage(1, getCommonret());
      }
      if (!notice_.isEmpty()) {
        output.writeString(2, getNotice());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (commonret_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getCommonret());
      }
      if (!notice_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getNotice());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static GetRoomNoticeResp parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetRoomNoticeResp parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRoomNoticeResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static GetRoomNoticeResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static GetRoomNoticeResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRoomNoticeResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetRoomNoticeResp parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static GetRoomNoticeResp parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static GetRoomNoticeResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(GetRoomNoticeResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.bcserver.GetRoomNoticeResp}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          GetRoomNoticeResp, Builder> implements
        GetRoomNoticeRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasCommonret() {
        return instance.hasCommonret();
      }
      @Override
      public HeaderOuterClass.CommonRetInfo getCommonret() {
        return instance.getCommonret();
      }
      public Builder setCommonret(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.setCommonret(value);
        return this;
      }
      public Builder setCommonret(HeaderOuterClass.CommonRetInfo.a builderForValue) {
        copyOnWrite();
        instance.setCommonret(builderForValue);
        return this;
      }
      public Builder mergeCommonret(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.mergeCommonret(value);
        return this;
      }
      public Builder clearCommonret() {
        copyOnWrite();
        instance.clearCommonret();
        return this;
      }

      @Override
      public String getNotice() {
        return instance.getNotice();
      }
      @Override
      public ByteString getNoticeBytes() {
        return instance.getNoticeBytes();
      }
      public Builder setNotice(String value) {
        copyOnWrite();
        instance.setNotice(value);
        return this;
      }
      public Builder setNoticeBytes(ByteString value) {
        copyOnWrite();
        instance.setNoticeBytes(value);
        return this;
      }
      public Builder clearNotice() {
        copyOnWrite();
        instance.clearNotice();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new GetRoomNoticeResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          GetRoomNoticeResp other = (GetRoomNoticeResp) arg1;
          commonret_ = visitor.visitMessage(commonret_, other.commonret_);
          notice_ = visitor.visitString(!notice_.isEmpty(), notice_,
              !other.notice_.isEmpty(), other.notice_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  HeaderOuterClass.CommonRetInfo.a subBuilder = null;
                  if (commonret_ != null) {
                    subBuilder = commonret_.toBuilder();
                  }
                  commonret_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(commonret_);
                    commonret_ = subBuilder.buildPartial();
                  }
                  break;
                }
                case 18: {
                  notice_ = input.readStringRequireUtf8();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (GetRoomNoticeResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final GetRoomNoticeResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new GetRoomNoticeResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static GetRoomNoticeResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<GetRoomNoticeResp> PARSER;

    public static Parser<GetRoomNoticeResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * The host gives the header's room a notice.
   */
  public interface SetRoomNoticeReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.Header header = 1;</code>
     */
    boolean hasHeader();
    HeaderOuterClass.Header getHeader();

    /**
     * <code>string notice = 2;</code>
     */
    String getNotice();
    ByteString getNoticeBytes();
  }
  /**
   * Protobuf type {@code bilin.bcserver.SetRoomNoticeReq}
   */
  public static final class SetRoomNoticeReq extends
      GeneratedMessageLite<
          SetRoomNoticeReq, SetRoomNoticeReq.Builder> implements
      SetRoomNoticeReqOrBuilder {
    private SetRoomNoticeReq() {
      notice_ = "";
    }
    public static final int HEADER_FIELD_NUMBER = 1;
    private HeaderOuterClass.Header header_;
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    @Override
    public boolean hasHeader() {
      return header_ != null;
    }
    @Override
    public HeaderOuterClass.Header getHeader() {
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }
    private void setHeader(HeaderOuterClass.Header value) {
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
    }
    private void setHeader(HeaderOuterClass.Header.a builderForValue) {
      header_ = builderForValue.build();
    }
    private void mergeHeader(HeaderOuterClass.Header value) {
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ =
          HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
    }
    private void clearHeader() {
      header_ = null;
    }

    public static final int NOTICE_FIELD_NUMBER = 2;
    private String notice_;
    /**
     * <code>string notice = 2;</code>
     */
    @Override
    public String getNotice() {
      return notice_;
    }
    @Override
    public ByteString getNoticeBytes() {
      return ByteString.copyFromUtf8(notice_);
    }
    private void setNotice(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      notice_ = value;
    }
    private void clearNotice() {
      notice_ = getDefaultInstance().getNotice();
    }
    private void setNoticeBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      notice_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (!notice_.isEmpty()) {
        output.writeString(2, getNotice());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (header_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      if (!notice_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getNotice());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static SetRoomNoticeReq parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SetRoomNoticeReq parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SetRoomNoticeReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SetRoomNoticeReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SetRoomNoticeReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SetRoomNoticeReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SetRoomNoticeReq parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SetRoomNoticeReq parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SetRoomNoticeReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SetRoomNoticeReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.bcserver.SetRoomNoticeReq}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SetRoomNoticeReq, Builder> implements
        SetRoomNoticeReqOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasHeader() {
        return instance.hasHeader();
      }
      @Override
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }
      public Builder setHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        instance.setHeader(value);
        return this;
      }
      public Builder setHeader(HeaderOuterClass.Header.a builderForValue) {
        copyOnWrite();
        instance.setHeader(builderForValue);
        return this;
      }
      public Builder mergeHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        instance.mergeHeader(value);
        return this;
      }
      public Builder clearHeader() {
        copyOnWrite();
        instance.clearHeader();
        return this;
      }

      @Override
      public String getNotice() {
        return instance.getNotice();
      }
      @Override
      public ByteString getNoticeBytes() {
        return instance.getNoticeBytes();
      }
      public Builder setNotice(String value) {
        copyOnWrite();
        instance.setNotice(value);
        return this;
      }
      public Builder setNoticeBytes(ByteString value) {
        copyOnWrite();
        instance.setNoticeBytes(value);
        return this;
      }
      public Builder clearNotice() {
        copyOnWrite();
        instance.clearNotice();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SetRoomNoticeReq();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SetRoomNoticeReq other = (SetRoomNoticeReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          notice_ = visitor.visitString(!notice_.isEmpty(), notice_,
              !other.notice_.isEmpty(), other.notice_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  HeaderOuterClass.Header.a subBuilder = null;
                  if (header_ != null) {
                    subBuilder = header_.toBuilder();
                  }
                  header_ = input.readMessage(HeaderOuterClass.Header.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(header_);
                    header_ = subBuilder.buildPartial();
                  }
                  break;
                }
                case 18: {
                  notice_ = input.readStringRequireUtf8();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (SetRoomNoticeReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final SetRoomNoticeReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SetRoomNoticeReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SetRoomNoticeReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SetRoomNoticeReq> PARSER;

    public static Parser<SetRoomNoticeReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Whether the notice was taken.
   */
  public interface SetRoomNoticeRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.CommonRetInfo commonret = 1;</code>
     */
    boolean hasCommonret();
    HeaderOuterClass.CommonRetInfo getCommonret();
  }
  /**
   * Protobuf type {@code bilin.bcserver.SetRoomNoticeResp}
   */
  public static final class SetRoomNoticeResp extends
      GeneratedMessageLite<
          SetRoomNoticeResp, SetRoomNoticeResp.Builder> implements
      SetRoomNoticeRespOrBuilder {
    private SetRoomNoticeResp() {
    }
    public static final int COMMONRET_FIELD_NUMBER = 1;
    private HeaderOuterClass.CommonRetInfo commonret_;
    /**
     * <code>.bilin.CommonRetInfo commonret = 1;</code>
     */
    @Override
    public boolean hasCommonret() {
      return commonret_ != null;
    }
    @Override
    public HeaderOuterClass.CommonRetInfo getCommonret() {
      return commonret_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonret_;
    }
    private void setCommonret(HeaderOuterClass.CommonRetInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      commonret_ = value;
    }
    private void setCommonret(HeaderOuterClass.CommonRetInfo.a builderForValue) {
      commonret_ = builderForValue.build();
    }
    private void mergeCommonret(HeaderOuterClass.CommonRetInfo value) {
      if (commonret_ != null &&
          commonret_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        commonret_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(commonret_).mergeFrom(value).buildPartial();
      } else {
        commonret_ = value;
      }
    }
    private void clearCommonret() {
      commonret_ = null;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (commonret_ != null) {
        output.writeMessage(1, getCommonret());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (commonret_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getCommonret());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static SetRoomNoticeResp parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SetRoomNoticeResp parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SetRoomNoticeResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SetRoomNoticeResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SetRoomNoticeResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SetRoomNoticeResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SetRoomNoticeResp parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SetRoomNoticeResp parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SetRoomNoticeResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SetRoomNoticeResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.bcserver.SetRoomNoticeResp}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SetRoomNoticeResp, Builder> implements
        SetRoomNoticeRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasCommonret() {
        return instance.hasCommonret();
      }
      @Override
      public HeaderOuterClass.CommonRetInfo getCommonret() {
        return instance.getCommonret();
      }
      public Builder setCommonret(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.setCommonret(value);
        return this;
      }
      public Builder setCommonret(HeaderOuterClass.CommonRetInfo.a builderForValue) {
        copyOnWrite();
        instance.setCommonret(builderForValue);
        return this;
      }
      public Builder mergeCommonret(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.mergeCommonret(value);
        return this;
      }
      public Builder clearCommonret() {
        copyOnWrite();
        instance.clearCommonret();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SetRoomNoticeResp();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SetRoomNoticeResp other = (SetRoomNoticeResp) arg1;
          commonret_ = visitor.visitMessage(commonret_, other.commonret_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                case 10: {
                  HeaderOuterClass.CommonRetInfo.a subBuilder = null;
                  if (commonret_ != null) {
                    subBuilder = commonret_.toBuilder();
                  }
                  commonret_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(commonret_);
                    commonret_ = subBuilder.buildPartial();
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {    synchronized (SetRoomNoticeResp.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final SetRoomNoticeResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SetRoomNoticeResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SetRoomNoticeResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SetRoomNoticeResp> PARSER;

    public static Parser<SetRoomNoticeResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
