package bilin.userinfogateway;

import bilin.HeaderOuterClass;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * What a room-users request and its builder tell: the common header, the room and the page.
 */
public interface RoomUserWithVipReqOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>.bilin.Header header = 1;</code>
   */
  boolean hasHeader();
  /**
   * <code>.bilin.Header header = 1;</code>
   */
  HeaderOuterClass.Header getHeader();

  /**
   * <code>uint64 roomid = 2;</code>
   */
  long getRoomid();

  /**
   * <code>uint64 pageNum = 3;</code>
   */
  long getPageNum();
}
