/*
 * Hosts the app's bottom-navigation screen, where each of five tabs keeps its own fragment stack
 * in mStacks, keyed by the Constants tab IDs. onCreate starts crash reporting and the ad SDKs and
 * reads the shared config. It then calls initTab, which must run before any tab change because
 * onTabChange and the back handling read mStacks. Selecting a tab shows that tab's top fragment or
 * creates its root, and pushFragments and popFragments swap the single content container. Back
 * presses pop within the current tab until only the root is left, when an exit dialog appears;
 * after a delay a promote-app dialog may be offered.
 */
package com.api.mvlinh;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.norlevo.at.AtBase;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.customview.DialogConfirm;
import com.norlevo.customview.DialogPromoteApp;
import com.norlevo.fragment.FragCate;
import com.norlevo.fragment.FragHome;
import com.norlevo.fragment.FragNews;
import com.norlevo.fragment.FragSearch;
import com.norlevo.fragment.FragUser;
import com.norlevo.utils.Debug;
import com.norlevo.utils.HUtils;
import com.vungle.publisher.VunglePub;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Stack;

public class AtMain extends AtBase {

	private String tag = "AtMain";

	private String mCurrentTab;
	/**
	 * Per-tab fragment stacks: the top element is what the tab shows, and a stack of size 1 holds
	 * only the tab's root fragment.
	 */
	private HashMap<String, Stack<Fragment>> mStacks;

	private DialogConfirm dialogConfirm;

	/**
	 * Menu item ID of the tab shown first; onCreate sets it before initTab reads it.
	 */
	private int idTabStart = 0;

	/**
	 * Tab switching is skipped while the activity is finishing, but the return value still tells
	 * the view whether to mark the item selected: true for the five known menu IDs, false for any
	 * other.
	 */
	private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

		@Override
		public boolean onNavigationItemSelected(@NonNull MenuItem item) {
			boolean selected = false;
			if (!isFinishing()) {
				onTabChange(item.getItemId());
			}
			switch (item.getItemId()) {
				case R.id.navigation_home:
				case R.id.navigation_category:
				case R.id.navigation_search:
				case R.id.navigation_user:
				case R.id.navigation_news:
					selected = true;
					break;
			}
			return selected;
		}
	};

	final VunglePub vunglePub = VunglePub.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		setStatusBarTranslucent(true);
		setContentView(R.layout.at_main);
		GlobalInstance.getInstance().checkConfig(this);

		String appAdmodID = GlobalInstance.getInstance().getConfigObj(this).hdAdmodIdApp;
		// An empty configured ad app ID falls back to the fixed ID below, so MobileAds.initialize
		// gets a non-empty value.
		if(TextUtils.isEmpty(appAdmodID)){
			appAdmodID = "ca-app-pub-0000000000000000~0000000000";
		}
		MobileAds.initialize(getApplicationContext(), appAdmodID);

		// initTab opens this tab, so it must be assigned before initTab runs.
		idTabStart = R.id.navigation_news;

		BottomNavigationView navigation = findViewById(R.id.navigation);
		// Besides the shift-mode change, this hides the home item when the config disables it,
		// before the listener is attached.
		disableShiftMode(navigation);

		navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

		// Runs after setContentView so the content container exists for the first fragment
		// transaction.
		initTab();
		initAds();

		if(!GlobalInstance.getInstance().getConfigObj(this).isTrailer){
			String msg = GlobalInstance.getInstance().getConfigObj(this).hdMessage;
			if(!TextUtils.isEmpty(msg)){
				Debug.toastBar(this, msg);
			}
		}

		// DelayTimeFinish, overridden below, is where the promote-app check runs after this delay.
		DelayTimeStart(3000);
	}

	@Override
	public void DelayTimeFinish() {
		handlePromoteApp();
	}

	private void onTabChange(int idTabInteger) {
		String tabId = getTabID(idTabInteger);
		mCurrentTab = tabId;

		// An empty stack means the tab was never opened, so its root fragment is created and
		// pushed. Otherwise the existing top is shown again without pushing: reopening Category
		// after one details screen re-shows that details screen, and the stack size stays 2.
		if (mStacks.get(tabId).size() == 0) {
			if (tabId.equals(Constants.TAB_1)) {
				pushFragments(tabId, new FragHome(), false, true);
			} else if (tabId.equals(Constants.TAB_2)) {
				pushFragments(tabId, new FragCate(), false, true);
			} else if (tabId.equals(Constants.TAB_3)) {
				pushFragments(tabId, new FragSearch(), false, true);
			} else if (tabId.equals(Constants.TAB_4)) {
				pushFragments(tabId, new FragUser(), false, true);
			} else if (tabId.equals(Constants.TAB_5)) {
				pushFragments(tabId, new FragNews(), false, true);
			}
		} else {
			pushFragments(tabId, mStacks.get(tabId).lastElement(), false, false);
		}

	}

	// menubar
	public void disableShiftMode(BottomNavigationView view) {
		// Turns off shifting mode by writing the private mShiftingMode field through reflection,
		// which depends on that field name existing in the support library's menu view; if it is
		// missing, the exception is logged and the items keep their defaults.
		BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
		try {
			Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
			shiftingMode.setAccessible(true);
			shiftingMode.setBoolean(menuView, false);
			shiftingMode.setAccessible(false);

			// The per-item pass runs only with fewer than 6 items, and it also hides the home item
			// when the config flag hdTabHome is false.
			if (menuView.getChildCount() < 6) {
				for (int i = 0; i < menuView.getChildCount(); i++) {
					BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
					item.setShiftingMode(false);
					// set once again checked value, so view will be updated
					item.setChecked(item.getItemData().isChecked());

					if(!GlobalInstance.getInstance().getConfigObj(this).hdTabHome && item.getId() == R.id.navigation_home){
						item.setVisibility(View.GONE);
					}

				}
			}
		} catch (NoSuchFieldException e) {
			Log.e("BNVHelper", "Unable to get shift mode field", e);
		} catch (IllegalAccessException e) {
			Log.e("BNVHelper", "Unable to change value of shift mode", e);
		}
	}

	/**
	 * Maps a menu item ID to its tab key; an unrecognized ID yields the empty string.
	 */
	private String getTabID(int tabIDInteger){
		String tabID = "";

		switch (tabIDInteger){
			case R.id.navigation_home:
				tabID = Constants.TAB_1;
				break;
			case R.id.navigation_category:
				tabID = Constants.TAB_2;
				break;
			case R.id.navigation_search:
				tabID = Constants.TAB_3;
				break;
			case R.id.navigation_user:
				tabID = Constants.TAB_4;
				break;
			case R.id.navigation_news:
				tabID = Constants.TAB_5;
				break;
			default:
				tabID = "";
				break;
		}

		return tabID;
	}

	private void initTab() {
		// One empty stack per tab; the first onTabChange then fills the start tab's stack with its
		// root.
		mStacks = new HashMap<String, Stack<Fragment>>();
		mStacks.put(Constants.TAB_1, new Stack<Fragment>());
		mStacks.put(Constants.TAB_2, new Stack<Fragment>());
		mStacks.put(Constants.TAB_3, new Stack<Fragment>());
		mStacks.put(Constants.TAB_4, new Stack<Fragment>());
		mStacks.put(Constants.TAB_5, new Stack<Fragment>());

		onTabChange(idTabStart);
	}

	/**
	 * The tag parameter is the tab key, not the tag field. shouldAdd true records the fragment on
	 * that tab's stack, while false only redisplays a fragment already on it. Transactions use
	 * replace without the FragmentManager back stack, so back navigation relies on mStacks alone,
	 * and nothing happens once the activity is finishing.
	 */
	public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
		if(!isFinishing()){
			if (shouldAdd)
				mStacks.get(tag).push(fragment);

			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction ft = manager.beginTransaction();
			if (shouldAnimate) {
				ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
			}
			ft.replace(R.id.at_main_content, fragment);
			ft.commit();
		}
	}

	public void popFragments() {

		// The fragment below the top is read before popping: with a stack of 3 it shows index 1
		// and leaves size 2. actionBackKey calls this only when the stack is not at size 1.
		Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);

		/*
		 *    Pop current fragment from stack.. 
		 */
		mStacks.get(mCurrentTab).pop();

		/*
		 * We have the target fragment in hand.. Just show it.. Show a standard
		 * navigation animation
		 */
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// The slide direction is the reverse of the push animation.
		ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
		ft.replace(R.id.at_main_content, fragment);
		ft.commit();
	}

	@Override
	public void onBackPressed() {
		actionBackKey();
	}

	public void actionBackKey() {
		// At the tab's root, the back key asks to exit instead of popping.
		if (mStacks.get(mCurrentTab).size() == 1) {
			showDialogExit();
		} else {
			if (!isFinishing()) {
				popFragments();
			}
		}
	}

	private void showDialogExit(){
		// The dialog is built once and reused on later back presses.
		if(dialogConfirm == null){
			dialogConfirm = new DialogConfirm(this);
			dialogConfirm.setText("Exit", "Do you want exit ?");
			dialogConfirm.setListenerFinishedDialog(new DialogConfirm.FinishDialogConfirmListener(){

				@Override
				public void onFinishConfirmDialog(int result) {
					// Result 1 is the confirm choice; the optional full-screen ad and startAppInit
					// run before the activity's back handling.
					if(result == 1){
						if(GlobalInstance.getInstance().getConfigObj(AtMain.this).hdAdmodFullExitShow){
							admodFullShow();
						}
						startAppInit(AtMain.this);
						// Calls the base class handler directly, because this class's
						// onBackPressed would only reopen the dialog.
						AtMain.super.onBackPressed();
					}
				}
			});
		}
		if(dialogConfirm != null) dialogConfirm.show();
	}

	/**
	 * ========================= ADS =============================
	 * */
	private void initAds(){
		unityAdsInit();
		initVungle();

		admodFullInit();
	}

	public void initVungle() {
		String idvungle = GlobalInstance.getInstance().getConfigObj(this).hdAdVungleId;
		Debug.logError("Vungle", "idvungle = " + idvungle);

		// Vungle is initialized only when the config supplies an ID.
		if(!TextUtils.isEmpty(idvungle)){
			vunglePub.init(this, idvungle);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pause and resume are forwarded so the Vungle instance follows the activity lifecycle.
		vunglePub.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		vunglePub.onResume();
	}

	@Override
	public void onDestroy() {
		// Drops the shared config singleton before the base teardown.
		GlobalInstance.destroyInstance();
		super.onDestroy();
	}

	private void handlePromoteApp(){
		if(GlobalInstance.getInstance().getConfigObj(this).hdPromoteAppEnable){
			int versionPromote = GlobalInstance.getInstance().getConfigObj(this).hdPromoteAppVersion;
			// The promotion shows only when enabled and the build's version code is below the
			// configured one: 10 < 12 shows the dialog, while 12 does not.
			if(Constants.VERSION_CODE < versionPromote){
				DialogPromoteApp dialog = new DialogPromoteApp(this);
				dialog.setText(GlobalInstance.getInstance().getConfigObj(this).hdPromoteAppMsg,
						GlobalInstance.getInstance().getConfigObj(this).hdPromoteAppImg);
				dialog.setListenerFinishedDialog(new DialogPromoteApp.FinishDialogPromoteListener() {
					@Override
					public void onFinishConfirmDialog(int result) {
						// Result 1 opens the configured store link.
						if(result == 1){
							HUtils.openGooglePlayApp(AtMain.this, GlobalInstance.getInstance().getConfigObj(AtMain.this).hdPromoteAppLink);
						}
					}
				});
				if(dialog != null) dialog.show();
			}
		}
	}
}
