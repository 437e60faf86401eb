package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for AndroidEventBus: register() collects the object's @Subscriber methods (private
 * ones and inherited ones too); post(event, tag) calls every registered method whose tag matches
 * (matched when posted) and whose parameter accepts the event, on the main thread: handed to the
 * main looper, so even a post from the main thread is delivered on a later pass, after the poster's
 * code has run.
 */
public class EventBus {

	private static final EventBus DEFAULT = new EventBus();

	private final List<Subscription> subscriptions = new ArrayList<>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static EventBus getDefault() {
		return DEFAULT;
	}

	public void register(Object subscriber) {
		synchronized (subscriptions) {
			for (Subscription s : subscriptions) {
				if (s.target == subscriber) {
					return;
				}
			}
			for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
				for (Method method : c.getDeclaredMethods()) {
					Subscriber annotation = method.getAnnotation(Subscriber.class);
					if (annotation != null && method.getParameterTypes().length == 1) {
						method.setAccessible(true);
						subscriptions.add(new Subscription(subscriber, method, annotation.tag()));
					}
				}
			}
		}
	}

	public void unregister(Object subscriber) {
		synchronized (subscriptions) {
			for (int i = subscriptions.size() - 1; i >= 0; i--) {
				if (subscriptions.get(i).target == subscriber) {
					subscriptions.remove(i);
				}
			}
		}
	}

	public void post(final Object event, final String tag) {
		final List<Subscription> matching = new ArrayList<>();
		synchronized (subscriptions) {
			for (Subscription s : subscriptions) {
				if (s.tag.equals(tag) && s.method.getParameterTypes()[0].isInstance(event)) {
					matching.add(s);
				}
			}
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				deliver(matching, event);
			}
		});
	}

	private void deliver(List<Subscription> matching, Object event) {
		for (Subscription s : matching) {
			try {
				s.method.invoke(s.target, event);
			} catch (IllegalAccessException | InvocationTargetException e) {
				// As the library's handler: a subscriber's failure is printed, the others still get the event.
				e.printStackTrace();
			}
		}
	}

	private static class Subscription {
		final Object target;
		final Method method;
		final String tag;

		Subscription(Object target, Method method, String tag) {
			this.target = target;
			this.method = method;
			this.tag = tag;
		}
	}
}
