package ccu.cinnamon.game;

/**
 * A building that can be bought again and again, each one adding baseCps cookies per second.
 */
public class BuildingDefinition {

    /** Each building owned makes the next one 15% dearer. */
    private static final double PRICE_GROWTH = 1.15;

    /**
     * The key in CookieData.buildingCounts and in a research's targetBuilding.
     */
    public final String id;
    public final String name;
    public final double baseCost;
    public final double baseCps;

    public BuildingDefinition(String id, String name, double baseCost, double baseCps) {
        this.id = id;
        this.name = name;
        this.baseCost = baseCost;
        this.baseCps = baseCps;
    }

    /** The price of the next one with owned already bought; a base cost of 15 gives 15, then 17.25. */
    public double getCostForCount(int owned) {
        // Owned 10 on a base of 15 gives 15 x 1.15^10, about 60.68.
        return baseCost * Math.pow(PRICE_GROWTH, owned);
    }
}
