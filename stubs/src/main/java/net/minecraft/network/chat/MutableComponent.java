// Stand-in of Minecraft's MutableComponent: literal text or a translation key with args, a style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : Language.getInstance().translate(key, args));
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, args);
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public String translationKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(text, c.text) && Objects.equals(key, c.key)
                && Arrays.equals(args, c.args) && style.equals(c.style) && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args), style, siblings);
    }
}
