/*
 * Builds a horizontal strip of four tab buttons from the navigation layout and highlights one of
 * them as current. The tab_id XML attribute holds the current tab's name. That name is resolved to
 * a view id, and the matching button gets its selected drawable. All four buttons then get
 * listeners that start their section's activity. The getTabButton methods return these same
 * buttons afterwards.
 */
package com.prinerex.macau;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prinerex.macau.promotions.PromotionsActivity;
import com.prinerex.macau.settings.SettingsActivity;
import com.prinerex.macau.shops.ShopsActivity;
import com.prinerex.macau.travelguide.TravelGuideActivity;

public class Toolbar extends LinearLayout {
	/**
	 * Only the (Context, AttributeSet) constructor fills these, and Android calls that constructor
	 * when inflating from XML. After the (Context) constructor they stay null, so every
	 * getTabButton method returns null.
	 */
	Button tab1, tab2, tab3, tab4;

	public Toolbar(Context context) {
		super(context);
	}

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundColor(getResources()
				.getColor(android.R.color.transparent));
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The toolbar itself is the root, so the layout's buttons become its children. That is why
		// the findViewById calls below can find them.
		li.inflate(R.layout.navigation, this);

		// get the destination id name
		TypedArray ta = context
				.obtainStyledAttributes(attrs, R.styleable.Toolbar);
		String idStringName = ta.getString(R.styleable.Toolbar_tab_id);

		String navButtonSelected = "com.prinerex.macau:id/"
				+ idStringName;

		// The full "package:id/name" form, e.g. "com.prinerex.macau:id/tab2", is resolved to the
		// generated id. An unknown name resolves to 0.
		int selectedButtonId = getResources().getIdentifier(navButtonSelected,
				null, null);

		Button currentOption = (Button) findViewById(selectedButtonId);

		// The name picks the highlight drawable; for example, tab_id "tab3" gives shop_icon_sel.
		// Any other name sets no drawable. The other three buttons keep the backgrounds from the
		// layout.
		if (idStringName.equals("tab1")) {
			currentOption.setBackgroundResource(R.drawable.travel_icon_sel);
		} else if (idStringName.equals("tab2")) {
			currentOption
					.setBackgroundResource(R.drawable.promotion_icon_sel);
		} else if (idStringName.equals("tab3")) {
			currentOption.setBackgroundResource(R.drawable.shop_icon_sel);
		} else if (idStringName.equals("tab4")) {
			currentOption.setBackgroundResource(R.drawable.setting_icon_sel);
		}

		currentOption.requestFocus(selectedButtonId);
		currentOption.setFocusable(false);
		// The current tab stays clickable and enabled, so tapping it starts its own activity
		// again.
		currentOption.setClickable(true);
		currentOption.setEnabled(true);

		tab1 = (Button) findViewById(R.id.tab1);
		tab2 = (Button) findViewById(R.id.tab2);
		tab3 = (Button) findViewById(R.id.tab3);
		tab4 = (Button) findViewById(R.id.tab4);
		// Each listener starts its activity from the constructor's context. With
		// FLAG_ACTIVITY_CLEAR_TOP, if the target is already in the task, the activities above it
		// are finished, so switching tabs does not keep growing the back stack.
		tab1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, TravelGuideActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		});
		tab2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PromotionsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		});
		tab3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShopsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}

		});
		tab4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SettingsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		});
	}

	public Button getTabButton1() {
		return tab1;
	}

	public Button getTabButton2() {
		return tab2;
	}

	public Button getTabButton3() {
		return tab3;
	}

	public Button getTabButton4() {
		return tab4;
	}
}
