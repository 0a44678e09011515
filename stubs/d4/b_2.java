package d4;

import v3.j_2;

/**
 * Stand-in for the ads SDK's interstitial load callback: a(error) on failure, b(ad) with the
 * loaded interstitial.
 */
public abstract class b_2 {
    public abstract void a(j_2 loadError);

    public abstract void b(Object ad);
}
