/*
 * Client-side tests run against a recording renderer. Each draw call is kept as a text line in
 * MC.render().drawn, and the helpers read those lines, click widgets by label and type into edit
 * boxes. The tests open the mod's menu screens and its Mod Menu config screens. They check config
 * writes against both the file and the live loot chance, tooltip colours and text, book models,
 * and bow draw animation.
 */
package com.dallavio.client;

import static com.dallavio.TestHost.*;
import static com.dallavio.config.ChestBookDropRateConfig.*;
import static com.dallavio.enchantment.ModEnchantments.*;
import static com.dallavio.loot.EnchantBookLootInjector.DEFAULT_CHEST_DROPS;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.dallavio.client.screen.*;
import com.dallavio.component.ModComponents;
import com.dallavio.item.ModItems;
import com.dallavio.screen.ModMenus;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.*;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.standin.Launcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.item.*;
import net.minecraft.client.renderer.item.properties.numeric.UseDuration;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;

import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * The registries come from one server built when the class loads, and every stack here uses
     * them.
     */
    static final RegistryAccess REG = server().registryAccess();
    static final Minecraft MC = Minecraft.getInstance();

    static AbstractClientPlayer client() {
        // Each call replaces the client level and player, so client state from earlier tests does
        // not carry over.
        MC.level = new Level(REG, true);
        return MC.player = new AbstractClientPlayer(MC.level);
    }

    static String drawn() {
        return String.join("\n", MC.render().drawn);
    }

    static List<String> texts(int x) {
        // Keeps draw lines whose position starts at exactly this x and returns the text between
        // the first pair of quotes.
        return MC.render().drawn.stream().filter(l -> l.contains("\" at " + x + ",")).map(l -> l.split("\"")[1]).toList();
    }

    static void click(String label) {
        // Clicks the top-left corner of the first child whose message matches exactly; throws if
        // none matches.
        var w = MC.screen.children().stream().filter(c -> c.getMessage().getString().equals(label)).findFirst().orElseThrow();
        MC.screen.mouseClicked(w.getX(), w.getY(), 0);
    }

    static List<EditBox> boxes() {
        return MC.screen.children().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    static void type(String text) {
        var box = boxes().get(0);
        // Focuses the first edit box, then deletes with backspace until it is empty.
        MC.screen.mouseClicked(box.getX(), box.getY(), 0);
        while (!box.getValue().isEmpty()) MC.screen.keyPressed(EditBox.KEY_BACKSPACE, 0, 0);
        for (char c : text.toCharArray()) MC.screen.charTyped(c, 0);
        // Save is clicked every time, so invalid text reaches the error path.
        click("Save");
    }

    /** Reach in Bastion Bridge: file, live. */
    static List<Float> bridge() {
        // The first value is what the file holds for Reach in the bastion bridge table; the second
        // is the chance the live loot resolves for it.
        return List.of(loadEditableConfig(DEFAULT_CHEST_DROPS).get("minecraft:chests/bastion_bridge").get("netherite_anvil:reach"),
                resolveChance(BuiltInLootTables.BASTION_BRIDGE, REACH, 0F));
    }

    @Test
    void menusOpenTheirScreens() {
        client();
        // Each menu type must open its matching screen. The netherite anvil screen also draws the
        // plain slot frame.
        MenuScreens.create(ModMenus.NETHERITE_ANVIL_MENU, MC, 1, Component.empty());
        assertInstanceOf(NetheriteAnvilScreen.class, MC.screen);
        assertTrue(drawn().contains("\nsprite minecraft:container/slot"));
        MenuScreens.create(ModMenus.SYNTHESIS_TABLE_MENU, MC, 2, Component.empty());
        assertInstanceOf(SynthesisTableScreen.class, MC.screen);
        assertTrue(drawn().contains("\ntexture netherite_anvil:textures/gui/synthesis_table.png"));
        assertFalse(drawn().contains("anvil/error"));
        var menu = MC.player.containerMenu;
        menu.getSlot(0).set(stack(REG, ENCHANTED_BOOK, 1, Enchantments.SHARPNESS, 1));
        menu.getSlot(1).set(stack(REG, ENCHANTED_BOOK, 1, Enchantments.SMITE, 1));
        // The error sprite appears only once the two slots hold Sharpness and Smite books, which
        // vanilla treats as incompatible.
        assertTrue(drawn().contains("\nsprite minecraft:container/anvil/error"));
    }

    @Test
    void modMenuScreensEditSaveAndReset() throws Exception {
        var file = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        try {
            client();
            var parent = new Screen(Component.empty()) {};
            // The first Mod Menu entrypoint supplies the config screen. It is opened over a blank
            // parent so that the final Back can be checked against it.
            MC.setScreen(((ModMenuApi) Launcher.modMenuEntrypoints().get(0)).getModConfigScreenFactory().create(parent));
            var category = assertInstanceOf(DropRateCategoryScreen.class, MC.screen);
            assertEquals(List.of("Reach", "Swiftness", "Lightweight", "Quick Draw", "Arrow Velocity", "Glide"), texts(239));
            // Column 239 shows each enchantment's name and column 387 shows how many chest tables
            // list it.
            assertEquals(List.of("Chests: 8", "Chests: 3", "Chests: 3", "Chests: 8", "Chests: 6", "Chests: 1"), texts(387));
            click("Edit");
            assertEquals(List.of("Bastion Bridge", "Bastion Hoglin Stable", "Bastion Other", "Bastion Treasure", "Stronghold Library",
                    "Trial Chambers Rare Reward", "Big Underwater Ruin", "Small Underwater Ruin"), texts(239));
            // The boxes show percentages: Bastion Bridge's 15 is a 0.15 chance.
            assertEquals(List.of("15", "15", "15", "15", "20", "20", "10", "10"), boxes().stream().map(EditBox::getValue).toList());

            String before = Files.readString(file);
            type("abc");
            // Non-numeric input shows the red error, and the file is left byte for byte unchanged.
            assertTrue(drawn().contains("\"Every value must be a number from 0 to 100.\" at 298,336 #FFFF6B6B"));
            assertEquals(before, Files.readString(file));

            type("50");
            assertSame(category, MC.screen);
            // Saving 50 returns to the category screen, and the value reads as 0.5 both in the
            // file and in the live chance.
            assertEquals(List.of(0.5F, 0.5F), bridge());
            click("Edit");
            assertEquals("50", boxes().get(0).getValue());
            click("Back");
            assertSame(category, MC.screen);

            click("Reset All");
            assertTrue(drawn().contains("text \"All drop rates reset to defaults.\""));
            // Reset All writes the defaults back, which brings Bastion Bridge back to 0.15.
            assertEquals(defaultEditableConfig(DEFAULT_CHEST_DROPS), loadEditableConfig(DEFAULT_CHEST_DROPS));
            assertEquals(List.of(0.15F, 0.15F), bridge());
            click("Back");
            assertSame(parent, MC.screen);
        } finally {
            // Deleting the file and reloading the defaults keeps later tests on the default rates,
            // even if an assertion above failed.
            Files.deleteIfExists(file);
            load(DEFAULT_CHEST_DROPS);
        }
    }

    static List<String> tooltip(ItemStack stack, Player player) {
        // Each line becomes its text plus its colour; a line with no colour set shows null.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream()
                .map(l -> l.getString() + " " + ((MutableComponent) l).getColor()).toList();
    }

    @Test
    void recoveryLineRedDuringCooldown() {
        var player = client();
        var legs = stack(REG, DIAMOND_LEGGINGS, 1, RECOVERY, 2);
        var untriggered = legs.copy();
        legs.set(ModComponents.RECOVERY_LAST_TRIGGER_TICK, 0L);
        assertEquals("Recovery II RED", tooltip(legs, player).get(1));
        assertEquals("Recovery II GRAY", tooltip(legs, null).get(1));
        assertEquals("Recovery II GRAY", tooltip(untriggered, player).get(1));
        while (MC.level.getGameTime() < 11_999) MC.level.tick();
        // Still red at game time 11999. One more tick turns it gray, so the cooldown seen here
        // ends 12000 ticks after the trigger at tick 0.
        assertEquals("Recovery II RED", tooltip(legs, player).get(1));
        MC.level.tick();
        assertEquals("Recovery II GRAY", tooltip(legs, player).get(1));
    }

    @Test
    void glowOreGlintsWithTwoTooltipLines() {
        var ore = new ItemStack(ModItems.GLOW_ORE);
        // Glow ore shows the enchantment glint with no enchantments on it.
        assertTrue(ore.hasFoil());
        assertEquals(List.of("Glow Ore null", "Combine with a helmet in a Netherite Anvil for Glow Sight GOLD", "Found in ancient city chests GRAY"),
                tooltip(ore, client()));
    }

    static String model(ItemStack stack) {
        ItemStackRenderState state = new ItemStackRenderState();
        new ItemModelResolver().appendItemLayers(state, stack);
        // The model id, followed by " found" when the resolver found that model.
        return state.model + (state.modelFound ? " found" : "");
    }

    @Test
    void modBooksRenderWithCustomModel() {
        var book = stack(REG, ENCHANTED_BOOK, 1, Enchantments.SHARPNESS, 1, REACH, 1);
        // Adding Reach gives the mod's book model even next to Sharpness, without setting an
        // item-model component on the stack.
        assertEquals("netherite_anvil:berserk_enchanted_book found", model(book));
        assertFalse(book.has(DataComponents.ITEM_MODEL));
        // A book with only Glow Sight, or only Sharpness V, keeps the vanilla model.
        assertEquals("minecraft:enchanted_book", model(stack(REG, ENCHANTED_BOOK, 1, GLOW_SIGHT, 1)));
        assertEquals("minecraft:enchanted_book", model(stack(REG, ENCHANTED_BOOK, 1, Enchantments.SHARPNESS, 5)));
    }

    /** Model use ticks, arm pull after 10 ticks. */
    static float[] draw(ItemStack stack) {
        var player = client();
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // Ten client ticks of use, then the use duration the item model sees and the draw power
        // the arm renderer returns.
        for (int i = 0; i < 10; i++) player.tick();
        return new float[] {UseDuration.get(stack, player),
                new ItemInHandRenderer().renderArmWithItem(player, 0, 0, InteractionHand.MAIN_HAND, 0, stack)};
    }

    @Test
    void quickDrawBowAnimatesFaster() {
        var quick = stack(REG, BOW, 1, QUICK_DRAW, 2);
        client().setItemSlot(EquipmentSlot.MAINHAND, quick);
        // The bow is held but not in use, so the model sees 0.
        assertEquals(0, UseDuration.get(quick, MC.player));
        // With Quick Draw II, 10 real ticks look like 16 to both the model and the arm, while a
        // plain bow reports 10.
        assertArrayEquals(new float[] {16, BowItem.getPowerForTime(16)}, draw(quick));
        assertArrayEquals(new float[] {10, BowItem.getPowerForTime(10)}, draw(new ItemStack(BOW)));
        // On a fishing rod Quick Draw does not speed up the count.
        assertEquals(10, draw(stack(REG, FISHING_ROD, 1, QUICK_DRAW, 2))[0]);
    }
}
