package app.bills.view;

/**
 * The outcome of a port rating; exactly one of the two is called once the request ends.
 */
public interface Lifecycle {
  void onRatingSent();

  void onRatingFailed();
}
