/*
 * Appends JSON text to one StringBuilder as the calls arrive, placing commas by means of a stack
 * that holds one flag per open container. Every key and value first calls beforeValue. Right after
 * a key it writes nothing; otherwise, inside a container, it writes a comma unless this is the
 * container's first element. The caller must balance object with endObject and arrayValue with
 * endArrayValue, and must follow each key with exactly one value; the text is written as given.
 */
package com.baidu.platform.comapi.util;

import org.json.JSONObject;

/**
 * Writes JSON text step by step: object/endObject, arrayValue/endArrayValue, key then value.
 */
public class JsonBuilder {
    private final StringBuilder out = new StringBuilder();
    /** Whether the current container already holds an element (one flag per nesting level). */
    private final java.util.ArrayDeque<boolean[]> levels = new java.util.ArrayDeque<>();
    /**
     * Set by key so that the value following it gets no comma; the key itself already counted as
     * the element.
     */
    private boolean afterKey;

    /**
     * Trace: object().key("a").value(1).key("b").value(2).endObject() gives {"a":1,"b":2}. The
     * first key finds the flag false and sets it; value(1) sees afterKey and skips; the second key
     * finds the flag true and writes the comma.
     */
    private void beforeValue() {
        if (afterKey) {
            afterKey = false;
            return;
        }
        boolean[] level = levels.peek();
        if (level != null) {
            if (level[0]) {
                out.append(',');
            }
            level[0] = true;
        }
    }

    public JsonBuilder object() {
        beforeValue();
        out.append('{');
        levels.push(new boolean[1]);
        return this;
    }

    public JsonBuilder endObject() {
        // Pops the object's flag so the next value is judged by the enclosing container; at top
        // level the stack is empty and no comma is written.
        levels.poll();
        out.append('}');
        return this;
    }

    public JsonBuilder arrayValue() {
        beforeValue();
        out.append('[');
        levels.push(new boolean[1]);
        return this;
    }

    public JsonBuilder endArrayValue() {
        levels.poll();
        out.append(']');
        return this;
    }

    public JsonBuilder key(String key) {
        beforeValue();
        out.append(JSONObject.quote(key)).append(':');
        afterKey = true;
        return this;
    }

    public JsonBuilder value(String value) {
        beforeValue();
        // Null becomes the JSON literal null; any other text is quoted and escaped by
        // JSONObject.quote.
        out.append(value == null ? "null" : JSONObject.quote(value));
        return this;
    }

    public JsonBuilder value(int value) {
        beforeValue();
        out.append(value);
        return this;
    }

    public JsonBuilder value(long value) {
        beforeValue();
        out.append(value);
        return this;
    }

    public JsonBuilder value(double value) {
        beforeValue();
        out.append(value);
        return this;
    }

    public JsonBuilder value(boolean value) {
        beforeValue();
        out.append(value);
        return this;
    }

    /**
     * Inserts ready-made JSON text as the next value.
     */
    public JsonBuilder objectValue(String json) {
        beforeValue();
        // The text is inserted verbatim, so it must already be valid JSON.
        out.append(json == null ? "null" : json);
        return this;
    }

    public JsonBuilder putStringValue(String key, String value) {
        return key(key).value(value);
    }

    public String getJson() {
        return out.toString();
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
