package ccu.cinnamon.game;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The whole saved state: the run, the prestige and where the panel sits. A fresh state has no
 * cookies, scale 1.0 and the panel in the top-left corner.
 */
public class CookieData {

    public double cookies = 0;
    public double totalCookies = 0;
    // Rebuilt by CookieClickerOverlay.recalc from the purchases below.
    public double cookiesPerClick = 1.0;
    public double cookiesPerSecond = 0;

    /**
     * A frenzy lasts 900 ticks, counting down only while the panel is not minimized.
     */
    public int activeFrenzyTicks = 0;
    public double activeFrenzyMult = 1.0;

    public boolean minimized = false;
    public double overlayX = 0;
    public double overlayY = 0;
    /**
     * The scale buttons keep this between 0.4 and 3.0.
     */
    public double overlayScale = 1.0;

    public long netherStars = 0;

    public Set<String> purchasedUpgrades = new HashSet<>();
    public Set<String> unlockedResearch = new HashSet<>();
    public Map<String, Integer> buildingCounts = new HashMap<>();
}
