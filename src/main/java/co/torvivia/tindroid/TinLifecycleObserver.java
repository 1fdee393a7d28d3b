/*
 * Its onDestroy runs when the observed lifecycle reaches ON_DESTROY. It does nothing here, so
 * subclasses put their cleanup in an override.
 */
package co.torvivia.tindroid;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 监听页面销毁，子类重写onDestroy
 */
public class TinLifecycleObserver implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
    }
}
