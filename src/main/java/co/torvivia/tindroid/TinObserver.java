package co.torvivia.tindroid;

import a.a.a.Torvivia;

/**
 * 客服消息监听，通过Tindroid.getInstance().subscribe(activity, observer)注册
 */
public class TinObserver extends Torvivia.EventListener {
}
