package app.notifications.contract;

/**
 * Handles open, close, tick and reset actions.
 */
public interface ActionHandler {

    void onClose();

    void onOpen();

    void onTick();

    void onReset();

}
