// Stand-in of DataFixerUpper's MapCodec: reads its fields from, and writes them into, a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface MapCodec<A> {
    A decode(JsonObject json);

    void encode(A value, JsonObject json);

    /**
     * The decoder comes first here; DataFixerUpper's MapCodec.of takes the MapEncoder first.
     */
    static <A> MapCodec<A> of(Function<JsonObject, ? extends A> decoder, BiConsumer<? super A, JsonObject> encoder) {
        return new MapCodec<>() {
            public A decode(JsonObject json) { return decoder.apply(json); }
            public void encode(A value, JsonObject json) { encoder.accept(value, json); }
        };
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this::decode, (o, json) -> encode(getter.apply(o), json));
    }
}
