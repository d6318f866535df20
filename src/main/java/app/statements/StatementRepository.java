package app.statements;

import java.util.List;

import tech.ralrofen.datamodule.app.database.core.AppRoom;

/**
 * Reads stored mini statements; callers run it on the disk executor, and the listener is called
 * on that same thread.
 */
public class StatementRepository {

    private static StatementRepository mInstance;

    /**
     * Synchronized so two threads asking at once still get the same single instance.
     */
    public static synchronized StatementRepository getInstance() {
        if (mInstance == null) {
            mInstance = new StatementRepository();
        }
        return mInstance;
    }

    public void loadStatements(String accountNumber, StatementListener listener) {
        // Runs the query on the calling thread, which must not be the main thread.
        List<Statement> statements = AppRoom.getInstance().statementDao().findByAccountNumber(accountNumber);
        if (statements.isEmpty()) {
            listener.onNoStatementsFound();
        } else {
            listener.onStatementsLoaded(statements);
        }
    }
}
