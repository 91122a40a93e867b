/*
 * Holds one research entry: a fixed price, the building id it boosts, and the factors applied to
 * that building's output and price.
 */
package ccu.cinnamon.game;

/**
 * A one-off purchase that multiplies one building's output and its price.
 */
public class ResearchDefinition {

    public final String id;
    public final String name;
    public final String description;
    public final double cost;
    public final String targetBuilding;
    public final double productionMultiplier;
    /**
     * Scales every later price of the target, so the 11th Villager costs 15 x 1.15^10 x 0.9, about
     * 54.61.
     */
    public final double costMultiplier;

    public ResearchDefinition(String id, String name, String description, double cost, String targetBuilding, double productionMultiplier, double costMultiplier) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.cost = cost;
        this.targetBuilding = targetBuilding;
        this.productionMultiplier = productionMultiplier;
        this.costMultiplier = costMultiplier;
    }
}
