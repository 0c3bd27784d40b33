/*
 * Shows a selected hero's skill order and items, and marks on a map area which shops match each
 * item's attributes. onShow opens a hero picker, and its result arrives in onHeroSelected, which
 * fills skillList and itemList from either a saved loadout or the hero's default lists. Clicking
 * an item slot walks down its component tree through PathNode tags, one row of itemSubList per
 * depth, and showDescription prints the item's price and matching shops while highlighting those
 * shops on the map. Two build methods share slotMap and descriptionView to draw the map, and the
 * switch icon toggles between them. init must run before anything else, because every other method
 * uses the views it finds.
 */
package com.garrador.hero;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrador.bitmap.BitmapDecoder;
import com.garrador.dota.R;
import com.garrador.framework.TabContainer;
import com.garrador.hero.adapter.HeroSelectListener;
import com.garrador.equip.popup.EquipSelectListener;
import com.garrador.equip.popup.ItemLoadout;
import com.garrador.game.Attribute;
import com.garrador.game.Category;
import com.garrador.game.Hero;
import com.garrador.game.Status;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 对战
 */
public class GamePage extends HeroBasePage implements
        View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener,
        EquipSelectListener, HeroSelectListener {
    private LinearLayout skillList;
    private LinearLayout itemList;
    /**
     * Holds one HorizontalScrollView row per tree depth: row n lists the components of the node
     * clicked at index n, so row 0 shows the parts of an item picked in itemList.
     */
    private LinearLayout itemSubList;
    private ImageView heroImage;
    private RelativeLayout mapLayout;
    private RadioButton defaultRadio, guideRadio, customRadio;
    private Button customEditButton;
    /**
     * Created in initMap rather than found in the layout. Each map rebuild removes all views and
     * then adds it again in the center.
     */
    private TextView descriptionView;

    /**
     * Null until onHeroSelected runs; showDefaultItems, onLoadoutChanged and the custom and detail
     * actions all read it.
     */
    private Hero currentHero;
    /**
     * True while the default layout is on the map, since init builds that one first; it is
     * flipped after each rebuild.
     */
    private boolean shopMode = true;
    /**
     * Last item node clicked, kept so the description and shop highlights can be redrawn on the
     * new icons after the map switches layouts.
     */
    private PathNode selectedTag;

    /**
     * Maps a shop label to its HeroSlot for the layout now on the map. Each build method clears
     * and refills it, and showDescription reads it to find which shops to highlight.
     */
    private Map slotMap = new HashMap();
    /**
     * Maps an image key to a Bitmap copy, filled by cachedDrawable on the first request for each
     * key.
     */
    private Map bitmapCache = new HashMap();

    public GamePage(TabContainer tabContainer) {
        super(tabContainer);
    }

    /**
     * On the first call for a key, copies the drawable's bitmap with Bitmap.createBitmap and
     * stores it. Later calls with the same key ignore the passed drawable and wrap the cached
     * bitmap. Each call returns a new BitmapDrawable, so every view gets its own drawable over one
     * shared bitmap. The passed drawable must be a BitmapDrawable, or the cast throws.
     */
    private Drawable cachedDrawable(String key, Drawable drawable) {
        if (!bitmapCache.containsKey(key))
            bitmapCache.put(key, Bitmap.createBitmap(((BitmapDrawable) drawable).getBitmap()));

        return new BitmapDrawable((Bitmap)bitmapCache.get(key));
    }

    /**
     * Builds a 38 dp item icon whose PathNode tag links it to the node it was opened from. A click
     * shows its components and description; a long press opens the item detail page.
     */
    private ImageView createItemSlot(String itemName, PathNode parent) {
        ImageView item = createSlot(itemName, 38, 38, true).icon;

        PathNode tag = new PathNode(this, parent);

        tag.item = getHeroData().findCategory(itemName);
        // The index is the depth in the component tree. For example, an item in itemList gets 0,
        // one of its components gets 1, and a component of that gets 2. showSubItems uses this
        // number as its row position.
        tag.index = parent == null ? 0 : parent.index + 1;

        item.setTag(tag);

        item.setOnClickListener(this);
        item.setOnLongClickListener(this);

        return item;
    }

    /**
     * With bg true, the image goes to the background with equip_style drawn over it; with bg
     * false, the image is the foreground. An empty name shows the blank drawable, and a null name
     * leaves the icon without an image, which the map uses for spacer slots. Sizes are in dp,
     * converted to pixels and then passed through scaleX or scaleY.
     */
    private SlotView createSlot(String itemName, int w, int h, boolean bg) {
        SlotView slot = new SlotView();

        slot.icon = new ImageView(container.getActivity());

        if (itemName != null) {
            if (bg) {
                if ("".equals(itemName)) {
                    slot.icon.setBackgroundResource(R.drawable.blank);
                } else {
                    slot.icon.setBackgroundDrawable(cachedDrawable(itemName, getImageLoader().getDrawable(itemName)));
                }
                slot.icon.setImageResource(R.drawable.equip_style);
            } else {
                if ("".equals(itemName)) {
                    slot.icon.setBackgroundResource(R.drawable.blank);
                } else {
                    slot.icon.setImageDrawable(cachedDrawable(itemName, getImageLoader().getDrawable(itemName)));
                }
            }
        }

        // A square slot uses scaleX for both sides so it stays square. Otherwise height goes
        // through scaleY, and a 30x40 slot can change shape if the two scales differ.
        if (w == h) {
            slot.layoutParams = new LinearLayout.LayoutParams(scaleX(BitmapDecoder.dp2px(container.getActivity(), w)), scaleX(BitmapDecoder.dp2px(container.getActivity(), w)));
        } else {
            slot.layoutParams = new LinearLayout.LayoutParams(scaleX(BitmapDecoder.dp2px(container.getActivity(), w)), scaleY(BitmapDecoder.dp2px(container.getActivity(), h)));
        }

        slot.icon.setLayoutParams(slot.layoutParams);

        return slot;
    }

    /**
     * Replaces the skill row with one column per id: a 32 dp icon over a yellow 1-based number, so
     * skillIds[0] is labelled "1". Columns follow array order.
     */
    private void fillSkillList(String[] skillIds) {
        skillList.removeAllViews();
        for (int i = 0; i < skillIds.length; i++) {
            LinearLayout itemLayout = new LinearLayout(container.getActivity());
            itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.addView(createSlot(skillIds[i], 32, 32, true).icon);

            TextView text = new TextView(container.getActivity());
            text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            text.setText(String.valueOf(i + 1));
            text.setTextColor(Color.YELLOW);

            itemLayout.addView(text);
            skillList.addView(itemLayout);
        }
    }

    /**
     * Merges up to three name lists into itemList in order, skipping names already shown. Null
     * lists are skipped. itemSubList is cleared too, because its rows belong to nodes of the old
     * item row.
     */
    private void fillItemList(String[] primaryItems, String[] secondaryItems, String[] tertiaryItems) {
        // Seen-name set stored as a string that starts with ';' so every entry is enclosed by
        // separators. For example, after "ab" it is ";ab;", and a lookup for "b" searches ";b;",
        // so it does not match.
        String itemOnly = ";";
        itemList.removeAllViews();
        itemSubList.removeAllViews();

        if (primaryItems != null) {
            for (int i = 0; i < primaryItems.length; i++) {
                // Primary names are added without a lookup, so a name repeated inside primaryItems
                // is shown twice; only the later lists are filtered.
                itemOnly += primaryItems[i] + ";";
                itemList.addView(createItemSlot(primaryItems[i], null));
            }
        }

        if (secondaryItems != null) {
            for (int i = 0; i < secondaryItems.length; i++) {
                if (itemOnly.indexOf(";" + secondaryItems[i] + ";") == -1) {
                    itemOnly += secondaryItems[i] + ";";
                    itemList.addView(createItemSlot(secondaryItems[i], null));
                }
            }
        }

        if (tertiaryItems != null) {
            for (int i = 0; i < tertiaryItems.length; i++) {
                if (itemOnly.indexOf(";" + tertiaryItems[i] + ";") == -1) {
                    itemOnly += tertiaryItems[i] + ";";
                    itemList.addView(createItemSlot(tertiaryItems[i], null));
                }
            }
        }
    }

    /**
     * Resets the background of every placed shop icon, then builds an HTML text. The header gives
     * the item's name and price. One line follows for each attribute whose name is a shop label in
     * slotMap, giving that shop's value and the attribute's row and column; that shop's icon also
     * gets the sp_select background. Attributes with no matching label add nothing. The text is
     * rendered with Html.fromHtml.
     */
    private void showDescription(PathNode tag) {
        Iterator it = slotMap.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry e = (Map.Entry)it.next();
            // Only slots placed by the current build method have an icon; other statuses in
            // slotMap keep a null icon and are skipped.
            if (((HeroSlot)e.getValue()).icon != null)
                ((HeroSlot)e.getValue()).icon.setBackgroundDrawable(null);
        }

        Category stateItem = tag.item;
        StringBuffer stringBuffer = new StringBuffer();
        Attribute[] atts = stateItem.getEntries();
        // First header: spec name and price in brackets, in the #fff000 colour.
        stringBuffer.append("<font color=\"#fff000\">" + stateItem.getSpec().getName() + " [" + stateItem.getPrice() + "]</font><br>");
        // A node with the same name as its parent gets a different header. It shows the item's own
        // price minus the prices of its differently named components. For example, "2,150" with
        // components "500" and "1,000" gives 650.
        if (tag.parent != null && tag.item.getName().equals(tag.parent.item.getName())){
            try {
                // Commas are stripped so Integer.valueOf accepts grouped numbers. If any price
                // fails to parse, the exception is swallowed and the first header is kept.
                int p = Integer.valueOf(stateItem.getPrice().replaceAll(",", ""));
                for (int i = 0; i < stateItem.getComponents().length; i++) {
                    Category sonState = getHeroData().findCategory(stateItem.getComponents()[i]);
                    if (sonState != null && !sonState.getName().equals(stateItem.getName())) {
                        p -= Integer.valueOf(sonState.getPrice().replaceAll(",", ""));
                    }
                }

                // The buffer is replaced only after every price has parsed, and before any
                // attribute line is added, so the new header fully replaces the first one.
                stringBuffer = new StringBuffer();
                // This header puts the g_scroll string between the name and the computed price.
                stringBuffer.append("<font color=\"#fff000\">" + stateItem.getSpec().getName() + " " + container.getStringById(R.string.g_scroll) + " [" + p + "]</font><br>");
            } catch (Exception e) {}
        }
        // Looks each attribute up by name, so only shops of the layout currently shown can match.
        for (int i = 0; i < atts.length; i++) {
            HeroSlot slot = (HeroSlot)slotMap.get(atts[i].getName());
            if (slot != null)
                stringBuffer.append(slot.shop.getValue() + "(" + atts[i].getRow() + "," + atts[i].getColumn() + ")<br>");
            if (slot != null && slot.icon != null)
                slot.icon.setBackgroundResource(R.drawable.sp_select);
        }

        descriptionView.setText(Html.fromHtml(stringBuffer.toString()));
    }

    /**
     * Fills the slot's icon and params from createSlot using "sp_" plus the shop name, or no image
     * for a null-shop spacer. Size is scaled, but the dx and dy margins are converted from dp
     * without scaling. Weight splits the parent LinearLayout's leftover space, so spacers with
     * larger weights push shops apart. The caller adds the icon with these params.
     */
    private void placeSlot(HeroSlot slot, int w, int h, int dx, int dy, double weight) {
        SlotView createdSlot = createSlot(slot.shop != null ? "sp_" + slot.shop.getName() : null, w, h, false);
        slot.icon = createdSlot.icon;
        slot.layoutParams = createdSlot.layoutParams;

        slot.layoutParams.leftMargin = BitmapDecoder.dp2px(container.getActivity(), dx);
        slot.layoutParams.topMargin = BitmapDecoder.dp2px(container.getActivity(), dy);
        slot.layoutParams.weight = (float) weight;
    }

    /**
     * A saved loadout fills skills from its primary list and the item row from its secondary list
     * alone. A null loadout leaves both rows as they are.
     */
    private void showHero(ItemLoadout itemLoadout) {
        if (itemLoadout != null) {
            fillSkillList(itemLoadout.getPrimary());
            fillItemList(itemLoadout.getSecondary(), null, null);
        }
    }

    /**
     * Shows the clicked node's components in the row at its index. Index 0 means a new item was
     * picked from itemList, so all rows are dropped first. The method finds or creates the row,
     * empties it and every deeper row, then adds the components. A node named like its parent gets
     * an empty row. For example, clicking B at index 1 fills row 1 with B's parts and empties rows
     * 2 and beyond.
     */
    private void showSubItems(PathNode tag) {
        if (tag.index == 0) {
            itemSubList.removeAllViews();
        }

        // getChildAt returns null past the last child. A newly appended row lands at tag.index
        // because a node of index n was itself shown in row n-1, so rows 0 to n-1 already exist.
        HorizontalScrollView scrollLayout = (HorizontalScrollView) itemSubList.getChildAt(tag.index);
        if (scrollLayout == null) {
            scrollLayout = new HorizontalScrollView(container.getActivity());
            scrollLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemSubList.addView(scrollLayout);
        }

        LinearLayout linearLayout = (LinearLayout) scrollLayout.getChildAt(0);
        if (linearLayout == null) {
            linearLayout = new LinearLayout(container.getActivity());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            scrollLayout.addView(linearLayout);
        }

        // Deeper rows stay as empty containers rather than being removed, so later clicks reuse
        // them through getChildAt.
        for (int i = tag.index; i < itemSubList.getChildCount(); i++) {
            LinearLayout childLayout = (LinearLayout) ((HorizontalScrollView) itemSubList.getChildAt(i)).getChildAt(0);
            if (childLayout != null) childLayout.removeAllViews();
        }

        if (tag.parent != null && tag.item.getName().equals(tag.parent.item.getName())) {
        }
        else {
            String[] targets = tag.item.getComponents();
            if (targets != null && targets.length > 0) {
                for (int i = 0; i < targets.length; i++) {
                    linearLayout.addView(createItemSlot(targets[i], tag));
                }
            }
        }
    }

    /**
     * Sizes the map to 3/5 of the larger display dimension, whichever way the device is held; a
     * 1920x1080 display gives 1152 px. Scales the hero image's layout size with scaleX on both
     * sides. Creates descriptionView, which both build methods add, so this must run before them.
     */
    private void initMap() {
        DisplayMetrics metrics = new DisplayMetrics();
        container.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels : metrics.widthPixels;

        mapLayout = (RelativeLayout) findView(R.id.gh_map);
        ViewGroup.LayoutParams layoutParams = mapLayout.getLayoutParams();
        layoutParams.width = screenWidth * 3 / 5;
        mapLayout.setLayoutParams(layoutParams);

        layoutParams = heroImage.getLayoutParams();
        layoutParams.height = scaleX(layoutParams.height);
        layoutParams.width = scaleX(layoutParams.width);
        heroImage.setLayoutParams(layoutParams);

        descriptionView = new TextView(container.getActivity());
        descriptionView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // COMPLEX_UNIT_PX is used because dp2px has already turned 14 dp into pixels.
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, BitmapDecoder.dp2px(container.getActivity(), 14.0F));
        descriptionView.setTextColor(Color.RED);
    }

    /**
     * Rebuilds the map for status group 1: clears the map, sets the background, and refills
     * slotMap. Four LinearLayout strips are then placed: top, left below top, bottom right of
     * left, and right between top and bottom. The description goes in the center and the switch
     * icon at the top right. Looked-up labels must be present in slotMap, since placeSlot uses the
     * returned slot.
     */
    private void buildDefaultLayout() {
        mapLayout.removeAllViews();
        mapLayout.setBackgroundResource(R.drawable.group_jw);

        Status[] statuses = getHeroData().getStatuses(1);

        slotMap.clear();
        for (int i = 0; i < statuses.length; i++) {
            // Keyed by label, so if two statuses share a label, the later one replaces the
            // earlier.
            slotMap.put(statuses[i].getLabel(), new HeroSlot( statuses[i]));
        }

        // Top
        LinearLayout topLayout = new LinearLayout(container.getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        mapLayout.addView(topLayout, layoutParams);
        topLayout.setId(R.id.g_shop_top);

        HeroSlot slot = new HeroSlot(null);
        // This leading spacer takes 1.2 shares of leftover width against 1 for each shop, which
        // moves the first shop inward.
        placeSlot(slot, 30, 40, 0, 0, 1.2);
        topLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("ygbq");
        // The 20 dp top margin lowers the row's shops; the last one uses 30 dp.
        placeSlot(slot, 30, 40, 0, 20, 1);
        topLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("mhyw");
        placeSlot(slot, 30, 40, 0, 20, 1);
        topLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("bhld");
        placeSlot(slot, 30, 40, 0, 20, 1);
        topLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("smss");
        placeSlot(slot, 30, 40, 0, 20, 1);
        topLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("zyfy");
        placeSlot(slot, 30, 40, 0, 20, 1);
        topLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("swgk");
        placeSlot(slot, 30, 40, 0, 30, 1);
        topLayout.addView(slot.icon, slot.layoutParams);

        slot = new HeroSlot(null);
        placeSlot(slot, 28, 36, 0, 0, 1.5);
        topLayout.addView(slot.icon, slot.layoutParams);

        // Left
        LinearLayout leftLayout = new LinearLayout(container.getActivity());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        leftLayout.setId(R.id.g_shop_left);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        // BELOW and RIGHT_OF refer to strips by id, which is why each strip gets a fixed resource
        // id; the same ids are reused on every rebuild.
        layoutParams.addRule(RelativeLayout.BELOW, topLayout.getId());
        mapLayout.addView(leftLayout, layoutParams);
        leftLayout.setOrientation(LinearLayout.VERTICAL);

        slot = (HeroSlot)slotMap.get("wqsr");
        placeSlot(slot, 30, 40, 8, 0, 1);
        leftLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("spsr");
        placeSlot(slot, 30, 40, 8, 0, 1);
        leftLayout.addView(slot.icon, slot.layoutParams);

        slot = new HeroSlot(null);
        // The trailing spacer's weight of 4 takes most of the strip's leftover height, keeping the
        // two shops near the top.
        placeSlot(slot, 28, 36, 0, 0, 4);
        leftLayout.addView(slot.icon, slot.layoutParams);

        // Bottom
        LinearLayout bottomLayout = new LinearLayout(container.getActivity());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLayout.setId(R.id.g_shop_bottom);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, leftLayout.getId());
        mapLayout.addView(bottomLayout, layoutParams);

        slot = new HeroSlot(null);
        placeSlot(slot, 28, 36, 0, 0, 0.8);
        bottomLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("kesl");
        placeSlot(slot, 50, 60, 0, 0, 1);
        bottomLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("qjgs");
        placeSlot(slot, 50, 60, 0, 0, 1);
        bottomLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("hssr");
        placeSlot(slot, 45, 56, 0, 0, 1);
        bottomLayout.addView(slot.icon, slot.layoutParams);

        // Right
        LinearLayout rightLayout = new LinearLayout(container.getActivity());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightLayout.setId(R.id.g_shop_right);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // ABOVE and BELOW together fit the right strip between the top and bottom strips.
        layoutParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        layoutParams.addRule(RelativeLayout.BELOW, topLayout.getId());
        mapLayout.addView(rightLayout, layoutParams);
        rightLayout.setOrientation(LinearLayout.VERTICAL);

        slot = (HeroSlot)slotMap.get("djsys");
        placeSlot(slot, 40, 50, 0, 0, 1);
        rightLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("djsr");
        placeSlot(slot, 40, 50, 0, 10, 1);
        rightLayout.addView(slot.icon, slot.layoutParams);

        // Center
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // descriptionView was detached by removeAllViews, so it can be added again here with new
        // params.
        mapLayout.addView(descriptionView, layoutParams);

        // The 30 dp switch is not passed through scaleX; onClick matches it by the g_shop_switch
        // id.
        layoutParams = new RelativeLayout.LayoutParams(BitmapDecoder.dp2px(container.getActivity(), 30.0F), BitmapDecoder.dp2px(container.getActivity(), 30.0F));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ImageView switchView = new ImageView(container.getActivity());
        switchView.setBackgroundResource(R.drawable.map_switch);
        switchView.setImageResource(R.drawable.equip_style);
        mapLayout.addView(switchView, layoutParams);
        switchView.setId(R.id.g_shop_switch);
        switchView.setOnClickListener(this);
    }

    /**
     * Same structure as buildDefaultLayout but for status group 2, with a different background and
     * different positions, sizes and margins. In this layout the switch sits at the bottom left.
     */
    private void buildCustomLayout() {
        mapLayout.removeAllViews();
        mapLayout.setBackgroundResource(R.drawable.group_tz);

        Status[] statuses = getHeroData().getStatuses(2);

        slotMap.clear();
        for (int i = 0; i < statuses.length; i++) {
            slotMap.put(statuses[i].getLabel(), new HeroSlot( statuses[i]));
        }

        // Top
        LinearLayout topLayout = new LinearLayout(container.getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        mapLayout.addView(topLayout, layoutParams);
        topLayout.setId(R.id.g_shop_top);

        HeroSlot slot = new HeroSlot(null);
        // A 3x10 dp spacer with weight 1 mainly supplies leftover-width share to offset the next
        // shop.
        placeSlot(slot, 3, 10, 0, 0, 1);
        topLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("ygbq");
        placeSlot(slot, 30, 40, 0, 0, 1);
        topLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("wqsr");
        placeSlot(slot, 30, 40, 8, 0, 1);
        topLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("spsr");
        placeSlot(slot, 30, 40, 8, 0, 1);
        topLayout.addView(slot.icon, slot.layoutParams);

        slot = new HeroSlot(null);
        placeSlot(slot, 28, 36, 0, 0, 4);
        topLayout.addView(slot.icon, slot.layoutParams);

        // Left
        LinearLayout leftLayout = new LinearLayout(container.getActivity());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        leftLayout.setId(R.id.g_shop_left);
        layoutParams.addRule(RelativeLayout.ALIGN_LEFT);
        layoutParams.addRule(RelativeLayout.BELOW, topLayout.getId());
        mapLayout.addView(leftLayout, layoutParams);
        leftLayout.setOrientation(LinearLayout.VERTICAL);

        slot = (HeroSlot)slotMap.get("mhyw");
        placeSlot(slot, 30, 25, 20, 0, 1);
        leftLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("bhld");
        placeSlot(slot, 30, 25, 15, 0, 1);
        leftLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("smss");
        placeSlot(slot, 30, 25, 12, 0, 1);
        leftLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("zyfy");
        placeSlot(slot, 30, 25, 6, 0, 1);
        leftLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("swgk");
        placeSlot(slot, 30, 25, 22, 0, 1);
        leftLayout.addView(slot.icon, slot.layoutParams);

        slot = new HeroSlot(null);
        placeSlot(slot, 3, 10, 0, 0, 2);
        leftLayout.addView(slot.icon, slot.layoutParams);

        // Bottom
        LinearLayout bottomLayout = new LinearLayout(container.getActivity());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomLayout.setId(R.id.g_shop_bottom);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, leftLayout.getId());
        mapLayout.addView(bottomLayout, layoutParams);

        slot = new HeroSlot(null);
        placeSlot(slot, 3, 10, 0, 0, 1.5);
        bottomLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("djsys");
        placeSlot(slot, 47, 60, 0, 0, 1);
        bottomLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("djsr");
        placeSlot(slot, 47, 60, 0, 0, 1);
        bottomLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("hssr");
        placeSlot(slot, 47, 60, 0, 0, 1);
        bottomLayout.addView(slot.icon, slot.layoutParams);

        // Right
        LinearLayout rightLayout = new LinearLayout(container.getActivity());
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rightLayout.setId(R.id.g_shop_right);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ABOVE, bottomLayout.getId());
        layoutParams.addRule(RelativeLayout.BELOW, topLayout.getId());
        mapLayout.addView(rightLayout, layoutParams);
        rightLayout.setOrientation(LinearLayout.VERTICAL);

        slot = new HeroSlot(null);
        placeSlot(slot, 28, 36, 0, 0, 0.8);
        rightLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("kesl");
        placeSlot(slot, 70, 80, 0, 0, 1);
        // The right margin is set after placeSlot because placeSlot sets only left and top
        // margins.
        slot.layoutParams.rightMargin = BitmapDecoder.dp2px(container.getActivity(), 3.0F);
        rightLayout.addView(slot.icon, slot.layoutParams);

        slot = (HeroSlot)slotMap.get("qjgs");
        placeSlot(slot, 70, 80, 0, 0, 1);
        slot.layoutParams.rightMargin = BitmapDecoder.dp2px(container.getActivity(), 8.0F);
        rightLayout.addView(slot.icon, slot.layoutParams);

        // Center
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mapLayout.addView(descriptionView, layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(BitmapDecoder.dp2px(container.getActivity(), 30.0F), BitmapDecoder.dp2px(container.getActivity(), 30.0F));
        // This switch is placed at the bottom left, unlike the top-right one in the default
        // layout.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ImageView switchView = new ImageView(container.getActivity());
        switchView.setBackgroundResource(R.drawable.map_switch);
        switchView.setImageResource(R.drawable.equip_style);
        mapLayout.addView(switchView, layoutParams);
        switchView.setId(R.id.g_shop_switch);
        switchView.setOnClickListener(this);
    }

    /**
     * Requires a selected hero. Start, core and luxury items are merged into one item row
     * without duplicates.
     */
    private void showDefaultItems() {
        fillSkillList(currentHero.getSkillOrder());
        fillItemList(currentHero.getStartItems(), currentHero.getCoreItems(), currentHero.getLuxuryItems());
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_game;
    }

    /**
     * A null hero closes this page. Otherwise the method stores the hero, loads its picture
     * through the cache, and checks for a saved loadout. The edit button's visibility serves as
     * the flag that a saved loadout exists, and onCheckedChanged reads it. Visibility is set
     * before customRadio is checked, so the checked handler shows the saved loadout instead of
     * opening the editor. With no saved loadout, default items are shown and the radio state is
     * left unchanged.
     */
    @Override
    public void onHeroSelected(Hero hero) {
        if (hero == null) {
            close();
        } else {
            currentHero = hero;

            heroImage.setBackgroundDrawable(cachedDrawable("hero_" + hero.getName(), getImageLoader().getDrawable("hero_" + hero.getName())));

            ItemLoadout itemLoadOut = loadHeroCustom(hero.getName());
            customEditButton.setVisibility(itemLoadOut == null ? View.GONE : View.VISIBLE);

            if (itemLoadOut == null) {
                showDefaultItems();
            } else {
                customRadio.setChecked(true);
                showHero(itemLoadOut);
            }
        }
    }

    /**
     * Called with a loadout from the editor. It marks a saved loadout as present, refreshes the
     * lists only while the custom radio is checked, and stores the loadout under the current
     * hero's name.
     */
    @Override
    public void onLoadoutChanged(ItemLoadout itemLoadout) {
        customEditButton.setVisibility(View.VISIBLE);
        if (customRadio.isChecked()) {
            showHero(itemLoadout);
        }

        saveHeroCustom(currentHero.getName(), itemLoadout);
    }

    @Override
    public int getContentId() {
        return R.id.tab_game;
    }

    /**
     * heroImage must be found before initMap, which reads its layout params. initMap must run
     * before buildDefaultLayout, which needs mapLayout and descriptionView. The default layout
     * built here matches shopMode's starting value of true.
     */
    @Override
    public void init() {
        heroImage = (ImageView) findView(R.id.gh_img);	heroImage.setOnClickListener(this);
        skillList = (LinearLayout) findView(R.id.gh_skill_list);
        itemList = (LinearLayout) findView(R.id.gh_item_list);
        itemSubList = (LinearLayout) findView(R.id.gh_item_sub);

        initMap();
        buildDefaultLayout();

        ((Button) findView(R.id.gh_return)).setOnClickListener(this);
        ((Button) findView(R.id.gh_hero_detail)).setOnClickListener(this);
        defaultRadio = (RadioButton) findView(R.id.gh_default);	defaultRadio.setOnCheckedChangeListener(this);
        customRadio = (RadioButton) findView(R.id.gh_custom);	customRadio.setOnCheckedChangeListener(this);
        customEditButton = (Button) findView(R.id.gh_custom_edit);	customEditButton.setOnClickListener(this);
        guideRadio = (RadioButton) findView(R.id.gh_guide);	guideRadio.setOnCheckedChangeListener(this);
        guideRadio.setVisibility(View.GONE);
    }

    /**
     * Each time the page is shown, a hero picker opens with this page as its listener, and the
     * choice comes back through onHeroSelected.
     */
    @Override
    public void onShow() {
        super.onShow();

        HeroSelectPage heroPage = new HeroSelectPage(container, this);
        heroPage.open();
    }

    /**
     * Unchecks are ignored, so only the newly checked radio acts. Checking custom shows the saved
     * loadout when the edit button is visible. Otherwise it opens CustomHeroPage with no loadout,
     * and the result returns through onLoadoutChanged.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            if (button.getId() == R.id.gh_default) {
                showDefaultItems();
            } else if (button.getId() == R.id.gh_custom) {
                if (customEditButton.getVisibility() == View.VISIBLE) {
                    showHero(loadHeroCustom(currentHero.getName()));
                } else {
                    CustomHeroPage customHero = new CustomHeroPage(container, this, currentHero, null);
                    customHero.open();
                }
            } else if (button.getId() == R.id.gh_guide) {
            }
        }
    }

    /**
     * Views are dispatched by id. Any other view carrying a PathNode tag is an item slot; views
     * without a tag are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.g_shop_switch) {
            if (shopMode) {
                buildCustomLayout();
                // The rebuild created new icons and a new slotMap, so the last selection is drawn
                // again to restore its text and highlights.
                if (selectedTag != null) {
                    showDescription(selectedTag);
                }
            } else {
                buildDefaultLayout();
                if (selectedTag != null) {
                    showDescription(selectedTag);
                }
            }
            // Flipped after the rebuild, so shopMode tells which layout is now shown.
            shopMode = !shopMode;
        } else if (view.getId() == R.id.gh_img) {
            HeroSelectPage heroPage = new HeroSelectPage(container, this);
            heroPage.open();
        } else if (view.getId() == R.id.gh_return) {
            close();
        } else if (view.getId() == R.id.gh_hero_detail) {
            HeroDetailPage detailPage = new HeroDetailPage(container, currentHero);
            detailPage.open();
        } else if (view.getId() == R.id.gh_custom_edit) {
            // Opens the editor with the saved loadout, unlike the custom radio path, which passes
            // null.
            CustomHeroPage customHero = new CustomHeroPage(container, this, currentHero, loadHeroCustom(currentHero.getName()));
            customHero.open();
        } else {
            PathNode tag = (PathNode) view.getTag();
            if (tag != null) {
                // Components are shown before the description, and the node is stored so a later
                // layout switch can redraw it.
                showSubItems(tag);
                showDescription(tag);
                selectedTag = tag;
            }
        }
    }

    /**
     * Opens the item detail page for a tagged slot, then passes it the node's item. Returning
     * false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View view) {
        PathNode tag = (PathNode) view.getTag();
        if (tag != null) {
            ItemDetailPage itemPage = new ItemDetailPage(container, true);
            itemPage.open();

            itemPage.showItem(tag.item);
        }

        return false;
    }

}
