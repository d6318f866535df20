/*
 * Receives a `HomeSummary` through its single `accept` callback.
 */
package app.listeners;

import app.bills.model.HomeSummary;

public interface DataSink {

    public void accept(HomeSummary summary);
}
