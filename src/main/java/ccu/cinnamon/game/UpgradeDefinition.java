/*
 * Holds one click upgrade: its fixed price and the factor that multiplies cookies per click,
 * compounding with others owned.
 */
package ccu.cinnamon.game;

/**
 * A one-off purchase that multiplies cookies per click.
 */
public class UpgradeDefinition {

    public final String id;
    public final String name;
    public final double cost;
    public final double cpcMultiplier;

    public UpgradeDefinition(String id, String name, double cost, double cpcMultiplier) {
        this.id = id;
        this.name = name;
        this.cost = cost;
        this.cpcMultiplier = cpcMultiplier;
    }
}
