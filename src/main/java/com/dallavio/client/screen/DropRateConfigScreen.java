/*
 * Edits the drop chance of one enchantment in each chest loot table whose default drops include
 * it, with one percentage text box per chest. Rows are built once from the saved config, falling
 * back to the default chance, and sorted by chest id. Text typed into a box is copied into its
 * row's percentText, and tick turns a box red while its value is not a number from 0 to 100. Save
 * checks every row first; if all pass, it reloads the saved config, writes this enchantment's
 * fractions for each chest, stores it and returns to the parent. If any row fails, nothing is
 * written and an error line is shown.
 */
package com.dallavio.client.screen;

import com.dallavio.config.ChestBookDropRateConfig;
import com.dallavio.loot.EnchantBookLootInjector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootTable;

public class DropRateConfigScreen extends Screen {
    private static final int INPUT_WIDTH = 56;
    private static final int ROW_HEIGHT = 30;
    /**
     * This is an absolute screen y, not an offset from panelY. With panelY at 28, the first row
     * lands 54 pixels into the panel.
     */
    private static final int START_Y = 82;

    private final Screen parent;
    private final ResourceKey<Enchantment> enchantmentKey;
    /**
     * Row i is drawn at START_Y + i * ROW_HEIGHT in both init and extractRenderState, so list
     * order decides where each chest appears.
     */
    private final List<EditableRateEntry> entries;
    private Component statusMessage = Component.empty();
    /**
     * Red is the default because the status line only reports invalid input here.
     */
    private int statusColor = 0xFFFF6B6B;

    public DropRateConfigScreen(Screen parent, ResourceKey<Enchantment> enchantmentKey) {
        super(Component.translatable("config.netherite_anvil.detail_title", enchantmentName(enchantmentKey)));
        this.parent = parent;
        this.enchantmentKey = enchantmentKey;
        // Entries outlive init, so when the window is resized the new edit boxes are filled from
        // percentText and typed values are kept.
        this.entries = buildEntries(enchantmentKey);
    }

    @Override
    protected void init() {
        clearWidgets();

        int panelX = panelX();
        int panelY = panelY();
        int footerY = panelY + panelHeight() - 28;
        addRenderableWidget(Button.builder(Component.translatable("config.netherite_anvil.back"), button -> onClose())
                .bounds(panelX + 16, footerY, 90, 20)
                .build());
        addRenderableWidget(Button.builder(Component.translatable("config.netherite_anvil.save"), button -> saveAndClose())
                .bounds(panelX + panelWidth() - 116, footerY, 100, 20)
                .build());

        int inputX = panelX + panelWidth() - 90;
        for (int i = 0; i < entries.size(); i++) {
            EditableRateEntry entry = entries.get(i);
            int rowY = START_Y + i * ROW_HEIGHT;
            EditBox input = new EditBox(font, inputX, rowY - 4, INPUT_WIDTH, 20, Component.translatable("config.netherite_anvil.drop_rate_percent"));
            input.setValue(entry.percentText);
            // Six characters fit values such as "100.00" or "12.345".
            input.setMaxLength(6);
            // The value is trimmed before it is stored, so spaces around a number do not make it
            // invalid.
            input.setResponder(value -> entry.percentText = value.trim());
            addRenderableWidget(input);
            // The box is kept on the entry so tick can recolour it and save can read it back.
            entry.editBox = input;
        }
    }

    @Override
    public void tick() {
        super.tick();
        for (EditableRateEntry entry : entries) {
            if (entry.editBox != null) {
                entry.editBox.setTextColor(isValidPercent(entry.percentText) ? 0xFFE0E0E0 : 0xFFFF6B6B);
            }
        }
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (minecraft.level != null) {
            extractTransparentBackground(graphics);
        } else {
            extractPanorama(graphics, partialTick);
            extractBlurredBackground(graphics);
            extractMenuBackground(graphics);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int panelX = panelX();
        int panelY = panelY();

        graphics.fill(panelX, panelY, panelX + panelWidth(), panelY + panelHeight(), 0xB0101010);
        graphics.outline(panelX, panelY, panelWidth(), panelHeight(), 0xA0FFFFFF);
        graphics.centeredText(font, title, width / 2, panelY + 14, 0xFFFFFFFF);
        graphics.textWithWordWrap(font, Component.translatable("config.netherite_anvil.detail_note"), panelX + 18, panelY + 30, panelWidth() - 36, 0xFFD0D0D0);

        for (int i = 0; i < entries.size(); i++) {
            EditableRateEntry entry = entries.get(i);
            int rowY = START_Y + i * ROW_HEIGHT;
            graphics.text(font, chestName(entry.chestKey), panelX + 22, rowY, 0xFFFFFFFF);
        }

        if (!statusMessage.getString().isEmpty()) {
            graphics.centeredText(font, statusMessage, width / 2, panelY + panelHeight() - 42, statusColor);
        }

        // The "%" signs are drawn after super.extractRenderState, so they appear over the widgets.
        // They sit at panelX + 388, just right of each box, which spans panelX + 330 to panelX +
        // 386.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        int percentX = panelX + panelWidth() - 32;
        for (int i = 0; i < entries.size(); i++) {
            int rowY = START_Y + i * ROW_HEIGHT;
            graphics.text(font, "%", percentX, rowY, 0xFFFFFFFF);
        }
    }

    private void saveAndClose() {
        // The boxes are read again in case a value changed without passing through the responder.
        captureVisibleValues();
        if (!allEntriesValid()) {
            statusMessage = Component.translatable("config.netherite_anvil.invalid_value");
            statusColor = 0xFFFF6B6B;
            return;
        }

        // Saved rates are loaded fresh so that other enchantments and chests keep their values.
        // Only this enchantment's entry under each listed chest is overwritten.
        Map<String, Map<String, Float>> edited = ChestBookDropRateConfig.loadEditableConfig(EnchantBookLootInjector.DEFAULT_CHEST_DROPS);
        for (EditableRateEntry entry : entries) {
            edited.computeIfAbsent(entry.chestKey.identifier().toString(), ignored -> new LinkedHashMap<>())
                    .put(enchantmentKey.identifier().toString(), parsePercent(entry.percentText) / 100.0F);
        }

        ChestBookDropRateConfig.saveEditableConfig(edited);
        onClose();
    }

    private void captureVisibleValues() {
        for (EditableRateEntry entry : entries) {
            if (entry.editBox != null) {
                entry.percentText = entry.editBox.getValue().trim();
            }
        }
    }

    private boolean allEntriesValid() {
        for (EditableRateEntry entry : entries) {
            if (!isValidPercent(entry.percentText)) {
                return false;
            }
        }
        return true;
    }

    private int panelX() {
        return width / 2 - 210;
    }

    private int panelY() {
        return 28;
    }

    private int panelWidth() {
        return 420;
    }

    private int panelHeight() {
        // The panel grows with the number of rows; 5 rows give 82 + 28 + 150 = 260, and fewer than
        // about 4 rows keep the minimum of 220.
        return Math.max(220, START_Y + 28 + entries.size() * ROW_HEIGHT);
    }

    private static boolean isValidPercent(String text) {
        try {
            float value = Float.parseFloat(text);
            // "NaN" parses but fails both comparisons, and "Infinity" is out of range, so both are
            // rejected.
            return value >= 0.0F && value <= 100.0F;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    private static float parsePercent(String text) {
        // This is only reached after allEntriesValid has passed, so it does not throw here.
        return Float.parseFloat(text);
    }

    private static String formatPercent(float chance) {
        float percent = chance * 100.0F;
        // A whole-number percent is shown without decimals: 0.25 gives "25". Tiny float error is
        // ignored, so 0.07 times 100 (about 7.0000005) still gives "7", while 0.125 gives "12.50".
        if (Math.abs(percent - Math.round(percent)) < 0.0001F) {
            return Integer.toString(Math.round(percent));
        }
        return String.format(Locale.ROOT, "%.2f", percent);
    }

    private static List<EditableRateEntry> buildEntries(ResourceKey<Enchantment> enchantmentKey) {
        Map<String, Map<String, Float>> config = ChestBookDropRateConfig.loadEditableConfig(EnchantBookLootInjector.DEFAULT_CHEST_DROPS);
        List<EditableRateEntry> result = new ArrayList<>();
        for (Map.Entry<ResourceKey<LootTable>, List<EnchantBookLootInjector.BookDrop>> chestEntry : EnchantBookLootInjector.DEFAULT_CHEST_DROPS.entrySet()) {
            for (EnchantBookLootInjector.BookDrop drop : chestEntry.getValue()) {
                if (!drop.ench().equals(enchantmentKey)) {
                    continue;
                }

                String chestId = chestEntry.getKey().identifier().toString();
                // A saved rate wins over the default; a chest or enchantment missing from the
                // saved config falls back to drop.chance().
                float chance = config.getOrDefault(chestId, Map.of()).getOrDefault(enchantmentKey.identifier().toString(), drop.chance());
                result.add(new EditableRateEntry(chestEntry.getKey(), formatPercent(chance)));
            }
        }
        // Sorting by id string gives alphabetical rows, independent of the default table's map
        // order.
        result.sort(Comparator.comparing(entry -> entry.chestKey.identifier().toString()));
        return result;
    }

    /**
     * This is a mutable row state: a fixed chest, its current text, and the edit box that init
     * assigns on each layout.
     */
    private static final class EditableRateEntry {
        final ResourceKey<LootTable> chestKey;
        String percentText;
        EditBox editBox;

        private EditableRateEntry(ResourceKey<LootTable> chestKey, String percentText) {
            this.chestKey = chestKey;
            this.percentText = percentText;
        }
    }

    public static Component enchantmentName(ResourceKey<Enchantment> key) {
        // Builds the key "enchantment.<namespace>.<path>"; DropRateCategoryScreen uses it for its
        // labels too.
        return Component.translatable("enchantment." + key.identifier().getNamespace() + "." + key.identifier().getPath());
    }

    public static Component chestName(ResourceKey<LootTable> key) {
        // Only the path is used, with slashes turned into dots; for example a path
        // "chests/simple_dungeon" gives the key suffix "chest.chests.simple_dungeon", so tables
        // sharing a path in different namespaces share a label.
        return Component.translatable("config.netherite_anvil.chest." + key.identifier().getPath().replace('/', '.'));
    }
}
