// Stand-in of Minecraft's HolderSet: a fixed list of holders (a tag's contents are copied in when it is read).
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public final class HolderSet<T> implements Iterable<Holder<T>> {
    private final List<Holder<T>> contents;

    private HolderSet(List<Holder<T>> contents) {
        this.contents = contents;
    }

    public static <T> HolderSet<T> direct(List<? extends Holder<T>> contents) {
        return new HolderSet<>(List.copyOf(contents));
    }

    public boolean contains(Holder<T> holder) {
        return contents.contains(holder) || holder.unwrapKey().map(key -> contents.stream().anyMatch(h -> h.is(key))).orElse(false);
    }

    public Stream<Holder<T>> stream() {
        return contents.stream();
    }

    @Override
    public Iterator<Holder<T>> iterator() {
        return contents.iterator();
    }
}
