// Stand-in for Minecraft's MutableComponent (the game is not available here): a text with a colour and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    private final boolean translate;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting color;

    MutableComponent(String text, boolean translate, Object[] args) {
        this.text = text;
        this.translate = translate;
        this.args = args;
    }

    /**
     * Any formatting, bold or italic included, is stored as the colour and replaces the previous
     * one, whereas the game merges formattings into a style.
     */
    public MutableComponent withStyle(ChatFormatting formatting) {
        this.color = formatting;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public ChatFormatting getColor() {
        return color;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (translate) {
            Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
            // String.format accepts the whole Java format syntax here, while the game fills only
            // %s and %n$s placeholders.
            out.append(String.format(Language.get(text), shown));
        } else {
            out.append(text);
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, translate, args);
        copy.siblings.addAll(siblings);
        copy.color = color;
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && text.equals(other.text) && translate == other.translate
                && Arrays.equals(args, other.args) && siblings.equals(other.siblings) && color == other.color;
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, translate, Arrays.hashCode(args), siblings, color);
    }

    @Override
    public String toString() {
        return getString();
    }
}
