package com.dallavio.screen;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * NBT-free cost helpers for netherite anvil workflows.
 */
public final class NetheriteAnvilCosts {
    /**
     * One nether star is worth this many levels. Diamond blocks and netherite ingots are worth one
     * level each.
     */
    private static final int NETHER_STAR_REDUCTION_VALUE = 10;

    private NetheriteAnvilCosts() {
    }

    public static int calculateMaterialReduction(ItemStack material) {
        if (material.isEmpty()) {
            return 0;
        }

        int count = material.getCount();
        if (material.is(Items.DIAMOND_BLOCK) || material.is(Items.NETHERITE_INGOT)) {
            return count;
        }
        if (material.is(Items.NETHER_STAR)) {
            return count * NETHER_STAR_REDUCTION_VALUE;
        }

        return 0;
    }

    public static int calculateFinalCost(int vanillaCost, int materialReduction) {
        int cost = vanillaCost - materialReduction;
        cost = Math.max(0, cost);
        // A combine or a rename never becomes free, because mayPickup refuses a cost of 0. For
        // example, vanilla 3 with one star clamps 3 - 10 to 0, which is raised to 1 here.
        if (cost == 0) {
            cost = 1;
        }
        return cost;
    }

    public static int calculateGlowOreCost() {
        return 1;
    }

    public static int calculateAppliedReduction(int baseCost, int finalCost) {
        return Math.max(0, baseCost - finalCost);
    }

    public static int getMaterialItemsToConsume(ItemStack materialStack, int materialReduction) {
        if (materialStack.is(Items.NETHER_STAR)) {
            // Only whole stars are taken, rounded up: 13 applied levels need 2 stars, 10 need 1,
            // and 2 need 1.
            return (int) Math.ceil(materialReduction / (double) NETHER_STAR_REDUCTION_VALUE);
        }
        return materialReduction;
    }
}
