/*
 * Hosts a map of care providers under three action-bar tabs. The provider container and current
 * location arrive as intent extras and are handed once to a tagged CustomMapFragment. The inner
 * TabManager builds the custom tab views, remembers the selected index, refreshes the map and
 * sends an analytics screen view on each tab selection. The fragment calls back through the two
 * listener interfaces to read the selected tab and to open a detail screen, which receives the
 * stored location.
 */
package nl.elravo;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.lang.reflect.Field;

import nl.norreren.elravo.R;
import nl.elravo.base.BaseActivity;
import nl.elravo.entities.Zorgaanbieder;
import nl.elravo.entities.ZorgaanbiedersContainer;
import nl.elravo.fragments.CustomMapFragment;

public class MapActivity extends BaseActivity implements CustomMapFragment.SelectedTabListener, CustomMapFragment.StartActivityListener  {
	public static final String SELECTED_TAB = "selected_tab";
	public static final String ZORGAANBIEDERS = "zorgaanbieders";
	public static final String CURRENT_LOCATION = "current_location";
	private static final String CUSTOM_MAP_TAG = "CustomMap";
	
	/**
	 * Created with the activity so onCreate can build tabs at once; its index is what
	 * getSelectedTab and onSaveInstanceState report.
	 */
	private TabManager tabManager = new TabManager();
	private ZorgaanbiedersContainer zorgaanbieders;
	private Location currentLocation;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		ActionBar actionBar = getActionBar();
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Tabs must exist before a saved index is restored below. Adding the first tab selects it,
		// which runs onTabSelected; on a first start no map fragment exists yet, so the map update
		// is skipped by the null check in updateCustomMapFragment, while an analytics view is
		// still sent.
		tabManager.createAllTabs(actionBar);
		Bundle extras = getIntent().getExtras();
		// Without extras both fields stay null and startCustomMapFragment adds no map.
		if (extras != null) {
			zorgaanbieders = extras.getParcelable(ZORGAANBIEDERS);
			currentLocation = extras.getParcelable(CURRENT_LOCATION);
		}
		// Restores the tab chosen before recreation, for example a saved 2 reselects the third
		// tab.
		if (savedInstanceState != null) {
			tabManager.setSelectedTab(savedInstanceState.getInt(SELECTED_TAB));
		}
		startCustomMapFragment();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SELECTED_TAB, tabManager.getSelectedTabIndex());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_map, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The info item opens InfoActivity and still falls through to the superclass, whose return
		// value is what gets reported.
		if (id == R.id.action_info) {
			startInfoActivity();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public int getSelectedTab() {
		return tabManager.getSelectedTabIndex();
	}

	@Override
	public void startZorgaanbiederDetailActivity(Zorgaanbieder zorgaanbieder) {
		Intent intent = new Intent(this, ZorgaanbiederDetailActivity.class);
			// The location comes from the intent extras and is null if none were given.
			intent.putExtra(ZorgaanbiederDetailActivity.CURRENT_LOCATION, currentLocation);
			intent.putExtra(ZorgaanbiederDetailActivity.ZORGAANBIEDER, zorgaanbieder);
		startActivity(intent);
	}

	protected void startInfoActivity() {
		Intent intent = new Intent(this, InfoActivity.class);
		startActivity(intent);
	}
	
	protected void startCustomMapFragment() {
		// Both extras are needed; if either is missing no map fragment is added.
		if ((zorgaanbieders != null) && (currentLocation != null)) {
			FragmentManager manager = getFragmentManager();
			CustomMapFragment customMapFragment = (CustomMapFragment)
			manager.findFragmentByTag(CUSTOM_MAP_TAG);
			// Looking up the tag first lets a fragment restored by the FragmentManager after
			// recreation be reused instead of a second one being added to the map container.
			if (customMapFragment == null) {
				customMapFragment = CustomMapFragment.newInstance(zorgaanbieders, currentLocation);
				manager.beginTransaction().add(R.id.map, customMapFragment, CUSTOM_MAP_TAG).commit();
			}
		}
	}
	
	protected void updateCustomMapFragment() {
		CustomMapFragment customMapFragment = (CustomMapFragment)
				getFragmentManager().findFragmentByTag(CUSTOM_MAP_TAG);
		// Only a fragment whose view exists is updated, since a tab can be selected before the
		// fragment has created its view.
		if ((customMapFragment != null) && (customMapFragment.getView() != null)) {
			customMapFragment.updateMap();
		}
	}
	
	/**
	 * Listens to all three tabs and keeps the selected index, -1 until a tab is selected. The
	 * constants double as tab positions, so they must match the order in which createAllTabs adds
	 * tabs.
	 */
	public class TabManager implements ActionBar.TabListener {
		public static final int HUISARTSEN = 0;
		public static final int APOTHEKEN = 1;
		public static final int ZIEKENHUIZEN = 2;
		private static final int NO_SELECTED_TAB_INDEX = -1;
		private static final int NUMBER_OF_TABS = 3;
		private int selectedTabIndex = NO_SELECTED_TAB_INDEX;
		
		@Override
		public void onTabSelected(Tab tab, FragmentTransaction fragmentTransaction) {
			// The tab position is used directly as the index, which relies on tabs being added in
			// constant order.
			int tabIndex = tab.getPosition();
			setSelectedTabIndex(tabIndex);
			if (getSelectedTabIndex() != NO_SELECTED_TAB_INDEX) {
				updateCustomMapFragment();
			}
			triggerGoogleAnalyticsTracker(tabIndex);
		}
		
		@Override
		public void onTabUnselected(Tab tab, FragmentTransaction fragmentTransaction) {
			return; // Do nothing; must implement in order to work!
		}
		
		@Override
		public void onTabReselected(Tab tab, FragmentTransaction fragmentTransaction) {
			return; // Do nothing; must implement in order to work!
		}
		
		private void createAllTabs(ActionBar actionBar) {
			// Adds positions 0, 1 and 2 in order, so each position equals the HUISARTSEN,
			// APOTHEKEN and ZIEKENHUIZEN constant.
			for (int tabIndex = 0; tabIndex < NUMBER_OF_TABS; tabIndex++) {
				Tab tab = createSingleTab(actionBar, tabIndex);
				actionBar.addTab(tab);
			}
		}
		
		private Tab createSingleTab(ActionBar actionBar, int tabIndex) {
			Tab tab = actionBar.newTab();
			tab.setCustomView(getCustomTabView(tabIndex, actionBar));
			tab.setTabListener(this);
			return tab;
		}
		
		private View getCustomTabView(int tabIndex, ActionBar actionBar) {
			View tabLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_layout, null);
			TextView tabTitle = (TextView) tabLayout.findViewById(R.id.tab_title);
			ImageView tabIcon = (ImageView) tabLayout.findViewById(R.id.tab_icon);
			tabTitle.setText(getTabTitle(tabIndex));
			// Tabs embedded in the action bar and tabs in a separate bar get a different text
			// colour and indicator background.
			if (isTabsInsideActionBar(actionBar)) {
				tabTitle.setTextColor(getResources().getColor(R.color.tab_text_inside_ab));
				tabLayout.setBackgroundResource(R.drawable.tab_indicator_ab_branded_tab_inside_ab);
			} else {
				tabTitle.setTextColor(getResources().getColor(R.color.tab_text));
				tabLayout.setBackgroundResource(R.drawable.tab_indicator_ab_branded);
			}
			tabIcon.setImageDrawable(getTabIcon(tabIndex));
			return tabLayout;
		}
		
		private boolean isTabsInsideActionBar(ActionBar actionBar) {
			boolean isTabsInsideActionBar = false;
			// Any reflection failure is printed and leaves the result false, so the styling for
			// tabs outside the action bar is used.
			try {
				// Relies on a private (undocumented) field of the action bar implementation.
				Field mHasEmbeddedTabsField = actionBar.getClass().getDeclaredField("mHasEmbeddedTabs");
				mHasEmbeddedTabsField.setAccessible(true); // Must be set to read private
															// field	
				isTabsInsideActionBar = mHasEmbeddedTabsField.getBoolean(actionBar);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			return isTabsInsideActionBar;
		}
		
		private String getTabTitle(int tabIndex) {
			int stringId = -1;
			// tabIndex is expected to be one of the three tab constants; each maps to its own
			// title string.
			switch (tabIndex) {
			case HUISARTSEN:
				stringId = R.string.tab1;
				break;
			case APOTHEKEN:
				stringId = R.string.tab2;
				break;
			case ZIEKENHUIZEN:
				stringId = R.string.tab3;
				break;
			}
			return getString(stringId);
		}
	
		private Drawable getTabIcon(int tabIndex) {
			int drawableId = -1;
			switch (tabIndex) {
			case HUISARTSEN:
				drawableId = R.drawable.ic_huisarts;
				break;
			case APOTHEKEN:
				drawableId = R.drawable.ic_apotheek;
				break;
			case ZIEKENHUIZEN:
				drawableId = R.drawable.ic_ziekenhuis;
				break;
			}
			return getResources().getDrawable(drawableId);
		}
		
		private String getGAFragmentName(int tabIndex) {
			String fragmentName = null;
			// Returns null for an index outside the three constants.
			switch (tabIndex) {
			case HUISARTSEN:
				fragmentName = getResources().getString(R.string.fragment_huisartsen);
				break;
			case APOTHEKEN:
				fragmentName = getResources().getString(R.string.fragment_apotheken);
				break;
			case ZIEKENHUIZEN:
				fragmentName = getResources().getString(R.string.fragment_ziekenhuizen);
				break;
			}
			return fragmentName;
		}
		
		private void setSelectedTab(int tabIndex) {
			// Selecting a different item runs onTabSelected; the explicit store also covers
			// selecting the current tab, where onTabReselected does nothing.
			getActionBar().setSelectedNavigationItem(tabIndex);
			setSelectedTabIndex(tabIndex);
		}
		
		private void setSelectedTabIndex(int tabIndex) {
			selectedTabIndex = tabIndex;
		}
		
		private int getSelectedTabIndex() {
			return selectedTabIndex;
		}
		
		private void triggerGoogleAnalyticsTracker(int tabIndex) {
			String fragmentName = getGAFragmentName(tabIndex);
			// The screen name is set on the shared tracker before the app-view hit is sent, so the
			// hit is reported under the tab's screen name, for example index 1 uses the
			// fragment_apotheken string.
			EasyTracker tracker = EasyTracker.getInstance(getApplicationContext());
			tracker.set(Fields.SCREEN_NAME, fragmentName);
			tracker.send(MapBuilder.createAppView().build());
		}
	}


	
}
