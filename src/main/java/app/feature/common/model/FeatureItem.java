package app.feature.common.model;

/** A feature entry (a parameter type of StatisticsReporter's feature reports). */
public class FeatureItem {
}
