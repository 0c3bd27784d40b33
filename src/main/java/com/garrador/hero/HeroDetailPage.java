/*
 * Builds the detail screen for one hero inside a page layout: onShow looks up the fixed views, and
 * show fills the header and stat texts, then rebuilds three containers (history, skills, and skill
 * order with item rows) from new views each time. Names for skill type, group and role come from
 * the Progress object in the container's store, and every icon is fetched from the shared
 * ImageLoader by a string id. onShow has to run before show, because show uses the view fields
 * that onShow sets. Clicks go to onClick: the back button closes the page and tapping the hero
 * image scrolls back to the top.
 */
package com.garrador.hero;

import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrador.game.Hero;
import com.garrador.game.HeroLore;
import com.garrador.game.Item;
import com.garrador.game.Talent;
import com.garrador.bitmap.BitmapDecoder;
import com.garrador.dota.R;
import com.garrador.framework.TabContainer;

/**
 * Detail page for one hero. onShow binds the views and show fills them from the Hero passed to
 * the constructor.
 */
public class HeroDetailPage extends HeroBasePage implements
		OnClickListener{
	/**
	 * View fields stay null until onShow assigns them.
	 */
	private ImageView heroImage;
	private TextView heroName;
	private TextView heroGroup;
	private TextView heroType;//英雄定位
	private TextView mana;//魔法
	private TextView hitPoints;//生命
	private TextView strength;//力量初值
	private TextView agility;//敏捷初值
	private TextView intelligence;//智力初值
	private TextView damage;//攻击力
	private TextView attackRange;//攻击范围
	private TextView moveSpeed;//移动速度
	private TextView armor;//护甲
	private LinearLayout describeLayout;
	private LinearLayout skillsLayout;
	private LinearLayout extendsLayout;
	private ScrollView scrollView;
	/**
	 * The hero whose data show renders; it is set once, in the constructor.
	 */
	private Hero heroInfo;

	public HeroDetailPage(TabContainer parent,Hero hero) {
		super(parent);
		heroInfo=hero;
		
	} 
	
	/**
	 * Each text line spans the parent's width and grows with its content.
	 */
	private TextView addTextView(LinearLayout parent){
		LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView text=new TextView(getActivity());
		parent.addView(text, lp);
		return text;
	}
	
	/**
	 * Resolves the string resource, then styles it exactly like the String overload.
	 */
	private TextView addTitle(LinearLayout parent,int resId){	
		TextView title=addLabel(parent, getActivity().getString(resId));
		title.setBackgroundResource(R.drawable.d_title_bg);
		title.setTextColor(Color.WHITE);
		return title;
	}
	
	private TextView addTitle(LinearLayout parent,String resId){		
		TextView title=addLabel(parent, resId);
		title.setBackgroundResource(R.drawable.d_title_bg);
		title.setTextColor(Color.WHITE);
		return title;
	}
	
	/**
	 * Adds nothing at all when the id array is null or empty. Otherwise it adds a title, a row of
	 * 36dp icons fetched by id, and an optional HTML comment. The row is added straight to
	 * extendsLayout with no horizontal scroll view.
	 */
	private void addIconRow(int title, String[] resIds, String comment){
		if(resIds==null || resIds.length==0)return;
		addTitle(extendsLayout, title);
		LinearLayout lays=new LinearLayout(getActivity());
		LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);		
		extendsLayout.addView(lays, lp);
		for(int i=0;i<resIds.length;i++){
			ImageView iconView=new ImageView(getActivity());						
			iconView.setImageDrawable(getImageLoader().getDrawable(resIds[i]));
			iconView.setLayoutParams(new LinearLayout.LayoutParams(BitmapDecoder.dp2px(getActivity(), 36),BitmapDecoder.dp2px(getActivity(), 36)));
			lays.addView(iconView);
		}
		// A comment made only of whitespace is treated as missing.
		if(comment!=null && !"".equals(comment.trim()))
			addLabel(extendsLayout,"").setText(Html.fromHtml(comment));
	}
	
	/**
	 * Builds one vertical block per skill: a title, a row with a 48dp icon, the type and the
	 * hotkey, then the HTML description, a blue label, a divider and a level table that scrolls
	 * sideways.
	 */
	private void addSkill(LinearLayout parent,Talent skill){
		LinearLayout skl=new LinearLayout(getActivity());
		LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		skl.setOrientation(LinearLayout.VERTICAL);
		parent.addView(skl, lp);
		
		addTitle(skl, skill.getName());//技能名称
		
		LinearLayout line1=new LinearLayout(getActivity());
		line1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		ImageView skillIcon=new ImageView(getActivity());//技能图标
		LayoutParams imgLp=new LayoutParams(BitmapDecoder.dp2px(getActivity(), 48),BitmapDecoder.dp2px(getActivity(), 48));

		skillIcon.setImageDrawable(getImageLoader().getDrawable(skill.getId()));
		line1.addView(skillIcon,imgLp);//添加图标
		
		TextView skillType=new TextView(getActivity());//添加技能类型
		skillType.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		skillType.setTextColor(Color.WHITE);
		// The type name comes from getHeroData, so the hero data must be in the store before show
		// runs.
		skillType.setText(getActivity().getString(R.string.d_skill_type)+getHeroData().getSkillType(skill.getType()).getName());
		line1.addView(skillType);
		
		TextView hot=new TextView(getActivity());//添加hotkey
		LayoutParams hLp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		hLp.leftMargin=10;
		hot.setTextColor(Color.WHITE);
		// The hotkey is wrapped in bold yellow HTML and rendered through Html.fromHtml.
		hot.setText(Html.fromHtml(getActivity().getString(R.string.d_skill_hotkey) +"<B><font color=\"yellow\">"+skill.getHotkey()+"</font></B>"));
		line1.addView(hot,hLp);
		skl.addView(line1);//添加第一行，包含图标，类型，热键		
		
		TextView contents=addLabel(skl, "");//添加技能说明
		contents.setText(Html.fromHtml(skill.getDescription()));
		addLabel(skl, getActivity().getString(R.string.d_skill_title)).setTextColor(Color.BLUE);
		
		// An empty label becomes a divider: its height is forced to 1 pixel and its text size to 1
		// so text does not stretch it, and the line drawable is set as its background.
		TextView lineTv=addLabel(skl, "");//添加分割线
		ViewGroup.LayoutParams tvLp = lineTv.getLayoutParams();
		tvLp.height=1;
		lineTv.setLayoutParams(tvLp);
		lineTv.setTextSize(1);
		lineTv.setBackgroundResource(R.drawable.h_line);
		
		// The table's row is only as wide as its content and can be wider than the screen, so it
		// goes inside a horizontal scroll view with the scroll bar hidden.
		HorizontalScrollView sv=new HorizontalScrollView(getActivity());//HorizontalScrollView横向滚动条
		skl.addView(sv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		sv.setHorizontalScrollBarEnabled(false);
		LinearLayout aRowOfItems=new LinearLayout(getActivity());//添加一行，以放置技能等级表
		LayoutParams aRowOfItemsParams=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		aRowOfItems.setOrientation(LinearLayout.HORIZONTAL);
		sv.addView(aRowOfItems, aRowOfItemsParams);//将这一行放入滚动条
		addLevelTable(aRowOfItems, skill.getLevels());//传入技能等级数据
	}	
	
	/**
	 * Lays the table out as eight vertical columns, not as rows. Each column is headed by the
	 * matching entry of d_sk_titles, which therefore needs at least eight entries. Column 0 gets
	 * the 1-based level number and columns 1 to 7 get the seven values of each Item. With three
	 * levels, each column holds its header plus three cells, and column 0 reads 1, 2, 3.
	 */
	private void addLevelTable(LinearLayout parent,Item[] data){
		LinearLayout[] container=new LinearLayout[8];
		String[] titles=getActivity().getResources().getStringArray(R.array.d_sk_titles);
		for(int i=0;i<container.length;i++){
			container[i]=new LinearLayout(getActivity());
			LayoutParams flp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			flp.weight=1;	
			// Every column except the first is spaced 5 pixels from the column before it.
			if(i!=0)flp.leftMargin=5;
			container[i].setOrientation(LinearLayout.VERTICAL);
			parent.addView(container[i], flp);
			TextView title=addLabel(container[i], titles[i]);
			title.setTextColor(Color.YELLOW);
			title.setGravity(Gravity.CENTER_HORIZONTAL);
		}		
		
		// data must not be null; an empty array leaves only the headers.
		for(int i=0;i<data.length;i++){
			addLabel(container[0],String.valueOf(i+1)).setGravity(Gravity.CENTER_HORIZONTAL);
			addLabel(container[1],data[i].getFirstValue()).setGravity(Gravity.CENTER_HORIZONTAL);
			addLabel(container[2],data[i].getSecondValue()).setGravity(Gravity.CENTER_HORIZONTAL);
			addLabel(container[3],data[i].getThirdValue()).setGravity(Gravity.CENTER_HORIZONTAL);
			addLabel(container[4],data[i].getFourthValue()).setGravity(Gravity.CENTER_HORIZONTAL);
			addLabel(container[5],data[i].getFifthValue()).setGravity(Gravity.CENTER_HORIZONTAL);
			addLabel(container[6],data[i].getSixthValue()).setGravity(Gravity.CENTER_HORIZONTAL);
			addLabel(container[7],data[i].getSeventhValue()).setGravity(Gravity.CENTER_HORIZONTAL);
		}

	}
	
	/**
	 * Unlike addIconRow, the title and scroll row for skill order icons are always added, even
	 * with no icons. getSkillOrder() must not be null.
	 */
	private void addItems(Hero data){
		// Cleared first, so showing the page again does not append a second copy.
		extendsLayout.removeAllViews();
		addTitle(extendsLayout, R.string.d_sb_title);
		HorizontalScrollView sv=new HorizontalScrollView(getActivity());
		LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		extendsLayout.addView(sv, lp);
		sv.setHorizontalScrollBarEnabled(false);	
		
		LinearLayout lays=new LinearLayout(getActivity());
		sv.addView(lays, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		for(int i=0;i<data.getSkillOrder().length;i++){
			ImageView iconView=new ImageView(getActivity());						
			iconView.setImageDrawable(getImageLoader().getDrawable(data.getSkillOrder()[i]));
			iconView.setLayoutParams(new LinearLayout.LayoutParams(BitmapDecoder.dp2px(getActivity(), 36),BitmapDecoder.dp2px(getActivity(), 36)));
			lays.addView(iconView);
		}
		// The skill order comment is shown only when it is non-null and not blank.
		if(data.getStats().getSkillOrderComment()!=null && !"".equals(data.getStats().getSkillOrderComment().trim()))
			addLabel(extendsLayout,"").setText(Html.fromHtml(data.getStats().getSkillOrderComment()));

		// The rows appear in this order: start, core, luxury, then rejected items, which never get
		// a comment. Each row is skipped when its item array is null or empty.
		addIconRow(R.string.d_item_start, data.getStartItems(), data.getStats().getStartItemsComment());
		addIconRow(R.string.d_item_core, data.getCoreItems(), data.getStats().getCoreItemsComment());
		addIconRow(R.string.d_item_luxuries, data.getLuxuryItems(), data.getStats().getLuxuryItemsComment());
		addIconRow(R.string.d_item_reject, data.getRejectItems(), null);
		// The advice section, title included, appears only when its text is non-blank.
		String text=data.getStats().getAdvText();
		if(text!=null && !"".equals(text.trim())){
			addTitle(extendsLayout, R.string.d_adv_title);
			addLabel(extendsLayout,"").setText(Html.fromHtml(text));
		}
	}
	
	
	/**
	 * Clears the layout first so a repeated show does not stack old text. Sections whose text is
	 * null or blank are skipped with their title.
	 */
	private void addHistory(HeroLore data){	
		describeLayout.removeAllViews();
		if(data.getHistory()!=null && !data.getHistory().trim().equals("")){
			addTitle(describeLayout,R.string.d_history);//英雄历史
			addLabel(describeLayout, data.getHistory());//故事情节
		}
		if(data.getBackground()!=null && !data.getBackground().trim().equals("")){
			addTitle(describeLayout,R.string.d_background);//背景故事
			addLabel(describeLayout, data.getBackground());
		}
	}
	
	/**
	 * Each top-level skill gets its own vertical layout. Its children share one nested layout
	 * indented by 10 pixels, created on the first child, so a skill with null or empty children
	 * adds no nested layout. datas must not be null.
	 */
	private void addSkills(Talent[] datas){
		skillsLayout.removeAllViews();
		for(int i=0;i<datas.length;i++){//循环每一个技能
			LinearLayout layout=new LinearLayout(getActivity());
			LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			skillsLayout.addView(layout, lp);
			layout.setOrientation(LinearLayout.VERTICAL);
			addSkill(layout, datas[i]);
			
			Talent[] children=datas[i].getChildren();//获取子技能
			LinearLayout gcLayout=null;
			if(children!=null ){//没有子技能时为null
				for(int j=0;j<children.length;j++){//循环每个子技能
					if(gcLayout==null){
						gcLayout=new LinearLayout(getActivity());
						LayoutParams glp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						glp.leftMargin=10;
						gcLayout.setOrientation(LinearLayout.VERTICAL);
						layout.addView(gcLayout,glp);
					}
					addSkill(gcLayout, children[j]);
				}
			}			
		}
	}
	
	/**
	 * Sets the given string as plain text, white, spanning the parent's width through addTextView.
	 */
	private TextView addLabel(LinearLayout parent,String resId){
		TextView lab=addTextView(parent);
		lab.setText(resId);
		lab.setTextColor(Color.WHITE);
		return lab;
	}

	@Override
	public int getLayoutId() {
		// This layout and content id replace the 0 defaults of HeroBasePage.
		return R.layout.page_detail;
	}

	@Override
	public int getContentId() {
		return R.id.tab_detail;
	}

	/**
	 * Must run before show, which dereferences every field bound here.
	 */
	@Override
	public void onShow() {
		scrollView=(ScrollView)findView(R.id.d_scroll);
		heroImage=(ImageView)findView(R.id.dh_img);
		// The page itself handles clicks on the image and on the back button; onClick tells them
		// apart by view id.
		heroImage.setOnClickListener(this);
		heroName=(TextView)findView(R.id.dh_name);
		heroGroup=(TextView)findView(R.id.dh_group);
		heroType=(TextView)findView(R.id.dh_type);
		
		mana=(TextView)findView(R.id.d_mana);//默认魔法
		hitPoints=(TextView)findView(R.id.d_blood);//默认生命
		strength=(TextView)findView(R.id.d_strength);//默认力量
		agility=(TextView)findView(R.id.d_agility);//默认敏捷
		intelligence=(TextView)findView(R.id.d_intelligence);//默认智力
		damage=(TextView)findView(R.id.d_damage);//默认攻击力
		attackRange=(TextView)findView(R.id.d_attackrange);//默认攻击范围
		moveSpeed=(TextView)findView(R.id.d_movespeed);//默认移动速度
		armor=(TextView)findView(R.id.d_armor);//默认护甲
		
		describeLayout=(LinearLayout)findView(R.id.d_hero_describe);//描述布局
		skillsLayout=(LinearLayout)findView(R.id.d_skills);//技能布局
		extendsLayout=(LinearLayout)findView(R.id.d_extends);//额外布局
		
		((Button)findView(R.id.d_back)).setOnClickListener(this);
	}
	
	@Override
	public void show(){
		// The base show runs first, then the hero's fields fill the views that onShow bound.
		super.show();
		// The avatar drawable's id is "hero_" plus the hero name, so a hero named "axe" uses
		// "hero_axe"; it is set as the background, not as the image.
		heroImage.setBackgroundDrawable(this.getImageLoader().getDrawable("hero_"+heroInfo.getName()));//头像
		heroName.setText(heroInfo.getStats().getName());//英雄名字
		// Group and role are codes turned into display names through getSkin and getBadge of the
		// stored hero data.
		heroGroup.setText(getHeroData().getSkin(heroInfo.getGroup()).getName());//英雄分组
		heroType.setText(getHeroData().getBadge(heroInfo.getType()).getName());//英雄定位
		mana.setText(heroInfo.getMana());//魔法
		hitPoints.setText(heroInfo.getHitPoints());//生命
		strength.setText(heroInfo.getStrength());//力量
		agility.setText(heroInfo.getAgility());//敏捷
		intelligence.setText(heroInfo.getIntelligence());//智力
		damage.setText(heroInfo.getDamage());//攻击力
		attackRange.setText(heroInfo.getAttackRange());//攻击范围
		moveSpeed.setText(heroInfo.getMoveSpeed());//移动速度
		armor.setText(heroInfo.getArmor());//护甲
		
		// These three calls rebuild their containers from scratch, so calling show again replaces
		// the content instead of duplicating it.
		addHistory(heroInfo.getStats());//添加英雄历史和背景故事
		addSkills(heroInfo.getStats().getSkills());//添加技能
		addItems(heroInfo);
	}	
	
	@Override
	public boolean isAdVisible(){
		// Always true, so the ad stays visible on this page.
		return true;
	}
	
	@Override
	public void onClick(View v) {
		// Views other than the back button and the hero image are ignored.
		if(v.getId()==R.id.d_back){
			close();
		}else if(v.getId()==R.id.dh_img){
			scrollView.scrollTo(0, 0);
		}
	}
}
