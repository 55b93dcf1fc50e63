// Stand-in for Minecraft 1.21.1's NbtCompound (class_2487): named ints, strings, lists and compounds, printed as SNBT.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public class class_2487 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void method_10566(String key, class_2487 value) {
        entries.put(key, value);
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    /**
     * Minecraft's compound has no such method: a list goes in as an NbtList through put, while
     * this stub stores a plain Java list.
     */
    public void putList(String key, List<?> value) {
        entries.put(key, value);
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 value ? value : new class_2487();
    }

    public int method_10550(String key) {
        return entries.get(key) instanceof Integer value ? value : 0;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof String value ? value : "";
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        return entries.get(key) instanceof List<?> value ? (List<T>) value : List.of();
    }

    public void method_10551(String key) {
        entries.remove(key);
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "{", "}");
        entries.forEach((key, value) -> joiner.add(key + ":" + (value instanceof String ? "\"" + value + "\"" : value)));
        return joiner.toString();
    }
}
