/*
 * Main menu page. init starts a background image loader, sets Config.side to 1 when the
 * dota_toggle string is "dota" and to 0 otherwise, and starts DataLoadTask. It then wires the four
 * menu buttons, forces full screen with the screen kept on, and records usage; onClick routes each
 * button.
 */
package com.garrador.hero;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.garrador.dota.R;
import com.garrador.framework.TabContainer;
import com.garrador.game.Config;
import com.garrador.image.loader.ImageLoader;
import com.garrador.stats.UsageRecorder;

import java.io.IOException;

public class HomeTab extends HeroBasePage implements View.OnClickListener {

	public HomeTab(TabContainer context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.page_menu;
	}

	@Override
	public int getContentId() {
		return R.id.menu_page;
	}

	@Override
	public void init() {
		try {
			// If creating the loader throws IOException, the trace is printed, no loader is set
			// and init carries on.
			ImageLoader imageLoader = new ImageLoader(container); // create the loader
			imageLoader.start(); // start working in background
			setImageLoader(imageLoader);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		Config.side = "dota".equals(container.getString(R.string.dota_toggle)) ? 1 : 0;

		// init returns before the data arrives; on success DataLoadTask calls setHeroData on this
		// page, and on failure it shows its error dialog.
		new DataLoadTask(this).execute(new String[]{""});

		((Button)findView(R.id.menu_exit)).setOnClickListener(this);
		((Button)findView(R.id.menu_equip)).setOnClickListener(this);
		((Button)findView(R.id.menu_hero)).setOnClickListener(this);
		((Button)findView(R.id.menu_about)).setOnClickListener(this);

		// Passing each flag as its own mask turns that flag on and leaves the other window flags
		// unchanged.
		container.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		container.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		UsageRecorder recorder = new UsageRecorder();
		recorder.record(container.getActivity(), "com.garrador.123dota");
	}

	@Override
	public boolean allowsBack() {
		return true;
	}

	@Override
	public void onClick(View v) {
		// Hero and equipment open new pages on the same container; the about dialog's negative
		// button has no listener.
		if (v.getId() == R.id.menu_exit) {
			close();
		}
		else if (v.getId() == R.id.menu_hero) {
			new GamePage(container).open();
		}
		else if (v.getId() == R.id.menu_equip) {
			new ItemDetailPage(container).open();
		}
		else if (v.getId() == R.id.menu_about) {
			new AlertDialog.Builder(container.getActivity()).setTitle(R.string.m_mail_dlg_title)
				.setMessage(R.string.m_mail_dlg_message)
				.setPositiveButton(R.string.m_mail_dlg_btn_yes, new AboutClickListener(this))
				.setNegativeButton(R.string.m_mail_dlg_btn_no, null)
				.create().show();
		}
	}
}
