package com.zalsaza.live.yyproto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Events of the signalling protocol as the media SDK reads them. Every event starts with its
 * type (int, little-endian); the fields of the kind follow.
 */
public class ProtoEvent {

    public static class ProtoEventBase {
        public int eventType;

        public void unmarshal(byte[] data) {
            unmarshal(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
        }

        protected void unmarshal(ByteBuffer buf) {
            eventType = buf.getInt();
        }
    }

    /**
     * The answer to the signalling login (event type 1): the client's address as the server sees
     * it, its network operator and area.
     */
    public static class ProtoEvtLoginRes extends ProtoEventBase {
        public int uClientIp;
        public int uClientIsp;
        public int uClientAreaType;

        @Override
        protected void unmarshal(ByteBuffer buf) {
            super.unmarshal(buf);
            uClientIp = buf.getInt();
            uClientIsp = buf.getInt();
            uClientAreaType = buf.getInt();
        }
    }
}
