/*
 * Holds the game's fixed catalogue of purchases as three lists built once with List.of: click
 * upgrades, buildings that each add cookies per second, and research that boosts one building. An
 * entry's id is the key its purchase is stored under in CookieData, in purchasedUpgrades,
 * buildingCounts or unlockedResearch as the overlay test uses them. Each research targetBuilding
 * must equal one building id, and list order is the order rows appear in the panel's tabs.
 */
package ccu.cinnamon.game;

import java.util.List;

/**
 * Everything that can be bought, in list order. The ids are those CookieArt.drawIcon draws, and
 * each research row shows the icon of the building it targets.
 */
public final class Definitions {

    /**
     * Only static lists here, so there are no instances.
     */
    private Definitions() {
    }

    /**
     * Owned multipliers compound, as the overlay test shows: Wooden (2) with Golden (3) gives 1 x
     * 2 x 3 = 6 cookies per click. Prices rise from 100 to 5e10, so the larger ones are written as
     * double literals.
     */
    public static final List<UpgradeDefinition> UPGRADES = List.of(
            new UpgradeDefinition("wooden_pickaxe", "Wooden Pickaxe", 100, 2),
            new UpgradeDefinition("stone_pickaxe", "Stone Pickaxe", 500, 2),
            new UpgradeDefinition("iron_pickaxe", "Iron Pickaxe", 5_000, 2),
            new UpgradeDefinition("golden_pickaxe", "Golden Pickaxe", 50_000, 3),
            new UpgradeDefinition("diamond_pickaxe", "Diamond Pickaxe", 500_000, 3),
            new UpgradeDefinition("netherite_pickaxe", "Netherite Pickaxe", 5_000_000, 5),
            new UpgradeDefinition("haste", "Haste II", 50_000_000, 5),
            new UpgradeDefinition("golden_apple", "Golden Apple", 500_000_000, 10),
            new UpgradeDefinition("creeper_blast", "Creeper Blast", 5_000_000_000.0, 10),
            new UpgradeDefinition("dragon_egg", "Dragon Egg", 50_000_000_000.0, 25));

    /**
     * Arguments are id, name, base price and cookies per second for each one owned. A Villager
     * costs 15, then 17.25, and ten of them give 10 x 0.1 = 1 cookie per second before research.
     */
    public static final List<BuildingDefinition> BUILDINGS = List.of(
            new BuildingDefinition("villager", "Villager", 15, 0.1),
            new BuildingDefinition("furnace", "Furnace", 100, 1),
            new BuildingDefinition("wheat_farm", "Wheat Farm", 1_100, 8),
            new BuildingDefinition("mineshaft", "Mineshaft", 12_000, 47),
            new BuildingDefinition("brewery", "Brewery", 130_000, 260),
            new BuildingDefinition("stronghold", "Stronghold", 1_400_000, 1_400),
            new BuildingDefinition("end_city", "End City", 20_000_000, 7_800),
            new BuildingDefinition("beacon", "Beacon", 330_000_000, 44_000));

    // Each research doubles its building's output and makes it 10% cheaper from then on.
    public static final List<ResearchDefinition> RESEARCH = List.of(
            new ResearchDefinition("trading_hall", "Trading Hall", "x2 Villager, -10% price", 1_000, "villager", 2, 0.9),
            new ResearchDefinition("blast_furnace", "Blast Furnace", "x2 Furnace, -10% price", 10_000, "furnace", 2, 0.9),
            new ResearchDefinition("bone_meal", "Bone Meal", "x2 Wheat Farm, -10% price", 100_000, "wheat_farm", 2, 0.9),
            new ResearchDefinition("powered_rails", "Powered Rails", "x2 Mineshaft, -10% price", 1_000_000, "mineshaft", 2, 0.9),
            new ResearchDefinition("blaze_powder", "Blaze Powder", "x2 Brewery, -10% price", 10_000_000, "brewery", 2, 0.9),
            new ResearchDefinition("eyes_of_ender", "Eyes of Ender", "x2 Stronghold, -10% price", 100_000_000, "stronghold", 2, 0.9),
            new ResearchDefinition("elytra", "Elytra", "x2 End City, -10% price", 1_000_000_000, "end_city", 2, 0.9),
            new ResearchDefinition("full_pyramid", "Full Pyramid", "x2 Beacon, -10% price", 10_000_000_000.0, "beacon", 2, 0.9));
}
