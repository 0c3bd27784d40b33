/*
 * Loads the game database from three bundled assets off the main thread while a non-cancellable
 * spinner is shown. onPreExecute creates the dialog, doInBackground hands off to loadData and
 * onPostExecute to onDataLoaded. onDataLoaded dismisses the dialog, then either gives the HomeTab
 * a Progress built from the database and the default shared preferences, or shows an error dialog.
 */
package com.garrador.hero;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.Html;

import com.garrador.dota.R;
import com.garrador.game.Database;
import com.garrador.game.Progress;

class DataLoadTask extends AsyncTask<String, Void, Database> {
	final HomeTab page;
	private ProgressDialog progress;

	public DataLoadTask(HomeTab page) {
		super();
		this.page = page;
	}

	protected Database loadData(String... params) {
		try {
			Database db = new Database();
			// All three files go into the same db, in this order; any failure, including a missing
			// asset, returns null instead of a partly filled database.
			Database.loadAll(db, page.container.getActivity().getAssets().open("dota1.data"));
			Database.loadHeroes(db, page.container.getActivity().getAssets().open("dota2.data"));
			Database.appendHeroes(db, page.container.getActivity().getAssets().open("dota3.data"));
			return db;
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	protected void onDataLoaded(Database result) {
		super.onPostExecute(result);
		progress.dismiss();

		if (result == null) {
			// The message is built as HTML (error text, a line break and an anchor) and parsed by
			// Html.fromHtml; Close and Download each get a listener holding this task.
			String message = page.container.getString(R.string.m_error) + "<br>";
			message = message + "<a href=\"https://cdn2.down.apk.gfan.com/asdf/Pfiles/2012/4/12/236607_e4f3e68b-0c87-4f38-8b36-fd85d2e66bdc.apk\">https://cdn2.down.apk.gfan.com/asdf/Pfiles/2012/4/12/236607_e4f3e68b-0c87-4f38-8b36-fd85d2e66bdc.apk</a>";
			new AlertDialog.Builder(page.container.getActivity()).setTitle("Error")
					.setMessage(Html.fromHtml(message))
					.setNeutralButton("Close", new CloseDialogListener(this))
					.setPositiveButton("Download",  new DownloadClickListener(this))
					.create().show();

		}
		else {
			page.setHeroData(new Progress(result, PreferenceManager.getDefaultSharedPreferences(page.container.getActivity())));
		}
	}

	@Override
	protected Database doInBackground(String... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(Database result) {
		onDataLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		progress = new ProgressDialog(page.container.getActivity());
		progress.setMessage(page.container.getString(R.string.menu_data_loading));
		progress.setIndeterminate(true);
		progress.setCancelable(false);
		progress.show();

		super.onPreExecute();
	}

}
