package app.listeners;

import app.bills.model.BillSummary;

import java.util.List;

/**
 * Besides the loading and completion hooks, it delivers BillSummary blocks together as one list.
 */
public interface ListListener {

    public void onLoading();
    public void onComplete();

    void onBlocksLoaded(List<BillSummary> blocks);
}
