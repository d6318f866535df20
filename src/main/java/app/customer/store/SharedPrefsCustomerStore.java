/*
 * Implements CustomerStore on top of one SharedPreferences instance from SecurePrefs, held
 * statically so that every instance reads and writes the same storage, and passes user token reads
 * to SharedUserPrefs. Each setter writes one key and calls apply(), which updates memory at once
 * and writes to disk in the background, so a read right after a write sees the new value. A
 * missing key reads back as a fixed default: "100" for both text entries, "0" for the token and 0
 * for the time.
 */
package app.customer.store;

import android.content.SharedPreferences;

import app.payroll.labels.SecurePrefs;
import app.user.prefs.SharedUserPrefs;

public class SharedPrefsCustomerStore implements CustomerStore {

	/**
	 * Being static, this runs SecurePrefs.getSecurePreferences when the class is first
	 * initialized, and an exception thrown there makes the class fail to load.
	 */
	private static final SharedPreferences mSharedPreferences = SecurePrefs.getSecurePreferences();
	private static final SharedUserPrefs userLocalStore = new SharedUserPrefs();

	public static SharedPrefsCustomerStore create() {
		return new SharedPrefsCustomerStore();
	}

	@Override
	public String getCustomerInformation() {
		return mSharedPreferences.getString("customer_information", "100");
	}

	@Override
	public void setCustomerInformation(String data) {
		SharedPreferences.Editor editor = SharedPrefsCustomerStore.mSharedPreferences.edit();
		editor.putString("customer_information", data);
		editor.apply();
	}

	@Override
	public boolean hasZalvizaToken() {
		// A stored token equal to "0" counts as absent, exactly like a missing key, because
		// getString returns the default "0" in that case.
		return !mSharedPreferences.getString("zalviza_token", "0").equals("0");
	}

	@Override
	public String getUserToken() {
		return userLocalStore.getToken();
	}

	@Override
	public void setBillsSummaryInformation(String results) {
		SharedPreferences.Editor editor = SharedPrefsCustomerStore.mSharedPreferences.edit();
		editor.putString("bills_summary_information", results);
		editor.apply();
	}

	@Override
	public String getZalvizaToken() {
		return mSharedPreferences.getString("zalviza_token", "0");
	}

	@Override
	public long getLastUpdatedTime() {
		return mSharedPreferences.getLong("last_updated_time", 0L);
	}

	@Override
	public void setZalvizaToken(String token) {
		SharedPreferences.Editor editor = SharedPrefsCustomerStore.mSharedPreferences.edit();
		editor.putString("zalviza_token", token);
		editor.apply();
	}

	@Override
	public void setLastUpdatedTime(long time) {
		SharedPreferences.Editor editor = SharedPrefsCustomerStore.mSharedPreferences.edit();
		editor.putLong("last_updated_time", time);
		editor.apply();
	}

	@Override
	public String getBillsSummaryInformation() {
		return mSharedPreferences.getString("bills_summary_information", "100");
	}
}
