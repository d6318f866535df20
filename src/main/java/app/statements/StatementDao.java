package app.statements;

import java.util.List;

/**
 * Mini statement database access object (DAO).
 */
public interface StatementDao {

    /**
     * A row with the same serialNo is replaced.
     */
    void insert(Statement statement);

    /**
     * Returns rows newest first; an unknown account gives an empty list.
     */
    List<Statement> findByAccountNumber(String accountNumber);
}
