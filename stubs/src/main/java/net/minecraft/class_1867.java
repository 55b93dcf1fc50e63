// Stand-in for Minecraft 1.21.1's ShapelessRecipe (class_1867): each non-empty slot is one ingredient, in any place.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_1867(List<class_1792> ingredients, class_1799 result) implements class_3955 {
    @Override
    public boolean matches(class_9694 input) {
        List<class_1792> missing = new ArrayList<>(ingredients);
        for (class_1799 stack : input.stacks()) {
            if (!stack.method_7960() && !missing.remove(stack.method_7909())) {
                return false;
            }
        }
        return missing.isEmpty();
    }

    @Override
    public class_1799 method_8116(class_9694 input, class_7225.class_7874 registries) {
        return result.method_7972();
    }
}
