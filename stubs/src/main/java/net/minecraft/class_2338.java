// Stand-in for Minecraft 1.21.1's BlockPos (class_2338), with its packet codec.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public static final class_9139<class_2540, class_2338> field_48404 = class_9139.of((buf, pos) -> {
        buf.writeVarInt(pos.x);
        buf.writeVarInt(pos.y);
        buf.writeVarInt(pos.z);
    }, buf -> new class_2338(buf.readVarInt(), buf.readVarInt(), buf.readVarInt()));

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
