// Stand-in for Minecraft 1.21.1's World (class_1937): block entities by position, a loaded area around the
// origin, the crafting recipes, the items dropped into it, registry access and a count of block updates.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 {
    public final List<class_8786<class_3955>> recipes = new ArrayList<>();
    public final List<class_1799> droppedItems = new ArrayList<>();
    public int blockUpdates;
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final class_7225.class_7874 registries = new class_7225.class_7874() {
    };

    public void addBlockEntity(class_2338 pos, class_2586 blockEntity) {
        blockEntity.world = this;
        blockEntity.pos = pos;
        blockEntities.put(pos, blockEntity);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /**
     * Loaded are the chunks within eight chunks of the origin.
     */
    public boolean method_22340(class_2338 pos) {
        return Math.abs(pos.x()) < 128 && Math.abs(pos.z()) < 128;
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        blockUpdates++;
    }

    public class_7225.class_7874 method_30349() {
        return registries;
    }
}
