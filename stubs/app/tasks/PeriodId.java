package app.tasks;

/**
 * Stand-in for the media player's period id: a period, and its ad group when it is an ad.
 */
public class PeriodId {
    public final Object periodUid;
    public final int adGroupIndex;

    public PeriodId(Object periodUid, int adGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PeriodId && ((PeriodId) o).periodUid.equals(periodUid) && ((PeriodId) o).adGroupIndex == adGroupIndex;
    }

    @Override
    public int hashCode() {
        return periodUid.hashCode() * 31 + adGroupIndex;
    }
}
