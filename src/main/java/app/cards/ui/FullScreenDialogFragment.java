/*
 * Shows a full-screen dialog that the user cannot cancel; its only control is a download button,
 * which opens a fixed store page through a view intent built by IntentUtils.
 */
package app.cards.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.databinding.layouts.DialogInstallQiServicesBinding;
import app.payroll.labels.IntentUtils;

import tech.ralrofen.enjazservices.R;

public class FullScreenDialogFragment extends DialogFragment {
    private DialogInstallQiServicesBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        // Back presses and outside touches do not close the dialog, and the download button only
        // starts an activity, so the dialog stays open.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is kept in a field so that onViewCreated can reach the download button.
        binding = DialogInstallQiServicesBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built once per view and reused on every press of the download button.
        Intent downloadIntent = IntentUtils.createViewIntent("https://play.google.com/store/apps/details?id=com.example.companion");

        binding.downloadButton.setOnClickListener(v -> {
            startActivity(downloadIntent);
        });

    }

}
