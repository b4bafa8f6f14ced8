package app.data.model;

/** An item of a data list (a parameter type of StatisticsReporter.reportItems). */
public class DataItem {
}
