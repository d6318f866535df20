/*
 * Maps a JSON object with code, message, statement and successful keys onto m-prefixed fields via
 * @SerializedName; only the statement is readable.
 */
package h.a.d.a.response;

import com.google.gson.annotations.SerializedName;

import app.core.data.account.model.Statement;

public class StatementResponse {

    @SerializedName("code")
    private Long mCode;

    @SerializedName("message")
    private String mMessage;

    @SerializedName("statement")
    private Statement mStatement;

    @SerializedName("successful")
    private Boolean mSuccessful;

    public Statement getStatement() {
        return mStatement;
    }

}
