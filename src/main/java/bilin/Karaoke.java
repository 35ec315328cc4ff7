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
 * The karaoke server of rooms: the song list of a room, its songs added, sung, paused, ended, set on
 * top or taken out. Every change is pushed to the room (Push.KaraokeSongListNotify and KaraokeSongNotify).
 */
public final class Karaoke {
  private Karaoke() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Adds a song (a music resource) to the header's room's list, sung by the header's user.
   */
  public interface AddSongReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.Header header = 1;</code>
     */
    boolean hasHeader();
    HeaderOuterClass.Header getHeader();

    /**
     * <code>string resourceid = 2;</code>
     */
    String getResourceid();
    ByteString getResourceidBytes();

    /**
     * <code>string songName = 3;</code>
     */
    String getSongName();
    ByteString getSongNameBytes();
  }
  /**
   * Protobuf type {@code bilin.AddSongReq}
   */
  public static final class AddSongReq extends
      GeneratedMessageLite<
          AddSongReq, AddSongReq.Builder> implements
      AddSongReqOrBuilder {
    private AddSongReq() {
      resourceid_ = "";
      songName_ = "";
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

    public static final int RESOURCEID_FIELD_NUMBER = 2;
    private String resourceid_;
    /**
     * <code>string resourceid = 2;</code>
     */
    @Override
    public String getResourceid() {
      return resourceid_;
    }
    @Override
    public ByteString getResourceidBytes() {
      return ByteString.copyFromUtf8(resourceid_);
    }
    private void setResourceid(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      resourceid_ = value;
    }
    private void clearResourceid() {
      resourceid_ = getDefaultInstance().getResourceid();
    }
    private void setResourceidBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      resourceid_ = value.toStringUtf8();
    }

    public static final int SONGNAME_FIELD_NUMBER = 3;
    private String songName_;
    /**
     * <code>string songName = 3;</code>
     */
    @Override
    public String getSongName() {
      return songName_;
    }
    @Override
    public ByteString getSongNameBytes() {
      return ByteString.copyFromUtf8(songName_);
    }
    private void setSongName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      songName_ = value;
    }
    private void clearSongName() {
      songName_ = getDefaultInstance().getSongName();
    }
    private void setSongNameBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      songName_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (!resourceid_.isEmpty()) {
        output.writeString(2, getResourceid());
      }
      if (!songName_.isEmpty()) {
        output.writeString(3, getSongName());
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
      if (!resourceid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getResourceid());
      }
      if (!songName_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getSongName());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static AddSongReq parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AddSongReq parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AddSongReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static AddSongReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static AddSongReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AddSongReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AddSongReq parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static AddSongReq parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static AddSongReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(AddSongReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.AddSongReq}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          AddSongReq, Builder> implements
        AddSongReqOrBuilder {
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
      public String getResourceid() {
        return instance.getResourceid();
      }
      @Override
      public ByteString getResourceidBytes() {
        return instance.getResourceidBytes();
      }
      public Builder setResourceid(String value) {
        copyOnWrite();
        instance.setResourceid(value);
        return this;
      }
      public Builder setResourceidBytes(ByteString value) {
        copyOnWrite();
        instance.setResourceidBytes(value);
        return this;
      }
      public Builder clearResourceid() {
        copyOnWrite();
        instance.clearResourceid();
        return this;
      }

      @Override
      public String getSongName() {
        return instance.getSongName();
      }
      @Override
      public ByteString getSongNameBytes() {
        return instance.getSongNameBytes();
      }
      public Builder setSongName(String value) {
        copyOnWrite();
        instance.setSongName(value);
        return this;
      }
      public Builder setSongNameBytes(ByteString value) {
        copyOnWrite();
        instance.setSongNameBytes(value);
        return this;
      }
      public Builder clearSongName() {
        copyOnWrite();
        instance.clearSongName();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new AddSongReq();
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
          AddSongReq other = (AddSongReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          resourceid_ = visitor.visitString(!resourceid_.isEmpty(), resourceid_,
              !other.resourceid_.isEmpty(), other.resourceid_);
          songName_ = visitor.visitString(!songName_.isEmpty(), songName_,
              !other.songName_.isEmpty(), other.songName_);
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
                  resourceid_ = input.readStringRequireUtf8();
                  break;
                }
                case 26: {
                  songName_ = input.readStringRequireUtf8();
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
          if (PARSER == null) {    synchronized (AddSongReq.class) {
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


    private static final AddSongReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new AddSongReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static AddSongReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<AddSongReq> PARSER;

    public static Parser<AddSongReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Does something with a song of the list (by its id): start, pause, end (with the kind of end),
   * set on top or take out.
   */
  public interface SongOperateReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.Header header = 1;</code>
     */
    boolean hasHeader();
    HeaderOuterClass.Header getHeader();

    /**
     * <code>string id = 2;</code>
     */
    String getId();
    ByteString getIdBytes();

    /**
     * <code>int32 terminateType = 3;</code>
     */
    int getTerminateType();
  }
  /**
   * Protobuf type {@code bilin.SongOperateReq}
   */
  public static final class SongOperateReq extends
      GeneratedMessageLite<
          SongOperateReq, SongOperateReq.Builder> implements
      SongOperateReqOrBuilder {
    private SongOperateReq() {
      id_ = "";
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

    public static final int ID_FIELD_NUMBER = 2;
    private String id_;
    /**
     * <code>string id = 2;</code>
     */
    @Override
    public String getId() {
      return id_;
    }
    @Override
    public ByteString getIdBytes() {
      return ByteString.copyFromUtf8(id_);
    }
    private void setId(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      id_ = value;
    }
    private void clearId() {
      id_ = getDefaultInstance().getId();
    }
    private void setIdBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      id_ = value.toStringUtf8();
    }

    public static final int TERMINATETYPE_FIELD_NUMBER = 3;
    private int terminateType_;
    /**
     * <code>int32 terminateType = 3;</code>
     */
    @Override
    public int getTerminateType() {
      return terminateType_;
    }
    private void setTerminateType(int value) {
      terminateType_ = value;
    }
    private void clearTerminateType() {
      terminateType_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (!id_.isEmpty()) {
        output.writeString(2, getId());
      }
      if (terminateType_ != 0) {
        output.writeInt32(3, terminateType_);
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
      if (!id_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getId());
      }
      if (terminateType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, terminateType_);
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static SongOperateReq parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SongOperateReq parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SongOperateReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SongOperateReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SongOperateReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SongOperateReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SongOperateReq parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SongOperateReq parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SongOperateReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SongOperateReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.SongOperateReq}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SongOperateReq, Builder> implements
        SongOperateReqOrBuilder {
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
      public String getId() {
        return instance.getId();
      }
      @Override
      public ByteString getIdBytes() {
        return instance.getIdBytes();
      }
      public Builder setId(String value) {
        copyOnWrite();
        instance.setId(value);
        return this;
      }
      public Builder setIdBytes(ByteString value) {
        copyOnWrite();
        instance.setIdBytes(value);
        return this;
      }
      public Builder clearId() {
        copyOnWrite();
        instance.clearId();
        return this;
      }

      @Override
      public int getTerminateType() {
        return instance.getTerminateType();
      }
      public Builder setTerminateType(int value) {
        copyOnWrite();
        instance.setTerminateType(value);
        return this;
      }
      public Builder clearTerminateType() {
        copyOnWrite();
        instance.clearTerminateType();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SongOperateReq();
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
          SongOperateReq other = (SongOperateReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          id_ = visitor.visitString(!id_.isEmpty(), id_,
              !other.id_.isEmpty(), other.id_);
          terminateType_ = visitor.visitInt(terminateType_ != 0, terminateType_,
              other.terminateType_ != 0, other.terminateType_);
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
                  id_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  terminateType_ = input.readInt32();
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
          if (PARSER == null) {    synchronized (SongOperateReq.class) {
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


    private static final SongOperateReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SongOperateReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SongOperateReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SongOperateReq> PARSER;

    public static Parser<SongOperateReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Whether the server did it.
   */
  public interface KaraokeRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.CommonRetInfo commonret = 1;</code>
     */
    boolean hasCommonret();
    HeaderOuterClass.CommonRetInfo getCommonret();
  }
  /**
   * Protobuf type {@code bilin.KaraokeResp}
   */
  public static final class KaraokeResp extends
      GeneratedMessageLite<
          KaraokeResp, KaraokeResp.Builder> implements
      KaraokeRespOrBuilder {
    private KaraokeResp() {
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

    public static KaraokeResp parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KaraokeResp parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KaraokeResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KaraokeResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KaraokeResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static KaraokeResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KaraokeResp parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static KaraokeResp parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KaraokeResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KaraokeResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.KaraokeResp}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          KaraokeResp, Builder> implements
        KaraokeRespOrBuilder {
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
          return new KaraokeResp();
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
          KaraokeResp other = (KaraokeResp) arg1;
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
          if (PARSER == null) {    synchronized (KaraokeResp.class) {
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


    private static final KaraokeResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KaraokeResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static KaraokeResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KaraokeResp> PARSER;

    public static Parser<KaraokeResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
