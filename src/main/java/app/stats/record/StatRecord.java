/*
 * Holds one legacy statistic as four public text fields, created empty by create.
 */
package app.stats.record;

/**
 * One legacy statistic record.
 */
public class StatRecord {
    public String operation;
    public String duration;
    public String result;
    public String mode;

    public static StatRecord create() {
        return new StatRecord();
    }
}
