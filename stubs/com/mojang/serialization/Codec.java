// Stand-in for DataFixerUpper's Codec: turns a value into a plain tree (strings, numbers, maps) and back.
package com.mojang.serialization;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(value -> value, tree -> (String) tree);
    Codec<Double> DOUBLE = of(value -> value, tree -> ((Number) tree).doubleValue());
    Codec<Long> LONG = of(value -> value, tree -> ((Number) tree).longValue());

    /**
     * Encoding here takes no DynamicOps and returns the tree itself, while DataFixerUpper's encode
     * and decode go through DynamicOps and return a DataResult; a tree of the wrong shape here
     * throws, for example ClassCastException, instead of giving an error result.
     */
    Object encode(A value);

    A decode(Object tree);

    private static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object tree) {
                return decoder.apply(tree);
            }
        };
    }

    /** A map whose keys encode to strings. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            Map<Object, Object> tree = new LinkedHashMap<>();
            map.forEach((key, value) -> tree.put(keyCodec.encode(key), valueCodec.encode(value)));
            return tree;
        }, tree -> {
            Map<K, V> map = new HashMap<>();
            ((Map<?, ?>) tree).forEach((key, value) -> map.put(keyCodec.decode(key), valueCodec.decode(value)));
            return map;
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), tree -> to.apply(decode(tree)));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
