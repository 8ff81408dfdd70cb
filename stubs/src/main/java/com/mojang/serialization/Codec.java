// Stand-in of DataFixerUpper's Codec: decodes and encodes Gson JSON directly (no DynamicOps, no DataResult).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

public interface Codec<A> {
    Codec<String> STRING = of(j -> primitive(j, JsonPrimitive::isString, "a string").getAsString(), JsonPrimitive::new);
    Codec<Integer> INT = of(j -> primitive(j, JsonPrimitive::isNumber, "a number").getAsInt(), JsonPrimitive::new);
    Codec<Float> FLOAT = of(j -> primitive(j, JsonPrimitive::isNumber, "a number").getAsFloat(), JsonPrimitive::new);
    Codec<Double> DOUBLE = of(j -> primitive(j, JsonPrimitive::isNumber, "a number").getAsDouble(), JsonPrimitive::new);
    Codec<Boolean> BOOL = of(j -> primitive(j, JsonPrimitive::isBoolean, "a boolean").getAsBoolean(), JsonPrimitive::new);

    /** Throws IllegalArgumentException (or Gson's JsonParseException) with a message on bad input. */
    A decode(JsonElement json);

    JsonElement encode(A value);

    /**
     * The decoder comes first here, as a plain function; DataFixerUpper's Codec.of takes an
     * Encoder, then a Decoder.
     */
    static <A> Codec<A> of(Function<JsonElement, ? extends A> decoder, Function<? super A, ? extends JsonElement> encoder) {
        return new Codec<>() {
            public A decode(JsonElement json) { return decoder.apply(json); }
            public JsonElement encode(A value) { return encoder.apply(value); }
        };
    }

    private static JsonPrimitive primitive(JsonElement json, Predicate<JsonPrimitive> kind, String what) {
        if (json != null && json.isJsonPrimitive() && kind.test(json.getAsJsonPrimitive())) return json.getAsJsonPrimitive();
        throw new JsonParseException("Not " + what + ": " + json);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(j -> to.apply(decode(j)), s -> encode(from.apply(s)));
    }

    default Codec<List<A>> listOf() {
        return of(j -> {
            if (!j.isJsonArray()) throw new JsonParseException("Not a list: " + j);
            List<A> list = new ArrayList<>();
            j.getAsJsonArray().forEach(e -> list.add(decode(e)));
            return list;
        }, list -> {
            JsonArray array = new JsonArray();
            list.forEach(a -> array.add(encode(a)));
            return array;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(o -> {
            if (!o.has(name)) throw new JsonParseException("No key " + name + " in " + o);
            return decode(o.get(name));
        }, (a, o) -> o.add(name, encode(a)));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return MapCodec.of(o -> o.has(name) && !o.get(name).isJsonNull() ? decode(o.get(name)) : defaultValue,
                (a, o) -> { if (!Objects.equals(a, defaultValue)) o.add(name, encode(a)); });
    }
}
