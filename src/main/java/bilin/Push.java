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
 * Messages the bilin servers push to the app: the users a random call matched, and the songs of
 * a room's karaoke list with their singers.
 */
public final class Push {
  private Push() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * A user a random call matched: the uid, the sex (0 female, 1 male) and isonline 1 while online.
   */
  public interface MatchUserInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>uint32 uid = 1;</code>
     */
    int getUid();

    /**
     * <code>int32 sex = 2;</code>
     */
    int getSex();

    /**
     * <code>int32 isonline = 3;</code>
     */
    int getIsonline();
  }
  /**
   * Protobuf type {@code bilin.MatchUserInfo}
   */
  public static final class MatchUserInfo extends
      GeneratedMessageLite<
          MatchUserInfo, MatchUserInfo.Builder> implements
      MatchUserInfoOrBuilder {
    private MatchUserInfo() {
    }
    public static final int UID_FIELD_NUMBER = 1;
    private int uid_;
    /**
     * <code>uint32 uid = 1;</code>
     */
    @Override
    public int getUid() {
      return uid_;
    }
    private void setUid(int value) {
      uid_ = value;
    }
    private void clearUid() {
      uid_ = 0;
    }

    public static final int SEX_FIELD_NUMBER = 2;
    private int sex_;
    /**
     * <code>int32 sex = 2;</code>
     */
    @Override
    public int getSex() {
      return sex_;
    }
    private void setSex(int value) {
      sex_ = value;
    }
    private void clearSex() {
      sex_ = 0;
    }

    public static final int ISONLINE_FIELD_NUMBER = 3;
    private int isonline_;
    /**
     * <code>int32 isonline = 3;</code>
     */
    @Override
    public int getIsonline() {
      return isonline_;
    }
    private void setIsonline(int value) {
      isonline_ = value;
    }
    private void clearIsonline() {
      isonline_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (uid_ != 0) {
        output.writeUInt32(1, uid_);
      }
      if (sex_ != 0) {
        output.writeInt32(2, sex_);
      }
      if (isonline_ != 0) {
        output.writeInt32(3, isonline_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (uid_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(1, uid_);
      }
      if (sex_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(2, sex_);
      }
      if (isonline_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, isonline_);
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static MatchUserInfo parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MatchUserInfo parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MatchUserInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MatchUserInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MatchUserInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MatchUserInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MatchUserInfo parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MatchUserInfo parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MatchUserInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MatchUserInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.MatchUserInfo}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          MatchUserInfo, Builder> implements
        MatchUserInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public int getUid() {
        return instance.getUid();
      }
      public Builder setUid(int value) {
        copyOnWrite();
        instance.setUid(value);
        return this;
      }
      public Builder clearUid() {
        copyOnWrite();
        instance.clearUid();
        return this;
      }

      @Override
      public int getSex() {
        return instance.getSex();
      }
      public Builder setSex(int value) {
        copyOnWrite();
        instance.setSex(value);
        return this;
      }
      public Builder clearSex() {
        copyOnWrite();
        instance.clearSex();
        return this;
      }

      @Override
      public int getIsonline() {
        return instance.getIsonline();
      }
      public Builder setIsonline(int value) {
        copyOnWrite();
        instance.setIsonline(value);
        return this;
      }
      public Builder clearIsonline() {
        copyOnWrite();
        instance.clearIsonline();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new MatchUserInfo();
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
          MatchUserInfo other = (MatchUserInfo) arg1;
          uid_ = visitor.visitInt(uid_ != 0, uid_,
              other.uid_ != 0, other.uid_);
          sex_ = visitor.visitInt(sex_ != 0, sex_,
              other.sex_ != 0, other.sex_);
          isonline_ = visitor.visitInt(isonline_ != 0, isonline_,
              other.isonline_ != 0, other.isonline_);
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
                  uid_ = input.readUInt32();
                  break;
                }
                case 16: {
                  sex_ = input.readInt32();
                  break;
                }
                case 24: {
                  isonline_ = input.readInt32();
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
          if (PARSER == null) {    synchronized (MatchUserInfo.class) {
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


    private static final MatchUserInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new MatchUserInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static MatchUserInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MatchUserInfo> PARSER;

    public static Parser<MatchUserInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * A user as a push names one: id, nickname and avatar address.
   */
  public interface UserInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>uint64 userid = 1;</code>
     */
    long getUserid();

    /**
     * <code>string nick = 2;</code>
     */
    String getNick();
    ByteString getNickBytes();

    /**
     * <code>string avatarurl = 3;</code>
     */
    String getAvatarurl();
    ByteString getAvatarurlBytes();
  }
  /**
   * Protobuf type {@code bilin.UserInfo}
   */
  public static final class UserInfo extends
      GeneratedMessageLite<
          UserInfo, UserInfo.Builder> implements
      UserInfoOrBuilder {
    private UserInfo() {
      nick_ = "";
      avatarurl_ = "";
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

    public static final int NICK_FIELD_NUMBER = 2;
    private String nick_;
    /**
     * <code>string nick = 2;</code>
     */
    @Override
    public String getNick() {
      return nick_;
    }
    @Override
    public ByteString getNickBytes() {
      return ByteString.copyFromUtf8(nick_);
    }
    private void setNick(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      nick_ = value;
    }
    private void clearNick() {
      nick_ = getDefaultInstance().getNick();
    }
    private void setNickBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      nick_ = value.toStringUtf8();
    }

    public static final int AVATARURL_FIELD_NUMBER = 3;
    private String avatarurl_;
    /**
     * <code>string avatarurl = 3;</code>
     */
    @Override
    public String getAvatarurl() {
      return avatarurl_;
    }
    @Override
    public ByteString getAvatarurlBytes() {
      return ByteString.copyFromUtf8(avatarurl_);
    }
    private void setAvatarurl(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      avatarurl_ = value;
    }
    private void clearAvatarurl() {
      avatarurl_ = getDefaultInstance().getAvatarurl();
    }
    private void setAvatarurlBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      avatarurl_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (userid_ != 0L) {
        output.writeUInt64(1, userid_);
      }
      if (!nick_.isEmpty()) {
        output.writeString(2, getNick());
      }
      if (!avatarurl_.isEmpty()) {
        output.writeString(3, getAvatarurl());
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
      if (!nick_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getNick());
      }
      if (!avatarurl_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getAvatarurl());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static UserInfo parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UserInfo parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UserInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UserInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UserInfo parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UserInfo parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UserInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(UserInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.UserInfo}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          UserInfo, Builder> implements
        UserInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public long getUserid() {
        return instance.getUserid();
      }
      public Builder setUserid(long value) {
        copyOnWrite();
        instance.setUserid(value);
        return this;
      }
      public Builder clearUserid() {
        copyOnWrite();
        instance.clearUserid();
        return this;
      }

      @Override
      public String getNick() {
        return instance.getNick();
      }
      @Override
      public ByteString getNickBytes() {
        return instance.getNickBytes();
      }
      public Builder setNick(String value) {
        copyOnWrite();
        instance.setNick(value);
        return this;
      }
      public Builder setNickBytes(ByteString value) {
        copyOnWrite();
        instance.setNickBytes(value);
        return this;
      }
      public Builder clearNick() {
        copyOnWrite();
        instance.clearNick();
        return this;
      }

      @Override
      public String getAvatarurl() {
        return instance.getAvatarurl();
      }
      @Override
      public ByteString getAvatarurlBytes() {
        return instance.getAvatarurlBytes();
      }
      public Builder setAvatarurl(String value) {
        copyOnWrite();
        instance.setAvatarurl(value);
        return this;
      }
      public Builder setAvatarurlBytes(ByteString value) {
        copyOnWrite();
        instance.setAvatarurlBytes(value);
        return this;
      }
      public Builder clearAvatarurl() {
        copyOnWrite();
        instance.clearAvatarurl();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new UserInfo();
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
          UserInfo other = (UserInfo) arg1;
          userid_ = visitor.visitLong(userid_ != 0L, userid_,
              other.userid_ != 0L, other.userid_);
          nick_ = visitor.visitString(!nick_.isEmpty(), nick_,
              !other.nick_.isEmpty(), other.nick_);
          avatarurl_ = visitor.visitString(!avatarurl_.isEmpty(), avatarurl_,
              !other.avatarurl_.isEmpty(), other.avatarurl_);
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
                case 18: {
                  nick_ = input.readStringRequireUtf8();
                  break;
                }
                case 26: {
                  avatarurl_ = input.readStringRequireUtf8();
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
          if (PARSER == null) {    synchronized (UserInfo.class) {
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


    private static final UserInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new UserInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static UserInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserInfo> PARSER;

    public static Parser<UserInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * A song of a room's karaoke list: its id in the list, the music resource it plays, its name,
   * the user who sings it and whether it is being prepared, sung or paused.
   */
  public interface KaraokeSongInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>string id = 1;</code>
     */
    String getId();
    ByteString getIdBytes();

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

    /**
     * <code>.bilin.UserInfo userinfo = 4;</code>
     */
    boolean hasUserinfo();
    UserInfo getUserinfo();

    /**
     * <code>SONGSTATUS status = 5;</code>
     */
    int getStatusValue();
    KaraokeSongInfo.SONGSTATUS getStatus();
  }
  /**
   * Protobuf type {@code bilin.KaraokeSongInfo}
   */
  public static final class KaraokeSongInfo extends
      GeneratedMessageLite<
          KaraokeSongInfo, KaraokeSongInfo.Builder> implements
      KaraokeSongInfoOrBuilder {
    private KaraokeSongInfo() {
      id_ = "";
      resourceid_ = "";
      songName_ = "";
    }
    /**
     * Protobuf enum {@code bilin.KaraokeSongInfo.SONGSTATUS}
     */
    public enum SONGSTATUS
        implements Internal.EnumLite {
      PREPARE(0),
      SINGING(1),
      PAUSE(2),
      UNRECOGNIZED(-1),
      ;

      public static final int PREPARE_VALUE = 0;
      public static final int SINGING_VALUE = 1;
      public static final int PAUSE_VALUE = 2;

      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * The value of a number, or null for a number this enum lacks.
       */
      public static SONGSTATUS forNumber(int value) {
        switch (value) {
          case 0: return PREPARE;
          case 1: return SINGING;
          case 2: return PAUSE;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<SONGSTATUS>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          SONGSTATUS> internalValueMap =
            new Internal.EnumLiteMap<SONGSTATUS>() {
              @Override
              public SONGSTATUS findValueByNumber(int number) {
                return SONGSTATUS.forNumber(number);
              }
            };

      private final int value;

      private SONGSTATUS(int value) {
        this.value = value;
      }
    }

    public static final int ID_FIELD_NUMBER = 1;
    private String id_;
    /**
     * <code>string id = 1;</code>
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

    public static final int USERINFO_FIELD_NUMBER = 4;
    private UserInfo userinfo_;
    /**
     * <code>.bilin.UserInfo userinfo = 4;</code>
     */
    @Override
    public boolean hasUserinfo() {
      return userinfo_ != null;
    }
    @Override
    public UserInfo getUserinfo() {
      return userinfo_ == null ? UserInfo.getDefaultInstance() : userinfo_;
    }
    private void setUserinfo(UserInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      userinfo_ = value;
    }
    private void setUserinfo(UserInfo.Builder builderForValue) {
      userinfo_ = builderForValue.build();
    }
    private void mergeUserinfo(UserInfo value) {
      if (userinfo_ != null &&
          userinfo_ != UserInfo.getDefaultInstance()) {
        userinfo_ =
          UserInfo.newBuilder(userinfo_).mergeFrom(value).buildPartial();
      } else {
        userinfo_ = value;
      }
    }
    private void clearUserinfo() {
      userinfo_ = null;
    }

    public static final int STATUS_FIELD_NUMBER = 5;
    private int status_;
    /**
     * <code>SONGSTATUS status = 5;</code>
     */
    @Override
    public int getStatusValue() {
      return status_;
    }
    @Override
    public SONGSTATUS getStatus() {
      SONGSTATUS result = SONGSTATUS.forNumber(status_);
      return result == null ? SONGSTATUS.UNRECOGNIZED : result;
    }
    private void setStatusValue(int value) {
      status_ = value;
    }
    private void setStatus(SONGSTATUS value) {
      if (value == null) {
        throw new NullPointerException();
      }
      status_ = value.getNumber();
    }
    private void clearStatus() {
      status_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (!id_.isEmpty()) {
        output.writeString(1, getId());
      }
      if (!resourceid_.isEmpty()) {
        output.writeString(2, getResourceid());
      }
      if (!songName_.isEmpty()) {
        output.writeString(3, getSongName());
      }
      if (userinfo_ != null) {
        output.writeMessage(4, getUserinfo());
      }
      if (status_ != 0) {
        output.writeEnum(5, status_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (!id_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(1, getId());
      }
      if (!resourceid_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getResourceid());
      }
      if (!songName_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getSongName());
      }
      if (userinfo_ != null) {
        size += CodedOutputStream
          .computeMessageSize(4, getUserinfo());
      }
      if (status_ != 0) {
        size += CodedOutputStream
          .computeEnumSize(5, status_);
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static KaraokeSongInfo parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KaraokeSongInfo parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KaraokeSongInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KaraokeSongInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KaraokeSongInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static KaraokeSongInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KaraokeSongInfo parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static KaraokeSongInfo parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KaraokeSongInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KaraokeSongInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.KaraokeSongInfo}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          KaraokeSongInfo, Builder> implements
        KaraokeSongInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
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

      @Override
      public boolean hasUserinfo() {
        return instance.hasUserinfo();
      }
      @Override
      public UserInfo getUserinfo() {
        return instance.getUserinfo();
      }
      public Builder setUserinfo(UserInfo value) {
        copyOnWrite();
        instance.setUserinfo(value);
        return this;
      }
      public Builder setUserinfo(UserInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setUserinfo(builderForValue);
        return this;
      }
      public Builder mergeUserinfo(UserInfo value) {
        copyOnWrite();
        instance.mergeUserinfo(value);
        return this;
      }
      public Builder clearUserinfo() {
        copyOnWrite();
        instance.clearUserinfo();
        return this;
      }

      @Override
      public int getStatusValue() {
        return instance.getStatusValue();
      }
      @Override
      public SONGSTATUS getStatus() {
        return instance.getStatus();
      }
      public Builder setStatusValue(int value) {
        copyOnWrite();
        instance.setStatusValue(value);
        return this;
      }
      public Builder setStatus(SONGSTATUS value) {
        copyOnWrite();
        instance.setStatus(value);
        return this;
      }
      public Builder clearStatus() {
        copyOnWrite();
        instance.clearStatus();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new KaraokeSongInfo();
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
          KaraokeSongInfo other = (KaraokeSongInfo) arg1;
          id_ = visitor.visitString(!id_.isEmpty(), id_,
              !other.id_.isEmpty(), other.id_);
          resourceid_ = visitor.visitString(!resourceid_.isEmpty(), resourceid_,
              !other.resourceid_.isEmpty(), other.resourceid_);
          songName_ = visitor.visitString(!songName_.isEmpty(), songName_,
              !other.songName_.isEmpty(), other.songName_);
          userinfo_ = visitor.visitMessage(userinfo_, other.userinfo_);
          status_ = visitor.visitInt(status_ != 0, status_,    other.status_ != 0, other.status_);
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
                  id_ = input.readStringRequireUtf8();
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
                case 34: {
                  UserInfo.Builder subBuilder = null;
                  if (userinfo_ != null) {
                    subBuilder = userinfo_.toBuilder();
                  }
                  userinfo_ = input.readMessage(UserInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(userinfo_);
                    userinfo_ = subBuilder.buildPartial();
                  }
                  break;
                }
                case 40: {
                  status_ = input.readEnum();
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
          if (PARSER == null) {    synchronized (KaraokeSongInfo.class) {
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


    private static final KaraokeSongInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KaraokeSongInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static KaraokeSongInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KaraokeSongInfo> PARSER;

    public static Parser<KaraokeSongInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * A room's karaoke list as it is now, the song being sung or prepared first.
   */
  public interface KaraokeSongListNotifyOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>repeated .bilin.KaraokeSongInfo songs = 1;</code>
     */
    java.util.List<KaraokeSongInfo> getSongsList();
    KaraokeSongInfo getSongs(int index);
    int getSongsCount();
  }
  /**
   * Protobuf type {@code bilin.KaraokeSongListNotify}
   */
  public static final class KaraokeSongListNotify extends
      GeneratedMessageLite<
          KaraokeSongListNotify, KaraokeSongListNotify.Builder> implements
      KaraokeSongListNotifyOrBuilder {
    private KaraokeSongListNotify() {
      songs_ = GeneratedMessageLite.emptyProtobufList();
    }
    public static final int SONGS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<KaraokeSongInfo> songs_;
    /**
     * <code>repeated .bilin.KaraokeSongInfo songs = 1;</code>
     */
    @Override
    public java.util.List<KaraokeSongInfo> getSongsList() {
      return songs_;
    }
    @Override
    public int getSongsCount() {
      return songs_.size();
    }
    @Override
    public KaraokeSongInfo getSongs(int index) {
      return songs_.get(index);
    }
    private void ensureSongsIsMutable() {
      if (!songs_.isModifiable()) {
        songs_ =
            GeneratedMessageLite.mutableCopy(songs_);
       }
    }
    private void addSongs(KaraokeSongInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureSongsIsMutable();
      songs_.add(value);
    }
    private void addAllSongs(
        Iterable<? extends KaraokeSongInfo> values) {
      ensureSongsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, songs_);
    }
    private void clearSongs() {
      songs_ = GeneratedMessageLite.emptyProtobufList();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      for (int i = 0; i < songs_.size(); i++) {
        output.writeMessage(1, songs_.get(i));
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < songs_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, songs_.get(i));
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static KaraokeSongListNotify parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KaraokeSongListNotify parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KaraokeSongListNotify parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KaraokeSongListNotify parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KaraokeSongListNotify parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static KaraokeSongListNotify parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KaraokeSongListNotify parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static KaraokeSongListNotify parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KaraokeSongListNotify parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KaraokeSongListNotify prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.KaraokeSongListNotify}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          KaraokeSongListNotify, Builder> implements
        KaraokeSongListNotifyOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public java.util.List<KaraokeSongInfo> getSongsList() {
        return java.util.Collections.unmodifiableList(
            instance.getSongsList());
      }
      @Override
      public int getSongsCount() {
        return instance.getSongsCount();
      }
      @Override
      public KaraokeSongInfo getSongs(int index) {
        return instance.getSongs(index);
      }
      public Builder addSongs(KaraokeSongInfo value) {
        copyOnWrite();
        instance.addSongs(value);
        return this;
      }
      public Builder addAllSongs(
          Iterable<? extends KaraokeSongInfo> values) {
        copyOnWrite();
        instance.addAllSongs(values);
        return this;
      }
      public Builder clearSongs() {
        copyOnWrite();
        instance.clearSongs();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new KaraokeSongListNotify();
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
          songs_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          KaraokeSongListNotify other = (KaraokeSongListNotify) arg1;
          songs_= visitor.visitList(songs_, other.songs_);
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
                  if (!songs_.isModifiable()) {
                    songs_ =
                        GeneratedMessageLite.mutableCopy(songs_);
                  }
                  songs_.add(
                      input.readMessage(KaraokeSongInfo.parser(), extensionRegistry));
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
          if (PARSER == null) {    synchronized (KaraokeSongListNotify.class) {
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


    private static final KaraokeSongListNotify DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KaraokeSongListNotify();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static KaraokeSongListNotify getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KaraokeSongListNotify> PARSER;

    public static Parser<KaraokeSongListNotify> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * What happened to one song of a room's karaoke list, and the user who did it.
   */
  public interface KaraokeSongNotifyOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.KaraokeSongInfo song = 1;</code>
     */
    boolean hasSong();
    KaraokeSongInfo getSong();

    /**
     * <code>uint64 optUserid = 2;</code>
     */
    long getOptUserid();
  }
  /**
   * Protobuf type {@code bilin.KaraokeSongNotify}
   */
  public static final class KaraokeSongNotify extends
      GeneratedMessageLite<
          KaraokeSongNotify, KaraokeSongNotify.Builder> implements
      KaraokeSongNotifyOrBuilder {
    private KaraokeSongNotify() {
    }
    public static final int SONG_FIELD_NUMBER = 1;
    private KaraokeSongInfo song_;
    /**
     * <code>.bilin.KaraokeSongInfo song = 1;</code>
     */
    @Override
    public boolean hasSong() {
      return song_ != null;
    }
    @Override
    public KaraokeSongInfo getSong() {
      return song_ == null ? KaraokeSongInfo.getDefaultInstance() : song_;
    }
    private void setSong(KaraokeSongInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      song_ = value;
    }
    private void setSong(KaraokeSongInfo.Builder builderForValue) {
      song_ = builderForValue.build();
    }
    private void mergeSong(KaraokeSongInfo value) {
      if (song_ != null &&
          song_ != KaraokeSongInfo.getDefaultInstance()) {
        song_ =
          KaraokeSongInfo.newBuilder(song_).mergeFrom(value).buildPartial();
      } else {
        song_ = value;
      }
    }
    private void clearSong() {
      song_ = null;
    }

    public static final int OPTUSERID_FIELD_NUMBER = 2;
    private long optUserid_;
    /**
     * <code>uint64 optUserid = 2;</code>
     */
    @Override
    public long getOptUserid() {
      return optUserid_;
    }
    private void setOptUserid(long value) {
      optUserid_ = value;
    }
    private void clearOptUserid() {
      optUserid_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (song_ != null) {
        output.writeMessage(1, getSong());
      }
      if (optUserid_ != 0L) {
        output.writeUInt64(2, optUserid_);
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (song_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getSong());
      }
      if (optUserid_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(2, optUserid_);
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static KaraokeSongNotify parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KaraokeSongNotify parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KaraokeSongNotify parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KaraokeSongNotify parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KaraokeSongNotify parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static KaraokeSongNotify parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KaraokeSongNotify parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static KaraokeSongNotify parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KaraokeSongNotify parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KaraokeSongNotify prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.KaraokeSongNotify}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          KaraokeSongNotify, Builder> implements
        KaraokeSongNotifyOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasSong() {
        return instance.hasSong();
      }
      @Override
      public KaraokeSongInfo getSong() {
        return instance.getSong();
      }
      public Builder setSong(KaraokeSongInfo value) {
        copyOnWrite();
        instance.setSong(value);
        return this;
      }
      public Builder setSong(KaraokeSongInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setSong(builderForValue);
        return this;
      }
      public Builder mergeSong(KaraokeSongInfo value) {
        copyOnWrite();
        instance.mergeSong(value);
        return this;
      }
      public Builder clearSong() {
        copyOnWrite();
        instance.clearSong();
        return this;
      }

      @Override
      public long getOptUserid() {
        return instance.getOptUserid();
      }
      public Builder setOptUserid(long value) {
        copyOnWrite();
        instance.setOptUserid(value);
        return this;
      }
      public Builder clearOptUserid() {
        copyOnWrite();
        instance.clearOptUserid();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new KaraokeSongNotify();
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
          KaraokeSongNotify other = (KaraokeSongNotify) arg1;
          song_ = visitor.visitMessage(song_, other.song_);
          optUserid_ = visitor.visitLong(optUserid_ != 0L, optUserid_,
              other.optUserid_ != 0L, other.optUserid_);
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
                  KaraokeSongInfo.Builder subBuilder = null;
                  if (song_ != null) {
                    subBuilder = song_.toBuilder();
                  }
                  song_ = input.readMessage(KaraokeSongInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(song_);
                    song_ = subBuilder.buildPartial();
                  }
                  break;
                }
                case 16: {
                  optUserid_ = input.readUInt64();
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
          if (PARSER == null) {    synchronized (KaraokeSongNotify.class) {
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


    private static final KaraokeSongNotify DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KaraokeSongNotify();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static KaraokeSongNotify getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KaraokeSongNotify> PARSER;

    public static Parser<KaraokeSongNotify> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
