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
 * The 60-second quick chat of a video room: two guests on the mic talk for a minute (the quick
 * step); when both want to go on, a free chat follows whose warmth fills a heart.
 */
public final class Quickchat {
  private Quickchat() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The state of a room's quick chat: the switch, the step and its status, the server time and when
   * the step began (seconds), how long each step lasts, the two chatters and those who chose to go on.
   */
  public interface QuickChatInfoOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>SWITCH_STATE switchState = 1;</code>
     */
    int getSwitchStateValue();
    QuickChatInfo.SWITCH_STATE getSwitchState();

    /**
     * <code>STEP_TYPE stepType = 2;</code>
     */
    int getStepTypeValue();
    QuickChatInfo.STEP_TYPE getStepType();

    /**
     * <code>QT_STATUS qtStauts = 3;</code>
     */
    int getQtStautsValue();
    QuickChatInfo.QT_STATUS getQtStauts();

    /**
     * <code>int64 servertime = 4;</code>
     */
    long getServertime();

    /**
     * <code>int64 currentChatStartTime = 5;</code>
     */
    long getCurrentChatStartTime();

    /**
     * <code>int32 firstStepDuration = 6;</code>
     */
    int getFirstStepDuration();

    /**
     * <code>int32 secondStepDuration = 7;</code>
     */
    int getSecondStepDuration();

    /**
     * <code>repeated uint64 chaters = 8;</code>
     */
    java.util.List<Long> getChatersList();
    int getChatersCount();
    long getChaters(int index);

    /**
     * <code>repeated uint64 quickchatseleted = 9;</code>
     */
    java.util.List<Long> getQuickchatseletedList();
    int getQuickchatseletedCount();
    long getQuickchatseleted(int index);
  }
  /**
   * Protobuf type {@code bilin.QuickChatInfo}
   */
  public static final class QuickChatInfo extends
      GeneratedMessageLite<
          QuickChatInfo, QuickChatInfo.Builder> implements
      QuickChatInfoOrBuilder {
    private QuickChatInfo() {
      chaters_ = emptyLongList();
      quickchatseleted_ = emptyLongList();
    }
    /**
     * Protobuf enum {@code bilin.QuickChatInfo.SWITCH_STATE}
     */
    public enum SWITCH_STATE
        implements Internal.EnumLite {
      CLOSE(0),
      OPEN(1),
      UNRECOGNIZED(-1),
      ;

      public static final int CLOSE_VALUE = 0;
      public static final int OPEN_VALUE = 1;

      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * The value of a number, or null for a number this enum lacks.
       */
      public static SWITCH_STATE forNumber(int value) {
        switch (value) {
          case 0: return CLOSE;
          case 1: return OPEN;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<SWITCH_STATE>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          SWITCH_STATE> internalValueMap =
            new Internal.EnumLiteMap<SWITCH_STATE>() {
              @Override
              public SWITCH_STATE findValueByNumber(int number) {
                return SWITCH_STATE.forNumber(number);
              }
            };

      private final int value;

      private SWITCH_STATE(int value) {
        this.value = value;
      }
    }

    /**
     * Protobuf enum {@code bilin.QuickChatInfo.STEP_TYPE}
     */
    public enum STEP_TYPE
        implements Internal.EnumLite {
      NO_START(0),
      QUICK_START(1),
      FREE_CHAT(2),
      END_CHAT(3),
      ;

      public static final int NO_START_VALUE = 0;
      public static final int QUICK_START_VALUE = 1;
      public static final int FREE_CHAT_VALUE = 2;
      public static final int END_CHAT_VALUE = 3;

      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * The value of a number, or null for a number this enum lacks.
       */
      public static STEP_TYPE forNumber(int value) {
        switch (value) {
          case 0: return NO_START;
          case 1: return QUICK_START;
          case 2: return FREE_CHAT;
          case 3: return END_CHAT;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<STEP_TYPE>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          STEP_TYPE> internalValueMap =
            new Internal.EnumLiteMap<STEP_TYPE>() {
              @Override
              public STEP_TYPE findValueByNumber(int number) {
                return STEP_TYPE.forNumber(number);
              }
            };

      private final int value;

      private STEP_TYPE(int value) {
        this.value = value;
      }
    }

    /**
     * Protobuf enum {@code bilin.QuickChatInfo.QT_STATUS}
     */
    public enum QT_STATUS
        implements Internal.EnumLite {
      INPROGRESS(0),
      FINISHED(1),
      UNRECOGNIZED(-1),
      ;

      public static final int INPROGRESS_VALUE = 0;
      public static final int FINISHED_VALUE = 1;

      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * The value of a number, or null for a number this enum lacks.
       */
      public static QT_STATUS forNumber(int value) {
        switch (value) {
          case 0: return INPROGRESS;
          case 1: return FINISHED;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<QT_STATUS>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          QT_STATUS> internalValueMap =
            new Internal.EnumLiteMap<QT_STATUS>() {
              @Override
              public QT_STATUS findValueByNumber(int number) {
                return QT_STATUS.forNumber(number);
              }
            };

      private final int value;

      private QT_STATUS(int value) {
        this.value = value;
      }
    }

    public static final int SWITCHSTATE_FIELD_NUMBER = 1;
    private int switchState_;
    /**
     * <code>SWITCH_STATE switchState = 1;</code>
     */
    @Override
    public int getSwitchStateValue() {
      return switchState_;
    }
    @Override
    public SWITCH_STATE getSwitchState() {
      SWITCH_STATE result = SWITCH_STATE.forNumber(switchState_);
      return result == null ? SWITCH_STATE.UNRECOGNIZED : result;
    }
    private void setSwitchStateValue(int value) {
      switchState_ = value;
    }
    private void setSwitchState(SWITCH_STATE value) {
      if (value == null) {
        throw new NullPointerException();
      }
      switchState_ = value.getNumber();
    }
    private void clearSwitchState() {
      switchState_ = 0;
    }

    public static final int STEPTYPE_FIELD_NUMBER = 2;
    private int stepType_;
    /**
     * <code>STEP_TYPE stepType = 2;</code>
     */
    @Override
    public int getStepTypeValue() {
      return stepType_;
    }
    @Override
    public STEP_TYPE getStepType() {
      STEP_TYPE result = STEP_TYPE.forNumber(stepType_);
      return result == null ? STEP_TYPE.NO_START : result;
    }
    private void setStepTypeValue(int value) {
      stepType_ = value;
    }
    private void setStepType(STEP_TYPE value) {
      if (value == null) {
        throw new NullPointerException();
      }
      stepType_ = value.getNumber();
    }
    private void clearStepType() {
      stepType_ = 0;
    }

    public static final int QTSTAUTS_FIELD_NUMBER = 3;
    private int qtStauts_;
    /**
     * <code>QT_STATUS qtStauts = 3;</code>
     */
    @Override
    public int getQtStautsValue() {
      return qtStauts_;
    }
    @Override
    public QT_STATUS getQtStauts() {
      QT_STATUS result = QT_STATUS.forNumber(qtStauts_);
      return result == null ? QT_STATUS.UNRECOGNIZED : result;
    }
    private void setQtStautsValue(int value) {
      qtStauts_ = value;
    }
    private void setQtStauts(QT_STATUS value) {
      if (value == null) {
        throw new NullPointerException();
      }
      qtStauts_ = value.getNumber();
    }
    private void clearQtStauts() {
      qtStauts_ = 0;
    }

    public static final int SERVERTIME_FIELD_NUMBER = 4;
    private long servertime_;
    /**
     * <code>int64 servertime = 4;</code>
     */
    @Override
    public long getServertime() {
      return servertime_;
    }
    private void setServertime(long value) {
      servertime_ = value;
    }
    private void clearServertime() {
      servertime_ = 0L;
    }

    public static final int CURRENTCHATSTARTTIME_FIELD_NUMBER = 5;
    private long currentChatStartTime_;
    /**
     * <code>int64 currentChatStartTime = 5;</code>
     */
    @Override
    public long getCurrentChatStartTime() {
      return currentChatStartTime_;
    }
    private void setCurrentChatStartTime(long value) {
      currentChatStartTime_ = value;
    }
    private void clearCurrentChatStartTime() {
      currentChatStartTime_ = 0L;
    }

    public static final int FIRSTSTEPDURATION_FIELD_NUMBER = 6;
    private int firstStepDuration_;
    /**
     * <code>int32 firstStepDuration = 6;</code>
     */
    @Override
    public int getFirstStepDuration() {
      return firstStepDuration_;
    }
    private void setFirstStepDuration(int value) {
      firstStepDuration_ = value;
    }
    private void clearFirstStepDuration() {
      firstStepDuration_ = 0;
    }

    public static final int SECONDSTEPDURATION_FIELD_NUMBER = 7;
    private int secondStepDuration_;
    /**
     * <code>int32 secondStepDuration = 7;</code>
     */
    @Override
    public int getSecondStepDuration() {
      return secondStepDuration_;
    }
    private void setSecondStepDuration(int value) {
      secondStepDuration_ = value;
    }
    private void clearSecondStepDuration() {
      secondStepDuration_ = 0;
    }

    public static final int CHATERS_FIELD_NUMBER = 8;
    private Internal.LongList chaters_;
    private int chatersMemoizedSerializedSize = -1;
    /**
     * <code>repeated uint64 chaters = 8;</code>
     */
    @Override
    public java.util.List<Long> getChatersList() {
      return chaters_;
    }
    @Override
    public int getChatersCount() {
      return chaters_.size();
    }
    @Override
    public long getChaters(int index) {
      return chaters_.getLong(index);
    }
    private void ensureChatersIsMutable() {
      if (!chaters_.isModifiable()) {
        chaters_ =
            GeneratedMessageLite.mutableCopy(chaters_);
       }
    }
    private void addChaters(long value) {
      ensureChatersIsMutable();
      chaters_.addLong(value);
    }
    private void addAllChaters(
        Iterable<? extends Long> values) {
      ensureChatersIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, chaters_);
    }
    private void clearChaters() {
      chaters_ = emptyLongList();
    }

    public static final int QUICKCHATSELETED_FIELD_NUMBER = 9;
    private Internal.LongList quickchatseleted_;
    private int quickchatseletedMemoizedSerializedSize = -1;
    /**
     * <code>repeated uint64 quickchatseleted = 9;</code>
     */
    @Override
    public java.util.List<Long> getQuickchatseletedList() {
      return quickchatseleted_;
    }
    @Override
    public int getQuickchatseletedCount() {
      return quickchatseleted_.size();
    }
    @Override
    public long getQuickchatseleted(int index) {
      return quickchatseleted_.getLong(index);
    }
    private void ensureQuickchatseletedIsMutable() {
      if (!quickchatseleted_.isModifiable()) {
        quickchatseleted_ =
            GeneratedMessageLite.mutableCopy(quickchatseleted_);
       }
    }
    private void addQuickchatseleted(long value) {
      ensureQuickchatseletedIsMutable();
      quickchatseleted_.addLong(value);
    }
    private void addAllQuickchatseleted(
        Iterable<? extends Long> values) {
      ensureQuickchatseletedIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, quickchatseleted_);
    }
    private void clearQuickchatseleted() {
      quickchatseleted_ = emptyLongList();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      getSerializedSize();
      if (switchState_ != 0) {
        output.writeEnum(1, switchState_);
      }
      if (stepType_ != 0) {
        output.writeEnum(2, stepType_);
      }
      if (qtStauts_ != 0) {
        output.writeEnum(3, qtStauts_);
      }
      if (servertime_ != 0L) {
        output.writeInt64(4, servertime_);
      }
      if (currentChatStartTime_ != 0L) {
        output.writeInt64(5, currentChatStartTime_);
      }
      if (firstStepDuration_ != 0) {
        output.writeInt32(6, firstStepDuration_);
      }
      if (secondStepDuration_ != 0) {
        output.writeInt32(7, secondStepDuration_);
      }
      if (getChatersList().size() > 0) {
        output.writeUInt32NoTag(66);
        output.writeUInt32NoTag(chatersMemoizedSerializedSize);
      }
      for (int i = 0; i < chaters_.size(); i++) {
        output.writeUInt64NoTag(chaters_.getLong(i));
      }
      if (getQuickchatseletedList().size() > 0) {
        output.writeUInt32NoTag(74);
        output.writeUInt32NoTag(quickchatseletedMemoizedSerializedSize);
      }
      for (int i = 0; i < quickchatseleted_.size(); i++) {
        output.writeUInt64NoTag(quickchatseleted_.getLong(i));
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (switchState_ != 0) {
        size += CodedOutputStream
          .computeEnumSize(1, switchState_);
      }
      if (stepType_ != 0) {
        size += CodedOutputStream
          .computeEnumSize(2, stepType_);
      }
      if (qtStauts_ != 0) {
        size += CodedOutputStream
          .computeEnumSize(3, qtStauts_);
      }
      if (servertime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(4, servertime_);
      }
      if (currentChatStartTime_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(5, currentChatStartTime_);
      }
      if (firstStepDuration_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(6, firstStepDuration_);
      }
      if (secondStepDuration_ != 0) {
        size += CodedOutputStream
          .computeInt32Size(7, secondStepDuration_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < chaters_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt64SizeNoTag(chaters_.getLong(i));
        }
        size += dataSize;
        if (!getChatersList().isEmpty()) {
          size += 1;
          size += CodedOutputStream
              .computeInt32SizeNoTag(dataSize);
        }
        chatersMemoizedSerializedSize = dataSize;
      }
      {
        int dataSize = 0;
        for (int i = 0; i < quickchatseleted_.size(); i++) {
          dataSize += CodedOutputStream
            .computeUInt64SizeNoTag(quickchatseleted_.getLong(i));
        }
        size += dataSize;
        if (!getQuickchatseletedList().isEmpty()) {
          size += 1;
          size += CodedOutputStream
              .computeInt32SizeNoTag(dataSize);
        }
        quickchatseletedMemoizedSerializedSize = dataSize;
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static QuickChatInfo parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QuickChatInfo parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QuickChatInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QuickChatInfo parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QuickChatInfo parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QuickChatInfo parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QuickChatInfo parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QuickChatInfo parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QuickChatInfo parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QuickChatInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.QuickChatInfo}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          QuickChatInfo, Builder> implements
        QuickChatInfoOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public int getSwitchStateValue() {
        return instance.getSwitchStateValue();
      }
      @Override
      public SWITCH_STATE getSwitchState() {
        return instance.getSwitchState();
      }
      public Builder setSwitchStateValue(int value) {
        copyOnWrite();
        instance.setSwitchStateValue(value);
        return this;
      }
      public Builder setSwitchState(SWITCH_STATE value) {
        copyOnWrite();
        instance.setSwitchState(value);
        return this;
      }
      public Builder clearSwitchState() {
        copyOnWrite();
        instance.clearSwitchState();
        return this;
      }

      @Override
      public int getStepTypeValue() {
        return instance.getStepTypeValue();
      }
      @Override
      public STEP_TYPE getStepType() {
        return instance.getStepType();
      }
      public Builder setStepTypeValue(int value) {
        copyOnWrite();
        instance.setStepTypeValue(value);
        return this;
      }
      public Builder setStepType(STEP_TYPE value) {
        copyOnWrite();
        instance.setStepType(value);
        return this;
      }
      public Builder clearStepType() {
        copyOnWrite();
        instance.clearStepType();
        return this;
      }

      @Override
      public int getQtStautsValue() {
        return instance.getQtStautsValue();
      }
      @Override
      public QT_STATUS getQtStauts() {
        return instance.getQtStauts();
      }
      public Builder setQtStautsValue(int value) {
        copyOnWrite();
        instance.setQtStautsValue(value);
        return this;
      }
      public Builder setQtStauts(QT_STATUS value) {
        copyOnWrite();
        instance.setQtStauts(value);
        return this;
      }
      public Builder clearQtStauts() {
        copyOnWrite();
        instance.clearQtStauts();
        return this;
      }

      @Override
      public long getServertime() {
        return instance.getServertime();
      }
      public Builder setServertime(long value) {
        copyOnWrite();
        instance.setServertime(value);
        return this;
      }
      public Builder clearServertime() {
        copyOnWrite();
        instance.clearServertime();
        return this;
      }

      @Override
      public long getCurrentChatStartTime() {
        return instance.getCurrentChatStartTime();
      }
      public Builder setCurrentChatStartTime(long value) {
        copyOnWrite();
        instance.setCurrentChatStartTime(value);
        return this;
      }
      public Builder clearCurrentChatStartTime() {
        copyOnWrite();
        instance.clearCurrentChatStartTime();
        return this;
      }

      @Override
      public int getFirstStepDuration() {
        return instance.getFirstStepDuration();
      }
      public Builder setFirstStepDuration(int value) {
        copyOnWrite();
        instance.setFirstStepDuration(value);
        return this;
      }
      public Builder clearFirstStepDuration() {
        copyOnWrite();
        instance.clearFirstStepDuration();
        return this;
      }

      @Override
      public int getSecondStepDuration() {
        return instance.getSecondStepDuration();
      }
      public Builder setSecondStepDuration(int value) {
        copyOnWrite();
        instance.setSecondStepDuration(value);
        return this;
      }
      public Builder clearSecondStepDuration() {
        copyOnWrite();
        instance.clearSecondStepDuration();
        return this;
      }

      @Override
      public java.util.List<Long> getChatersList() {
        return java.util.Collections.unmodifiableList(
            instance.getChatersList());
      }
      @Override
      public int getChatersCount() {
        return instance.getChatersCount();
      }
      @Override
      public long getChaters(int index) {
        return instance.getChaters(index);
      }
      public Builder addChaters(long value) {
        copyOnWrite();
        instance.addChaters(value);
        return this;
      }
      public Builder addAllChaters(
          Iterable<? extends Long> values) {
        copyOnWrite();
        instance.addAllChaters(values);
        return this;
      }
      public Builder clearChaters() {
        copyOnWrite();
        instance.clearChaters();
        return this;
      }

      @Override
      public java.util.List<Long> getQuickchatseletedList() {
        return java.util.Collections.unmodifiableList(
            instance.getQuickchatseletedList());
      }
      @Override
      public int getQuickchatseletedCount() {
        return instance.getQuickchatseletedCount();
      }
      @Override
      public long getQuickchatseleted(int index) {
        return instance.getQuickchatseleted(index);
      }
      public Builder addQuickchatseleted(long value) {
        copyOnWrite();
        instance.addQuickchatseleted(value);
        return this;
      }
      public Builder addAllQuickchatseleted(
          Iterable<? extends Long> values) {
        copyOnWrite();
        instance.addAllQuickchatseleted(values);
        return this;
      }
      public Builder clearQuickchatseleted() {
        copyOnWrite();
        instance.clearQuickchatseleted();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new QuickChatInfo();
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
          chaters_.makeImmutable();
          quickchatseleted_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          QuickChatInfo other = (QuickChatInfo) arg1;
          switchState_ = visitor.visitInt(switchState_ != 0, switchState_,    other.switchState_ != 0, other.switchState_);
          stepType_ = visitor.visitInt(stepType_ != 0, stepType_,    other.stepType_ != 0, other.stepType_);
          qtStauts_ = visitor.visitInt(qtStauts_ != 0, qtStauts_,    other.qtStauts_ != 0, other.qtStauts_);
          servertime_ = visitor.visitLong(servertime_ != 0L, servertime_,
              other.servertime_ != 0L, other.servertime_);
          currentChatStartTime_ = visitor.visitLong(currentChatStartTime_ != 0L, currentChatStartTime_,
              other.currentChatStartTime_ != 0L, other.currentChatStartTime_);
          firstStepDuration_ = visitor.visitInt(firstStepDuration_ != 0, firstStepDuration_,
              other.firstStepDuration_ != 0, other.firstStepDuration_);
          secondStepDuration_ = visitor.visitInt(secondStepDuration_ != 0, secondStepDuration_,
              other.secondStepDuration_ != 0, other.secondStepDuration_);
          chaters_= visitor.visitLongList(chaters_, other.chaters_);
          quickchatseleted_= visitor.visitLongList(quickchatseleted_, other.quickchatseleted_);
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
                  switchState_ = input.readEnum();
                  break;
                }
                case 16: {
                  stepType_ = input.readEnum();
                  break;
                }
                case 24: {
                  qtStauts_ = input.readEnum();
                  break;
                }
                case 32: {
                  servertime_ = input.readInt64();
                  break;
                }
                case 40: {
                  currentChatStartTime_ = input.readInt64();
                  break;
                }
                case 48: {
                  firstStepDuration_ = input.readInt32();
                  break;
                }
                case 56: {
                  secondStepDuration_ = input.readInt32();
                  break;
                }
                case 64: {
                  if (!chaters_.isModifiable()) {
                    chaters_ =
                        GeneratedMessageLite.mutableCopy(chaters_);
                  }
                  chaters_.addLong(input.readUInt64());
                  break;
                }
                case 66: {
                  int length = input.readRawVarint32();
                  int limit = input.pushLimit(length);
                  if (!chaters_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    chaters_ =
                        GeneratedMessageLite.mutableCopy(chaters_);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    chaters_.addLong(input.readUInt64());
                  }
                  input.popLimit(limit);
                  break;
                }
                case 72: {
                  if (!quickchatseleted_.isModifiable()) {
                    quickchatseleted_ =
                        GeneratedMessageLite.mutableCopy(quickchatseleted_);
                  }
                  quickchatseleted_.addLong(input.readUInt64());
                  break;
                }
                case 74: {
                  int length = input.readRawVarint32();
                  int limit = input.pushLimit(length);
                  if (!quickchatseleted_.isModifiable() && input.getBytesUntilLimit() > 0) {
                    quickchatseleted_ =
                        GeneratedMessageLite.mutableCopy(quickchatseleted_);
                  }
                  while (input.getBytesUntilLimit() > 0) {
                    quickchatseleted_.addLong(input.readUInt64());
                  }
                  input.popLimit(limit);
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
          if (PARSER == null) {    synchronized (QuickChatInfo.class) {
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


    private static final QuickChatInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QuickChatInfo();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static QuickChatInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<QuickChatInfo> PARSER;

    public static Parser<QuickChatInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Pushed to a room when its quick chat changes: what changed and the state now.
   */
  public interface QuickChatStatusChangePushResultOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>CHANGE_TYPE changeType = 1;</code>
     */
    int getChangeTypeValue();
    QuickChatStatusChangePushResult.CHANGE_TYPE getChangeType();

    /**
     * <code>.bilin.QuickChatInfo chatInfo = 2;</code>
     */
    boolean hasChatInfo();
    QuickChatInfo getChatInfo();
  }
  /**
   * Protobuf type {@code bilin.QuickChatStatusChangePushResult}
   */
  public static final class QuickChatStatusChangePushResult extends
      GeneratedMessageLite<
          QuickChatStatusChangePushResult, QuickChatStatusChangePushResult.Builder> implements
      QuickChatStatusChangePushResultOrBuilder {
    private QuickChatStatusChangePushResult() {
    }
    /**
     * Protobuf enum {@code bilin.QuickChatStatusChangePushResult.CHANGE_TYPE}
     */
    public enum CHANGE_TYPE
        implements Internal.EnumLite {
      START(0),
      STATUS_CHANGE(1),
      QUICK_CHAT_SUC_RESULT(2),
      QUICK_CHAT_FAIL_RESULT(3),
      FREE_OVER_CHAT_RESULT(4),
      UNRECOGNIZED(-1),
      ;

      public static final int START_VALUE = 0;
      public static final int STATUS_CHANGE_VALUE = 1;
      public static final int QUICK_CHAT_SUC_RESULT_VALUE = 2;
      public static final int QUICK_CHAT_FAIL_RESULT_VALUE = 3;
      public static final int FREE_OVER_CHAT_RESULT_VALUE = 4;

      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * The value of a number, or null for a number this enum lacks.
       */
      public static CHANGE_TYPE forNumber(int value) {
        switch (value) {
          case 0: return START;
          case 1: return STATUS_CHANGE;
          case 2: return QUICK_CHAT_SUC_RESULT;
          case 3: return QUICK_CHAT_FAIL_RESULT;
          case 4: return FREE_OVER_CHAT_RESULT;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<CHANGE_TYPE>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          CHANGE_TYPE> internalValueMap =
            new Internal.EnumLiteMap<CHANGE_TYPE>() {
              @Override
              public CHANGE_TYPE findValueByNumber(int number) {
                return CHANGE_TYPE.forNumber(number);
              }
            };

      private final int value;

      private CHANGE_TYPE(int value) {
        this.value = value;
      }
    }

    public static final int CHANGETYPE_FIELD_NUMBER = 1;
    private int changeType_;
    /**
     * <code>CHANGE_TYPE changeType = 1;</code>
     */
    @Override
    public int getChangeTypeValue() {
      return changeType_;
    }
    @Override
    public CHANGE_TYPE getChangeType() {
      CHANGE_TYPE result = CHANGE_TYPE.forNumber(changeType_);
      return result == null ? CHANGE_TYPE.UNRECOGNIZED : result;
    }
    private void setChangeTypeValue(int value) {
      changeType_ = value;
    }
    private void setChangeType(CHANGE_TYPE value) {
      if (value == null) {
        throw new NullPointerException();
      }
      changeType_ = value.getNumber();
    }
    private void clearChangeType() {
      changeType_ = 0;
    }

    public static final int CHATINFO_FIELD_NUMBER = 2;
    private QuickChatInfo chatInfo_;
    /**
     * <code>.bilin.QuickChatInfo chatInfo = 2;</code>
     */
    @Override
    public boolean hasChatInfo() {
      return chatInfo_ != null;
    }
    @Override
    public QuickChatInfo getChatInfo() {
      return chatInfo_ == null ? QuickChatInfo.getDefaultInstance() : chatInfo_;
    }
    private void setChatInfo(QuickChatInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      chatInfo_ = value;
    }
    private void setChatInfo(QuickChatInfo.Builder builderForValue) {
      chatInfo_ = builderForValue.build();
    }
    private void mergeChatInfo(QuickChatInfo value) {
      if (chatInfo_ != null &&
          chatInfo_ != QuickChatInfo.getDefaultInstance()) {
        chatInfo_ =
          QuickChatInfo.newBuilder(chatInfo_).mergeFrom(value).buildPartial();
      } else {
        chatInfo_ = value;
      }
    }
    private void clearChatInfo() {
      chatInfo_ = null;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (changeType_ != 0) {
        output.writeEnum(1, changeType_);
      }
      if (chatInfo_ != null) {
        output.writeMessage(2, getChatInfo());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (changeType_ != 0) {
        size += CodedOutputStream
          .computeEnumSize(1, changeType_);
      }
      if (chatInfo_ != null) {
        size += CodedOutputStream
          .computeMessageSize(2, getChatInfo());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static QuickChatStatusChangePushResult parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QuickChatStatusChangePushResult parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QuickChatStatusChangePushResult parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QuickChatStatusChangePushResult parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QuickChatStatusChangePushResult parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QuickChatStatusChangePushResult parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QuickChatStatusChangePushResult parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QuickChatStatusChangePushResult parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QuickChatStatusChangePushResult parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QuickChatStatusChangePushResult prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.QuickChatStatusChangePushResult}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          QuickChatStatusChangePushResult, Builder> implements
        QuickChatStatusChangePushResultOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public int getChangeTypeValue() {
        return instance.getChangeTypeValue();
      }
      @Override
      public CHANGE_TYPE getChangeType() {
        return instance.getChangeType();
      }
      public Builder setChangeTypeValue(int value) {
        copyOnWrite();
        instance.setChangeTypeValue(value);
        return this;
      }
      public Builder setChangeType(CHANGE_TYPE value) {
        copyOnWrite();
        instance.setChangeType(value);
        return this;
      }
      public Builder clearChangeType() {
        copyOnWrite();
        instance.clearChangeType();
        return this;
      }

      @Override
      public boolean hasChatInfo() {
        return instance.hasChatInfo();
      }
      @Override
      public QuickChatInfo getChatInfo() {
        return instance.getChatInfo();
      }
      public Builder setChatInfo(QuickChatInfo value) {
        copyOnWrite();
        instance.setChatInfo(value);
        return this;
      }
      public Builder setChatInfo(QuickChatInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setChatInfo(builderForValue);
        return this;
      }
      public Builder mergeChatInfo(QuickChatInfo value) {
        copyOnWrite();
        instance.mergeChatInfo(value);
        return this;
      }
      public Builder clearChatInfo() {
        copyOnWrite();
        instance.clearChatInfo();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new QuickChatStatusChangePushResult();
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
          QuickChatStatusChangePushResult other = (QuickChatStatusChangePushResult) arg1;
          changeType_ = visitor.visitInt(changeType_ != 0, changeType_,    other.changeType_ != 0, other.changeType_);
          chatInfo_ = visitor.visitMessage(chatInfo_, other.chatInfo_);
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
                  changeType_ = input.readEnum();
                  break;
                }
                case 18: {
                  QuickChatInfo.Builder subBuilder = null;
                  if (chatInfo_ != null) {
                    subBuilder = chatInfo_.toBuilder();
                  }
                  chatInfo_ = input.readMessage(QuickChatInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(chatInfo_);
                    chatInfo_ = subBuilder.buildPartial();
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
          if (PARSER == null) {    synchronized (QuickChatStatusChangePushResult.class) {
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


    private static final QuickChatStatusChangePushResult DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QuickChatStatusChangePushResult();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static QuickChatStatusChangePushResult getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<QuickChatStatusChangePushResult> PARSER;

    public static Parser<QuickChatStatusChangePushResult> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Asks for the quick chat of the header's room.
   */
  public interface QueryQuickChatInfoReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.Header header = 1;</code>
     */
    boolean hasHeader();
    HeaderOuterClass.Header getHeader();
  }
  /**
   * Protobuf type {@code bilin.QueryQuickChatInfoReq}
   */
  public static final class QueryQuickChatInfoReq extends
      GeneratedMessageLite<
          QueryQuickChatInfoReq, QueryQuickChatInfoReq.Builder> implements
      QueryQuickChatInfoReqOrBuilder {
    private QueryQuickChatInfoReq() {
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

    public static QueryQuickChatInfoReq parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QueryQuickChatInfoReq parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QueryQuickChatInfoReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QueryQuickChatInfoReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QueryQuickChatInfoReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QueryQuickChatInfoReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QueryQuickChatInfoReq parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QueryQuickChatInfoReq parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QueryQuickChatInfoReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QueryQuickChatInfoReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.QueryQuickChatInfoReq}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          QueryQuickChatInfoReq, Builder> implements
        QueryQuickChatInfoReqOrBuilder {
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
          return new QueryQuickChatInfoReq();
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
          QueryQuickChatInfoReq other = (QueryQuickChatInfoReq) arg1;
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
          if (PARSER == null) {    synchronized (QueryQuickChatInfoReq.class) {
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


    private static final QueryQuickChatInfoReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QueryQuickChatInfoReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static QueryQuickChatInfoReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<QueryQuickChatInfoReq> PARSER;

    public static Parser<QueryQuickChatInfoReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * The quick chat of the room.
   */
  public interface QueryQuickChatInfoRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    boolean hasCommonRet();
    HeaderOuterClass.CommonRetInfo getCommonRet();

    /**
     * <code>.bilin.QuickChatInfo quickChatInfo = 2;</code>
     */
    boolean hasQuickChatInfo();
    QuickChatInfo getQuickChatInfo();
  }
  /**
   * Protobuf type {@code bilin.QueryQuickChatInfoResp}
   */
  public static final class QueryQuickChatInfoResp extends
      GeneratedMessageLite<
          QueryQuickChatInfoResp, QueryQuickChatInfoResp.Builder> implements
      QueryQuickChatInfoRespOrBuilder {
    private QueryQuickChatInfoResp() {
    }
    public static final int COMMONRET_FIELD_NUMBER = 1;
    private HeaderOuterClass.CommonRetInfo commonRet_;
    /**
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    @Override
    public boolean hasCommonRet() {
      return commonRet_ != null;
    }
    @Override
    public HeaderOuterClass.CommonRetInfo getCommonRet() {
      return commonRet_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
    }
    private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      commonRet_ = value;
    }
    private void setCommonRet(HeaderOuterClass.CommonRetInfo.a builderForValue) {
      commonRet_ = builderForValue.build();
    }
    private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
      if (commonRet_ != null &&
          commonRet_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        commonRet_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(commonRet_).mergeFrom(value).buildPartial();
      } else {
        commonRet_ = value;
      }
    }
    private void clearCommonRet() {
      commonRet_ = null;
    }

    public static final int QUICKCHATINFO_FIELD_NUMBER = 2;
    private QuickChatInfo quickChatInfo_;
    /**
     * <code>.bilin.QuickChatInfo quickChatInfo = 2;</code>
     */
    @Override
    public boolean hasQuickChatInfo() {
      return quickChatInfo_ != null;
    }
    @Override
    public QuickChatInfo getQuickChatInfo() {
      return quickChatInfo_ == null ? QuickChatInfo.getDefaultInstance() : quickChatInfo_;
    }
    private void setQuickChatInfo(QuickChatInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      quickChatInfo_ = value;
    }
    private void setQuickChatInfo(QuickChatInfo.Builder builderForValue) {
      quickChatInfo_ = builderForValue.build();
    }
    private void mergeQuickChatInfo(QuickChatInfo value) {
      if (quickChatInfo_ != null &&
          quickChatInfo_ != QuickChatInfo.getDefaultInstance()) {
        quickChatInfo_ =
          QuickChatInfo.newBuilder(quickChatInfo_).mergeFrom(value).buildPartial();
      } else {
        quickChatInfo_ = value;
      }
    }
    private void clearQuickChatInfo() {
      quickChatInfo_ = null;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (commonRet_ != null) {
        output.writeMessage(1, getCommonRet());
      }
      if (quickChatInfo_ != null) {
        output.writeMessage(2, getQuickChatInfo());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (commonRet_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getCommonRet());
      }
      if (quickChatInfo_ != null) {
        size += CodedOutputStream
          .computeMessageSize(2, getQuickChatInfo());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static QueryQuickChatInfoResp parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QueryQuickChatInfoResp parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QueryQuickChatInfoResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QueryQuickChatInfoResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QueryQuickChatInfoResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QueryQuickChatInfoResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QueryQuickChatInfoResp parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QueryQuickChatInfoResp parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QueryQuickChatInfoResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QueryQuickChatInfoResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.QueryQuickChatInfoResp}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          QueryQuickChatInfoResp, Builder> implements
        QueryQuickChatInfoRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasCommonRet() {
        return instance.hasCommonRet();
      }
      @Override
      public HeaderOuterClass.CommonRetInfo getCommonRet() {
        return instance.getCommonRet();
      }
      public Builder setCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.setCommonRet(value);
        return this;
      }
      public Builder setCommonRet(HeaderOuterClass.CommonRetInfo.a builderForValue) {
        copyOnWrite();
        instance.setCommonRet(builderForValue);
        return this;
      }
      public Builder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.mergeCommonRet(value);
        return this;
      }
      public Builder clearCommonRet() {
        copyOnWrite();
        instance.clearCommonRet();
        return this;
      }

      @Override
      public boolean hasQuickChatInfo() {
        return instance.hasQuickChatInfo();
      }
      @Override
      public QuickChatInfo getQuickChatInfo() {
        return instance.getQuickChatInfo();
      }
      public Builder setQuickChatInfo(QuickChatInfo value) {
        copyOnWrite();
        instance.setQuickChatInfo(value);
        return this;
      }
      public Builder setQuickChatInfo(QuickChatInfo.Builder builderForValue) {
        copyOnWrite();
        instance.setQuickChatInfo(builderForValue);
        return this;
      }
      public Builder mergeQuickChatInfo(QuickChatInfo value) {
        copyOnWrite();
        instance.mergeQuickChatInfo(value);
        return this;
      }
      public Builder clearQuickChatInfo() {
        copyOnWrite();
        instance.clearQuickChatInfo();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new QueryQuickChatInfoResp();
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
          QueryQuickChatInfoResp other = (QueryQuickChatInfoResp) arg1;
          commonRet_ = visitor.visitMessage(commonRet_, other.commonRet_);
          quickChatInfo_ = visitor.visitMessage(quickChatInfo_, other.quickChatInfo_);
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
                  if (commonRet_ != null) {
                    subBuilder = commonRet_.toBuilder();
                  }
                  commonRet_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(commonRet_);
                    commonRet_ = subBuilder.buildPartial();
                  }
                  break;
                }
                case 18: {
                  QuickChatInfo.Builder subBuilder = null;
                  if (quickChatInfo_ != null) {
                    subBuilder = quickChatInfo_.toBuilder();
                  }
                  quickChatInfo_ = input.readMessage(QuickChatInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(quickChatInfo_);
                    quickChatInfo_ = subBuilder.buildPartial();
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
          if (PARSER == null) {    synchronized (QueryQuickChatInfoResp.class) {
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


    private static final QueryQuickChatInfoResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QueryQuickChatInfoResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static QueryQuickChatInfoResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<QueryQuickChatInfoResp> PARSER;

    public static Parser<QueryQuickChatInfoResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * The host opens or closes the quick chat of the header's room.
   */
  public interface QuickChatInfoOptReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.Header header = 1;</code>
     */
    boolean hasHeader();
    HeaderOuterClass.Header getHeader();

    /**
     * <code>OPT_TYPE opt = 2;</code>
     */
    int getOptValue();
    QuickChatInfoOptReq.OPT_TYPE getOpt();
  }
  /**
   * Protobuf type {@code bilin.QuickChatInfoOptReq}
   */
  public static final class QuickChatInfoOptReq extends
      GeneratedMessageLite<
          QuickChatInfoOptReq, QuickChatInfoOptReq.Builder> implements
      QuickChatInfoOptReqOrBuilder {
    private QuickChatInfoOptReq() {
    }
    /**
     * Protobuf enum {@code bilin.QuickChatInfoOptReq.OPT_TYPE}
     */
    public enum OPT_TYPE
        implements Internal.EnumLite {
      OPEN(0),
      CLOSE(1),
      UNRECOGNIZED(-1),
      ;

      public static final int OPEN_VALUE = 0;
      public static final int CLOSE_VALUE = 1;

      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * The value of a number, or null for a number this enum lacks.
       */
      public static OPT_TYPE forNumber(int value) {
        switch (value) {
          case 0: return OPEN;
          case 1: return CLOSE;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<OPT_TYPE>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          OPT_TYPE> internalValueMap =
            new Internal.EnumLiteMap<OPT_TYPE>() {
              @Override
              public OPT_TYPE findValueByNumber(int number) {
                return OPT_TYPE.forNumber(number);
              }
            };

      private final int value;

      private OPT_TYPE(int value) {
        this.value = value;
      }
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

    public static final int OPT_FIELD_NUMBER = 2;
    private int opt_;
    /**
     * <code>OPT_TYPE opt = 2;</code>
     */
    @Override
    public int getOptValue() {
      return opt_;
    }
    @Override
    public OPT_TYPE getOpt() {
      OPT_TYPE result = OPT_TYPE.forNumber(opt_);
      return result == null ? OPT_TYPE.UNRECOGNIZED : result;
    }
    private void setOptValue(int value) {
      opt_ = value;
    }
    private void setOpt(OPT_TYPE value) {
      if (value == null) {
        throw new NullPointerException();
      }
      opt_ = value.getNumber();
    }
    private void clearOpt() {
      opt_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (opt_ != 0) {
        output.writeEnum(2, opt_);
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
      if (opt_ != 0) {
        size += CodedOutputStream
          .computeEnumSize(2, opt_);
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static QuickChatInfoOptReq parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QuickChatInfoOptReq parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QuickChatInfoOptReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QuickChatInfoOptReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QuickChatInfoOptReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QuickChatInfoOptReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QuickChatInfoOptReq parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QuickChatInfoOptReq parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QuickChatInfoOptReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QuickChatInfoOptReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.QuickChatInfoOptReq}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          QuickChatInfoOptReq, Builder> implements
        QuickChatInfoOptReqOrBuilder {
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
      public int getOptValue() {
        return instance.getOptValue();
      }
      @Override
      public OPT_TYPE getOpt() {
        return instance.getOpt();
      }
      public Builder setOptValue(int value) {
        copyOnWrite();
        instance.setOptValue(value);
        return this;
      }
      public Builder setOpt(OPT_TYPE value) {
        copyOnWrite();
        instance.setOpt(value);
        return this;
      }
      public Builder clearOpt() {
        copyOnWrite();
        instance.clearOpt();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new QuickChatInfoOptReq();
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
          QuickChatInfoOptReq other = (QuickChatInfoOptReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          opt_ = visitor.visitInt(opt_ != 0, opt_,    other.opt_ != 0, other.opt_);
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
                case 16: {
                  opt_ = input.readEnum();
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
          if (PARSER == null) {    synchronized (QuickChatInfoOptReq.class) {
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


    private static final QuickChatInfoOptReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QuickChatInfoOptReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static QuickChatInfoOptReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<QuickChatInfoOptReq> PARSER;

    public static Parser<QuickChatInfoOptReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Whether the switch was changed.
   */
  public interface QuickChatInfoOptRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    boolean hasCommonRet();
    HeaderOuterClass.CommonRetInfo getCommonRet();
  }
  /**
   * Protobuf type {@code bilin.QuickChatInfoOptResp}
   */
  public static final class QuickChatInfoOptResp extends
      GeneratedMessageLite<
          QuickChatInfoOptResp, QuickChatInfoOptResp.Builder> implements
      QuickChatInfoOptRespOrBuilder {
    private QuickChatInfoOptResp() {
    }
    public static final int COMMONRET_FIELD_NUMBER = 1;
    private HeaderOuterClass.CommonRetInfo commonRet_;
    /**
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    @Override
    public boolean hasCommonRet() {
      return commonRet_ != null;
    }
    @Override
    public HeaderOuterClass.CommonRetInfo getCommonRet() {
      return commonRet_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
    }
    private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      commonRet_ = value;
    }
    private void setCommonRet(HeaderOuterClass.CommonRetInfo.a builderForValue) {
      commonRet_ = builderForValue.build();
    }
    private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
      if (commonRet_ != null &&
          commonRet_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        commonRet_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(commonRet_).mergeFrom(value).buildPartial();
      } else {
        commonRet_ = value;
      }
    }
    private void clearCommonRet() {
      commonRet_ = null;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (commonRet_ != null) {
        output.writeMessage(1, getCommonRet());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (commonRet_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getCommonRet());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static QuickChatInfoOptResp parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QuickChatInfoOptResp parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QuickChatInfoOptResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static QuickChatInfoOptResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static QuickChatInfoOptResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QuickChatInfoOptResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QuickChatInfoOptResp parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static QuickChatInfoOptResp parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static QuickChatInfoOptResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(QuickChatInfoOptResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.QuickChatInfoOptResp}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          QuickChatInfoOptResp, Builder> implements
        QuickChatInfoOptRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasCommonRet() {
        return instance.hasCommonRet();
      }
      @Override
      public HeaderOuterClass.CommonRetInfo getCommonRet() {
        return instance.getCommonRet();
      }
      public Builder setCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.setCommonRet(value);
        return this;
      }
      public Builder setCommonRet(HeaderOuterClass.CommonRetInfo.a builderForValue) {
        copyOnWrite();
        instance.setCommonRet(builderForValue);
        return this;
      }
      public Builder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.mergeCommonRet(value);
        return this;
      }
      public Builder clearCommonRet() {
        copyOnWrite();
        instance.clearCommonRet();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new QuickChatInfoOptResp();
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
          QuickChatInfoOptResp other = (QuickChatInfoOptResp) arg1;
          commonRet_ = visitor.visitMessage(commonRet_, other.commonRet_);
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
                  if (commonRet_ != null) {
                    subBuilder = commonRet_.toBuilder();
                  }
                  commonRet_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(commonRet_);
                    commonRet_ = subBuilder.buildPartial();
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
          if (PARSER == null) {    synchronized (QuickChatInfoOptResp.class) {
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


    private static final QuickChatInfoOptResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new QuickChatInfoOptResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static QuickChatInfoOptResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<QuickChatInfoOptResp> PARSER;

    public static Parser<QuickChatInfoOptResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * A chatter wants to go on talking with the other (conterpartyUid).
   */
  public interface SelectContinueReqOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.Header header = 1;</code>
     */
    boolean hasHeader();
    HeaderOuterClass.Header getHeader();

    /**
     * <code>uint64 conterpartyUid = 2;</code>
     */
    long getConterpartyUid();
  }
  /**
   * Protobuf type {@code bilin.SelectContinueReq}
   */
  public static final class SelectContinueReq extends
      GeneratedMessageLite<
          SelectContinueReq, SelectContinueReq.Builder> implements
      SelectContinueReqOrBuilder {
    private SelectContinueReq() {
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

    public static final int CONTERPARTYUID_FIELD_NUMBER = 2;
    private long conterpartyUid_;
    /**
     * <code>uint64 conterpartyUid = 2;</code>
     */
    @Override
    public long getConterpartyUid() {
      return conterpartyUid_;
    }
    private void setConterpartyUid(long value) {
      conterpartyUid_ = value;
    }
    private void clearConterpartyUid() {
      conterpartyUid_ = 0L;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (header_ != null) {
        output.writeMessage(1, getHeader());
      }
      if (conterpartyUid_ != 0L) {
        output.writeUInt64(2, conterpartyUid_);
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
      if (conterpartyUid_ != 0L) {
        size += CodedOutputStream
          .computeUInt64Size(2, conterpartyUid_);
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static SelectContinueReq parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SelectContinueReq parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SelectContinueReq parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SelectContinueReq parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SelectContinueReq parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SelectContinueReq parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SelectContinueReq parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SelectContinueReq parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SelectContinueReq parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SelectContinueReq prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.SelectContinueReq}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SelectContinueReq, Builder> implements
        SelectContinueReqOrBuilder {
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
      public long getConterpartyUid() {
        return instance.getConterpartyUid();
      }
      public Builder setConterpartyUid(long value) {
        copyOnWrite();
        instance.setConterpartyUid(value);
        return this;
      }
      public Builder clearConterpartyUid() {
        copyOnWrite();
        instance.clearConterpartyUid();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SelectContinueReq();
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
          SelectContinueReq other = (SelectContinueReq) arg1;
          header_ = visitor.visitMessage(header_, other.header_);
          conterpartyUid_ = visitor.visitLong(conterpartyUid_ != 0L, conterpartyUid_,
              other.conterpartyUid_ != 0L, other.conterpartyUid_);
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
                case 16: {
                  conterpartyUid_ = input.readUInt64();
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
          if (PARSER == null) {    synchronized (SelectContinueReq.class) {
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


    private static final SelectContinueReq DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SelectContinueReq();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SelectContinueReq getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SelectContinueReq> PARSER;

    public static Parser<SelectContinueReq> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Whether the choice was taken.
   */
  public interface SelectContinueRespOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    boolean hasCommonRet();
    HeaderOuterClass.CommonRetInfo getCommonRet();
  }
  /**
   * Protobuf type {@code bilin.SelectContinueResp}
   */
  public static final class SelectContinueResp extends
      GeneratedMessageLite<
          SelectContinueResp, SelectContinueResp.Builder> implements
      SelectContinueRespOrBuilder {
    private SelectContinueResp() {
    }
    public static final int COMMONRET_FIELD_NUMBER = 1;
    private HeaderOuterClass.CommonRetInfo commonRet_;
    /**
     * <code>.bilin.CommonRetInfo commonRet = 1;</code>
     */
    @Override
    public boolean hasCommonRet() {
      return commonRet_ != null;
    }
    @Override
    public HeaderOuterClass.CommonRetInfo getCommonRet() {
      return commonRet_ == null ? HeaderOuterClass.CommonRetInfo.getDefaultInstance() : commonRet_;
    }
    private void setCommonRet(HeaderOuterClass.CommonRetInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      commonRet_ = value;
    }
    private void setCommonRet(HeaderOuterClass.CommonRetInfo.a builderForValue) {
      commonRet_ = builderForValue.build();
    }
    private void mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
      if (commonRet_ != null &&
          commonRet_ != HeaderOuterClass.CommonRetInfo.getDefaultInstance()) {
        commonRet_ =
          HeaderOuterClass.CommonRetInfo.newBuilder(commonRet_).mergeFrom(value).buildPartial();
      } else {
        commonRet_ = value;
      }
    }
    private void clearCommonRet() {
      commonRet_ = null;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      // Fields at their defaults are not written.
      if (commonRet_ != null) {
        output.writeMessage(1, getCommonRet());
      }
    }

    @Override
    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (commonRet_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getCommonRet());
      }
      this.memoizedSerializedSize = size;
      return size;
    }

    public static SelectContinueResp parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SelectContinueResp parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SelectContinueResp parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static SelectContinueResp parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static SelectContinueResp parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SelectContinueResp parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SelectContinueResp parseFrom(CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static SelectContinueResp parseFrom(
        CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static SelectContinueResp parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SelectContinueResp prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code bilin.SelectContinueResp}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          SelectContinueResp, Builder> implements
        SelectContinueRespOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasCommonRet() {
        return instance.hasCommonRet();
      }
      @Override
      public HeaderOuterClass.CommonRetInfo getCommonRet() {
        return instance.getCommonRet();
      }
      public Builder setCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.setCommonRet(value);
        return this;
      }
      public Builder setCommonRet(HeaderOuterClass.CommonRetInfo.a builderForValue) {
        copyOnWrite();
        instance.setCommonRet(builderForValue);
        return this;
      }
      public Builder mergeCommonRet(HeaderOuterClass.CommonRetInfo value) {
        copyOnWrite();
        instance.mergeCommonRet(value);
        return this;
      }
      public Builder clearCommonRet() {
        copyOnWrite();
        instance.clearCommonRet();
        return this;
      }
    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new SelectContinueResp();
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
          SelectContinueResp other = (SelectContinueResp) arg1;
          commonRet_ = visitor.visitMessage(commonRet_, other.commonRet_);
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
                  if (commonRet_ != null) {
                    subBuilder = commonRet_.toBuilder();
                  }
                  commonRet_ = input.readMessage(HeaderOuterClass.CommonRetInfo.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(commonRet_);
                    commonRet_ = subBuilder.buildPartial();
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
          if (PARSER == null) {    synchronized (SelectContinueResp.class) {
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


    private static final SelectContinueResp DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SelectContinueResp();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static SelectContinueResp getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<SelectContinueResp> PARSER;

    public static Parser<SelectContinueResp> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
