package app.statements;

import java.util.List;

/**
 * Empty results go to onNoStatementsFound instead of onStatementsLoaded with an empty list.
 */
public interface StatementListener {

    /**
     * Gets a list that is never empty.
     */
    void onStatementsLoaded(List<Statement> statements);

    void onNoStatementsFound();
}
