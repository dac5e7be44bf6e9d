package com.google.cache.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.a.a.a.ap;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The protobuf-nano messages: written and read back they give the same fields, and a message
 * that holds others (the cache snapshot) gives back byte for byte what it read, unknown fields
 * and unknown enum values included.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRoundTripTest {

    /** Writes fields straight to the wire, as another program would. */
    private interface Fields {
        void write(CodedOutputByteBufferNano out) throws IOException;
    }

    private static byte[] wire(Fields fields) throws IOException {
        byte[] buffer = new byte[4096];
        CodedOutputByteBufferNano out = CodedOutputByteBufferNano.newInstance(buffer);
        fields.write(out);
        return Arrays.copyOf(buffer, buffer.length - out.spaceLeft());
    }

    private static <T extends MessageNano> T back(T empty, MessageNano written) throws IOException {
        return MessageNano.mergeFrom(empty, MessageNano.toByteArray(written));
    }

    /**
     * Each message written from its fields comes back with the same fields, including false,
     * zero, negative and non-ASCII values; an unset field stays unset.
     */
    @Test
    public void writtenMessagesComeBackWithTheirFields() throws Exception {
        ModeSettings mode = new ModeSettings();
        mode.mode = 2;
        mode.enabled = false;
        ModeSettings modeBack = back(new ModeSettings(), mode);
        assertEquals(Integer.valueOf(2), modeBack.mode);
        assertEquals(Boolean.FALSE, modeBack.enabled);
        assertNull(back(new ModeSettings(), new ModeSettings()).enabled);

        LabeledValue rate = new LabeledValue();
        rate.label = "汇率";
        rate.value = 6.8512;
        LabeledValue rateBack = back(new LabeledValue(), rate);
        assertEquals("汇率", rateBack.label);
        assertEquals(6.8512, rateBack.value, 0.0);

        CounterRecord counter = new CounterRecord();
        counter.name = "misses";
        counter.count = -3L;
        assertEquals(Long.valueOf(-3L), back(new CounterRecord(), counter).count);
        counter.count = 1L << 40;
        assertEquals(Long.valueOf(1L << 40), back(new CounterRecord(), counter).count);

        NamedValue named = new NamedValue();
        named.name = "city";
        named.value = "上海";
        NamedValue namedBack = back(new NamedValue(), named);
        assertEquals("city", namedBack.name);
        assertEquals("上海", namedBack.value);

        TextRecord text = new TextRecord();
        text.text = "";
        assertEquals("", back(new TextRecord(), text).text);

        MixedRecord mixed = new MixedRecord();
        mixed.id = 9000000001L;
        mixed.text = "差旅";
        mixed.score = 0.5f;
        mixed.flag = true;
        MixedRecord mixedBack = back(new MixedRecord(), mixed);
        assertEquals(Long.valueOf(9000000001L), mixedBack.id);
        assertEquals("差旅", mixedBack.text);
        assertEquals(0.5f, mixedBack.score, 0f);
        assertEquals(Boolean.TRUE, mixedBack.flag);

        NestedRecord nested = new NestedRecord();
        nested.key = "stats";
        nested.record = new Record();
        NestedRecord nestedBack = back(new NestedRecord(), nested);
        assertEquals("stats", nestedBack.key);
        assertNotNull("an empty nested message is still there", nestedBack.record);

        FloatSeriesMessage series = new FloatSeriesMessage();
        series.values = new float[]{1.5f, -2f, 0f, Float.MAX_VALUE};
        assertArrayEquals(series.values, back(new FloatSeriesMessage(), series).values, 0f);

        EntryArray entries = new EntryArray();
        entries.entries = new CacheEntry[]{new CacheEntry(), new CacheEntry()};
        assertEquals(2, back(new EntryArray(), entries).entries.length);
        assertEquals(0, back(new EntryArray(), new EntryArray()).entries.length);
    }

    /**
     * A float series sent one value per tag reads as the same values as the packed form, and is
     * written packed; two packed runs add up.
     */
    @Test
    public void floatSeriesReadsPackedAndUnpacked() throws Exception {
        final float[] values = {3f, 4.25f, -1f};
        FloatSeriesMessage unpacked = MessageNano.mergeFrom(new FloatSeriesMessage(), wire(out -> {
            for (float v : values) {
                out.writeFloat(1, v);
            }
        }));
        assertArrayEquals(values, unpacked.values, 0f);
        FloatSeriesMessage packed = new FloatSeriesMessage();
        packed.values = values;
        assertArrayEquals(MessageNano.toByteArray(packed), MessageNano.toByteArray(unpacked));

        byte[] once = MessageNano.toByteArray(packed);
        byte[] twice = Arrays.copyOf(once, once.length * 2);
        System.arraycopy(once, 0, twice, once.length, once.length);
        assertArrayEquals(new float[]{3f, 4.25f, -1f, 3f, 4.25f, -1f},
                MessageNano.mergeFrom(new FloatSeriesMessage(), twice).values, 0f);
    }

    /**
     * The snapshot (fields it keeps private) read from the wire writes back the same bytes, and
     * so does its copy: every nested message round trips, as does a field it doesn't know.
     */
    @Test
    public void snapshotWritesBackWhatItRead() throws Exception {
        final FloatSeriesMessage payload = new FloatSeriesMessage();
        payload.values = new float[]{0.25f, 8f};
        final NestedRecord stats = new NestedRecord();
        stats.key = "hits";
        stats.record = new Record();
        final ModeSettings primary = new ModeSettings();
        primary.mode = 1;
        primary.enabled = true;
        final LabeledValue config = new LabeledValue();
        config.label = "ttl";
        config.value = 30.0;
        final NamedValue options = new NamedValue();
        options.name = "region";
        options.value = "华东";
        final CounterRecord extra = new CounterRecord();
        extra.name = "evictions";
        extra.count = 12L;
        final TextRecord index = new TextRecord();
        index.text = "idx-1";
        final ModeSettings secondary = new ModeSettings();
        secondary.enabled = false;
        final EntryArray slot = new EntryArray();
        slot.entries = new CacheEntry[]{new CacheEntry()};

        byte[] sent = wire(out -> {
            out.writeMessage(2, payload);
            out.writeMessage(5, stats);
            out.writeMessage(7, primary);
            out.writeMessage(8, config);
            out.writeMessage(9, options);
            out.writeMessage(12, extra);
            out.writeMessage(13, index);
            out.writeMessage(14, secondary);
            out.writeMessage(15, slot);
            out.writeMessage(15, new EntryArray());
            out.writeInt64(99, 77L);
        });
        CacheSnapshot snapshot = MessageNano.mergeFrom(new CacheSnapshot(), sent);
        assertArrayEquals(sent, MessageNano.toByteArray(snapshot));
        assertEquals(sent.length, snapshot.getSerializedSize());
        assertArrayEquals(sent, MessageNano.toByteArray(snapshot.copy()));
    }

    /**
     * An enum value a message doesn't know is kept as an unknown field and written back after
     * the known ones, so nothing is lost; known values stay in place.
     */
    @Test
    public void unknownEnumValuesAreKept() throws Exception {
        byte[] sent = wire(out -> {
            out.writeInt64(1, -5L);
            out.writeDouble(3, 2.5);
            out.writeInt32(4, -1);
            out.writeInt32(7, 3);
            out.writeInt32(8, 9);
            out.writeBool(11, true);
        });
        byte[] expected = wire(out -> {
            out.writeInt64(1, -5L);
            out.writeDouble(3, 2.5);
            out.writeInt32(4, -1);
            out.writeInt32(7, 3);
            out.writeBool(11, true);
            out.writeInt32(8, 9);
        });
        ap message = MessageNano.mergeFrom(new ap(), sent);
        assertArrayEquals(expected, MessageNano.toByteArray(message));
        assertArrayEquals(expected, MessageNano.toByteArray(message.copy()));

        byte[] entry = wire(out -> out.writeInt32(1, 7));
        assertArrayEquals(entry, MessageNano.toByteArray(MessageNano.mergeFrom(new CacheEntry(), entry)));
        assertFalse(Arrays.equals(entry, MessageNano.toByteArray(new CacheEntry())));
    }
}
