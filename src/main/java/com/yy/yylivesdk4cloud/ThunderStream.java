/*
 * Describes one stream. Equality uses only appId plus streamName, in both isEqualToStream and
 * equals, so two streams that differ in uid, view, size or line still count as the same stream.
 */
package com.yy.yylivesdk4cloud;

public class ThunderStream {

    public long appId;                  /// 业务分配的appId
    public String streamName;           /// 自定义的流名字
    public long speakerUid;             /// 当前流所属用户的uid
    public boolean bVideo;              /// true-视频流；false-音频流
    public int lineSeq = -1;            /// 可以根据不同的lineSeq来from不同的线路
    public int width = -1;              /// 视频宽（如果是音频，不用填）
    public int height = -1;             /// 视频高（如果是音频，不用填）
    public Object toView;               /// 显示对象（如果是音频，不用填）
    public long startSubscribeTime = 0; /// 开始订阅的时间戳
    public int scaleMode;               /// 画面缩放模式
    public String uid64;                /// uid 64
    public boolean isEqualToStream(ThunderStream thunderStream) {

        return this.appId == thunderStream.appId &&
                this.streamName.equals(thunderStream.streamName);
    }
    @Override
    public boolean equals(Object o) {
        if (o instanceof ThunderStream) {
            return this.appId == ((ThunderStream)o).appId &&
                    this.streamName.equals(((ThunderStream)o).streamName);
        }
        return false;
    }

    public ThunderStream() {
        // uid64 starts as an empty string rather than null.
        uid64 = "";
    }
}
