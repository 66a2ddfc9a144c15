/*
 * Defines the typed messages exchanged between devices and their byte layout: a big-endian int
 * type code, then a long for TIME or an int for VALUE and COUNT, and nothing for the other types.
 * toBytes writes this layout and fromBytes reads it back into the matching subclass. Both methods
 * log and swallow exceptions rather than throwing them.
 */
package com.lanmelia.android.shakeit.wear;

import com.lanmelia.android.util.TaggedLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * The message passed between wear and mobile devices.
 */
public class Message {
    private static TaggedLogger LOG = new TaggedLogger(Message.class.getSimpleName());

    /**
     * These codes are the first int on the wire, so both sides must agree on every number for
     * decoding to pick the right subclass.
     */
    public static final int UNKNOWN = 0;
    public static final int START = 1;
    public static final int STOP = 2;
    public static final int SCORE = 3;
    public static final int TIME = 4;
    public static final int VALUE = 5;
    public static final int COUNT = 6;
    public static final int CLEAR = 7;

    public final int type;

    protected Message(int type) {
        this.type = type;
    }

    /**
     * Unknown codes, truncated input or null data all produce a plain Message of type UNKNOWN. For
     * example, bytes 00 00 00 04 followed by eight more bytes become a TimeMessage holding that
     * long.
     */
    public static Message fromBytes(byte[] data) {
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            switch (dis.readInt()) {
                case START:
                    return new StartMessage();
                case STOP:
                    return new StopMessage();
                case SCORE:
                    return new ScoreMessage();
                case TIME:
                    return new TimeMessage(dis.readLong());
                case VALUE:
                    return new ValueMessage(dis.readInt());
                case COUNT:
                    return new CountMessage(dis.readInt());
                case CLEAR:
                    return new ClearMessage();
                case UNKNOWN:
                default:
                    break;
            }
        } catch (Exception e) {
            LOG.error("Fail to read message from bytes.", e);
        }
        return new Message(UNKNOWN);
    }

    /**
     * The casts rely on each subclass constructor fixing its type code. For example,
     * CountMessage(5) encodes as 00 00 00 06 00 00 00 05. If writing fails, the bytes written so
     * far are returned.
     */
    public final byte[] toBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(type);
            switch (type) {
                case TIME:
                    dos.writeLong(((TimeMessage) this).time);
                    break;
                case VALUE:
                    dos.writeInt(((ValueMessage) this).value);
                    break;
                case COUNT:
                    dos.writeInt(((CountMessage) this).count);
                    break;
            }
        } catch (Exception e) {
            LOG.error("Fail to write message to bytes.", e);
        }
        return baos.toByteArray();
    }
}
