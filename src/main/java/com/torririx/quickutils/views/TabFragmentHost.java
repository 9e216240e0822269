package com.torririx.quickutils.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * TabHost whose tabs are support fragments, each created on its first selection and tagged with
 * its tab's tag. Switching tabs hides the old fragment and shows the new one, so fragments keep
 * their views and hear of it through onHiddenChanged.
 */
public class TabFragmentHost extends TabHost implements TabHost.OnTabChangeListener {

    private final List<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    private TabInfo lastTab;
    private boolean attached;

    public TabFragmentHost(Context context) {
        this(context, null);
    }

    public TabFragmentHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must come before addTab. Without a TabWidget in the layout, builds one below a content
     * container with the given id.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            FrameLayout container = new FrameLayout(context);
            container.setId(containerId);
            layout.addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            // TabHost needs a tab content view; the fragments live in the container instead.
            FrameLayout tabContent = new FrameLayout(context);
            tabContent.setId(android.R.id.tabcontent);
            layout.addView(tabContent, new LinearLayout.LayoutParams(0, 0));
            TabWidget tabWidget = new TabWidget(context);
            tabWidget.setId(android.R.id.tabs);
            tabWidget.setOrientation(TabWidget.HORIZONTAL);
            layout.addView(tabWidget, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        super.setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    /**
     * Adds a tab showing a fragment of the given class, made with the given arguments.
     */
    public void addTab(TabSpec tabSpec, Class<?> fragmentClass, Bundle args) {
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(context);
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), fragmentClass, args);
        if (attached) {
            // A fragment the system restored under this tag is taken over, hidden.
            info.fragment = manager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                manager.beginTransaction().hide(info.fragment).commit();
            }
        }
        tabs.add(info);
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        FragmentTransaction transaction = null;
        // Fragments restored by the system are taken over; all but the current tab's are hidden.
        for (TabInfo info : tabs) {
            info.fragment = manager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                if (info.tag.equals(currentTag)) {
                    lastTab = info;
                } else {
                    if (transaction == null) {
                        transaction = manager.beginTransaction();
                    }
                    transaction.hide(info.fragment);
                }
            }
        }
        attached = true;
        transaction = doTabChanged(currentTag, transaction);
        if (transaction != null) {
            transaction.commit();
            manager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before the host is attached the fragment manager may not take transactions yet; the
        // attach catches up with the current tab.
        if (attached) {
            FragmentTransaction transaction = doTabChanged(tabId, null);
            if (transaction != null) {
                transaction.commit();
            }
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tag, FragmentTransaction transaction) {
        TabInfo newTab = null;
        for (TabInfo info : tabs) {
            if (info.tag.equals(tag)) {
                newTab = info;
            }
        }
        if (newTab == null || lastTab == newTab) {
            return transaction;
        }
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        if (lastTab != null && lastTab.fragment != null) {
            transaction.hide(lastTab.fragment);
        }
        if (newTab.fragment == null) {
            newTab.fragment = Fragment.instantiate(context, newTab.fragmentClass.getName(), newTab.args);
            transaction.add(containerId, newTab.fragment, newTab.tag);
        } else {
            transaction.show(newTab.fragment);
        }
        lastTab = newTab;
        return transaction;
    }

    private static final class TabInfo {

        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }
}
