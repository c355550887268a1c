// Stand-in for DataFixerUpper's Codec: decodes JSON; the lookup turns an ID or #tag into holders.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    A parse(JsonObject json, Function<String, ?> lookup);

    static <A> Codec<A> unit(Supplier<A> value) {
        return (json, lookup) -> value.get();
    }
}
