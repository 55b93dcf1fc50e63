// Stand-in for Minecraft 1.21.1's PacketByteBuf (class_2540): a byte buffer of var ints and UTF-8 strings.
package net.minecraft;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteBuffer bytes = ByteBuffer.allocate(1 << 16);

    public void writeVarInt(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) {
            bytes.put((byte) (value & 0x7F | 0x80));
        }
        bytes.put((byte) value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte next = bytes.get();
            value |= (next & 0x7F) << shift;
            if (next >= 0) {
                return value;
            }
        }
    }

    public void writeString(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf8.length);
        bytes.put(utf8);
    }

    public String readString() {
        byte[] utf8 = new byte[readVarInt()];
        bytes.get(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }

    /**
     * Turns what was written over for reading.
     */
    public void flip() {
        bytes.flip();
    }
}
