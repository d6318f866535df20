package com.app.domain.common.model;

/**
 * Body of user/check-in: which service of the dashboard the user opened.
 */
public class CheckInRequest {

    private CheckInData data;

    public void setData(CheckInData data) {
        this.data = data;
    }

    /**
     * The service of the dashboard that was opened, by name.
     */
    public static class CheckInData {
        /**
         * The name the server expects for the opened service.
         */
        private final String service;

        public CheckInData(String service) {
            this.service = service;
        }

        @Override
        public String toString() {
            // Returns the bare service name, so string output shows just that name.
            return service;
        }
    }
}
