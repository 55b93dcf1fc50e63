// Stand-in for Minecraft 1.21.1's Registries (class_7923): the item registry, where an unknown id gives air.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_7923 {
    public static final ItemRegistry field_41178 = new ItemRegistry();

    private class_7923() {
    }

    public static final class ItemRegistry {
        private final Map<class_2960, class_1792> items = new HashMap<>();
        private final Map<class_1792, class_2960> ids = new HashMap<>();
        public final class_1792 air = register("air");

        public class_1792 register(String id) {
            class_1792 item = new class_1792();
            items.put(class_2960.method_60654(id), item);
            ids.put(item, class_2960.method_60654(id));
            return item;
        }

        /**
         * An unregistered item gives null here; Minecraft's defaulted registry gives the air id
         * instead.
         */
        public class_2960 method_10221(class_1792 item) {
            return ids.get(item);
        }

        public class_1792 method_10223(class_2960 id) {
            return items.getOrDefault(id, air);
        }
    }
}
