package app.bills.view;

/**
 * Start and stop hooks, expected to be called in pairs.
 */
public interface Lifecycle {
  /**
   * Paired with onStop.
   */
  void onStart();

  /**
   * Paired with onStart.
   */
  void onStop();
}
