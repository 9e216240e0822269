/*
 * Main screen that hosts one tabbed fragment per MainTab constant and checks the server's version
 * info on start. onCreate restores the last selected tab id from saved state and re-applies that
 * fragment's toolbar, then builds the tabs and requests the version. onTabChanged keeps
 * currentTabId current so onSaveInstanceState can store it under "fragment_id". Back presses are
 * caught so the activity finishes only on a second press within two seconds.
 */
package com.velnemex.tbb.goods.controler.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.torririx.quickutils.utils.AppUtils;
import com.torririx.quickutils.views.TabFragmentHost;
import com.velnemex.tbb.R;
import com.velnemex.tbb.basic.TbbBaseBarActivity;
import com.velnemex.tbb.common.CommonManager;
import com.velnemex.tbb.common.model.response.VersionResponseModel;
import com.velnemex.tbb.config.MainTab;
import com.velnemex.tbb.goods.controler.fragment.ChartFragment;
import com.velnemex.tbb.goods.controler.fragment.HomePageFragment;
import com.velnemex.tbb.goods.controler.fragment.MeFragment;
import com.velnemex.tbb.utils.DefaultHttpCallback;
import com.velnemex.tbb.utils.DialogUtils;

public class MainActivity extends TbbBaseBarActivity
      implements TabHost.OnTabChangeListener {

   private TabFragmentHost tabHost;

   /**
    * Id of the selected tab, which is the MainTab title used as the tab spec tag; saved and
    * restored across recreation.
    */
   public String currentTabId ;

   /**
    * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet, so
    * the first press always shows it.
    */
   private long lastBackPressTime = 0;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_main);
      setSwipeBackEnable(false);
      // On recreation, the fragment whose tag equals the saved tab id gets its toolbar set up
      // again; a null lookup is skipped.
      if (savedInstanceState != null) {
         currentTabId = (String) savedInstanceState.getSerializable("fragment_id");
         if (currentTabId.equals("首页")) {
            HomePageFragment homePageFragment = (HomePageFragment) getSupportFragmentManager().findFragmentByTag(currentTabId);
            if (homePageFragment != null) {
               homePageFragment.refreshToolbar();
            }
         } else if (currentTabId.equals("报表")) {
            ChartFragment chartFragment = (ChartFragment) getSupportFragmentManager().findFragmentByTag(currentTabId);
            if (chartFragment != null) {
               chartFragment.setupToolbar();
            }
         } else if (currentTabId.equals("我的")) {
            MeFragment meFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag(currentTabId);
            if (meFragment != null) {
               meFragment.applyDefaultToolbar();
            }
         }
      }

      setupTabs();
      checkVersion();
   }

   private void setupTabs() {
      tabHost = (TabFragmentHost) findViewById(android.R.id.tabhost);
      tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
      tabHost.setOnTabChangedListener(this);
      tabHost.getTabWidget().setDividerDrawable(null);
      // Adds one tab per MainTab constant in declaration order, tagged by its title, with a custom
      // indicator view and its fragment class.
      for (MainTab MainTab : MainTab.values()) {
         TabHost.TabSpec tabSpec = tabHost.newTabSpec(MainTab.getTitle());
         tabSpec.setIndicator(createTabView(MainTab));
         tabHost.addTab(tabSpec, MainTab.getFragmentClass(), null);
      }
   }

   private void checkVersion() {
      CommonManager.getInstance().getDataManager().getVersion(this, new DefaultHttpCallback<VersionResponseModel>() {

         @Override
         public void onSuccess(VersionResponseModel versionResponseModel) {
            handleVersion(versionResponseModel);
         }

         @Override
         public void onFail(String errorMsg) {
            super.onFail(errorMsg);
         }

         public void handleVersion(VersionResponseModel versionResponseModel) {
            // Passes the response to the default callback's onSuccess before checking it.
            super.onSuccess(versionResponseModel);
            if (versionResponseModel != null) {
               // With installed code 5 and min 6, a forced update dialog is shown; with installed
               // 5, min 4 and version 7, an optional one; with installed 7, min 4 and version 7,
               // none.
               if (AppUtils.getAppInfo(MainActivity.this).getVersionCode() < versionResponseModel.getMinVersion()) {
                  DialogUtils.getInstance().showForceUpdateDialog(versionResponseModel.getUrl(), versionResponseModel.getShowVersion() + "\n" + versionResponseModel.getContent());
               } else if (AppUtils.getAppInfo(MainActivity.this).getVersionCode() < versionResponseModel.getVersion()) {
                  DialogUtils.getInstance().showUpdateDialog(versionResponseModel.getUrl(), versionResponseModel.getShowVersion() + "\n" + versionResponseModel.getContent());
               }
            }
         }
      });
   }

   private View createTabView(MainTab MainTab) {
      View view = LayoutInflater.from(this).inflate(R.layout.tab_main_item, null);
      ImageView imageView = (ImageView) view.findViewById(R.id.tab_image_view);
      imageView.setImageResource(MainTab.getIconRes());
      TextView textView = (TextView) view.findViewById(R.id.tab_text_view);
      textView.setText(MainTab.getTitle());
      return view;
   }

   @Override
   public void onTabChanged(String tabId) {
      this.currentTabId = tabId;
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_DOWN) {

         // A press at 10000 after 0 toasts and stores 10000; one at 11500 (1500 ms later)
         // finishes; one at 12500 instead would toast again.
         if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this.getApplicationContext(), "再按一次退出.", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
         } else {
            finish();
         }

         // Back key down is consumed in both branches, so the default back handling never runs.
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      // Read back in onCreate under the same key to restore that tab's toolbar.
      outState.putSerializable("fragment_id", currentTabId);
      super.onSaveInstanceState(outState);
   }
}
