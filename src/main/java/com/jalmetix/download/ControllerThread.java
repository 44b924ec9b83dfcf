package com.jalmetix.download;

import android.util.Log;

import java.util.HashMap;

/**
 * A named worker thread with a request queue: each submitted object goes to the handler
 * registered for its class.
 */
public class ControllerThread extends Thread {
	private static final HashMap<String, ControllerThread> names = new HashMap<String, ControllerThread>();
	protected String controllerName;
	protected MessageQueue requestQueue = new MessageQueue();
	protected volatile boolean stopped = false;
	/** Seconds between two checks of the stop flag while the queue is empty. */
	private int timeout = 1;
	private HashMap<Class, ObjectHandler> handlers = new HashMap<Class, ObjectHandler>();

	public ControllerThread(String name) {
		super(name);
		controllerName = name;
		synchronized (names) {
			names.put(name, this);
		}
	}

	public ControllerThread(String name, int timeout) {
		this(name);
		this.timeout = Math.max(1, timeout);
	}

	public String getControllerName() {
		return controllerName;
	}

	public boolean isDestroyed() {
		return stopped;
	}

	/** The running controller of that name, or null. */
	public Object findByName(String name) {
		synchronized (names) {
			return names.get(name);
		}
	}

	public void register(Class type, ObjectHandler handler) {
		synchronized (handlers) {
			handlers.put(type, handler);
		}
	}

	public ObjectHandler findHandler(Class type) {
		synchronized (handlers) {
			return handlers.get(type);
		}
	}

	public void submit(Object request) {
		requestQueue.offer(request);
	}

	public void shutdown() {
		stopped = true;
		synchronized (names) {
			names.remove(controllerName);
		}
		requestQueue.wake();
	}

	@Override
	public void run() {
		while (!stopped) {
			Object request = requestQueue.poll(timeout * 1000);
			if (request == null) {
				continue;
			}
			ObjectHandler handler = findHandler(request.getClass());
			try {
				if (handler != null) {
					handler.onRequest(request);
				} else {
					Log.e(controllerName, "no handler for " + request.getClass().getName());
				}
			} catch (Exception e) {
				Log.e(controllerName, request.getClass().getName() + ": " + e);
			}
		}
	}
}
