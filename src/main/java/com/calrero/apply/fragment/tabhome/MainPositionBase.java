package com.calrero.apply.fragment.tabhome;

import com.calrero.base.fragment.BaseFragment;

/**
 * Base of the pages of the home job tab: its index in the recommend list, the tab fragment that
 * holds it, and a refresh asked for before its views were made.
 */
public abstract class MainPositionBase extends BaseFragment {

    private int position;
    private MainPositionFragment hostFragment;
    /** 0: refresh once the views are made; -1: nothing pending */
    private int intent = -1;
    private boolean init;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setHostFragment(MainPositionFragment hostFragment) {
        this.hostFragment = hostFragment;
    }

    public MainPositionFragment getHostFragment() {
        return hostFragment;
    }

    public void setIntent(int intent) {
        this.intent = intent;
    }

    public int getIntent() {
        return intent;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    /**
     * Whether the views are made, so a refresh can run at once.
     */
    public boolean isInit() {
        return init;
    }

    public abstract void scrollToTop();

    @Override
    public void onDestroyView() {
        init = false;
        super.onDestroyView();
    }
}
