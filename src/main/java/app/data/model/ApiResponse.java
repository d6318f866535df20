/*
 * Holds one result string and renders itself as indented JSON through Gson.
 */
package app.data.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class ApiResponse {
    private String result;

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(this);
    }

}
