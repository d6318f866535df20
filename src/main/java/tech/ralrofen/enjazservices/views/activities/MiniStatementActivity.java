/*
 * Shows the mini statement of a card decoded with Gson from the card_information extra, titled
 * with its masked number. A CardPresenter given this activity as its ListView loads the statement
 * by card number. Each setItems call shows the list and either builds the adapter or passes the
 * new rows to the existing one; clearItems drops the adapter and shows the empty message.
 */
package tech.ralrofen.enjazservices.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.cards.Card;
import app.cards.mvp.CardPresenter;
import app.home.adapters.MiniStatementAdapter;
import app.model.AccountState;
import app.notifications.contract.ListView;
import app.payroll.labels.MaskUtils;
import app.statements.Statement;
import app.ui.base.BaseActivity;

import java.util.List;

import tech.ralrofen.enjazservices.R;

/**
 * Mini statement of the Master card passed as Gson JSON in "card_information": stored rows first,
 * then the ones fetched from the server.
 */
public class MiniStatementActivity extends BaseActivity implements ListView {

    private RecyclerView statementsList;
    private TextView emptyText;
    /**
     * Null until the first setItems and again after clearItems; that null is how setItems knows to
     * build a fresh adapter.
     */
    private MiniStatementAdapter adapter;

    @Override
    protected AccountState getAccountState() {
        return AccountState.LOGGED_IN;
    }

    @Override
    protected boolean requiresProgressDialog() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_statement);

        Card card = new Gson().fromJson(getIntent().getStringExtra("card_information"), Card.class);

        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        setTitle(MaskUtils.maskCardNumber(card.getNumber()));

        statementsList = findViewById(R.id.rv_statements);
        statementsList.setLayoutManager(new LinearLayoutManager(this));
        emptyText = findViewById(R.id.tv_no_statements);

        new CardPresenter((ListView) this).loadMiniStatement(card.getNumber());
    }

    @Override
    public void setItems(List<Statement> items) {
        // Both visibilities are reset on every call, so a list hidden by clearItems reappears when
        // rows arrive.
        emptyText.setVisibility(View.GONE);
        statementsList.setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new MiniStatementAdapter(items);
            statementsList.setAdapter(adapter);
        } else {
            adapter.updateTransactions(items);
        }
    }

    @Override
    public void clearItems() {
        // Detaching the adapter from the RecyclerView as well leaves the next setItems to attach a
        // new one.
        adapter = null;
        statementsList.setAdapter(null);
        statementsList.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }
}
