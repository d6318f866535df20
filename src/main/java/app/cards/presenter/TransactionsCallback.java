/*
 * Receives statements loaded from StatementRepository and posts them to the presenter's view on
 * the main thread as a successful mini-statement result; when none are stored, nothing is sent.
 */
package app.cards.presenter;

import app.core.AppExecutors;
import app.statements.Statement;
import app.statements.StatementListener;

import java.util.List;

class TransactionsCallback implements StatementListener {

    final CardPresenterImpl presenter;

    TransactionsCallback(CardPresenterImpl presenterImpl) {
        this.presenter = presenterImpl;
    }

    @Override
    public void onStatementsLoaded(List<Statement> statements) {
        AppExecutors.getInstance().getMainThreadExecutor().execute(() -> presenter.view.handleMiniStatementResult(true, null, statements, null));
    }

    @Override
    public void onNoStatementsFound() {
    }
}
