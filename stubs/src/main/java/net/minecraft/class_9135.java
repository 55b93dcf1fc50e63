// Stand-in for Minecraft 1.21.1's PacketCodecs (class_9135): the string, var int and list codecs.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_9135 {
    /**
     * No length limit here; Minecraft's string codec rejects strings longer than 32767 characters.
     */
    public static final class_9139<class_2540, String> field_48554 = class_9139.of(class_2540::writeString, class_2540::readString);
    public static final class_9139<class_2540, Integer> field_49675 = class_9139.of(class_2540::writeVarInt, class_2540::readVarInt);

    private class_9135() {
    }

    public static <B extends class_2540, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return codec -> class_9139.of((buf, list) -> {
            buf.writeVarInt(list.size());
            list.forEach(value -> codec.encode(buf, value));
        }, buf -> {
            List<V> list = new ArrayList<>();
            for (int size = buf.readVarInt(); list.size() < size; ) {
                list.add(codec.decode(buf));
            }
            return list;
        });
    }
}
