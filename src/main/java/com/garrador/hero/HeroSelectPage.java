/*
 * Dial-pad hero picker: each key press extends both the shown digit text and a list of every
 * digit-or-letter combination typed so far. Every key, radio or checkbox event then rebuilds the
 * hero list through refreshList. Input starting with 0 or 1 is looked up as a raw digit prefix;
 * otherwise the combinations, group choice and attribute flags filter the heroes. Tapping a hero
 * marks it picked, passes it to the listener and closes the page; cancel passes null.
 */
package com.garrador.hero;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrador.dota.R;
import com.garrador.framework.TabContainer;
import com.garrador.hero.adapter.HeroAdapter;
import com.garrador.hero.adapter.HeroSelectListener;
import com.garrador.game.Hero;

import java.util.ArrayList;
import java.util.List;

public class HeroSelectPage extends HeroBasePage implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

	private ListView heroListView;

	/**
	 * Grows by the key's character count on each press: after keys 2 then 3 it holds 4 × 4 = 16
	 * strings; keys 1 and 0 keep the count.
	 */
	private List selected = new ArrayList(); // get set of selected letters
	private TextView inputView;

	private HeroSelectListener input;

	private int groupFilter = -1; // -1 both, 0 jw, 1 tz
	private boolean filterStrength = true;
	private boolean filterAgility = true;
	private boolean filterIntelligence = true;

	public HeroSelectPage(TabContainer parent, HeroSelectListener forInput) {
		super(parent);

		this.input = forInput;
	}

	/**
	 * For each character of digs, in order, every current string gets that character appended;
	 * with nothing selected yet, each character stands alone. Example: "2abc" on an empty list
	 * gives 2, a, b, c; then "3def" gives 23, a3, b3, c3, 2d, ad, bd, cd and so on, sixteen in
	 * all.
	 */
	private void appendDigits(String digs) {
		List newSetLetters = new ArrayList();
		for (int d = 0; d < digs.length(); d++) {
			if (selected.size() == 0) {
				newSetLetters.add(digs.substring(d, d + 1));
			}
			else {
				for (int s = 0; s < selected.size(); s++) {
					newSetLetters.add(selected.get(s) + digs.substring(d, d + 1));
				}
			}

		}
		selected = newSetLetters;
	}

	private void refreshList() {
		Hero[] heroes = null;

		// Only the first character decides, so "12" still takes the prefix branch; empty input
		// makes indexOf return -1 and falls to the filter branch with whatever selected holds.
		if (inputView.getText().toString().indexOf("0") == 0
				|| inputView.getText().toString().indexOf("1") == 0) {
			heroes = this.getHeroData().findHeroesByPrefix(inputView.getText().toString());
		}
		else {
			heroes = this.getHeroData().filterHeroes(selected, groupFilter, filterStrength, filterAgility, filterIntelligence);
		}

		HeroAdapter adapterList = new HeroAdapter(
				getImageLoader(),
				container.getActivity(),
				heroes);

		heroListView.setAdapter(adapterList);
	}

	@Override
	public int getLayoutId() {
		return R.layout.page_select_hero;
	}

	@Override
	public int getContentId() {
		return R.id.tab_sel_hero;
	}

	@Override
	public void init() {
		heroListView = (ListView)findView(R.id.lv_select_heros);
		heroListView.setOnItemClickListener(this);

		inputView = (TextView)findView(R.id.n_intput);

		TextView titleView = (TextView)findView(R.id.sh_title);
		// The title is shown only when getScreenHeight reports more than 600; otherwise GONE
		// removes it from the layout.
		boolean bigScreen = this.getScreenHeight() > 600;
		titleView.setVisibility(bigScreen ? View.VISIBLE : View.GONE);

		((Button)findView(R.id.n1)).setOnClickListener(this);
		((Button)findView(R.id.n2)).setOnClickListener(this);
		((Button)findView(R.id.n3)).setOnClickListener(this);
		((Button)findView(R.id.n4)).setOnClickListener(this);
		((Button)findView(R.id.n5)).setOnClickListener(this);
		((Button)findView(R.id.n6)).setOnClickListener(this);
		((Button)findView(R.id.n7)).setOnClickListener(this);
		((Button)findView(R.id.n8)).setOnClickListener(this);
		((Button)findView(R.id.n9)).setOnClickListener(this);
		((Button)findView(R.id.n_c)).setOnClickListener(this);
		((Button)findView(R.id.n11)).setOnClickListener(this);
		((Button)findView(R.id.n_cancel)).setOnClickListener(this);

		// Radio labels come from skins 0 and 1, matching the groupFilter values 0 and 1 set in
		// onClick; the both button maps to -1.
		RadioButton srbjw = (RadioButton)findView(R.id.sh_jw);
		srbjw.setText(this.getHeroData().getSkin(0).getName());
		srbjw.setOnClickListener(this);

		RadioButton srbtz = (RadioButton)findView(R.id.sh_tz);
		srbtz.setText(this.getHeroData().getSkin(1).getName());
		srbtz.setOnClickListener(this);

		RadioButton srbboth = (RadioButton)findView(R.id.sh_both);
		srbboth.setText(R.string.btn_btoh);
		srbboth.setOnClickListener(this);

		// Emblems 0, 1 and 2 correspond to filterStrength, filterAgility and filterIntelligence.
		CheckBox cb = (CheckBox)findView(R.id.sh_ll);

		cb.setText(this.getHeroData().getEmblem(0).getName());
		cb.setOnCheckedChangeListener(this);

		cb = (CheckBox)findView(R.id.sh_mj);
		cb.setText(this.getHeroData().getEmblem(1).getName());
		cb.setOnCheckedChangeListener(this);

		cb = (CheckBox)findView(R.id.sh_zl);
		cb.setText(this.getHeroData().getEmblem(2).getName());
		cb.setOnCheckedChangeListener(this);

		// Fills the list before any input; it must follow the findView calls above, because
		// refreshList reads heroListView and inputView.
		refreshList();
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean status) {
		// Each checkbox sets only its own flag, and the list is rebuilt after every change.
		if (view.getId() == R.id.sh_ll) {
			filterStrength = status;
		}
		if (view.getId() == R.id.sh_mj) {
			filterAgility = status;
		}
		if (view.getId() == R.id.sh_zl) {
			filterIntelligence = status;
		}
		refreshList();
	}

	@Override
	public void onClick(View v) {
		// Returns before refreshList, so the list is not rebuilt for a closing page. With
		// no input listener the page still closes.
		if (v.getId() == R.id.n_cancel) {
			if (input != null)
				this.input.onHeroSelected(null);
			super.close();
			return;
		}

		// Each key appends its digit to the display and its digit plus letters to the
		// combinations; 1 and 0 carry no letters.
		if (v.getId() == R.id.n1) {
			this.appendDigits("1");
			inputView.setText(inputView.getText() + "1");
		}
		if (v.getId() == R.id.n2) {
			this.appendDigits("2abc");
			inputView.setText(inputView.getText() + "2");
		}
		if (v.getId() == R.id.n3) {
			this.appendDigits("3def");
			inputView.setText(inputView.getText() + "3");
		}
		if (v.getId() == R.id.n4) {
			this.appendDigits("4ghi");
			inputView.setText(inputView.getText() + "4");
		}
		if (v.getId() == R.id.n5) {
			this.appendDigits("5jkl");
			inputView.setText(inputView.getText() + "5");
		}
		if (v.getId() == R.id.n6) {
			this.appendDigits("6mno");
			inputView.setText(inputView.getText() + "6");
		}
		if (v.getId() == R.id.n7) {
			this.appendDigits("7pqrs");
			inputView.setText(inputView.getText() + "7");
		}
		if (v.getId() == R.id.n8) {
			this.appendDigits("8tuv");
			inputView.setText(inputView.getText() + "8");
		}
		if (v.getId() == R.id.n9) {
			this.appendDigits("9wxyz");
			inputView.setText(inputView.getText() + "9");
		}
		if (v.getId() == R.id.n11) {
			this.appendDigits("0");
			inputView.setText(inputView.getText() + "0");
		}

		// Clearing resets both the text and the combinations so that the two stay in step.
		if (v.getId() == R.id.n_c) {
			inputView.setText("");
			selected.clear();
		}

		// Radio buttons share this handler; the checks are not chained with else, and every click
		// other than cancel ends in refreshList.
		if (v.getId() == R.id.sh_both) {
			groupFilter = -1;
		}

		if (v.getId() == R.id.sh_jw) {
			groupFilter = 0;
		}

		if (v.getId() == R.id.sh_tz) {
			groupFilter = 1;
		}

		this.refreshList();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// With no input listener a tap does nothing: the hero is not picked and the page stays
		// open. pick runs before the listener is told.
		if (input != null) {
			Hero u = (Hero)parent.getItemAtPosition(position);
			this.getHeroData().pick(u);
			this.input.onHeroSelected(u);
			super.close();
		}
	}

}
