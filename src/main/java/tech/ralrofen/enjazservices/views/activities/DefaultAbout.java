package tech.ralrofen.enjazservices.views.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.payroll.labels.AppContext;
import app.payroll.labels.DateUtils;

import tech.ralrofen.enjazservices.R;

public class DefaultAbout extends AppCompatActivity {

    private TextView versionText;
    private TextView copyrightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tech.ralrofen.enjazservices.app.WindowStyler.applyWindowStyle(this);
        setContentView(R.layout.activity_about);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        versionText = (TextView) findViewById(R.id.tv_app_version);
        copyrightText = (TextView) findViewById(R.id.tv_copyright);

        copyrightText.setText(
                String.format(getString(R.string.ralrofen) + " © %s", DateUtils.getCurrentYearText()));
        versionText.setText(
                String.format("%s %s", getString(R.string.version), AppContext.getVersionName()));
    }

    /**
     * Any options item ends the screen, not only home; finishAfterTransition lets the logo
     * shared-element transition started by Login play back in reverse.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        this.finishAfterTransition();
        return true;
    }
}
