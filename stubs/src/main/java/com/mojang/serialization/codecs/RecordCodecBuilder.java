// Stand-in of DataFixerUpper's RecordCodecBuilder: one field (or, once applied, the whole record) of a MapCodec.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.serialization.MapCodec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(Function<JsonObject, F> decoder, BiConsumer<O, JsonObject> encoder) {
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return MapCodec.of(record.decoder, record.encoder);
    }

    /**
     * Groups only one or two fields here; DataFixerUpper's Instance groups up to sixteen.
     */
    public static final class Instance<O> {
        public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> f1) {
            return new Products.P1<>(f1);
        }

        public <T1, T2> Products.P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new Products.P2<>(f1, f2);
        }
    }
}
