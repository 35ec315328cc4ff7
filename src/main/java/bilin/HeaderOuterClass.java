package bilin;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * The common parts of the bilin protobuf requests and replies: the header a request carries (who
 * asks, in which room) and the result a reply carries (0 for success, else an error and its text).
 */
public final class HeaderOuterClass {
  private HeaderOuterClass() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The header of a request: the user who sends it and the room it is about (0 when none).
   */
  public interface HeaderOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>uint64 userid = 1;</code>
     */
    long getUserid();

    /**
     * <code>uint64 roomid = 2;</code>
     */
    long getRoomid();
  }
  /**
   * Protobuf type {@code bilin.Header}
   */
  public static final class Header extends
      GeneratedMessageLite<
          Header, Header.a> implements
      HeaderOrBuilder {
    private Header() {
    }
    public static final int USERID_FIELD_NUMBER = 1;
    private long userid_;
    /**
     * <code>uint64 userid = 1;</code>
     */
    @Override
    public long getUserid() {
      return userid_;
    }
    private void setUserid(long value) {
      userid_ = value;
    }
    private void clearUserid() {
      userid_ = 0L;
    }

    public static final int ROOMID_FIELD_NUMBER = 2;
    private long roomid_;
    /**
     * <code>uint64 roomid = 2;</code>
     */
    @Override
    public long getRoomid() {
      return roomid_;
    }
    private void setRoomid(long value) {
      roomid_ = value;
    }
    private void clearRoomid() {
      roomid_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (userid_ != 0L) {
        output.writeUInt64(1, userid_);
      }
      if (roomid_ != 0L) {
        output.writeUInt64(2, roomid_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (userid_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(1, userid_);
      }
      if (roomid_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(2, roomid_);
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static Header parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Header parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Header parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Header parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Header parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Header parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Header parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Header parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Header parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static a newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static a newBuilder(Header prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.Header}
     */
    public static final class a extends
        GeneratedMessageLite.Builder<
          Header, a> implements
        HeaderOrBuilder {
      private a() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public long getUserid() {
        return instance.getUserid();
      }
      public a setUserid(long value) {
        copyOnWrite();
        instance.setUserid(value);
        return this;
      }
      public a clearUserid() {
        copyOnWrite();
        instance.clearUserid();
        return this;
      }

      @Override
      public long getRoomid() {
        return instance.getRoomid();
      }
      public a setRoomid(long value) {
        copyOnWrite();
        instance.setRoomid(value);
        return this;
      }
      public a clearRoomid() {
        copyOnWrite();
        instance.clearRoomid();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Header();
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
          return new a();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          Header other = (Header) arg1;
          userid_ = visitor.visitLong(userid_ != 0L, userid_,
              other.userid_ != 0L, other.userid_);
          roomid_ = visitor.visitLong(roomid_ != 0L, roomid_,
              other.roomid_ != 0L, other.roomid_);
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
                case 8: {
                  userid_ = input.readUInt64();
                  break;
                }
                case 16: {
                  roomid_ = input.readUInt64();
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
          if (PARSER == null) {    synchronized (Header.class) {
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


    private static final Header DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Header();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Header getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<Header> PARSER;

    public static Parser<Header> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * The result of a reply: ret 0 (RETCODE_SUCCEED) is success; any other ret is an error told by desc.
   */
  public interface CommonRetInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>RETCODE ret = 1;</code>
     */
    int getRetValue();
    CommonRetInfo.RETCODE getRet();

    /**
     * <code>string desc = 2;</code>
     */
    String getDesc();
    ByteString getDescBytes();
  }
  /**
   * Protobuf type {@code bilin.CommonRetInfo}
   */
  public static final class CommonRetInfo extends
      GeneratedMessageLite<
          CommonRetInfo, CommonRetInfo.a> implements
      CommonRetInfoOrBuilder {
    private CommonRetInfo() {
      desc_ = "";
    }
    /**
     * Protobuf enum {@code bilin.CommonRetInfo.RETCODE}
     */
    public enum RETCODE
        implements Internal.EnumLite {
      RETCODE_SUCCEED(0),
      RETCODE_FAILED(1),
      UNRECOGNIZED(-1),
      ;

      public static final int RETCODE_SUCCEED_VALUE = 0;
      public static final int RETCODE_FAILED_VALUE = 1;

      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * The value of a number, or null for a number this enum lacks.
       */
      public static RETCODE forNumber(int value) {
        switch (value) {
          case 0: return RETCODE_SUCCEED;
          case 1: return RETCODE_FAILED;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<RETCODE>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          RETCODE> internalValueMap =
            new Internal.EnumLiteMap<RETCODE>() {
              @Override
              public RETCODE findValueByNumber(int number) {
                return RETCODE.forNumber(number);
              }
            };

      private final int value;

      private RETCODE(int value) {
        this.value = value;
      }
    }

    public static final int RET_FIELD_NUMBER = 1;
    private int ret_;
    /**
     * <code>RETCODE ret = 1;</code>
     */
    @Override
    public int getRetValue() {
      return ret_;
    }
    @Override
    public RETCODE getRet() {
      RETCODE result = RETCODE.forNumber(ret_);
      return result == null ? RETCODE.UNRECOGNIZED : result;
    }
    private void setRetValue(int value) {
      ret_ = value;
    }
    private void setRet(RETCODE value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ret_ = value.getNumber();
    }
    private void clearRet() {
      ret_ = 0;
    }

    public static final int DESC_FIELD_NUMBER = 2;
    private String desc_;
    /**
     * <code>string desc = 2;</code>
     */
    @Override
    public String getDesc() {
      return desc_;
    }
    @Override
    public ByteString getDescBytes() {
      return ByteString.copyFromUtf8(desc_);
    }
    private void setDesc(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      desc_ = value;
    }
    private void clearDesc() {
      desc_ = getDefaultInstance().getDesc();
    }
    private void setDescBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      desc_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (ret_ != 0) {
        output.writeEnum(1, ret_);
      }
      if (!desc_.isEmpty()) {
        output.writeString(2, getDesc());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (ret_ != 0) {
        size += CodedOutputStream
          .computeEnumSize(1, ret_);
      }
      if (!desc_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getDesc());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static CommonRetInfo parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CommonRetInfo parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CommonRetInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static CommonRetInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static CommonRetInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CommonRetInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CommonRetInfo parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static CommonRetInfo parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static CommonRetInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static a newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static a newBuilder(CommonRetInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.CommonRetInfo}
     */
    public static final class a extends
        GeneratedMessageLite.Builder<
          CommonRetInfo, a> implements
        CommonRetInfoOrBuilder {
      private a() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public int getRetValue() {
        return instance.getRetValue();
      }
      @Override
      public RETCODE getRet() {
        return instance.getRet();
      }
      public a setRetValue(int value) {
        copyOnWrite();
        instance.setRetValue(value);
        return this;
      }
      public a setRet(RETCODE value) {
        copyOnWrite();
        instance.setRet(value);
        return this;
      }
      public a clearRet() {
        copyOnWrite();
        instance.clearRet();
        return this;
      }

      @Override
      public String getDesc() {
        return instance.getDesc();
      }
      @Override
      public ByteString getDescBytes() {
        return instance.getDescBytes();
      }
      public a setDesc(String value) {
        copyOnWrite();
        instance.setDesc(value);
        return this;
      }
      public a setDescBytes(ByteString value) {
        copyOnWrite();
        instance.setDescBytes(value);
        return this;
      }
      public a clearDesc() {
        copyOnWrite();
        instance.clearDesc();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new CommonRetInfo();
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
          return new a();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          CommonRetInfo other = (CommonRetInfo) arg1;
          ret_ = visitor.visitInt(ret_ != 0, ret_,    other.ret_ != 0, other.ret_);
          desc_ = visitor.visitString(!desc_.isEmpty(), desc_,
              !other.desc_.isEmpty(), other.desc_);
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
                case 8: {
                  ret_ = input.readEnum();
                  break;
                }
                case 18: {
                  desc_ = input.readStringRequireUtf8();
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
          if (PARSER == null) {    synchronized (CommonRetInfo.class) {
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


    private static final CommonRetInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new CommonRetInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static CommonRetInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CommonRetInfo> PARSER;

    public static Parser<CommonRetInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
