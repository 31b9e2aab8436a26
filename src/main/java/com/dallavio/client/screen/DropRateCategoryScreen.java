/*
 * Shows a fixed list of six enchantments, each with the number of chest loot entries that can drop
 * it and a button that opens DropRateConfigScreen for that enchantment. The counts are computed
 * once in the constructor from EnchantBookLootInjector.DEFAULT_CHEST_DROPS. init places the
 * buttons and extractRenderState draws the labels using the same start row (panelY + 58) and
 * 32-pixel step, so both must change together. The reset button overwrites the whole saved
 * drop-rate config with defaults and shows a status line, while the back button returns to the
 * parent screen.
 */
package com.dallavio.client.screen;

import com.dallavio.config.ChestBookDropRateConfig;
import com.dallavio.enchantment.ModEnchantments;
import com.dallavio.loot.EnchantBookLootInjector;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.storage.loot.LootTable;

public class DropRateCategoryScreen extends Screen {
    /**
     * Both the button loop in init and the label loop in extractRenderState walk this list, so its
     * order fixes which button sits beside which label.
     */
    private static final List<ResourceKey<Enchantment>> ENCHANTMENT_ORDER = List.of(
            ModEnchantments.REACH,
            ModEnchantments.SWIFTNESS,
            ModEnchantments.LIGHTWEIGHT,
            ModEnchantments.QUICK_DRAW,
            ModEnchantments.ARROW_VELOCITY,
            ModEnchantments.GLIDE
    );

    private final Screen parent;
    /**
     * Built from the default drop table rather than the saved config, so it describes where an
     * enchantment can appear and is not changed by edits or by a reset.
     */
    private final Map<ResourceKey<Enchantment>, Integer> chestCounts;
    private Component statusMessage = Component.empty();
    private int statusColor = 0xFF8CFF8C;

    public DropRateCategoryScreen(Screen parent) {
        super(Component.translatable("config.netherite_anvil.categories_title"));
        this.parent = parent;
        this.chestCounts = countChestEntries();
    }

    @Override
    protected void init() {
        // init runs again when the window is resized, and clearing first stops the buttons from
        // being added twice.
        clearWidgets();

        int panelX = panelX();
        int panelY = panelY();
        // With panelY at 36 the first row is at y = 94, and each later row is 32 pixels lower.
        int rowY = panelY + 58;

        for (ResourceKey<Enchantment> enchantmentKey : ENCHANTMENT_ORDER) {
            addRenderableWidget(Button.builder(
                            Component.translatable("config.netherite_anvil.open_detail"),
                            button -> minecraft.setScreen(new DropRateConfigScreen(this, enchantmentKey))
                    )
                    .bounds(panelX + panelWidth() - 110, rowY - 4, 90, 20)
                    .build());
            rowY += 32;
        }

        // Footer buttons sit at panelY + 310 - 28 = 318, below the status line drawn at y = 292.
        addRenderableWidget(Button.builder(Component.translatable("config.netherite_anvil.back"), button -> onClose())
                .bounds(panelX + 20, panelY + panelHeight() - 28, 110, 20)
                .build());
        addRenderableWidget(Button.builder(Component.translatable("config.netherite_anvil.reset"), button -> resetToDefaults())
                .bounds(panelX + panelWidth() - 130, panelY + panelHeight() - 28, 110, 20)
                .build());
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Inside a world the game stays visible behind a transparent overlay; on the title screen
        // the panorama is drawn, then blurred and darkened.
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
        // Returning false lets a single-player world keep running while this screen is open.
        return false;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int panelX = panelX();
        int panelY = panelY();

        // The panel is filled before super.extractRenderState runs, so the buttons are drawn on
        // top of it.
        graphics.fill(panelX, panelY, panelX + panelWidth(), panelY + panelHeight(), 0xB0101010);
        graphics.outline(panelX, panelY, panelWidth(), panelHeight(), 0xA0FFFFFF);
        graphics.centeredText(font, title, width / 2, panelY + 14, 0xFFFFFFFF);
        graphics.textWithWordWrap(
                font,
                Component.translatable("config.netherite_anvil.categories_note"),
                panelX + 18,
                panelY + 30,
                panelWidth() - 36,
                0xFFD0D0D0
        );

        int rowY = panelY + 58;
        for (ResourceKey<Enchantment> enchantmentKey : ENCHANTMENT_ORDER) {
            graphics.text(font, DropRateConfigScreen.enchantmentName(enchantmentKey), panelX + 22, rowY, 0xFFFFFFFF);
            graphics.text(
                    font,
                    Component.translatable("config.netherite_anvil.chest_count", chestCounts.getOrDefault(enchantmentKey, 0)),
                    panelX + 170,
                    rowY,
                    0xFFB8B8B8
            );
            rowY += 32;
        }

        // The message is empty until a reset happens, so nothing is drawn before that.
        if (!statusMessage.getString().isEmpty()) {
            graphics.centeredText(font, statusMessage, width / 2, panelY + panelHeight() - 54, statusColor);
        }

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private int panelX() {
        // Centres the 420-pixel panel; for example a 854-pixel-wide screen gives x = 217.
        return width / 2 - 210;
    }

    private int panelY() {
        return 36;
    }

    private int panelWidth() {
        return 420;
    }

    private int panelHeight() {
        return 310;
    }

    /**
     * This replaces the saved rates for every chest and enchantment, not just the ones listed
     * here. A detail screen opened afterwards reads the config again and shows the defaults.
     */
    private void resetToDefaults() {
        ChestBookDropRateConfig.saveEditableConfig(
                ChestBookDropRateConfig.defaultEditableConfig(EnchantBookLootInjector.DEFAULT_CHEST_DROPS)
        );
        statusMessage = Component.translatable("config.netherite_anvil.reset_done");
        statusColor = 0xFF8CFF8C;
    }

    private static Map<ResourceKey<Enchantment>, Integer> countChestEntries() {
        Map<ResourceKey<Enchantment>, Integer> counts = new LinkedHashMap<>();
        for (Map.Entry<ResourceKey<LootTable>, List<EnchantBookLootInjector.BookDrop>> chestEntry : EnchantBookLootInjector.DEFAULT_CHEST_DROPS.entrySet()) {
            for (EnchantBookLootInjector.BookDrop drop : chestEntry.getValue()) {
                // Each BookDrop adds one, so an enchantment listed in three chest tables gets 3.
                // The LinkedHashMap keeps the order in which enchantments are first seen.
                counts.merge(drop.ench(), 1, Integer::sum);
            }
        }
        return counts;
    }
}
