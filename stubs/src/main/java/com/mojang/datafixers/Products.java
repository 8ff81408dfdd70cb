// Stand-in of DataFixerUpper's Products: grouped record fields, turned into the record's builder by apply.
package com.mojang.datafixers;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder.Instance;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class Products {
    private Products() {}

    @SafeVarargs
    private static <O> RecordCodecBuilder<O, O> record(Function<JsonObject, O> decoder, RecordCodecBuilder<O, ?>... fields) {
        return new RecordCodecBuilder<>(decoder, (o, json) -> { for (var f : fields) f.encoder().accept(o, json); });
    }

    public record P1<O, T1>(RecordCodecBuilder<O, T1> t1) {
        /**
         * The instance is ignored in this stub; in DataFixerUpper, apply combines the fields
         * through it.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<T1, O> function) {
            return record(j -> function.apply(t1.decoder().apply(j)), t1);
        }

        public <T2, T3> P3<O, T1, T2, T3> and(P2<O, T2, T3> p) {
            return new P3<>(t1, p.t1(), p.t2());
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<T1, T2, O> function) {
            return record(j -> function.apply(t1.decoder().apply(j), t2.decoder().apply(j)), t1, t2);
        }
    }

    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<T1, T2, T3, O> function) {
            return record(j -> function.apply(t1.decoder().apply(j), t2.decoder().apply(j), t3.decoder().apply(j)), t1, t2, t3);
        }
    }
}
