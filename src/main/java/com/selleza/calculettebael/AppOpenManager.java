package com.selleza.calculettebael;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import ads.AppOpenAdService;

/**
 * Demande une publicite a l'ouverture de l'application. Les evenements du cycle de vie lui
 * parviennent par AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        AppOpenAdService.showAppOpenAd();
    }
}
