package bilin.searchserver;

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
 * The search server: words that match what is being typed, and the karaoke songs a word finds.
 */
public final class Searchserver {
  private Searchserver() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The kinds of thing a search looks for.
   */
  public enum SearchType
      implements Internal.EnumLite {
    USER(0),
    SONG(1),
    UNRECOGNIZED(-1),
    ;

    public static final int USER_VALUE = 0;
    public static final int SONG_VALUE = 1;

    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * The value of a number, or null for a number this enum lacks.
     */
    public static SearchType forNumber(int value) {
      switch (value) {
        case 0: return USER;
        case 1: return SONG;
        default: return null;
      }
    }

    private final int value;

    private SearchType(int value) {
      this.value = value;
    }
  }

  /**
   * Asks for the words of a kind (a SearchType number) that begin like keyword.
   */
  public interface SearchMatchReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.Header header = 1;</code>
     */
    boolean hasHeader();
    HeaderOuterClass.Header getHeader();

    /**
     * <code>string keyword = 2;</code>
     */
    String getKeyword();
    ByteString getKeywordBytes();

    /**
     * <code>int32 searchType = 3;</code>
     */
    int getSearchType();
  }
  /**
   * Protobuf type {@code bilin.searchserver.SearchMatchReq}
   */
  public static final class SearchMatchReq extends
      GeneratedMessageLite<
          SearchMatchReq, SearchMatchReq.Builder> implements
      SearchMatchReqOrBuilder {
    private SearchMatchReq() {
      keyword_ = "";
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

    public static final int KEYWORD_FIELD_NUMBER = 2;
    private String keyword_;
    /**
     * <code>string keyword = 2;</code>
     */
    @Override
    public String getKeyword() {
      return keyword_;
    }
    @Override
    public ByteString getKeywordBytes() {
      return ByteString.copyFromUtf8(keyword_);
    }
    private void setKeyword(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      keyword_ = value;
    }
    private void clearKeyword() {
      keyword_ = getDefaultInstance().getKeyword();
    }
    private void setKeywordBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      keyword_ = value.toStringUtf8();
    }

    public static final int SEARCHTYPE_FIELD_NUMBER = 3;
    private int searchType_;
    /**
     * <code>int32 searchType = 3;</code>
     */
    @Override
    public int getSearchType() {
      return searchType_;
    }
    private void setSearchType(int value) {
      searchType_ = value;
    }
    private void clearSearchType() {
      searchType_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (!keyword_.isEmpty()) {
        output.writeString(2, getKeyword());
      }
      if (searchType_ != 0) {
        output.writeInt32(3, searchType_);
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
      if (!keyword_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getKeyword());
      }
      if (searchType_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(3, searchType_);
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static SearchMatchReq parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchMatchReq parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchMatchReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchMatchReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchMatchReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchMatchReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchMatchReq parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchMatchReq parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchMatchReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SearchMatchReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.searchserver.SearchMatchReq}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SearchMatchReq, Builder> implements
        SearchMatchReqOrBuilder {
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
      public String getKeyword() {
        return instance.getKeyword();
      }
      @Override
      public ByteString getKeywordBytes() {
        return instance.getKeywordBytes();
      }
      public Builder setKeyword(String value) {
        copyOnWrite();
        instance.setKeyword(value);
        return this;
      }
      public Builder setKeywordBytes(ByteString value) {
        copyOnWrite();
        instance.setKeywordBytes(value);
        return this;
      }
      public Builder clearKeyword() {
        copyOnWrite();
        instance.clearKeyword();
        return this;
      }

      @Override
      public int getSearchType() {
        return instance.getSearchType();
      }
      public Builder setSearchType(int value) {
        copyOnWrite();
        instance.setSearchType(value);
        return this;
      }
      public Builder clearSearchType() {
        copyOnWrite();
        instance.clearSearchType();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SearchMatchReq();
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
          SearchMatchReq other = (SearchMatchReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          keyword_ = visitor.visitString(!keyword_.isEmpty(), keyword_,
              !other.keyword_.isEmpty(), other.keyword_);
          searchType_ = visitor.visitInt(searchType_ != 0, searchType_,
              other.searchType_ != 0, other.searchType_);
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
                  keyword_ = input.readStringRequireUtf8();
                  break;
                }
                case 24: {
                  searchType_ = input.readInt32();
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
          if (PARSER == null) {    synchronized (SearchMatchReq.class) {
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


    private static final SearchMatchReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SearchMatchReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SearchMatchReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SearchMatchReq> PARSER;

    public static Parser<SearchMatchReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * The matching words, best first.
   */
  public interface SearchMatchRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.CommonRetInfo commonret = 1;</code>
     */
    boolean hasCommonret();
    HeaderOuterClass.CommonRetInfo getCommonret();

    /**
     * <code>repeated string words = 2;</code>
     */
    java.util.List<String> getWordsList();
    int getWordsCount();
    String getWords(int index);
  }
  /**
   * Protobuf type {@code bilin.searchserver.SearchMatchResp}
   */
  public static final class SearchMatchResp extends
      GeneratedMessageLite<
          SearchMatchResp, SearchMatchResp.Builder> implements
      SearchMatchRespOrBuilder {
    private SearchMatchResp() {
      words_ = GeneratedMessageLite.emptyProtobufList();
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

    public static final int WORDS_FIELD_NUMBER = 2;
    private Internal.ProtobufList<String> words_;
    /**
     * <code>repeated string words = 2;</code>
     */
    @Override
    public java.util.List<String> getWordsList() {
      return words_;
    }
    @Override
    public int getWordsCount() {
      return words_.size();
    }
    @Override
    public String getWords(int index) {
      return words_.get(index);
    }
    private void ensureWordsIsMutable() {
      if (!words_.isModifiable()) {
        words_ =
            GeneratedMessageLite.mutableCopy(words_);
       }
    }
    private void addWords(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureWordsIsMutable();
      words_.add(value);
    }
    private void addAllWords(
        Iterable<? extends String> values) {
      ensureWordsIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, words_);
    }
    private void clearWords() {
      words_ = GeneratedMessageLite.emptyProtobufList();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (commonret_ != null) {
        output.writeMessage(1, getCommonret());
      }
      for (int i = 0; i < words_.size(); i++) {
        output.writeString(2, words_.get(i));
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
      {
        int dataSize = 0;
        for (int i = 0; i < words_.size(); i++) {
          dataSize += CodedOutputStream
            .computeStringSizeNoTag(words_.get(i));
        }
        size += dataSize;
        size += 1 * getWordsList().size();
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static SearchMatchResp parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchMatchResp parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchMatchResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchMatchResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchMatchResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchMatchResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchMatchResp parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchMatchResp parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchMatchResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SearchMatchResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.searchserver.SearchMatchResp}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SearchMatchResp, Builder> implements
        SearchMatchRespOrBuilder {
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
      public java.util.List<String> getWordsList() {
        return java.util.Collections.unmodifiableList(
            instance.getWordsList());
      }
      @Override
      public int getWordsCount() {
        return instance.getWordsCount();
      }
      @Override
      public String getWords(int index) {
        return instance.getWords(index);
      }
      public Builder addWords(String value) {
        copyOnWrite();
        instance.addWords(value);
        return this;
      }
      public Builder addAllWords(
          Iterable<? extends String> values) {
        copyOnWrite();
        instance.addAllWords(values);
        return this;
      }
      public Builder clearWords() {
        copyOnWrite();
        instance.clearWords();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SearchMatchResp();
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
          words_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          SearchMatchResp other = (SearchMatchResp) arg1;
          commonret_ = visitor.visitMessage(commonret_, other.commonret_);
          words_= visitor.visitList(words_, other.words_);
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
                  String s = input.readStringRequireUtf8();
                  if (!words_.isModifiable()) {
                    words_ =
                        GeneratedMessageLite.mutableCopy(words_);
                  }
                  words_.add(s);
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
          if (PARSER == null) {    synchronized (SearchMatchResp.class) {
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


    private static final SearchMatchResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SearchMatchResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SearchMatchResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SearchMatchResp> PARSER;

    public static Parser<SearchMatchResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * A karaoke song: its music resource id, name, singer, who uploaded it, the size of its
   * package (bytes), its length (seconds) and where its package is.
   */
  public interface KaraokeSongOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>uint64 resourceid = 1;</code>
     */
    long getResourceid();

    /**
     * <code>string name = 2;</code>
     */
    String getName();
    ByteString getNameBytes();

    /**
     * <code>string artist = 3;</code>
     */
    String getArtist();
    ByteString getArtistBytes();

    /**
     * <code>string uploadBy = 4;</code>
     */
    String getUploadBy();
    ByteString getUploadByBytes();

    /**
     * <code>uint64 pkgLen = 5;</code>
     */
    long getPkgLen();

    /**
     * <code>uint32 duration = 6;</code>
     */
    int getDuration();

    /**
     * <code>string url = 7;</code>
     */
    String getUrl();
    ByteString getUrlBytes();
  }
  /**
   * Protobuf type {@code bilin.searchserver.KaraokeSong}
   */
  public static final class KaraokeSong extends
      GeneratedMessageLite<
          KaraokeSong, KaraokeSong.Builder> implements
      KaraokeSongOrBuilder {
    private KaraokeSong() {
      name_ = "";
      artist_ = "";
      uploadBy_ = "";
      url_ = "";
    }
    public static final int RESOURCEID_FIELD_NUMBER = 1;
    private long resourceid_;
    /**
     * <code>uint64 resourceid = 1;</code>
     */
    @Override
    public long getResourceid() {
      return resourceid_;
    }
    private void setResourceid(long value) {
      resourceid_ = value;
    }
    private void clearResourceid() {
      resourceid_ = 0L;
    }

    public static final int NAME_FIELD_NUMBER = 2;
    private String name_;
    /**
     * <code>string name = 2;</code>
     */
    @Override
    public String getName() {
      return name_;
    }
    @Override
    public ByteString getNameBytes() {
      return ByteString.copyFromUtf8(name_);
    }
    private void setName(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      name_ = value;
    }
    private void clearName() {
      name_ = getDefaultInstance().getName();
    }
    private void setNameBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      name_ = value.toStringUtf8();
    }

    public static final int ARTIST_FIELD_NUMBER = 3;
    private String artist_;
    /**
     * <code>string artist = 3;</code>
     */
    @Override
    public String getArtist() {
      return artist_;
    }
    @Override
    public ByteString getArtistBytes() {
      return ByteString.copyFromUtf8(artist_);
    }
    private void setArtist(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      artist_ = value;
    }
    private void clearArtist() {
      artist_ = getDefaultInstance().getArtist();
    }
    private void setArtistBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      artist_ = value.toStringUtf8();
    }

    public static final int UPLOADBY_FIELD_NUMBER = 4;
    private String uploadBy_;
    /**
     * <code>string uploadBy = 4;</code>
     */
    @Override
    public String getUploadBy() {
      return uploadBy_;
    }
    @Override
    public ByteString getUploadByBytes() {
      return ByteString.copyFromUtf8(uploadBy_);
    }
    private void setUploadBy(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      uploadBy_ = value;
    }
    private void clearUploadBy() {
      uploadBy_ = getDefaultInstance().getUploadBy();
    }
    private void setUploadByBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      uploadBy_ = value.toStringUtf8();
    }

    public static final int PKGLEN_FIELD_NUMBER = 5;
    private long pkgLen_;
    /**
     * <code>uint64 pkgLen = 5;</code>
     */
    @Override
    public long getPkgLen() {
      return pkgLen_;
    }
    private void setPkgLen(long value) {
      pkgLen_ = value;
    }
    private void clearPkgLen() {
      pkgLen_ = 0L;
    }

    public static final int DURATION_FIELD_NUMBER = 6;
    private int duration_;
    /**
     * <code>uint32 duration = 6;</code>
     */
    @Override
    public int getDuration() {
      return duration_;
    }
    private void setDuration(int value) {
      duration_ = value;
    }
    private void clearDuration() {
      duration_ = 0;
    }

    public static final int URL_FIELD_NUMBER = 7;
    private String url_;
    /**
     * <code>string url = 7;</code>
     */
    @Override
    public String getUrl() {
      return url_;
    }
    @Override
    public ByteString getUrlBytes() {
      return ByteString.copyFromUtf8(url_);
    }
    private void setUrl(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      url_ = value;
    }
    private void clearUrl() {
      url_ = getDefaultInstance().getUrl();
    }
    private void setUrlBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      url_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (resourceid_ != 0L) {
        output.writeUInt64(1, resourceid_);
      }
      if (!name_.isEmpty()) {
        output.writeString(2, getName());
      }
      if (!artist_.isEmpty()) {
        output.writeString(3, getArtist());
      }
      if (!uploadBy_.isEmpty()) {
        output.writeString(4, getUploadBy());
      }
      if (pkgLen_ != 0L) {
        output.writeUInt64(5, pkgLen_);
      }
      if (duration_ != 0) {
        output.writeUInt32(6, duration_);
      }
      if (!url_.isEmpty()) {
        output.writeString(7, getUrl());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (resourceid_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(1, resourceid_);
      }
      if (!name_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getName());
      }
      if (!artist_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(3, getArtist());
      }
      if (!uploadBy_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(4, getUploadBy());
      }
      if (pkgLen_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(5, pkgLen_);
      }
      if (duration_ != 0) {
        size += CodedOutputStream
          .computeUInt32Size(6, duration_);
      }
      if (!url_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(7, getUrl());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static KaraokeSong parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KaraokeSong parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KaraokeSong parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static KaraokeSong parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KaraokeSong parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static KaraokeSong parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KaraokeSong parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static KaraokeSong parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KaraokeSong parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(KaraokeSong prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.searchserver.KaraokeSong}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          KaraokeSong, Builder> implements
        KaraokeSongOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public long getResourceid() {
        return instance.getResourceid();
      }
      public Builder setResourceid(long value) {
        copyOnWrite();
        instance.setResourceid(value);
        return this;
      }
      public Builder clearResourceid() {
        copyOnWrite();
        instance.clearResourceid();
        return this;
      }

      @Override
      public String getName() {
        return instance.getName();
      }
      @Override
      public ByteString getNameBytes() {
        return instance.getNameBytes();
      }
      public Builder setName(String value) {
        copyOnWrite();
        instance.setName(value);
        return this;
      }
      public Builder setNameBytes(ByteString value) {
        copyOnWrite();
        instance.setNameBytes(value);
        return this;
      }
      public Builder clearName() {
        copyOnWrite();
        instance.clearName();
        return this;
      }

      @Override
      public String getArtist() {
        return instance.getArtist();
      }
      @Override
      public ByteString getArtistBytes() {
        return instance.getArtistBytes();
      }
      public Builder setArtist(String value) {
        copyOnWrite();
        instance.setArtist(value);
        return this;
      }
      public Builder setArtistBytes(ByteString value) {
        copyOnWrite();
        instance.setArtistBytes(value);
        return this;
      }
      public Builder clearArtist() {
        copyOnWrite();
        instance.clearArtist();
        return this;
      }

      @Override
      public String getUploadBy() {
        return instance.getUploadBy();
      }
      @Override
      public ByteString getUploadByBytes() {
        return instance.getUploadByBytes();
      }
      public Builder setUploadBy(String value) {
        copyOnWrite();
        instance.setUploadBy(value);
        return this;
      }
      public Builder setUploadByBytes(ByteString value) {
        copyOnWrite();
        instance.setUploadByBytes(value);
        return this;
      }
      public Builder clearUploadBy() {
        copyOnWrite();
        instance.clearUploadBy();
        return this;
      }

      @Override
      public long getPkgLen() {
        return instance.getPkgLen();
      }
      public Builder setPkgLen(long value) {
        copyOnWrite();
        instance.setPkgLen(value);
        return this;
      }
      public Builder clearPkgLen() {
        copyOnWrite();
        instance.clearPkgLen();
        return this;
      }

      @Override
      public int getDuration() {
        return instance.getDuration();
      }
      public Builder setDuration(int value) {
        copyOnWrite();
        instance.setDuration(value);
        return this;
      }
      public Builder clearDuration() {
        copyOnWrite();
        instance.clearDuration();
        return this;
      }

      @Override
      public String getUrl() {
        return instance.getUrl();
      }
      @Override
      public ByteString getUrlBytes() {
        return instance.getUrlBytes();
      }
      public Builder setUrl(String value) {
        copyOnWrite();
        instance.setUrl(value);
        return this;
      }
      public Builder setUrlBytes(ByteString value) {
        copyOnWrite();
        instance.setUrlBytes(value);
        return this;
      }
      public Builder clearUrl() {
        copyOnWrite();
        instance.clearUrl();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new KaraokeSong();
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
          KaraokeSong other = (KaraokeSong) arg1;
          resourceid_ = visitor.visitLong(resourceid_ != 0L, resourceid_,
              other.resourceid_ != 0L, other.resourceid_);
          name_ = visitor.visitString(!name_.isEmpty(), name_,
              !other.name_.isEmpty(), other.name_);
          artist_ = visitor.visitString(!artist_.isEmpty(), artist_,
              !other.artist_.isEmpty(), other.artist_);
          uploadBy_ = visitor.visitString(!uploadBy_.isEmpty(), uploadBy_,
              !other.uploadBy_.isEmpty(), other.uploadBy_);
          pkgLen_ = visitor.visitLong(pkgLen_ != 0L, pkgLen_,
              other.pkgLen_ != 0L, other.pkgLen_);
          duration_ = visitor.visitInt(duration_ != 0, duration_,
              other.duration_ != 0, other.duration_);
          url_ = visitor.visitString(!url_.isEmpty(), url_,
              !other.url_.isEmpty(), other.url_);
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
                  resourceid_ = input.readUInt64();
                  break;
                }
                case 18: {
                  name_ = input.readStringRequireUtf8();
                  break;
                }
                case 26: {
                  artist_ = input.readStringRequireUtf8();
                  break;
                }
                case 34: {
                  uploadBy_ = input.readStringRequireUtf8();
                  break;
                }
                case 40: {
                  pkgLen_ = input.readUInt64();
                  break;
                }
                case 48: {
                  duration_ = input.readUInt32();
                  break;
                }
                case 58: {
                  url_ = input.readStringRequireUtf8();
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
          if (PARSER == null) {    synchronized (KaraokeSong.class) {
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


    private static final KaraokeSong DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new KaraokeSong();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static KaraokeSong getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<KaraokeSong> PARSER;

    public static Parser<KaraokeSong> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Asks for the karaoke songs whose name or singer holds keyword.
   */
  public interface SearchKaraokeSongReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.Header header = 1;</code>
     */
    boolean hasHeader();
    HeaderOuterClass.Header getHeader();

    /**
     * <code>string keyword = 2;</code>
     */
    String getKeyword();
    ByteString getKeywordBytes();
  }
  /**
   * Protobuf type {@code bilin.searchserver.SearchKaraokeSongReq}
   */
  public static final class SearchKaraokeSongReq extends
      GeneratedMessageLite<
          SearchKaraokeSongReq, SearchKaraokeSongReq.Builder> implements
      SearchKaraokeSongReqOrBuilder {
    private SearchKaraokeSongReq() {
      keyword_ = "";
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

    public static final int KEYWORD_FIELD_NUMBER = 2;
    private String keyword_;
    /**
     * <code>string keyword = 2;</code>
     */
    @Override
    public String getKeyword() {
      return keyword_;
    }
    @Override
    public ByteString getKeywordBytes() {
      return ByteString.copyFromUtf8(keyword_);
    }
    private void setKeyword(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      keyword_ = value;
    }
    private void clearKeyword() {
      keyword_ = getDefaultInstance().getKeyword();
    }
    private void setKeywordBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      keyword_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (!keyword_.isEmpty()) {
        output.writeString(2, getKeyword());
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
      if (!keyword_.isEmpty()) {
        size += CodedOutputStream
          .computeStringSize(2, getKeyword());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static SearchKaraokeSongReq parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchKaraokeSongReq parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchKaraokeSongReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchKaraokeSongReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchKaraokeSongReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchKaraokeSongReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchKaraokeSongReq parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchKaraokeSongReq parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchKaraokeSongReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SearchKaraokeSongReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.searchserver.SearchKaraokeSongReq}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SearchKaraokeSongReq, Builder> implements
        SearchKaraokeSongReqOrBuilder {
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
      public String getKeyword() {
        return instance.getKeyword();
      }
      @Override
      public ByteString getKeywordBytes() {
        return instance.getKeywordBytes();
      }
      public Builder setKeyword(String value) {
        copyOnWrite();
        instance.setKeyword(value);
        return this;
      }
      public Builder setKeywordBytes(ByteString value) {
        copyOnWrite();
        instance.setKeywordBytes(value);
        return this;
      }
      public Builder clearKeyword() {
        copyOnWrite();
        instance.clearKeyword();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SearchKaraokeSongReq();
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
          SearchKaraokeSongReq other = (SearchKaraokeSongReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          keyword_ = visitor.visitString(!keyword_.isEmpty(), keyword_,
              !other.keyword_.isEmpty(), other.keyword_);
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
                  keyword_ = input.readStringRequireUtf8();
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
          if (PARSER == null) {    synchronized (SearchKaraokeSongReq.class) {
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


    private static final SearchKaraokeSongReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SearchKaraokeSongReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SearchKaraokeSongReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SearchKaraokeSongReq> PARSER;

    public static Parser<SearchKaraokeSongReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * The songs found.
   */
  public interface SearchKaraokeSongRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.CommonRetInfo commonret = 1;</code>
     */
    boolean hasCommonret();
    HeaderOuterClass.CommonRetInfo getCommonret();

    /**
     * <code>repeated .bilin.KaraokeSong songs = 2;</code>
     */
    java.util.List<KaraokeSong> getSongsList();
    KaraokeSong getSongs(int index);
    int getSongsCount();
  }
  /**
   * Protobuf type {@code bilin.searchserver.SearchKaraokeSongResp}
   */
  public static final class SearchKaraokeSongResp extends
      GeneratedMessageLite<
          SearchKaraokeSongResp, SearchKaraokeSongResp.Builder> implements
      SearchKaraokeSongRespOrBuilder {
    private SearchKaraokeSongResp() {
      songs_ = GeneratedMessageLite.emptyProtobufList();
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

    public static final int SONGS_FIELD_NUMBER = 2;
    private Internal.ProtobufList<KaraokeSong> songs_;
    /**
     * <code>repeated .bilin.KaraokeSong songs = 2;</code>
     */
    @Override
    public java.util.List<KaraokeSong> getSongsList() {
      return songs_;
    }
    @Override
    public int getSongsCount() {
      return songs_.size();
    }
    @Override
    public KaraokeSong getSongs(int index) {
      return songs_.get(index);
    }
    private void ensureSongsIsMutable() {
      if (!songs_.isModifiable()) {
        songs_ =
            GeneratedMessageLite.mutableCopy(songs_);
       }
    }
    private void addSongs(KaraokeSong value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureSongsIsMutable();
      songs_.add(value);
    }
    private void addAllSongs(
        Iterable<? extends KaraokeSong> values) {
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
      if (commonret_ != null) {
        output.writeMessage(1, getCommonret());
      }
      for (int i = 0; i < songs_.size(); i++) {
        output.writeMessage(2, songs_.get(i));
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
      for (int i = 0; i < songs_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, songs_.get(i));
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static SearchKaraokeSongResp parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchKaraokeSongResp parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchKaraokeSongResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SearchKaraokeSongResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SearchKaraokeSongResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchKaraokeSongResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchKaraokeSongResp parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SearchKaraokeSongResp parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SearchKaraokeSongResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SearchKaraokeSongResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.searchserver.SearchKaraokeSongResp}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SearchKaraokeSongResp, Builder> implements
        SearchKaraokeSongRespOrBuilder {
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
      public java.util.List<KaraokeSong> getSongsList() {
        return java.util.Collections.unmodifiableList(
            instance.getSongsList());
      }
      @Override
      public int getSongsCount() {
        return instance.getSongsCount();
      }
      @Override
      public KaraokeSong getSongs(int index) {
        return instance.getSongs(index);
      }
      public Builder addSongs(KaraokeSong value) {
        copyOnWrite();
        instance.addSongs(value);
        return this;
      }
      public Builder addAllSongs(
          Iterable<? extends KaraokeSong> values) {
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
          return new SearchKaraokeSongResp();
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
          SearchKaraokeSongResp other = (SearchKaraokeSongResp) arg1;
          commonret_ = visitor.visitMessage(commonret_, other.commonret_);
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
                  if (!songs_.isModifiable()) {
                    songs_ =
                        GeneratedMessageLite.mutableCopy(songs_);
                  }
                  songs_.add(
                      input.readMessage(KaraokeSong.parser(), extensionRegistry));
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
          if (PARSER == null) {    synchronized (SearchKaraokeSongResp.class) {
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


    private static final SearchKaraokeSongResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SearchKaraokeSongResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SearchKaraokeSongResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SearchKaraokeSongResp> PARSER;

    public static Parser<SearchKaraokeSongResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
