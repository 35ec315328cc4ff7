/*
 * Defines three protocol-buffer lite message types: a request carrying an optional header message
 * plus the unsigned 64-bit roomid and pageNum values, a per-user record of sixteen scalar and
 * string fields, and a response pairing an optional CommonRetInfo with a repeated list of those
 * records. Each message keeps its data in private fields that only its nested builder changes: the
 * builder calls copyOnWrite and then a private setter on its working instance. writeTo and
 * getSerializedSize emit fields in ascending field-number order and skip any that hold the default
 * (zero, empty string, null or empty list). Parsing enters through the static parseFrom overloads
 * and the library, which call dynamicMethod with MERGE_FROM_STREAM on a fresh instance. Each type
 * builds one immutable DEFAULT_INSTANCE in a static block and uses it as the prototype for
 * builders, parsers and default values.
 */
package bilin.userinfogateway;

import bilin.HeaderOuterClass;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * Groups the message types as static nested classes and holds no state of its own.
 */
public final class Userinfogateway {
  /**
   * The body is empty, so calling this with any registry adds nothing to it and has no other
   * effect.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Immutable once built: a caller fills header_, roomid_ and pageNum_ through
   * RoomUserWithVipReqBuilder, and the private setters below are reachable only from that builder
   * or from dynamicMethod during parsing and merging.
   */
  public static final class RoomUserWithVipReq extends
      GeneratedMessageLite<
          RoomUserWithVipReq, RoomUserWithVipReq.RoomUserWithVipReqBuilder> implements
      RoomUserWithVipReqOrBuilder {
    /**
     * Private, so instances come only from the static DEFAULT_INSTANCE block and from the
     * NEW_MUTABLE_INSTANCE case. Fields start as null and 0L, which are exactly the values writeTo
     * leaves out.
     */
    private RoomUserWithVipReq() {}
    /**
     * Must agree with the literal 1 passed to writeMessage and computeMessageSize and with parse
     * tag 10, which is (1 << 3) | 2 for a length-delimited field. Changing the number means
     * changing all three places.
     */
    public static final int HEADER_FIELD_NUMBER = 1;
    /**
     * Null means the header is absent. It is the only field of this message whose presence can be
     * told apart from its default value.
     */
    private HeaderOuterClass.Header header_;
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    @Override
    public boolean hasHeader() {
      // Reports presence by a null test. roomid and pageNum have no such method, because a zero
      // there cannot be told apart from unset.
      return header_ != null;
    }
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    @Override
    public HeaderOuterClass.Header getHeader() {
      // Never returns null: an absent header reads as the shared empty Header default, so callers
      // can chain getters without checking hasHeader first.
      return header_ == null ? HeaderOuterClass.Header.getDefaultInstance() : header_;
    }
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    private void setHeader2(HeaderOuterClass.Header value) {
      // Null is rejected rather than treated as clearing. Removing the header goes through
      // clearHeader2, which is the only path that stores null.
      if (value == null) {
        throw new NullPointerException();
      }
      header_ = value;
      
    }
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    private void setHeader(HeaderOuterClass.Header.a builderForValue) {
      // Stores whatever builderForValue.build() returns, with no null check of its own, unlike
      // setHeader2.
      header_ = builderForValue.build();
    }
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    private void mergeHeader2(HeaderOuterClass.Header value) {
      // Merges field by field only when a real, non-default header is already stored. In every
      // other case the incoming value replaces it. For example, with no header set,
      // mergeHeader2(h) just stores h; with one already set, fields of value that are set
      // overwrite the stored ones and the rest are kept.
      if (header_ != null &&
          header_ != HeaderOuterClass.Header.getDefaultInstance()) {
        header_ = 
          HeaderOuterClass.Header.newBuilder(header_).mergeFrom(value).buildPartial();
      } else {
        header_ = value;
      }
      
    }
    /**
     * <code>.bilin.Header header = 1;</code>
     */
    private void clearHeader2() {  
      // Storing null makes hasHeader false and makes writeTo and getSerializedSize skip field 1
      // entirely.
      header_ = null;
    }
  
    public static final int ROOMID_FIELD_NUMBER = 2;
    /**
     * Holds a uint64 in a signed long, so wire values of 2^63 and above read back as negative Java
     * numbers while keeping the same bits. Zero is treated as absent on the wire.
     */
    private long roomid_;
    /**
     * <code>uint64 roomid = 2;</code>
     */
    @Override
    public long getRoomid() {
      // Returns the raw bits. Callers who need the unsigned value above 2^63 must use Long
      // unsigned helpers such as Long.toUnsignedString.
      return roomid_;
    }
    /**
     * <code>uint64 roomid = 2;</code>
     */
    private void setRoomid2(long value) {
      
      roomid_ = value;
    }
    /**
     * <code>uint64 roomid = 2;</code>
     */
    private void clearRoomid2() {
      
      // Resetting to 0L is equivalent to never setting the field, since writeTo omits zero.
      roomid_ = 0L;
    }
  
    public static final int PAGENUM_FIELD_NUMBER = 3;
    /**
     * Same uint64-in-long rule as roomid_: zero is omitted when writing, and large unsigned values
     * appear negative.
     */
    private long pageNum_;
    /**
     * <code>uint64 pageNum = 3;</code>
     */
    @Override
    public long getPageNum() {
      return pageNum_;
    }
    /**
     * <code>uint64 pageNum = 3;</code>
     */
    private void setPageNum2(long value) {
      
      pageNum_ = value;
    }
    /**
     * <code>uint64 pageNum = 3;</code>
     */
    private void clearPageNum2() {
      
      pageNum_ = 0L;
    }
  
    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Writes in field-number order 1, 2, 3 and omits defaults. For example, no header, roomid 5
      // and pageNum 0 produce just the two bytes 0x10 0x05, where 0x10 is tag (2 << 3) | 0.
      if (header_ != null) {
        // Goes through getHeader rather than header_, though the null test above already
        // guarantees the two are the same object here.
        output.writeMessage(1, getHeader());
      }
      if (roomid_ != 0L) {
        output.writeUInt64(2, roomid_);
      }
      if (pageNum_ != 0L) {
        output.writeUInt64(3, pageNum_);
      }
    }
  
    @Override
    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the first call. Caching is sound because a built
      // message no longer changes, and builder edits land on a fresh copy made by copyOnWrite.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;
  
      // Every branch below mirrors one condition in writeTo. If a condition differs between the
      // two, the reported size will not match the bytes actually written.
      size = 0;
      if (header_ != null) {
        // The size of a message field covers its tag byte, the varint length prefix and the nested
        // message's own serialized size.
        size += CodedOutputStream
          .computeMessageSize(1, getHeader());
      }
      if (roomid_ != 0L) {
        // computeUInt64Size counts the tag plus varint length. For example, roomid 5 costs 2
        // bytes, while a value of 2^63 or more costs 1 + 10 = 11.
        size += CodedOutputStream
          .computeUInt64Size(2, roomid_);
      }
      if (pageNum_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(3, pageNum_);
      }
      this.memoizedSerializedSize = size;
      return size;
    }
  
    public static RoomUserWithVipReq parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Every parseFrom overload here hands DEFAULT_INSTANCE to GeneratedMessageLite as the
      // prototype. The library then makes a fresh instance through dynamicMethod and fills it in
      // the MERGE_FROM_STREAM case.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RoomUserWithVipReq parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RoomUserWithVipReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RoomUserWithVipReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RoomUserWithVipReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static RoomUserWithVipReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RoomUserWithVipReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Reads a varint length prefix before the message body, so several messages can be read one
      // after another from the same stream.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RoomUserWithVipReq parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RoomUserWithVipReq parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static RoomUserWithVipReq parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static RoomUserWithVipReqBuilder newBuilder() {
      // toBuilder on the default instance goes through dynamicMethod's NEW_BUILDER case, giving a
      // builder whose working instance starts out as the shared default.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static RoomUserWithVipReqBuilder newBuilder(RoomUserWithVipReq prototype) {
      // Starts from the default and merges prototype in through the VISIT case, so each field of
      // prototype that is set is copied into the new builder's instance.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
  
    /**
     * Protobuf type {@code bilin.userinfogateway.RoomUserWithVipReq}
     */
    public static final class RoomUserWithVipReqBuilder extends
        GeneratedMessageLite.Builder<
          RoomUserWithVipReq, RoomUserWithVipReqBuilder> implements
        RoomUserWithVipReqOrBuilder {
      // Construct using bilin.userinfogateway.Userinfogateway.RoomUserWithVipReq.newBuilder()
      private RoomUserWithVipReqBuilder() {
        // The builder begins pointing at the shared DEFAULT_INSTANCE. copyOnWrite replaces it with
        // a private copy before the first change, so the default itself is never altered.
        super(DEFAULT_INSTANCE);
      }
  
  
      /**
       * <code>.bilin.Header header = 1;</code>
       */
      @Override
      public boolean hasHeader() {
        // Builder getters read the current working instance directly, so they reflect every setter
        // called so far.
        return instance.hasHeader();
      }
      /**
       * <code>.bilin.Header header = 1;</code>
       */
      @Override
      public HeaderOuterClass.Header getHeader() {
        return instance.getHeader();
      }
      /**
       * <code>.bilin.Header header = 1;</code>
       */
      public RoomUserWithVipReqBuilder setHeader(HeaderOuterClass.Header value) {
        // copyOnWrite must come before the private setter. Otherwise the change would land on an
        // instance that may already be shared with a message returned by build().
        copyOnWrite();
        instance.setHeader2(value);
        return this;
      }
      /**
       * <code>.bilin.Header header = 1;</code>
       */
      public RoomUserWithVipReqBuilder setHeader(
          HeaderOuterClass.Header.a builderForValue) {
        copyOnWrite();
        // Resolves to the message's private builder-taking setHeader overload, not to this builder
        // method, because the argument type differs.
        instance.setHeader(builderForValue);
        return this;
      }
      /**
       * <code>.bilin.Header header = 1;</code>
       */
      public RoomUserWithVipReqBuilder mergeHeader(HeaderOuterClass.Header value) {
        copyOnWrite();
        // Merge semantics follow mergeHeader2: with no real header yet, value is stored as is;
        // otherwise its set fields overlay the stored header.
        instance.mergeHeader2(value);
        return this;
      }
      /**
       * <code>.bilin.Header header = 1;</code>
       */
      public RoomUserWithVipReqBuilder clearHeader() {  copyOnWrite();
        // After clearing, hasHeader on this builder returns false, and a built message omits field
        // 1.
        instance.clearHeader2();
        return this;
      }
  
      /**
       * <code>uint64 roomid = 2;</code>
       */
      @Override
      public long getRoomid() {
        return instance.getRoomid();
      }
      /**
       * <code>uint64 roomid = 2;</code>
       */
      public RoomUserWithVipReqBuilder setRoomid(long value) {
        copyOnWrite();
        // Any long is accepted, including 0L, which has the same effect as clearRoomid.
        instance.setRoomid2(value);
        return this;
      }
      /**
       * <code>uint64 roomid = 2;</code>
       */
      public RoomUserWithVipReqBuilder clearRoomid() {  copyOnWrite();
        instance.clearRoomid2();
        return this;
      }
  
      /**
       * <code>uint64 pageNum = 3;</code>
       */
      @Override
      public long getPageNum() {
        return instance.getPageNum();
      }
      /**
       * <code>uint64 pageNum = 3;</code>
       */
      public RoomUserWithVipReqBuilder setPageNum(long value) {
        copyOnWrite();
        // Same contract as setRoomid: the value is stored as raw bits, and zero means the field
        // will not be written.
        instance.setPageNum2(value);
        return this;
      }
      /**
       * <code>uint64 pageNum = 3;</code>
       */
      public RoomUserWithVipReqBuilder clearPageNum() {  copyOnWrite();
        instance.clearPageNum2();
        return this;
      }
  
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // This switch is the single hook the lite runtime calls to create, merge, parse, freeze and
      // describe instances. Each case answers one MethodToInvoke request.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Supplies the blank, mutable target that parsing and copyOnWrite fill in.
          return new RoomUserWithVipReq();
        }
        case IS_INITIALIZED: {
          // The runtime treats any non-null result as initialized. Returning DEFAULT_INSTANCE
          // unconditionally therefore makes every instance report initialized.
          return DEFAULT_INSTANCE;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          // The constant 1 is the runtime's memoized "initialized" marker, which matches the
          // IS_INITIALIZED answer above, so setting the memo (next case) has nothing to record.
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        case MAKE_IMMUTABLE: {
          // Nothing to freeze here: the fields are a message reference and two longs. Contrast the
          // response type, which must make its list immutable in this case.
          return null;
        }
        case NEW_BUILDER: {
          return new RoomUserWithVipReqBuilder();
        }
        case VISIT: {
          // arg0 is the visitor and arg1 the other message. For a merge, the visitor keeps this
          // field unless the other's value counts as present.
          Visitor visitor =  (Visitor) arg0;
          RoomUserWithVipReq other = (RoomUserWithVipReq) arg1;
          // visitMessage decides how to combine the two headers, which are each possibly null. For
          // a merge visitor they are combined field by field when both exist.
          header_ = visitor.visitMessage(header_, other.header_);
          // Presence for a uint64 is just "non-zero". Merging in another request whose roomid is 0
          // therefore leaves this roomid unchanged, while 7 would replace it.
          roomid_ = visitor.visitLong(roomid_ != 0L, roomid_,
              other.roomid_ != 0L, other.roomid_);
          pageNum_ = visitor.visitLong(pageNum_ != 0L, pageNum_,
              other.pageNum_ != 0L, other.pageNum_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          // The runtime passes the input stream and the extension registry as arg0 and arg1, so
          // the casts depend on being called only with MERGE_FROM_STREAM.
          CodedInputStream input = (CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          // Reads one tag per pass until end of input, an end-group tag, or an exception stops the
          // loop.
          while (!done) {
            try {
              // readTag yields 0 at end of input, which case 0 turns into loop exit.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown tags are skipped and their data dropped, since this class has nowhere
                  // to keep them. Re-serializing a parsed message therefore loses fields it does
                  // not know about. skipField returns false only for an end-group tag.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is (1 << 3) | 2: field 1 with the length-delimited wire type.
                case 10: {
                  HeaderOuterClass.Header.a subBuilder = null;
                  // If field 1 appears more than once in the input, the earlier header is turned
                  // into a builder so the new occurrence can be merged over it rather than
                  // replacing it.
                  if (header_ != null) {
                    subBuilder = header_.toBuilder();
                  }
                  header_ = input.readMessage(HeaderOuterClass.Header.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    // The freshly read header is layered over the earlier one. Its set fields win,
                    // and fields it leaves at default keep their earlier values.
                    subBuilder.mergeFrom(header_);
                    header_ = subBuilder.buildPartial();
                  }
                  
                  break;
                }
                // Tag 16 is (2 << 3) | 0, a varint. A repeated occurrence simply overwrites, so
                // the last value in the input wins.
                case 16: {
                  roomid_ = input.readUInt64();
                  break;
                }
                // Tag 24 is (3 << 3) | 0. Like roomid, the last occurrence in the input wins.
                case 24: {
                  pageNum_ = input.readUInt64();
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so parse errors travel wrapped in
              // RuntimeException. setUnfinishedMessage attaches this partly filled instance for
              // callers that want to inspect it.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Any other IOException, such as a failing underlying stream, is turned into an
              // InvalidProtocolBufferException carrying the same message. From then on it is
              // wrapped exactly like a parse error.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also reached when the MERGE_FROM_STREAM loop ends, because that case has no return of
        // its own. The parsed data lives in this instance, not in the value returned here.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the unsynchronized null test avoids locking once the parser
          // exists, and the second test inside the lock stops two threads from each creating one.
          // The volatile on PARSER makes the published parser visible to all threads.
          if (PARSER == null) {   synchronized (RoomUserWithVipReq.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached for any MethodToInvoke value this switch does not handle.
      throw new UnsupportedOperationException();
    }
  
  
    /**
     * The one shared empty instance, returned by getDefaultInstance and by getHeader-style getters
     * elsewhere for an absent value, and used as the parse prototype. It is made immutable right
     * after construction.
     */
    private static final RoomUserWithVipReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new RoomUserWithVipReq();
      // makeImmutable goes through the MAKE_IMMUTABLE case, which for this class has nothing to
      // freeze.
      DEFAULT_INSTANCE.makeImmutable();
    }
  
    public static RoomUserWithVipReq getDefaultInstance() {
      // Holds every field at its default: null header and zero numbers. Its serialized size is 0
      // bytes.
      return DEFAULT_INSTANCE;
    }
  
    /**
     * Created lazily by the GET_PARSER case rather than in the static block.
     */
    private static volatile Parser<RoomUserWithVipReq> PARSER;
  
    public static Parser<RoomUserWithVipReq> parser() {
      // getParserForType resolves through dynamicMethod's GET_PARSER case, creating the parser on
      // first use.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
  /**
   * Read-only view implemented by both RoomUserWithVIPInfoData and its builder, so code that only
   * reads fields can accept either one.
   */
  public interface RoomUserWithVIPInfoDataOrBuilder extends
      MessageLiteOrBuilder {
  
    /**
     * <code>uint64 userid = 1;</code>
     */
    long getUserid();
  
    /**
     * <code>string nick = 2;</code>
     */
    String getNick();
    /**
     * <code>string nick = 2;</code>
     */
    ByteString
        getNickBytes();
  
    /**
     * <code>string avatarurl = 3;</code>
     */
    String getAvatarurl();
    /**
     * <code>string avatarurl = 3;</code>
     */
    ByteString
        getAvatarurlBytes();
  
    /**
     * <code>uint32 fanscount = 4;</code>
     */
    int getFanscount();
  
    /**
     * <code>uint32 mute = 5;</code>
     */
    int getMute();
  
    /**
     * <code>uint32 sex = 6;</code>
     */
    int getSex();
  
    /**
     * <code>uint32 age = 7;</code>
     */
    int getAge();
  
    /**
     * <code>string cityName = 8;</code>
     */
    String getCityName();
    /**
     * <code>string cityName = 8;</code>
     */
    ByteString
        getCityNameBytes();
  
    /**
     * <code>string signature = 9;</code>
     */
    String getSignature();
    /**
     * <code>string signature = 9;</code>
     */
    ByteString
        getSignatureBytes();
  
    /**
     * <code>string headgearUrl = 10;</code>
     */
    String getHeadgearUrl();
    /**
     * <code>string headgearUrl = 10;</code>
     */
    ByteString
        getHeadgearUrlBytes();
  
    /**
     * <code>int32 level = 11;</code>
     */
    int getLevel();
  
    /**
     * <code>string levelIconUrl = 12;</code>
     */
    String getLevelIconUrl();
    /**
     * <code>string levelIconUrl = 12;</code>
     */
    ByteString
        getLevelIconUrlBytes();
  
    /**
     * <code>uint32 VIPType = 13;</code>
     */
    int getVIPType();
  
    /**
     * <code>int64 expireTime = 14;</code>
     */
    long getExpireTime();
  
    /**
     * <code>int64 yearExpireTime = 15;</code>
     */
    long getYearExpireTime();
  
    /**
     * <code>string VIPIcon = 16;</code>
     */
    String getVIPIcon();
    /**
     * <code>string VIPIcon = 16;</code>
     */
    ByteString
        getVIPIconBytes();
  }
  /**
   * Protobuf type {@code bilin.userinfogateway.RoomUserWithVIPInfoData}
   */
  public static final class RoomUserWithVIPInfoData extends
      GeneratedMessageLite<
          RoomUserWithVIPInfoData, RoomUserWithVIPInfoData.RoomUserWithVIPInfoDataBuilder> implements
      RoomUserWithVIPInfoDataOrBuilder {
    /**
     * Setting every string field to "" keeps the invariant that these fields are never null.
     * writeTo's isEmpty tests and the ByteString getters rely on it.
     */
    private RoomUserWithVIPInfoData() {
      nick_ = "";
      avatarUrl_ = "";
      cityName_ = "";
      signature_ = "";
      headgearUrl_ = "";
      levelIconUrl_ = "";
      vipIcon_ = "";
    }
    public static final int USERID_FIELD_NUMBER = 1;
    /**
     * uint64 held in a long: unsigned values of 2^63 and above appear negative in Java. Zero means
     * not sent.
     */
    private long userid_;
    /**
     * <code>uint64 userid = 1;</code>
     */
    @Override
    public long getUserid() {
      // Returns the raw bits. Use Long unsigned helpers to print or compare values of 2^63 and
      // above.
      return userid_;
    }
    /**
     * <code>uint64 userid = 1;</code>
     */
    private void setUserid2(long value) {
      
      userid_ = value;
    }
    /**
     * <code>uint64 userid = 1;</code>
     */
    private void clearUserid2() {
      
      // Zero is the wire default, so a cleared userid is omitted from writeTo output.
      userid_ = 0L;
    }
  
    public static final int NICK_FIELD_NUMBER = 2;
    /**
     * Never null: the constructor sets "", both setters reject null, and the parser stores only
     * strings it has read.
     */
    private String nick_;
    /**
     * <code>string nick = 2;</code>
     */
    @Override
    public String getNick() {
      // Returns the stored String as is. Because String is immutable, callers cannot change the
      // message through it.
      return nick_;
    }
    /**
     * <code>string nick = 2;</code>
     */
    @Override
    public ByteString
        getNickBytes() {
      // Encodes afresh on every call, at a cost proportional to the string length. For example,
      // "abc" gives 3 bytes, and each non-ASCII character takes 2 to 4 bytes.
      return ByteString.copyFromUtf8(nick_);
    }
    /**
     * <code>string nick = 2;</code>
     */
    private void setNick2(
        String value) {
      // Null is refused rather than stored. Clearing the field goes through clearNick2, which
      // restores "".
      if (value == null) {
    throw new NullPointerException();
  }
  
      nick_ = value;
    }
    /**
     * <code>string nick = 2;</code>
     */
    private void clearNick2() {
      
      // Reads the default instance's nick, which its constructor set to "", so a cleared nick is
      // omitted when writing.
      nick_ = getDefaultInstance().getNick();
    }
    /**
     * <code>string nick = 2;</code>
     */
    private void setNickBytes2(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
      // The bytes must be valid UTF-8 before being decoded. A byte sequence that cannot be decoded
      // is rejected here instead of being silently altered.
      checkByteStringIsUtf8(value);
      nick_ = value.toStringUtf8();
    }
  
    public static final int AVATARURL_FIELD_NUMBER = 3;
    /**
     * Same never-null string invariant as nick_. Note that the builder's setAvatarurl calls the
     * differently cased private setAvatarUrl below.
     */
    private String avatarUrl_;
    /**
     * <code>string avatarurl = 3;</code>
     */
    @Override
    public String getAvatarurl() {
      return avatarUrl_;
    }
    /**
     * <code>string avatarurl = 3;</code>
     */
    @Override
    public ByteString
        getAvatarurlBytes() {
      // Like getNickBytes, this builds a new ByteString on every call instead of caching the
      // encoding.
      return ByteString.copyFromUtf8(avatarUrl_);
    }
    /**
     * <code>string avatarurl = 3;</code>
     */
    private void setAvatarUrl(
        String value) {
      // Same null rule as the other string setters: to empty the field, call clearAvatarUrl rather
      // than passing null.
      if (value == null) {
    throw new NullPointerException();
  }
  
      avatarUrl_ = value;
    }
    /**
     * <code>string avatarurl = 3;</code>
     */
    private void clearAvatarUrl() {
      
      // Restores the default instance's value, "", so writeTo skips field 3 afterward.
      avatarUrl_ = getDefaultInstance().getAvatarurl();
    }
    /**
     * <code>string avatarurl = 3;</code>
     */
    private void setAvatarUrlBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
      // Checked before decoding, exactly like setNickBytes2, so the stored String always
      // round-trips to the same bytes.
      checkByteStringIsUtf8(value);
      avatarUrl_ = value.toStringUtf8();
    }
  
    public static final int FANSCOUNT_FIELD_NUMBER = 4;
    /**
     * A uint32 stored in a Java int. For example, a wire value of 3000000000 reads back as
     * -1294967296 (3000000000 - 2^32), and writeUInt32 sends the same bits back out.
     */
    private int fansCount_;
    /**
     * <code>uint32 fanscount = 4;</code>
     */
    @Override
    public int getFanscount() {
      // The value may be negative in Java for counts above 2^31 - 1. Use Integer.toUnsignedLong to
      // recover the unsigned number.
      return fansCount_;
    }
    /**
     * <code>uint32 fanscount = 4;</code>
     */
    private void setFanscount2(int value) {
      
      fansCount_ = value;
    }
    /**
     * <code>uint32 fanscount = 4;</code>
     */
    private void clearFanscount2() {
      
      fansCount_ = 0;
    }
  
    public static final int MUTE_FIELD_NUMBER = 5;
    /**
     * Same uint32-in-int rule as fansCount_. Zero is omitted on the wire.
     */
    private int mute_;
    /**
     * <code>uint32 mute = 5;</code>
     */
    @Override
    public int getMute() {
      return mute_;
    }
    /**
     * <code>uint32 mute = 5;</code>
     */
    private void setMute2(int value) {
      
      mute_ = value;
    }
    /**
     * <code>uint32 mute = 5;</code>
     */
    private void clearMute2() {
      
      mute_ = 0;
    }
  
    public static final int SEX_FIELD_NUMBER = 6;
    /**
     * uint32 stored in an int; zero is treated as absent by writeTo and by merging.
     */
    private int sex_;
    /**
     * <code>uint32 sex = 6;</code>
     */
    @Override
    public int getSex() {
      return sex_;
    }
    /**
     * <code>uint32 sex = 6;</code>
     */
    private void setSex2(int value) {
      
      sex_ = value;
    }
    /**
     * <code>uint32 sex = 6;</code>
     */
    private void clearSex2() {
      
      sex_ = 0;
    }
  
    public static final int AGE_FIELD_NUMBER = 7;
    /**
     * uint32 stored in an int; zero is treated as absent by writeTo and by merging.
     */
    private int age_;
    /**
     * <code>uint32 age = 7;</code>
     */
    @Override
    public int getAge() {
      return age_;
    }
    /**
     * <code>uint32 age = 7;</code>
     */
    private void setAge2(int value) {
      
      age_ = value;
    }
    /**
     * <code>uint32 age = 7;</code>
     */
    private void clearAge2() {
      
      age_ = 0;
    }
  
    public static final int CITYNAME_FIELD_NUMBER = 8;
    /**
     * Same never-null string invariant as nick_, kept by the constructor and by both setters.
     */
    private String cityName_;
    /**
     * <code>string cityName = 8;</code>
     */
    @Override
    public String getCityName() {
      return cityName_;
    }
    /**
     * <code>string cityName = 8;</code>
     */
    @Override
    public ByteString
        getCityNameBytes() {
      return ByteString.copyFromUtf8(cityName_);
    }
    /**
     * <code>string cityName = 8;</code>
     */
    private void setCityName2(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      cityName_ = value;
    }
    /**
     * <code>string cityName = 8;</code>
     */
    private void clearCityName2() {
      
      // Resets to the default instance's "", which is the wire default, so field 8 disappears from
      // the output.
      cityName_ = getDefaultInstance().getCityName();
    }
    /**
     * <code>string cityName = 8;</code>
     */
    private void setCityNameBytes2(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
      checkByteStringIsUtf8(value);
      // Decoded only after the UTF-8 check on the line above, so invalid input never reaches the
      // field.
      cityName_ = value.toStringUtf8();
    }
  
    public static final int SIGNATURE_FIELD_NUMBER = 9;
    /**
     * Same never-null string invariant as nick_.
     */
    private String signature_;
    /**
     * <code>string signature = 9;</code>
     */
    @Override
    public String getSignature() {
      return signature_;
    }
    /**
     * <code>string signature = 9;</code>
     */
    @Override
    public ByteString
        getSignatureBytes() {
      return ByteString.copyFromUtf8(signature_);
    }
    /**
     * <code>string signature = 9;</code>
     */
    private void setSignature2(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      signature_ = value;
    }
    /**
     * <code>string signature = 9;</code>
     */
    private void clearSignature2() {
      
      // Restores "" from the default instance, after which field 9 is omitted.
      signature_ = getDefaultInstance().getSignature();
    }
    /**
     * <code>string signature = 9;</code>
     */
    private void setSignatureBytes2(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
      checkByteStringIsUtf8(value);
      signature_ = value.toStringUtf8();
    }
  
    public static final int HEADGEARURL_FIELD_NUMBER = 10;
    /**
     * Same never-null string invariant as nick_.
     */
    private String headgearUrl_;
    /**
     * <code>string headgearUrl = 10;</code>
     */
    @Override
    public String getHeadgearUrl() {
      return headgearUrl_;
    }
    /**
     * <code>string headgearUrl = 10;</code>
     */
    @Override
    public ByteString
        getHeadgearUrlBytes() {
      return ByteString.copyFromUtf8(headgearUrl_);
    }
    /**
     * <code>string headgearUrl = 10;</code>
     */
    private void setHeadgearUrl2(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      headgearUrl_ = value;
    }
    /**
     * <code>string headgearUrl = 10;</code>
     */
    private void clearHeadgearUrl2() {
      
      // Restores "" from the default instance, after which field 10 is omitted.
      headgearUrl_ = getDefaultInstance().getHeadgearUrl();
    }
    /**
     * <code>string headgearUrl = 10;</code>
     */
    private void setHeadgearUrlBytes2(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
      checkByteStringIsUtf8(value);
      headgearUrl_ = value.toStringUtf8();
    }
  
    public static final int LEVEL_FIELD_NUMBER = 11;
    /**
     * A signed int32. Negative values are sign-extended on the wire, so level -1 costs 1 tag byte
     * plus 10 value bytes, 11 in total, while level 5 costs 2.
     */
    private int level_;
    /**
     * <code>int32 level = 11;</code>
     */
    @Override
    public int getLevel() {
      return level_;
    }
    /**
     * <code>int32 level = 11;</code>
     */
    private void setLevel2(int value) {
      
      level_ = value;
    }
    /**
     * <code>int32 level = 11;</code>
     */
    private void clearLevel2() {
      
      // Zero is omitted when writing, so a cleared level and a level of 0 produce identical bytes.
      level_ = 0;
    }
  
    public static final int LEVELICONURL_FIELD_NUMBER = 12;
    /**
     * Same never-null string invariant as nick_.
     */
    private String levelIconUrl_;
    /**
     * <code>string levelIconUrl = 12;</code>
     */
    @Override
    public String getLevelIconUrl() {
      return levelIconUrl_;
    }
    /**
     * <code>string levelIconUrl = 12;</code>
     */
    @Override
    public ByteString
        getLevelIconUrlBytes() {
      return ByteString.copyFromUtf8(levelIconUrl_);
    }
    /**
     * <code>string levelIconUrl = 12;</code>
     */
    private void setLevelIconUrl2(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      levelIconUrl_ = value;
    }
    /**
     * <code>string levelIconUrl = 12;</code>
     */
    private void clearLevelIconUrl2() {
      
      // Restores "" from the default instance, after which field 12 is omitted.
      levelIconUrl_ = getDefaultInstance().getLevelIconUrl();
    }
    /**
     * <code>string levelIconUrl = 12;</code>
     */
    private void setLevelIconUrlBytes2(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
      checkByteStringIsUtf8(value);
      levelIconUrl_ = value.toStringUtf8();
    }
  
    public static final int VIPTYPE_FIELD_NUMBER = 13;
    /**
     * uint32 stored in an int; like the other uint32 fields, values above 2^31 - 1 appear negative
     * in Java.
     */
    private int vipType_;
    /**
     * <code>uint32 VIPType = 13;</code>
     */
    @Override
    public int getVIPType() {
      return vipType_;
    }
    /**
     * <code>uint32 VIPType = 13;</code>
     */
    private void setVIPType2(int value) {
      
      vipType_ = value;
    }
    /**
     * <code>uint32 VIPType = 13;</code>
     */
    private void clearVIPType2() {
      
      vipType_ = 0;
    }
  
    public static final int EXPIRETIME_FIELD_NUMBER = 14;
    /**
     * Signed int64 written as a plain varint: a negative value always takes 10 bytes plus its tag.
     * Zero means not sent.
     */
    private long expireTime_;
    /**
     * <code>int64 expireTime = 14;</code>
     */
    @Override
    public long getExpireTime() {
      return expireTime_;
    }
    /**
     * <code>int64 expireTime = 14;</code>
     */
    private void setExpireTime2(long value) {
      
      expireTime_ = value;
    }
    /**
     * <code>int64 expireTime = 14;</code>
     */
    private void clearExpireTime2() {
      
      expireTime_ = 0L;
    }
  
    public static final int YEAREXPIRETIME_FIELD_NUMBER = 15;
    /**
     * Same encoding rules as expireTime_: a signed varint, with zero omitted.
     */
    private long yearExpireTime_;
    /**
     * <code>int64 yearExpireTime = 15;</code>
     */
    @Override
    public long getYearExpireTime() {
      return yearExpireTime_;
    }
    /**
     * <code>int64 yearExpireTime = 15;</code>
     */
    private void setYearExpireTime2(long value) {
      
      yearExpireTime_ = value;
    }
    /**
     * <code>int64 yearExpireTime = 15;</code>
     */
    private void clearYearExpireTime2() {
      
      yearExpireTime_ = 0L;
    }
  
    public static final int VIPICON_FIELD_NUMBER = 16;
    /**
     * Field 16 is the first field here whose tag does not fit in one byte, so a non-empty value
     * costs at least 2 tag bytes.
     */
    private String vipIcon_;
    /**
     * <code>string VIPIcon = 16;</code>
     */
    @Override
    public String getVIPIcon() {
      return vipIcon_;
    }
    /**
     * <code>string VIPIcon = 16;</code>
     */
    @Override
    public ByteString
        getVIPIconBytes() {
      return ByteString.copyFromUtf8(vipIcon_);
    }
    /**
     * <code>string VIPIcon = 16;</code>
     */
    private void setVIPIcon2(
        String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  
      vipIcon_ = value;
    }
    /**
     * <code>string VIPIcon = 16;</code>
     */
    private void clearVIPIcon2() {
      
      // Restores "" from the default instance, after which field 16 is omitted.
      vipIcon_ = getDefaultInstance().getVIPIcon();
    }
    /**
     * <code>string VIPIcon = 16;</code>
     */
    private void setVIPIconBytes2(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
      checkByteStringIsUtf8(value);
      vipIcon_ = value.toStringUtf8();
    }
  
    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Writes fields in ascending number order, omitting zero numbers and empty strings. Strings
      // are written as UTF-8 with a length prefix.
      if (userid_ != 0L) {
        output.writeUInt64(1, userid_);
      }
      if (!nick_.isEmpty()) {
        output.writeString(2, getNick());
      }
      if (!avatarUrl_.isEmpty()) {
        output.writeString(3, getAvatarurl());
      }
      if (fansCount_ != 0) {
        output.writeUInt32(4, fansCount_);
      }
      if (mute_ != 0) {
        output.writeUInt32(5, mute_);
      }
      if (sex_ != 0) {
        output.writeUInt32(6, sex_);
      }
      if (age_ != 0) {
        output.writeUInt32(7, age_);
      }
      if (!cityName_.isEmpty()) {
        output.writeString(8, getCityName());
      }
      if (!signature_.isEmpty()) {
        output.writeString(9, getSignature());
      }
      if (!headgearUrl_.isEmpty()) {
        output.writeString(10, getHeadgearUrl());
      }
      if (level_ != 0) {
        // writeInt32 sign-extends negatives to 10 bytes, which is why getSerializedSize uses
        // computeInt32Size to match.
        output.writeInt32(11, level_);
      }
      if (!levelIconUrl_.isEmpty()) {
        output.writeString(12, getLevelIconUrl());
      }
      if (vipType_ != 0) {
        output.writeUInt32(13, vipType_);
      }
      if (expireTime_ != 0L) {
        // writeInt64 writes the plain two's-complement varint, so a negative expireTime always
        // costs 10 bytes plus the tag.
        output.writeInt64(14, expireTime_);
      }
      if (yearExpireTime_ != 0L) {
        output.writeInt64(15, yearExpireTime_);
      }
      if (!vipIcon_.isEmpty()) {
        // The tag (16 << 3) | 2 = 130 is written as the two varint bytes 0x82 0x01.
        output.writeString(16, getVIPIcon());
      }
    }
  
    @Override
    public int getSerializedSize() {
      // The same -1 sentinel caching as in the request type. The cached value stays valid because
      // built messages do not change.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;
  
      // Each condition below must match the matching condition in writeTo, or the reported size
      // will disagree with the bytes written.
      size = 0;
      if (userid_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(1, userid_);
      }
      if (!nick_.isEmpty()) {
        // A string field's size is tag + length varint + UTF-8 length. For example, nick "abc"
        // gives 1 + 1 + 3 = 5.
        size += CodedOutputStream
          .computeStringSize(2, getNick());
      }
      if (!avatarUrl_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getAvatarurl());
      }
      if (fansCount_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(4, fansCount_);
      }
      if (mute_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(5, mute_);
      }
      if (sex_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(6, sex_);
      }
      if (age_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(7, age_);
      }
      if (!cityName_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(8, getCityName());
      }
      if (!signature_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(9, getSignature());
      }
      if (!headgearUrl_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(10, getHeadgearUrl());
      }
      if (level_ != 0) {
        // For negative levels this is 11 bytes: 1 tag byte plus the 10-byte sign-extended varint.
        size += CodedOutputStream
          .computeInt32Size(11, level_);
      }
      if (!levelIconUrl_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(12, getLevelIconUrl());
      }
      if (vipType_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(13, vipType_);
      }
      if (expireTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(14, expireTime_);
      }
      if (yearExpireTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(15, yearExpireTime_);
      }
      if (!vipIcon_.isEmpty()) {
        // Needs 2 tag bytes because 130 exceeds 127. For example, VIPIcon "x" gives 2 + 1 + 1 = 4.
        size += CodedOutputStream
          .computeStringSize(16, getVIPIcon());
      }
      this.memoizedSerializedSize = size;
      return size;
    }
  
    public static RoomUserWithVIPInfoData parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Like the request type, each parseFrom overload delegates to the library with
      // DEFAULT_INSTANCE, which drives MERGE_FROM_STREAM on a fresh instance.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RoomUserWithVIPInfoData parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RoomUserWithVIPInfoData parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RoomUserWithVIPInfoData parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RoomUserWithVIPInfoData parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static RoomUserWithVIPInfoData parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RoomUserWithVIPInfoData parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      // Expects a varint length prefix, so records written one after another with delimiters can
      // be read back one at a time.
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RoomUserWithVIPInfoData parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RoomUserWithVIPInfoData parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static RoomUserWithVIPInfoData parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static RoomUserWithVIPInfoDataBuilder newBuilder() {
      // Yields a builder whose working instance is the shared default until the first setter
      // triggers copyOnWrite.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static RoomUserWithVIPInfoDataBuilder newBuilder(RoomUserWithVIPInfoData prototype) {
      // Copies prototype's non-default fields into a fresh builder. Fields that are zero or "" in
      // prototype stay at their defaults.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
  
    /**
     * Protobuf type {@code bilin.userinfogateway.RoomUserWithVIPInfoData}
     */
    public static final class RoomUserWithVIPInfoDataBuilder extends
        GeneratedMessageLite.Builder<
          RoomUserWithVIPInfoData, RoomUserWithVIPInfoDataBuilder> implements
        RoomUserWithVIPInfoDataOrBuilder {
      // Construct using bilin.userinfogateway.Userinfogateway.RoomUserWithVIPInfoData.newBuilder()
      private RoomUserWithVIPInfoDataBuilder() {
        // Starts on the shared DEFAULT_INSTANCE. copyOnWrite takes a private copy on the first
        // change.
        super(DEFAULT_INSTANCE);
      }
  
  
      /**
       * <code>uint64 userid = 1;</code>
       */
      @Override
      public long getUserid() {
        return instance.getUserid();
      }
      /**
       * <code>uint64 userid = 1;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setUserid(long value) {
        copyOnWrite();
        // copyOnWrite just above makes sure this write cannot reach a message already returned by
        // build().
        instance.setUserid2(value);
        return this;
      }
      /**
       * <code>uint64 userid = 1;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearUserid() {  copyOnWrite();
        instance.clearUserid2();
        return this;
      }
  
      /**
       * <code>string nick = 2;</code>
       */
      @Override
      public String getNick() {
        return instance.getNick();
      }
      /**
       * <code>string nick = 2;</code>
       */
      @Override
      public ByteString
          getNickBytes() {
        return instance.getNickBytes();
      }
      /**
       * <code>string nick = 2;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setNick(
          String value) {
        copyOnWrite();
        // A null value throws NullPointerException from setNick2 after copyOnWrite has run, so the
        // builder has already made its private copy but its fields are unchanged.
        instance.setNick2(value);
        return this;
      }
      /**
       * <code>string nick = 2;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearNick() {  copyOnWrite();
        instance.clearNick2();
        return this;
      }
      /**
       * <code>string nick = 2;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setNickBytes(
          ByteString value) {
        copyOnWrite();
        // An invalid UTF-8 value is rejected by setNickBytes2, leaving the stored nick as it was.
        instance.setNickBytes2(value);
        return this;
      }
  
      /**
       * <code>string avatarurl = 3;</code>
       */
      @Override
      public String getAvatarurl() {
        return instance.getAvatarurl();
      }
      /**
       * <code>string avatarurl = 3;</code>
       */
      @Override
      public ByteString
          getAvatarurlBytes() {
        return instance.getAvatarurlBytes();
      }
      /**
       * <code>string avatarurl = 3;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setAvatarurl(
          String value) {
        copyOnWrite();
        // Delegates to the private setAvatarUrl, whose casing differs from this public method's
        // name.
        instance.setAvatarUrl(value);
        return this;
      }
      /**
       * <code>string avatarurl = 3;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearAvatarurl() {  copyOnWrite();
        // Delegates to the private clearAvatarUrl, which restores "".
        instance.clearAvatarUrl();
        return this;
      }
      /**
       * <code>string avatarurl = 3;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setAvatarurlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setAvatarUrlBytes(value);
        return this;
      }
  
      /**
       * <code>uint32 fanscount = 4;</code>
       */
      @Override
      public int getFanscount() {
        return instance.getFanscount();
      }
      /**
       * <code>uint32 fanscount = 4;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setFanscount(int value) {
        copyOnWrite();
        // Stores the int bits unchanged. To represent counts above 2^31 - 1, pass the wrapped
        // negative value, for example (int) 3000000000L.
        instance.setFanscount2(value);
        return this;
      }
      /**
       * <code>uint32 fanscount = 4;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearFanscount() {  copyOnWrite();
        instance.clearFanscount2();
        return this;
      }
  
      /**
       * <code>uint32 mute = 5;</code>
       */
      @Override
      public int getMute() {
        return instance.getMute();
      }
      /**
       * <code>uint32 mute = 5;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setMute(int value) {
        copyOnWrite();
        instance.setMute2(value);
        return this;
      }
      /**
       * <code>uint32 mute = 5;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearMute() {  copyOnWrite();
        instance.clearMute2();
        return this;
      }
  
      /**
       * <code>uint32 sex = 6;</code>
       */
      @Override
      public int getSex() {
        return instance.getSex();
      }
      /**
       * <code>uint32 sex = 6;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setSex(int value) {
        copyOnWrite();
        instance.setSex2(value);
        return this;
      }
      /**
       * <code>uint32 sex = 6;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearSex() {  copyOnWrite();
        instance.clearSex2();
        return this;
      }
  
      /**
       * <code>uint32 age = 7;</code>
       */
      @Override
      public int getAge() {
        return instance.getAge();
      }
      /**
       * <code>uint32 age = 7;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setAge(int value) {
        copyOnWrite();
        instance.setAge2(value);
        return this;
      }
      /**
       * <code>uint32 age = 7;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearAge() {  copyOnWrite();
        instance.clearAge2();
        return this;
      }
  
      /**
       * <code>string cityName = 8;</code>
       */
      @Override
      public String getCityName() {
        return instance.getCityName();
      }
      /**
       * <code>string cityName = 8;</code>
       */
      @Override
      public ByteString
          getCityNameBytes() {
        return instance.getCityNameBytes();
      }
      /**
       * <code>string cityName = 8;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setCityName(
          String value) {
        copyOnWrite();
        instance.setCityName2(value);
        return this;
      }
      /**
       * <code>string cityName = 8;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearCityName() {  copyOnWrite();
        instance.clearCityName2();
        return this;
      }
      /**
       * <code>string cityName = 8;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setCityNameBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCityNameBytes2(value);
        return this;
      }
  
      /**
       * <code>string signature = 9;</code>
       */
      @Override
      public String getSignature() {
        return instance.getSignature();
      }
      /**
       * <code>string signature = 9;</code>
       */
      @Override
      public ByteString
          getSignatureBytes() {
        return instance.getSignatureBytes();
      }
      /**
       * <code>string signature = 9;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setSignature(
          String value) {
        copyOnWrite();
        instance.setSignature2(value);
        return this;
      }
      /**
       * <code>string signature = 9;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearSignature() {  copyOnWrite();
        instance.clearSignature2();
        return this;
      }
      /**
       * <code>string signature = 9;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setSignatureBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSignatureBytes2(value);
        return this;
      }
  
      /**
       * <code>string headgearUrl = 10;</code>
       */
      @Override
      public String getHeadgearUrl() {
        return instance.getHeadgearUrl();
      }
      /**
       * <code>string headgearUrl = 10;</code>
       */
      @Override
      public ByteString
          getHeadgearUrlBytes() {
        return instance.getHeadgearUrlBytes();
      }
      /**
       * <code>string headgearUrl = 10;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setHeadgearUrl(
          String value) {
        copyOnWrite();
        instance.setHeadgearUrl2(value);
        return this;
      }
      /**
       * <code>string headgearUrl = 10;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearHeadgearUrl() {  copyOnWrite();
        instance.clearHeadgearUrl2();
        return this;
      }
      /**
       * <code>string headgearUrl = 10;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setHeadgearUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setHeadgearUrlBytes2(value);
        return this;
      }
  
      /**
       * <code>int32 level = 11;</code>
       */
      @Override
      public int getLevel() {
        return instance.getLevel();
      }
      /**
       * <code>int32 level = 11;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setLevel(int value) {
        copyOnWrite();
        // Negative levels are accepted and serialize as 10-byte varints.
        instance.setLevel2(value);
        return this;
      }
      /**
       * <code>int32 level = 11;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearLevel() {  copyOnWrite();
        instance.clearLevel2();
        return this;
      }
  
      /**
       * <code>string levelIconUrl = 12;</code>
       */
      @Override
      public String getLevelIconUrl() {
        return instance.getLevelIconUrl();
      }
      /**
       * <code>string levelIconUrl = 12;</code>
       */
      @Override
      public ByteString
          getLevelIconUrlBytes() {
        return instance.getLevelIconUrlBytes();
      }
      /**
       * <code>string levelIconUrl = 12;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setLevelIconUrl(
          String value) {
        copyOnWrite();
        instance.setLevelIconUrl2(value);
        return this;
      }
      /**
       * <code>string levelIconUrl = 12;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearLevelIconUrl() {  copyOnWrite();
        instance.clearLevelIconUrl2();
        return this;
      }
      /**
       * <code>string levelIconUrl = 12;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setLevelIconUrlBytes(
          ByteString value) {
        copyOnWrite();
        instance.setLevelIconUrlBytes2(value);
        return this;
      }
  
      /**
       * <code>uint32 VIPType = 13;</code>
       */
      @Override
      public int getVIPType() {
        return instance.getVIPType();
      }
      /**
       * <code>uint32 VIPType = 13;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setVIPType(int value) {
        copyOnWrite();
        instance.setVIPType2(value);
        return this;
      }
      /**
       * <code>uint32 VIPType = 13;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearVIPType() {  copyOnWrite();
        instance.clearVIPType2();
        return this;
      }
  
      /**
       * <code>int64 expireTime = 14;</code>
       */
      @Override
      public long getExpireTime() {
        return instance.getExpireTime();
      }
      /**
       * <code>int64 expireTime = 14;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setExpireTime(long value) {
        copyOnWrite();
        // Any long is accepted, negatives included. The value is stored as is, with no unit
        // conversion.
        instance.setExpireTime2(value);
        return this;
      }
      /**
       * <code>int64 expireTime = 14;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearExpireTime() {  copyOnWrite();
        instance.clearExpireTime2();
        return this;
      }
  
      /**
       * <code>int64 yearExpireTime = 15;</code>
       */
      @Override
      public long getYearExpireTime() {
        return instance.getYearExpireTime();
      }
      /**
       * <code>int64 yearExpireTime = 15;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setYearExpireTime(long value) {
        copyOnWrite();
        instance.setYearExpireTime2(value);
        return this;
      }
      /**
       * <code>int64 yearExpireTime = 15;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearYearExpireTime() {  copyOnWrite();
        instance.clearYearExpireTime2();
        return this;
      }
  
      /**
       * <code>string VIPIcon = 16;</code>
       */
      @Override
      public String getVIPIcon() {
        return instance.getVIPIcon();
      }
      /**
       * <code>string VIPIcon = 16;</code>
       */
      @Override
      public ByteString
          getVIPIconBytes() {
        return instance.getVIPIconBytes();
      }
      /**
       * <code>string VIPIcon = 16;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setVIPIcon(
          String value) {
        copyOnWrite();
        instance.setVIPIcon2(value);
        return this;
      }
      /**
       * <code>string VIPIcon = 16;</code>
       */
      public RoomUserWithVIPInfoDataBuilder clearVIPIcon() {  copyOnWrite();
        instance.clearVIPIcon2();
        return this;
      }
      /**
       * <code>string VIPIcon = 16;</code>
       */
      public RoomUserWithVIPInfoDataBuilder setVIPIconBytes(
          ByteString value) {
        copyOnWrite();
        instance.setVIPIconBytes2(value);
        return this;
      }
  
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Same dispatch hook as in the request type. The differences are in VISIT and
      // MERGE_FROM_STREAM, which cover the sixteen fields here.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RoomUserWithVIPInfoData();
        }
        case IS_INITIALIZED: {
          // Any non-null answer means initialized, so instances of this type always report
          // initialized.
          return DEFAULT_INSTANCE;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        case MAKE_IMMUTABLE: {
          // All fields are primitives or immutable Strings, so nothing needs freezing.
          return null;
        }
        case NEW_BUILDER: {
          return new RoomUserWithVIPInfoDataBuilder();
        }
        case VISIT: {
          Visitor visitor =  (Visitor) arg0;
          RoomUserWithVIPInfoData other = (RoomUserWithVIPInfoData) arg1;
          // In VISIT, presence for numeric fields is "non-zero", so merging in a record whose
          // userid is 0 keeps the existing userid.
          userid_ = visitor.visitLong(userid_ != 0L, userid_,
              other.userid_ != 0L, other.userid_);
          // For strings, presence means non-empty. Merging in a record whose nick is "" keeps the
          // current nick, while "bob" would replace it.
          nick_ = visitor.visitString(!nick_.isEmpty(), nick_,
              !other.nick_.isEmpty(), other.nick_);
          avatarUrl_ = visitor.visitString(!avatarUrl_.isEmpty(), avatarUrl_,
              !other.avatarUrl_.isEmpty(), other.avatarUrl_);
          fansCount_ = visitor.visitInt(fansCount_ != 0, fansCount_,
              other.fansCount_ != 0, other.fansCount_);
          mute_ = visitor.visitInt(mute_ != 0, mute_,
              other.mute_ != 0, other.mute_);
          sex_ = visitor.visitInt(sex_ != 0, sex_,
              other.sex_ != 0, other.sex_);
          age_ = visitor.visitInt(age_ != 0, age_,
              other.age_ != 0, other.age_);
          cityName_ = visitor.visitString(!cityName_.isEmpty(), cityName_,
              !other.cityName_.isEmpty(), other.cityName_);
          signature_ = visitor.visitString(!signature_.isEmpty(), signature_,
              !other.signature_.isEmpty(), other.signature_);
          headgearUrl_ = visitor.visitString(!headgearUrl_.isEmpty(), headgearUrl_,
              !other.headgearUrl_.isEmpty(), other.headgearUrl_);
          level_ = visitor.visitInt(level_ != 0, level_,
              other.level_ != 0, other.level_);
          levelIconUrl_ = visitor.visitString(!levelIconUrl_.isEmpty(), levelIconUrl_,
              !other.levelIconUrl_.isEmpty(), other.levelIconUrl_);
          vipType_ = visitor.visitInt(vipType_ != 0, vipType_,
              other.vipType_ != 0, other.vipType_);
          expireTime_ = visitor.visitLong(expireTime_ != 0L, expireTime_,
              other.expireTime_ != 0L, other.expireTime_);
          yearExpireTime_ = visitor.visitLong(yearExpireTime_ != 0L, yearExpireTime_,
              other.yearExpireTime_ != 0L, other.yearExpireTime_);
          vipIcon_ = visitor.visitString(!vipIcon_.isEmpty(), vipIcon_,
              !other.vipIcon_.isEmpty(), other.vipIcon_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at end of input, which ends the loop through case 0.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown fields are skipped and discarded, so they are not written back out.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 8 is (1 << 3) | 0, the varint form of field 1. Repeated occurrences
                // overwrite, so the last one wins.
                case 8: {
                  userid_ = input.readUInt64();
                  break;
                }
                case 18: {
                  // readStringRequireUtf8 rejects invalid UTF-8 with an
                  // InvalidProtocolBufferException, which the catch below wraps.
                  String s = input.readStringRequireUtf8();
  
                  nick_ = s;
                  break;
                }
                case 26: {
                  String s = input.readStringRequireUtf8();
  
                  avatarUrl_ = s;
                  break;
                }
                case 32: {
  
                  // Tag 32 is (4 << 3) | 0. readUInt32 returns the raw 32 bits, which may be
                  // negative in Java.
                  fansCount_ = input.readUInt32();
                  break;
                }
                case 40: {
  
                  mute_ = input.readUInt32();
                  break;
                }
                case 48: {
  
                  sex_ = input.readUInt32();
                  break;
                }
                case 56: {
  
                  age_ = input.readUInt32();
                  break;
                }
                case 66: {
                  String s = input.readStringRequireUtf8();
  
                  cityName_ = s;
                  break;
                }
                case 74: {
                  String s = input.readStringRequireUtf8();
  
                  signature_ = s;
                  break;
                }
                case 82: {
                  String s = input.readStringRequireUtf8();
  
                  headgearUrl_ = s;
                  break;
                }
                // Tag 88 is (11 << 3) | 0. readInt32 accepts the 10-byte sign-extended form that
                // writeInt32 produces for negatives.
                case 88: {
  
                  level_ = input.readInt32();
                  break;
                }
                case 98: {
                  String s = input.readStringRequireUtf8();
  
                  levelIconUrl_ = s;
                  break;
                }
                // Tag 104 is (13 << 3) | 0, the varint for VIPType.
                case 104: {
  
                  vipType_ = input.readUInt32();
                  break;
                }
                // Tag 112 is (14 << 3) | 0. readInt64 yields the signed value directly.
                case 112: {
  
                  expireTime_ = input.readInt64();
                  break;
                }
                case 120: {
  
                  yearExpireTime_ = input.readInt64();
                  break;
                }
                // Tag 130 is (16 << 3) | 2. readTag already decodes its two wire bytes into this
                // single int.
                case 130: {
                  String s = input.readStringRequireUtf8();
  
                  vipIcon_ = s;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The exception is wrapped because dynamicMethod cannot throw checked exceptions.
              // The partly filled record travels with it as the unfinished message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also the exit of MERGE_FROM_STREAM, which falls through into this case once its loop
        // ends. The parsed data stays in this instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The same double-checked lazy creation as the request type's parser, relying on the
          // volatile PARSER field.
          if (PARSER == null) {   synchronized (RoomUserWithVIPInfoData.class) {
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
  
  
    private static final RoomUserWithVIPInfoData DEFAULT_INSTANCE;
    static {
      // The shared default has every string set to "" and every number set to zero. Its serialized
      // size is 0.
      DEFAULT_INSTANCE = new RoomUserWithVIPInfoData();
      DEFAULT_INSTANCE.makeImmutable();
    }
  
    public static RoomUserWithVIPInfoData getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
  
    private static volatile Parser<RoomUserWithVIPInfoData> PARSER;
  
    public static Parser<RoomUserWithVIPInfoData> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by the response message and its builder. The list getter is exposed, but
   * no mutation methods are.
   */
  public interface RoomUsersWithVipInfoRespOrBuilder extends
      MessageLiteOrBuilder {
  
    /**
     * <code>.bilin.CommonRetInfo resp = 1;</code>
     */
    boolean hasResp();
    /**
     * <code>.bilin.CommonRetInfo resp = 1;</code>
     */
    HeaderOuterClass.CommonRetInfo getResp();
  
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    java.util.List<RoomUserWithVIPInfoData> 
        getInfoList();
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    RoomUserWithVIPInfoData getInfo(int index);
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    int getInfoCount();
  }
  /**
   * Protobuf type {@code bilin.userinfogateway.RoomUsersWithVipInfoResp}
   */
  public static final class RoomUsersWithVipInfoResp extends
      GeneratedMessageLite<
          RoomUsersWithVipInfoResp, RoomUsersWithVipInfoResp.RoomUsersWithVipInfoRespBuilder> implements
      RoomUsersWithVipInfoRespOrBuilder {
    private RoomUsersWithVipInfoResp() {
      // Starts with the library's shared empty list, which is immutable. Any add first goes
      // through ensureInfoIsMutable or the parse-time copy.
      info_ = emptyProtobufList();
    }
    private int bitField0;
    public static final int RESP_FIELD_NUMBER = 1;
    /**
     * Null means absent, in the same way as header_ in the request. getResp hides this by
     * returning the default instead.
     */
    private HeaderOuterClass.CommonRetInfo resp_;
    /**
     * <code>.bilin.CommonRetInfo resp = 1;</code>
     */
    @Override
    public boolean hasResp() {
      return resp_ != null;
    }
    /**
     * <code>.bilin.CommonRetInfo resp = 1;</code>
     */
    @Override
    public HeaderOuterClass.CommonRetInfo getResp() {
      // Never returns null: an absent resp reads as the empty CommonRetInfo default.
      return resp_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : resp_;
    }
    /**
     * <code>.bilin.CommonRetInfo resp = 1;</code>
     */
    private void setResp2(HeaderOuterClass.CommonRetInfo value) {
      // Null is refused. clearResp2 is the only way to return to the absent state.
      if (value == null) {
        throw new NullPointerException();
      }
      resp_ = value;
      
    }
    /**
     * <code>.bilin.CommonRetInfo resp = 1;</code>
     */
    private void setResp3(HeaderOuterClass.CommonRetInfo.a builderForValue) {
      resp_ = builderForValue.build();
    }
    /**
     * <code>.bilin.CommonRetInfo resp = 1;</code>
     */
    private void mergeResp2(HeaderOuterClass.CommonRetInfo value) {
      // Merges only when a real, non-default resp is stored. Otherwise value replaces it outright.
      if (resp_ != null &&
          resp_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        resp_ = 
          HeaderOuterClass.CommonRetInfo.newBuilder(resp_).mergeFrom(value).buildPartial();
      } else {
        resp_ = value;
      }
      
    }
    /**
     * <code>.bilin.CommonRetInfo resp = 1;</code>
     */
    private void clearResp2() {  
      // With null stored, hasResp is false and field 1 is omitted when writing.
      resp_ = null;
    }
  
    public static final int INFO_FIELD_NUMBER = 2;
    /**
     * May hold an unmodifiable list, either the shared empty list or a list frozen by
     * MAKE_IMMUTABLE. Every mutator must call ensureInfoIsMutable before changing it.
     */
    private Internal.ProtobufList<RoomUserWithVIPInfoData> info_;
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    @Override
    public java.util.List<RoomUserWithVIPInfoData> getInfoList() {
      // Returns the backing list itself. On a built message that list is frozen, so callers cannot
      // change the message through it.
      return info_;
    }
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    public java.util.List<? extends RoomUserWithVIPInfoDataOrBuilder> 
        getInfoOrBuilderList() {
      // The same list object as getInfoList, typed as the read-only OrBuilder view.
      return info_;
    }
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    @Override
    public int getInfoCount() {
      return info_.size();
    }
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    @Override
    public RoomUserWithVIPInfoData getInfo(int index) {
      // index must lie in 0 to getInfoCount() - 1. Otherwise the list's get throws an index
      // exception.
      return info_.get(index);
    }
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    public RoomUserWithVIPInfoDataOrBuilder getInfoOrBuilder(
        int index) {
      return info_.get(index);
    }
    private void ensureInfoIsMutable() {
      // Replaces an unmodifiable list with a modifiable copy. For example, the first addInfo on a
      // fresh builder copies the empty default list instead of failing.
      if (!info_.isModifiable()) {
        info_ =
            GeneratedMessageLite.mutableCopy(info_);
       }
    }
  
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    private void setInfo3(
        int index, RoomUserWithVIPInfoData value) {
      // Null elements are refused before the list is touched, so a failed call leaves the list
      // unchanged. index must name an existing element.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureInfoIsMutable();
      info_.set(index, value);
    }
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    private void setInfo2(
        int index, RoomUserWithVIPInfoData.RoomUserWithVIPInfoDataBuilder builderForValue) {
      ensureInfoIsMutable();
      // Stores builderForValue.build(), a snapshot; later builder changes do not reach the list.
      info_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    private void addInfo5(RoomUserWithVIPInfoData value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureInfoIsMutable();
      // Appends to the end, so the list keeps insertion order, and that is the order writeTo
      // emits.
      info_.add(value);
    }
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    private void addInfo3(
        int index, RoomUserWithVIPInfoData value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureInfoIsMutable();
      // Inserts at index (0 to size), shifting later elements right. For example, adding at 0 to
      // [A, B] gives [X, A, B].
      info_.add(index, value);
    }
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    private void addInfo4(
        RoomUserWithVIPInfoData.RoomUserWithVIPInfoDataBuilder builderForValue) {
      ensureInfoIsMutable();
      // Appends the built snapshot of the builder.
      info_.add(builderForValue.build());
    }
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    private void addInfo2(
        int index, RoomUserWithVIPInfoData.RoomUserWithVIPInfoDataBuilder builderForValue) {
      ensureInfoIsMutable();
      // Inserts the built snapshot at index, shifting later elements.
      info_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    private void addAllInfo2(
        Iterable<? extends RoomUserWithVIPInfoData> values) {
      ensureInfoIsMutable();
      // Appends every element of values in iteration order after the list has been made
      // modifiable.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, info_);
    }
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    private void clearInfo2() {
      // Swaps in the shared empty list instead of clearing in place, so no copy is needed even
      // when the current list is frozen.
      info_ = emptyProtobufList();
    }
    /**
     * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
     */
    private void removeInfo2(int index) {
      ensureInfoIsMutable();
      // Removes one element and shifts later ones left. index must be in range.
      info_.remove(index);
    }
  
    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Writes resp first, then one separate field-2 record per element in list order. An empty
      // list writes nothing.
      if (resp_ != null) {
        output.writeMessage(1, getResp());
      }
      for (int i = 0; i < info_.size(); i++) {
        // Each element is length-prefixed on its own. Reading concatenated responses therefore
        // appends their lists, because the parser adds one element per record.
        output.writeMessage(2, info_.get(i));
      }
    }
  
    @Override
    public int getSerializedSize() {
      // The same -1 sentinel memoization as in the other types. It holds because built messages,
      // including their frozen list, no longer change.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;
  
      size = 0;
      if (resp_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getResp());
      }
      for (int i = 0; i < info_.size(); i++) {
        // Adds tag + length prefix + element size for each element. For example, an element whose
        // own size is 5 adds 1 + 1 + 5 = 7.
        size += CodedOutputStream
          .computeMessageSize(2, info_.get(i));
      }
      this.memoizedSerializedSize = size;
      return size;
    }
  
    public static RoomUsersWithVipInfoResp parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Like the other types, each parseFrom overload delegates to the library with
      // DEFAULT_INSTANCE as the prototype.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RoomUsersWithVipInfoResp parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RoomUsersWithVipInfoResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static RoomUsersWithVipInfoResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static RoomUsersWithVipInfoResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static RoomUsersWithVipInfoResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RoomUsersWithVipInfoResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static RoomUsersWithVipInfoResp parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static RoomUsersWithVipInfoResp parseFrom(
        CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static RoomUsersWithVipInfoResp parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
  
    public static RoomUsersWithVipInfoRespBuilder newBuilder() {
      // The builder starts on the shared default, whose list is the immutable empty list.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static RoomUsersWithVipInfoRespBuilder newBuilder(RoomUsersWithVipInfoResp prototype) {
      // Merging the prototype appends its info elements and overlays its resp, through the VISIT
      // case.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
  
    /**
     * Protobuf type {@code bilin.userinfogateway.RoomUsersWithVipInfoResp}
     */
    public static final class RoomUsersWithVipInfoRespBuilder extends
        GeneratedMessageLite.Builder<
          RoomUsersWithVipInfoResp, RoomUsersWithVipInfoRespBuilder> implements
        RoomUsersWithVipInfoRespOrBuilder {
      // Construct using bilin.userinfogateway.Userinfogateway.RoomUsersWithVipInfoResp.newBuilder()
      private RoomUsersWithVipInfoRespBuilder() {
        // The working instance is the shared default until copyOnWrite copies it.
        super(DEFAULT_INSTANCE);
      }
  
  
      /**
       * <code>.bilin.CommonRetInfo resp = 1;</code>
       */
      @Override
      public boolean hasResp() {
        // Reads presence from the working instance, so a resp set earlier on this builder shows as
        // present at once.
        return instance.hasResp();
      }
      /**
       * <code>.bilin.CommonRetInfo resp = 1;</code>
       */
      @Override
      public HeaderOuterClass.CommonRetInfo getResp() {
        return instance.getResp();
      }
      /**
       * <code>.bilin.CommonRetInfo resp = 1;</code>
       */
      public RoomUsersWithVipInfoRespBuilder setResp(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        // Null is refused by setResp2 after copyOnWrite, so the builder's private copy is left
        // unchanged.
        instance.setResp2(value);
        return this;
      }
      /**
       * <code>.bilin.CommonRetInfo resp = 1;</code>
       */
      public RoomUsersWithVipInfoRespBuilder setResp(
          HeaderOuterClass.CommonRetInfo.a builderForValue) {
        copyOnWrite();
        instance.setResp3(builderForValue);
        return this;
      }
      /**
       * <code>.bilin.CommonRetInfo resp = 1;</code>
       */
      public RoomUsersWithVipInfoRespBuilder mergeResp(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        // Same merge rule as mergeResp2: a real existing resp is overlaid, otherwise replaced.
        instance.mergeResp2(value);
        return this;
      }
      /**
       * <code>.bilin.CommonRetInfo resp = 1;</code>
       */
      public RoomUsersWithVipInfoRespBuilder clearResp() {  copyOnWrite();
        instance.clearResp2();
        return this;
      }
  
      /**
       * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
       */
      @Override
      public java.util.List<RoomUserWithVIPInfoData> getInfoList() {
        // Wrapped so callers must use addInfo and the other builder methods. A later change
        // through the builder may replace the underlying list, so take a fresh view after changing
        // the builder.
        return java.util.Collections.unmodifiableList(
            instance.getInfoList());
      }
      /**
       * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
       */
      @Override
      public int getInfoCount() {
        return instance.getInfoCount();
      }
      /**
       * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
       */
      @Override
      public RoomUserWithVIPInfoData getInfo(int index) {
        // index must be in range. Otherwise the underlying list throws.
        return instance.getInfo(index);
      }
      /**
       * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
       */
      public RoomUsersWithVipInfoRespBuilder setInfo(
          int index, RoomUserWithVIPInfoData value) {
        copyOnWrite();
        // setInfo3 rejects null and requires an existing index.
        instance.setInfo3(index, value);
        return this;
      }
      /**
       * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
       */
      public RoomUsersWithVipInfoRespBuilder setInfo(
          int index, RoomUserWithVIPInfoData.RoomUserWithVIPInfoDataBuilder builderForValue) {
        copyOnWrite();
        instance.setInfo2(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
       */
      public RoomUsersWithVipInfoRespBuilder addInfo(RoomUserWithVIPInfoData value) {
        copyOnWrite();
        // Appends at the end of the list, after making the list modifiable if needed.
        instance.addInfo5(value);
        return this;
      }
      /**
       * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
       */
      public RoomUsersWithVipInfoRespBuilder addInfo(
          int index, RoomUserWithVIPInfoData value) {
        copyOnWrite();
        // Inserts at index, shifting later elements.
        instance.addInfo3(index, value);
        return this;
      }
      /**
       * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
       */
      public RoomUsersWithVipInfoRespBuilder addInfo(
          RoomUserWithVIPInfoData.RoomUserWithVIPInfoDataBuilder builderForValue) {
        copyOnWrite();
        instance.addInfo4(builderForValue);
        return this;
      }
      /**
       * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
       */
      public RoomUsersWithVipInfoRespBuilder addInfo(
          int index, RoomUserWithVIPInfoData.RoomUserWithVIPInfoDataBuilder builderForValue) {
        copyOnWrite();
        instance.addInfo2(index, builderForValue);
        return this;
      }
      /**
       * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
       */
      public RoomUsersWithVipInfoRespBuilder addAllInfo(
          Iterable<? extends RoomUserWithVIPInfoData> values) {
        copyOnWrite();
        // Every element of values is appended, after copyOnWrite and the mutable-list check.
        instance.addAllInfo2(values);
        return this;
      }
      /**
       * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
       */
      public RoomUsersWithVipInfoRespBuilder clearInfo() {  copyOnWrite();
        // Resets to the shared empty list. Later adds copy it again before changing it.
        instance.clearInfo2();
        return this;
      }
      /**
       * <code>repeated .bilin.userinfogateway.RoomUserWithVIPInfoData info = 2;</code>
       */
      public RoomUsersWithVipInfoRespBuilder removeInfo(int index) {
        copyOnWrite();
        // Shifts later elements left. index must be in range.
        instance.removeInfo2(index);
        return this;
      }
  
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Same dispatch hook as the other types, extended with the list handling in MAKE_IMMUTABLE,
      // VISIT and MERGE_FROM_STREAM.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new RoomUsersWithVipInfoResp();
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
          // Freezes the list so that a built message's getInfoList cannot be changed by whoever
          // holds it.
          info_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new RoomUsersWithVipInfoRespBuilder();
        }
        case VISIT: {
          Visitor visitor =  (Visitor) arg0;
          RoomUsersWithVipInfoResp other = (RoomUsersWithVipInfoResp) arg1;
          // For a merge, an existing real resp is combined field by field with the other's resp;
          // otherwise the other's value is taken.
          resp_ = visitor.visitMessage(resp_, other.resp_);
          // For a merge, visitList combines the two lists, adding the other message's elements to
          // this one's.
          info_= visitor.visitList(info_, other.info_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at end of input, ending the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Unknown fields are skipped and not kept, so they vanish on re-serialization.
                  if (!input.skipField(tag)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is (1 << 3) | 2. A repeated resp occurrence is merged over the earlier
                // one rather than replacing it.
                case 10: {
                  HeaderOuterClass.CommonRetInfo.a subBuilder = null;
                  if (resp_ != null) {
                    subBuilder = resp_.toBuilder();
                  }
                  resp_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    // The new resp's set fields overwrite the earlier ones, while its defaulted
                    // fields keep the earlier values.
                    subBuilder.mergeFrom(resp_);
                    resp_ = subBuilder.buildPartial();
                  }
                  
                  break;
                }
                // Tag 18 is (2 << 3) | 2. Each occurrence is one element, so three field-2 records
                // in the input give a three-element list in input order.
                case 18: {
                  // A freshly created instance starts with the immutable empty list, so the first
                  // element read triggers a modifiable copy.
                  if (!info_.isModifiable()) {
                    info_ =
                        GeneratedMessageLite.mutableCopy(info_);
                  }
                  info_.add(
                      input.readMessage(RoomUserWithVIPInfoData.parser(), extensionRegistry));
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped because dynamicMethod cannot throw checked exceptions. The partially
              // filled response, including elements read so far, is attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Stream failures become InvalidProtocolBufferException carrying the same message,
              // then are wrapped like parse errors.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            } finally {
            }
          }
        }
        // Also where MERGE_FROM_STREAM ends up, by falling through after its loop, since that case
        // has no return of its own.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // The same double-checked lazy creation of the shared parser as in the other types.
          if (PARSER == null) {   synchronized (RoomUsersWithVipInfoResp.class) {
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
  
  
    private static final RoomUsersWithVipInfoResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new RoomUsersWithVipInfoResp();
      // makeImmutable runs MAKE_IMMUTABLE, which freezes the default's empty list.
      DEFAULT_INSTANCE.makeImmutable();
    }
  
    public static RoomUsersWithVipInfoResp getDefaultInstance() {
      // The default has no resp and an empty list, so it serializes to 0 bytes.
      return DEFAULT_INSTANCE;
    }
  
    private static volatile Parser<RoomUsersWithVipInfoResp> PARSER;
  
    public static Parser<RoomUsersWithVipInfoResp> parser() {
      // Resolves through GET_PARSER, creating the parser on first use.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
